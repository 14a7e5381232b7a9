package com.base.apm.jcrash;

import com.base.apm.plugin.Plugin;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Records uncaught Java crashes. While started, a crash is written to a file at once (the process
 * is about to end), then handed on to the handler that was there before. The records are reported
 * as "crash" issues at the next start and then deleted.
 */
public class JCrashPlugin extends Plugin implements Thread.UncaughtExceptionHandler {

    private static final String DIR = "jcrash";

    private Thread.UncaughtExceptionHandler previous;
    private boolean installed;

    @Override
    public String getTag() {
        return "JCrash";
    }

    @Override
    public synchronized void start() {
        super.start();
        if (!installed) {
            installed = true;
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        reportRecords();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (isPluginStarted()) {
            try {
                save(thread, throwable);
            } catch (Throwable ignored) {
                // the crash itself must still reach the previous handler
            }
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    private File dir() {
        return getApplication() == null ? null : new File(getApplication().getFilesDir(), DIR);
    }

    private void save(Thread thread, Throwable throwable) throws Exception {
        File dir = dir();
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return;
        }
        StringWriter stack = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stack));
        long time = System.currentTimeMillis();
        JSONObject record = new JSONObject();
        record.put("crash_time", String.valueOf(time));
        record.put("thread", thread == null ? "" : thread.getName());
        record.put("exception", throwable.getClass().getName());
        record.put("message", String.valueOf(throwable.getMessage()));
        record.put("stack", stack.toString());
        FileOutputStream out = new FileOutputStream(new File(dir, "crash_" + time + ".json"));
        try {
            out.write(record.toString().getBytes("UTF-8"));
            out.getFD().sync();
        } finally {
            out.close();
        }
    }

    private void reportRecords() {
        File dir = dir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                JSONObject record = new JSONObject(read(file));
                Map<String, String> data = new HashMap<>();
                for (Iterator<String> keys = record.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    data.put(key, record.optString(key));
                }
                onDetectIssue("crash", data);
            } catch (Exception ignored) {
                // an unreadable record is dropped
            }
            file.delete();
        }
    }

    private static String read(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] bytes = new byte[(int) file.length()];
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(bytes, 0, n, "UTF-8");
        } finally {
            in.close();
        }
    }
}
