/*
 * Part of the stand-in backend (see StandInBackend): the cloud archive service. The API hands out
 * presigned URLs (/api/storage/sdk/presign/*) on an object store that this class runs beside the
 * API server, as the real service's storage is another host: a URL carries the object's key and a
 * token, the store takes the bytes of a POST or PUT and gives them back on GET. An archive is the
 * account's one object under a file name; it is listed once its bytes arrived.
 */
package com.standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudRoutes {
    private CloudRoutes() {
    }

    /** One archive: its record, and its bytes once uploaded. */
    public static final class Archive {
        public final String id = UUID.randomUUID().toString().replace("-", "");
        final String token = UUID.randomUUID().toString().replace("-", "");
        public final String uid;
        public final String fileName;
        public final String name;
        public final long size;
        public volatile byte[] content;
        public volatile long updateTime;

        Archive(String uid, String fileName, String name, long size) {
            this.uid = uid;
            this.fileName = fileName;
            this.name = name;
            this.size = size;
        }
    }

    /** All archives by id, uploaded or waiting for their bytes. */
    public static Map<String, Archive> archives(StandInBackend b) {
        @SuppressWarnings("unchecked")
        Map<String, Archive> m = (Map<String, Archive>) b.state.get("cloud.archives");
        return m;
    }

    static void install(StandInBackend b) {
        Map<String, Archive> archives = new ConcurrentHashMap<>();
        b.state.put("cloud.archives", archives);
        String store = startStore(archives);
        Accounts accounts = Accounts.of(b);

        b.route("/api/storage/sdk/presign/update", call -> {
            Accounts.Account a = accounts.signedIn(call);
            call.required("app_id");
            long size;
            try {
                size = Long.parseLong(call.required("archive_size"));
            } catch (NumberFormatException e) {
                throw new StandInBackend.Fail(-400, "archive_size is not a number");
            }
            Archive archive = new Archive(a.uid, call.required("file_name"), call.param("archive_name"), size);
            archives.put(archive.id, archive);
            return StandInBackend.map("archive_id", archive.id, "upload_url", store + "/objects/" + archive.id + "?token=" + archive.token);
        });

        b.route("/api/storage/sdk/presign/cancel", call -> {
            Accounts.Account a = accounts.signedIn(call);
            Archive archive = archives.get(call.required("archive_id"));
            if (archive == null || !archive.uid.equals(a.uid) || archive.content != null) {
                throw new StandInBackend.Fail(-404, "no upload waiting under this id");
            }
            archives.remove(archive.id);
            return null;
        });

        b.route("/api/storage/sdk/presign/list", call -> {
            Accounts.Account a = accounts.signedIn(call);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Archive archive : archives.values()) {
                if (archive.uid.equals(a.uid) && archive.content != null) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("archive_id", archive.id);
                    m.put("file_name", archive.fileName);
                    m.put("archive_name", archive.name);
                    m.put("archive_size", archive.size);
                    m.put("update_time", archive.updateTime);
                    list.add(m);
                }
            }
            return StandInBackend.map("list", list);
        });

        b.route("/api/storage/sdk/presign/download", call -> {
            Accounts.Account a = accounts.signedIn(call);
            String id = call.param("archive_id");
            Archive found = id == null || id.isEmpty() ? uploaded(archives, a.uid, call.required("file_name")) : archives.get(id);
            if (found == null || !found.uid.equals(a.uid) || found.content == null) {
                throw new StandInBackend.Fail(-404, "no such archive");
            }
            return StandInBackend.map("archive_id", found.id, "download_url", store + "/objects/" + found.id + "?token=" + found.token);
        });

        b.route("/api/storage/sdk/presign/delete", call -> {
            Accounts.Account a = accounts.signedIn(call);
            Archive found = uploaded(archives, a.uid, call.required("file_name"));
            if (found == null) {
                throw new StandInBackend.Fail(-404, "no such archive");
            }
            archives.remove(found.id);
            return null;
        });
    }

    private static Archive uploaded(Map<String, Archive> archives, String uid, String fileName) {
        for (Archive archive : archives.values()) {
            if (archive.uid.equals(uid) && archive.fileName.equals(fileName) && archive.content != null) {
                return archive;
            }
        }
        return null;
    }

    /** Starts the object store on a free port of this machine; answers its base URL. */
    private static String startStore(Map<String, Archive> archives) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/objects/", ex -> serve(archives, ex));
            server.start();
            return "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException("object store can't listen", e);
        }
    }

    private static void serve(Map<String, Archive> archives, HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().substring("/objects/".length());
        String query = ex.getRequestURI().getRawQuery();
        Archive archive = archives.get(id);
        byte[] out = new byte[0];
        int status;
        if (archive == null) {
            status = 404;
        } else if (query == null || !("&" + query + "&").contains("&token=" + archive.token + "&")) {
            status = 403;
        } else if ("GET".equals(ex.getRequestMethod())) {
            status = archive.content == null ? 404 : 200;
            out = archive.content == null ? out : archive.content;
        } else {
            byte[] body = readAll(ex.getRequestBody());
            // A new upload of a file name replaces the account's archive of that name.
            for (Archive old : archives.values()) {
                if (old != archive && old.uid.equals(archive.uid) && old.fileName.equals(archive.fileName) && old.content != null) {
                    archives.remove(old.id);
                }
            }
            archive.updateTime = System.currentTimeMillis();
            archive.content = body;
            status = 200;
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
