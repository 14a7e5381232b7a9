/*
 * Part of the stand-in backend (see StandInBackend): the accounts that every login path shares — guests,
 * email and phone accounts, accounts signed in or bound through Facebook, Google, Apple or Kakao — with
 * their access keys. One store per server, so an account made by one path (say, email registration) can log
 * in by another (email and password) in the same run.
 */
package com.standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class Accounts {

    /** One account. Fields are read and written by the routes under the store's lock. */
    public static final class Account {
        public final String uid;
        public final String mid;
        public String accessKey;
        public String idToken;
        public String name;
        public String email;
        public String password;
        public String tel;
        public boolean tourist;
        /** The key a guest keeps on the device to come back as the same guest. */
        public String touristKey;
        /** Third-party accounts: channel ("facebook", "google", "apple", "kakao" ...) to that channel's id. */
        public final Map<String, String> sns = new LinkedHashMap<>();
        /** Deletion asked for and not yet restored. */
        public boolean pendingDeletion;
        public boolean isNew = true;
        public long loginTime;
        /** Real-name details checked (the real-name route's verify). */
        public boolean realNameVerified;

        Account(String uid) {
            this.uid = uid;
            this.mid = "m" + uid;
        }
    }

    private final AtomicLong nextUid = new AtomicLong(10_000_001L);
    private final List<Account> all = new ArrayList<>();
    /** The server's real-name rule: when on, an account without checked details must verify them. */
    public volatile boolean realNameRequired;

    /** The server's store. */
    public static Accounts of(StandInBackend b) {
        return (Accounts) b.state.computeIfAbsent("accounts", k -> new Accounts());
    }

    /** A new account with a fresh uid and access key. */
    public synchronized Account create(boolean tourist) {
        Account a = new Account(String.valueOf(nextUid.getAndIncrement()));
        a.tourist = tourist;
        a.name = (tourist ? "guest" : "user") + a.uid;
        newAccessKey(a);
        all.add(a);
        return a;
    }

    /** Gives the account a new access key (and id token), as a login does; the old key stops working. */
    public synchronized String newAccessKey(Account a) {
        a.accessKey = UUID.randomUUID().toString().replace("-", "");
        a.idToken = "idt." + a.uid + "." + UUID.randomUUID().toString().substring(0, 8);
        a.loginTime = System.currentTimeMillis();
        return a.accessKey;
    }

    public synchronized Account byUid(String uid) {
        for (Account a : all) if (a.uid.equals(uid)) return a;
        return null;
    }

    public synchronized Account byAccessKey(String key) {
        if (key == null) return null;
        for (Account a : all) if (key.equals(a.accessKey)) return a;
        return null;
    }

    public synchronized Account byEmail(String email) {
        if (email == null) return null;
        for (Account a : all) if (email.equalsIgnoreCase(a.email)) return a;
        return null;
    }

    public synchronized Account byTel(String tel) {
        if (tel == null) return null;
        for (Account a : all) if (tel.equals(a.tel)) return a;
        return null;
    }

    public synchronized Account byTouristKey(String key) {
        if (key == null) return null;
        for (Account a : all) if (key.equals(a.touristKey)) return a;
        return null;
    }

    public synchronized Account bySns(String channel, String id) {
        if (id == null) return null;
        for (Account a : all) if (id.equals(a.sns.get(channel))) return a;
        return null;
    }

    /**
     * The account of a request's access_key, or the refusal the real server gives for a missing or
     * stale key.
     */
    public Account signedIn(StandInBackend.Call call) throws StandInBackend.Fail {
        Account a = byAccessKey(call.param("access_key"));
        if (a == null) {
            throw new StandInBackend.Fail(-101, "access_key invalid");
        }
        return a;
    }

    /** The answer of every login: the fields of the SDK's User model (com.gs.android.base.model.User). */
    public synchronized Map<String, Object> loginData(Account a, int loginType) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", a.uid);
        m.put("mid", a.mid);
        m.put("access_key", a.accessKey);
        m.put("id_token", a.idToken);
        m.put("u_name", a.name);
        m.put("login_type", loginType);
        m.put("login_time", String.valueOf(a.loginTime));
        m.put("expires", a.loginTime / 1000 + 30L * 24 * 3600);
        m.put("is_new_user", a.isNew ? 1 : 0);
        m.put("is_tourist", a.tourist);
        m.put("need_realname", realNameRequired && !a.realNameVerified);
        a.isNew = false;
        return m;
    }
}
