/*
 * Part of the stand-in backend (see StandInBackend): QR login. A device that is not logged in asks for
 * a ticket (generate) and polls it (status); a logged-in device scans the code (check) and confirms it
 * (confirm), and the next poll logs the first device in as the confirming account. A ticket expires
 * b.state "qrcode.ttl_ms" milliseconds after it was made (120 s unless a test sets it).
 */
package com.standin.backend;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class QrRoutes {
    private QrRoutes() {
    }

    /** Codes the SDK reads: not scanned yet, expired, scanned and waiting for the confirmation. */
    static final int WAITING_SCAN = 710000;
    static final int EXPIRED = 710001;
    static final int WAITING_CONFIRM = 710002;
    /** An unknown or used ticket, or a step out of order. */
    static final int INVALID = 710003;

    private static final class Ticket {
        final long createdAt = System.currentTimeMillis();
        /** The account that scanned it, then confirmed it. */
        String uid;
        boolean confirmed;
    }

    static void install(StandInBackend b) {
        b.state.putIfAbsent("qrcode.ttl_ms", 120_000L);

        b.route("/gapi/client/login/qrcode/generate", call -> {
            String ticket = UUID.randomUUID().toString().replace("-", "");
            tickets(b).put(ticket, new Ticket());
            return StandInBackend.map("ticket", ticket,
                    "redirect_url", b.url() + "/h5/qrcode/login?app_id=" + call.param("app_id"));
        });

        b.route("/gapi/client/login/qrcode/status", call -> {
            String id = call.required("qrcode_ticket");
            Ticket t = live(b, id);
            synchronized (t) {
                if (t.uid == null) {
                    throw new StandInBackend.Fail(WAITING_SCAN, "waiting for scan");
                }
                if (!t.confirmed) {
                    throw new StandInBackend.Fail(WAITING_CONFIRM, "waiting for confirmation");
                }
            }
            tickets(b).remove(id);
            Accounts accounts = Accounts.of(b);
            return accounts.loginData(accounts.byUid(t.uid), 9);
        });

        b.route("/gapi/client/login/qrcode/check", call -> {
            Accounts.Account a = Accounts.of(b).signedIn(call);
            Ticket t = live(b, call.required("qrcode_ticket"));
            synchronized (t) {
                if (t.uid != null && !t.uid.equals(a.uid)) {
                    throw new StandInBackend.Fail(INVALID, "qrcode already scanned");
                }
                t.uid = a.uid;
            }
            return null;
        });

        b.route("/gapi/client/login/qrcode/confirm", call -> {
            Accounts.Account a = Accounts.of(b).signedIn(call);
            Ticket t = live(b, call.required("qrcode_ticket"));
            synchronized (t) {
                if (!a.uid.equals(t.uid)) {
                    throw new StandInBackend.Fail(INVALID, "qrcode not scanned by this account");
                }
                t.confirmed = true;
            }
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Ticket> tickets(StandInBackend b) {
        return (Map<String, Ticket>) b.state.computeIfAbsent("qrcode.tickets", k -> new ConcurrentHashMap<String, Ticket>());
    }

    /** The ticket, or the refusal for an unknown or expired one (an expired one is dropped). */
    private static Ticket live(StandInBackend b, String id) throws StandInBackend.Fail {
        Ticket t = tickets(b).get(id);
        if (t == null) {
            throw new StandInBackend.Fail(INVALID, "qrcode ticket invalid");
        }
        long ttl = ((Number) b.state.get("qrcode.ttl_ms")).longValue();
        if (System.currentTimeMillis() - t.createdAt >= ttl) {
            tickets(b).remove(id);
            throw new StandInBackend.Fail(EXPIRED, "qrcode expired");
        }
        return t;
    }
}
