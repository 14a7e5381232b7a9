/*
 * Part of the stand-in backend (see StandInBackend): sign-in, bind and guest upgrade with Facebook,
 * Google and Apple, on the shared account store (Accounts).
 *
 * The maker's server asks Facebook, Google or Apple whose credential the SDK sent; they can't be
 * reached here, so the stand-in takes that credential as the user's id at the channel: Google's
 * third_access_token is the Google account id itself, the Facebook stand-in's token names its user,
 * and the code of the Apple redirect (which a test gives) stands for its Apple user.
 */
package com.standin.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SnsRoutes {
    /** A guest bind or a channel bind meets a channel account that another account already has. */
    static final int CODE_CHANNEL_IN_USE = 800027;
    /** tour.bind.sns for an account that is not a guest. */
    static final int CODE_NOT_TOURIST = 800026;
    /** A sign-in of an account whose deletion is pending: the SDK offers restore.account. */
    static final int CODE_PENDING_DELETION = 800011;

    private SnsRoutes() {
    }

    /** A channel account named by a request: channel name, the user's id there, SDK login type. */
    private static final class Channel {
        final String name;
        final String id;
        final int loginType;

        Channel(String name, String id, int loginType) {
            this.name = name;
            this.id = id;
            this.loginType = loginType;
        }
    }

    static void install(StandInBackend b) {
        b.route("/gapi/client/sns.login", call -> {
            Accounts accounts = Accounts.of(b);
            Channel ch = channel(call);
            synchronized (accounts) {
                Accounts.Account a = accounts.bySns(ch.name, ch.id);
                if (a == null) {
                    a = accounts.create(false);
                    a.sns.put(ch.name, ch.id);
                }
                accounts.newAccessKey(a);
                if (a.pendingDeletion) {
                    throw new StandInBackend.Fail(CODE_PENDING_DELETION, "account is pending deletion",
                            StandInBackend.map("uid", a.uid, "access_key", a.accessKey, "id_token", a.idToken));
                }
                return accounts.loginData(a, ch.loginType);
            }
        });
        b.route("/gapi/client/sns.bind.account", call -> {
            Accounts accounts = Accounts.of(b);
            Accounts.Account a = accounts.signedIn(call);
            Channel ch = channel(call);
            synchronized (accounts) {
                Accounts.Account holder = accounts.bySns(ch.name, ch.id);
                if ((holder != null && holder != a) || (holder == null && a.sns.containsKey(ch.name))) {
                    throw new StandInBackend.Fail(CODE_CHANNEL_IN_USE, "this " + ch.name + " account can't be bound to this account");
                }
                a.sns.put(ch.name, ch.id);
                return accounts.loginData(a, loginType(a));
            }
        });
        b.route("/gapi/client/tour.bind.sns", call -> {
            Accounts accounts = Accounts.of(b);
            Accounts.Account a = accounts.signedIn(call);
            Channel ch = channel(call);
            synchronized (accounts) {
                if (!a.tourist) {
                    throw new StandInBackend.Fail(CODE_NOT_TOURIST, "not a guest account");
                }
                if (accounts.bySns(ch.name, ch.id) != null) {
                    throw new StandInBackend.Fail(CODE_CHANNEL_IN_USE, "this " + ch.name + " account already has a game account");
                }
                a.tourist = false;
                a.touristKey = null;
                a.sns.put(ch.name, ch.id);
                return accounts.loginData(a, ch.loginType);
            }
        });
    }

    private static Channel channel(StandInBackend.Call call) throws StandInBackend.Fail {
        String type = call.required("channel_type");
        switch (type) {
            case "1":
                call.required("google_code");
                return new Channel("google", call.required("third_access_token"), 1);
            case "2":
                return new Channel("facebook", call.required("third_access_token"), 2);
            case "4":
                return new Channel("apple", call.required("apple_auth_code"), 5);
            default:
                throw new StandInBackend.Fail(-400, "unknown channel_type " + type);
        }
    }

    /** The SDK login type an account signs in with: guest 3, email 0, phone 6, else its first channel. */
    static int loginType(Accounts.Account a) {
        if (a.tourist) {
            return 3;
        }
        if (a.email != null) {
            return 0;
        }
        if (a.tel != null) {
            return 6;
        }
        for (String channel : a.sns.keySet()) {
            switch (channel) {
                case "google":
                    return 1;
                case "facebook":
                    return 2;
                case "twitter":
                    return 4;
                case "apple":
                    return 5;
                default:
                    break;
            }
        }
        return 7;
    }

    /** The user-detail form of the account's channels: channel_type "1" Google, "2" Facebook, "3" X, "4" Apple. */
    static List<Map<String, Object>> thirdAccounts(Accounts.Account a) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : a.sns.entrySet()) {
            String type = "google".equals(e.getKey()) ? "1" : "facebook".equals(e.getKey()) ? "2"
                    : "twitter".equals(e.getKey()) ? "3" : "apple".equals(e.getKey()) ? "4" : null;
            if (type != null) {
                list.add(StandInBackend.map("channel_type", type));
            }
        }
        return list;
    }
}
