/*
 * Part of the stand-in backend (see StandInBackend): the login entry paths — silent quick login by
 * device, guest login, cached login by access key, restoring an account pending deletion — and
 * what follows a login: the post-login agreements and the real-name phone check. Accounts come
 * from the shared store (Accounts).
 */
package com.standin.backend;

import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginRoutes {
    private LoginRoutes() {
    }

    /** The post-login agreements the server asks every account to accept (tests fill items). */
    public static final class PostLoginAgreements {
        public volatile String version = "1";
        /** agreement_acceptance_mode: 0 agree all + start, 1 cancel + start, 2 agree all only. */
        public volatile int mode = 0;
        /** Each: agreement_id, agreement_type, must_select, show_content, agreement_detail_url. */
        public final List<Map<String, Object>> items = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
        /** uid to the version that account accepted. */
        final Map<String, String> accepted = new ConcurrentHashMap<>();
    }

    /** A real-name code sent by SMS, waiting for verify. */
    private static final class SentCode {
        final String phone;
        final String code;

        SentCode(String phone, String code) {
            this.phone = phone;
            this.code = code;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    static void install(StandInBackend b) {
        Accounts accounts = Accounts.of(b);
        Map<String, String> devices = new ConcurrentHashMap<>();
        Set<String> usedNonces = Collections.synchronizedSet(new HashSet<String>());
        Map<String, SentCode> sentCodes = new ConcurrentHashMap<>();
        b.state.put("login.agreements", new PostLoginAgreements());
        b.state.put("login.realname_codes", sentCodes);

        // Silent quick login: the device's factors (signed into the request by ts and nonceId)
        // find the account made on this device before, or a new guest.
        b.route("/gapi/client/passport/quick.login", call -> {
            String ts = call.required("ts");
            String nonce = call.required("nonceId");
            Map<String, Object> factors = factors(call.required("factors"));
            if (!ts.equals(factors.get("ts")) || !nonce.equals(factors.get("nonce_id"))) {
                throw new StandInBackend.Fail(-400, "factors do not match the request");
            }
            if (!usedNonces.add(nonce)) {
                throw new StandInBackend.Fail(-400, "nonceId already used");
            }
            String device = factors.get("android_id") + "|" + factors.get("bdid") + "|" + factors.get("brand") + "|" + factors.get("model");
            synchronized (accounts) {
                String uid = devices.get(device);
                Accounts.Account a = uid == null ? null : accounts.byUid(uid);
                if (a == null) {
                    a = accounts.create(true);
                    devices.put(device, a.uid);
                }
                refusePendingDeletion(a);
                a.loginTime = System.currentTimeMillis();
                return accounts.loginData(a, a.tourist ? 3 : 7);
            }
        });

        // A new guest; its access key is what the device keeps to come back as this guest.
        b.route("/gapi/client/tourist.login", call -> {
            synchronized (accounts) {
                Accounts.Account a = accounts.create(true);
                a.touristKey = a.accessKey;
                return accounts.loginData(a, 3);
            }
        });

        // Login again with a saved access key; the key stays the same.
        b.route("/gapi/client/cache.login", call -> {
            Accounts.Account a = accounts.signedIn(call);
            synchronized (accounts) {
                refusePendingDeletion(a);
                a.loginTime = System.currentTimeMillis();
                return accounts.loginData(a, a.tourist ? 3 : 7);
            }
        });

        b.route("/gapi/client/restore.account", call -> {
            Accounts.Account a = accounts.signedIn(call);
            synchronized (accounts) {
                if (!a.uid.equals(call.required("uid"))) {
                    throw new StandInBackend.Fail(-101, "uid does not match access_key");
                }
                a.pendingDeletion = false;
                a.loginTime = System.currentTimeMillis();
                return accounts.loginData(a, a.tourist ? 3 : 7);
            }
        });

        b.route("/gapi/client/agreement/post-login/fetch", call -> {
            Accounts.Account a = accounts.signedIn(call);
            PostLoginAgreements config = agreements(b);
            List<Map<String, Object>> items;
            synchronized (config.items) {
                items = new ArrayList<>(config.items);
            }
            boolean show = !items.isEmpty() && !config.version.equals(config.accepted.get(a.uid));
            return StandInBackend.map("agreement_version", config.version, "show_status", show ? 1 : 0,
                    "agreement_acceptance_mode", config.mode, "agreements", items);
        });

        // Accepted only for the current version and with every required agreement agreed.
        b.route("/gapi/client/agreement/post-login/report", call -> {
            Accounts.Account a = accounts.signedIn(call);
            PostLoginAgreements config = agreements(b);
            if (!config.version.equals(call.param("version"))) {
                throw new StandInBackend.Fail(-400, "agreement version is not current");
            }
            List<Map<String, Object>> reported = StandInBackend.GSON.fromJson(call.required("agreements"),
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
            synchronized (config.items) {
                for (Map<String, Object> item : config.items) {
                    if (number(item.get("must_select")) == 1 && !agreed(reported, number(item.get("agreement_id")))) {
                        throw new StandInBackend.Fail(-400, "required agreement " + item.get("agreement_id") + " not accepted");
                    }
                }
            }
            config.accepted.put(a.uid, config.version);
            return null;
        });

        b.route("/gapi/client/account/realname/send_code", call -> {
            Accounts.Account a = realNameCaller(accounts, call);
            String phone = call.required("phone");
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            sentCodes.put(a.uid, new SentCode(phone, code));
            return StandInBackend.map("ttl", 60);
        });

        b.route("/gapi/client/account/realname/verify", call -> {
            Accounts.Account a = realNameCaller(accounts, call);
            SentCode sent = sentCodes.get(a.uid);
            if (sent == null || !sent.phone.equals(call.required("phone")) || !sent.code.equals(call.required("verify_code"))) {
                throw new StandInBackend.Fail(700003, "verification code is wrong or expired");
            }
            sentCodes.remove(a.uid);
            synchronized (accounts) {
                a.realNameVerified = true;
            }
            return null;
        });
    }

    /** The server's post-login agreements. */
    public static PostLoginAgreements agreements(StandInBackend b) {
        return (PostLoginAgreements) b.state.get("login.agreements");
    }

    /** The real-name code last texted to the account's phone, or null; what the user reads off the SMS. */
    @SuppressWarnings("unchecked")
    public static String sentRealNameCode(StandInBackend b, String uid) {
        SentCode sent = ((Map<String, SentCode>) b.state.get("login.realname_codes")).get(uid);
        return sent == null ? null : sent.code;
    }

    private static void refusePendingDeletion(Accounts.Account a) throws StandInBackend.Fail {
        if (a.pendingDeletion) {
            throw new StandInBackend.Fail(800011, "account is pending deletion",
                    StandInBackend.map("uid", a.uid, "access_key", a.accessKey, "id_token", a.idToken));
        }
    }

    /** The signed-in account of a real-name call, with its mid and the details the check needs. */
    private static Accounts.Account realNameCaller(Accounts accounts, StandInBackend.Call call) throws StandInBackend.Fail {
        Accounts.Account a = accounts.signedIn(call);
        if (!a.mid.equals(call.param("mid"))) {
            throw new StandInBackend.Fail(-101, "mid does not match access_key");
        }
        call.required("real_name");
        if (!call.required("gender").matches("[123]")) {
            throw new StandInBackend.Fail(-400, "gender must be 1, 2 or 3");
        }
        if (!call.required("birthday").matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new StandInBackend.Fail(-400, "birthday must be yyyy-MM-dd");
        }
        return a;
    }

    /** The factors JSON, URI-encoded once more by the client than the form encoding. */
    private static Map<String, Object> factors(String raw) throws StandInBackend.Fail {
        String json = raw;
        try {
            if (!json.trim().startsWith("{")) {
                json = URLDecoder.decode(raw, "UTF-8");
            }
            Map<String, Object> m = StandInBackend.GSON.fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
            if (m == null) {
                throw new StandInBackend.Fail(-400, "factors empty");
            }
            return m;
        } catch (UnsupportedEncodingException | RuntimeException e) {
            throw new StandInBackend.Fail(-400, "factors unreadable");
        }
    }

    private static boolean agreed(List<Map<String, Object>> reported, int agreementId) {
        if (reported != null) {
            for (Map<String, Object> r : reported) {
                if (number(r.get("agreement_id")) == agreementId && number(r.get("agree_status")) == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int number(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : o == null ? 0 : Integer.parseInt(String.valueOf(o));
    }
}
