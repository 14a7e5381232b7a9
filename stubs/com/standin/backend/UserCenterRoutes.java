/*
 * Part of the stand-in backend (see StandInBackend): the user center — account detail, account
 * deletion, the message box's red dot — and the role security lock checked by a code mailed to the
 * account's email. Mail is not sent: the code waits in the server's outbox (AccountRoutes.outbox).
 */
package com.standin.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class UserCenterRoutes {
    /** The account has no email to send a security-lock code to. */
    static final int CODE_NO_EMAIL = 800015;
    /** An unknown, used or expired email ticket. */
    static final int CODE_TICKET_INVALID = 800016;
    /** A wrong email code. */
    static final int CODE_WRONG_CODE = 800017;
    private static final long CODE_TTL_SECONDS = 600;
    private static final SecureRandom RANDOM = new SecureRandom();

    private UserCenterRoutes() {
    }

    /** A mailed security-lock code waiting to be checked. */
    private static final class Ticket {
        final String uid;
        final String code;
        final long expiresAt;

        Ticket(String uid, String code, long expiresAt) {
            this.uid = uid;
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    static void install(StandInBackend b) {
        b.route("/gapi/client/query.user.detail", call -> {
            Accounts accounts = Accounts.of(b);
            Accounts.Account a = accounts.signedIn(call);
            synchronized (accounts) {
                return StandInBackend.map("uid", a.uid, "is_tourist", a.tourist, "email", a.email, "tel", a.tel,
                        "third_accounts", SnsRoutes.thirdAccounts(a));
            }
        });
        b.route("/gapi/client/revoke.account", call -> {
            Accounts accounts = Accounts.of(b);
            Accounts.Account a = accounts.signedIn(call);
            if (!a.uid.equals(call.required("cp_uid"))) {
                throw new StandInBackend.Fail(-400, "cp_uid is not the account of access_key");
            }
            synchronized (accounts) {
                // Deletion waits: a later sign-in is answered with 800011 and may restore the account.
                a.pendingDeletion = true;
            }
            return StandInBackend.map("uid", a.uid);
        });
        b.route("/sdk/message/show_red_dot", call -> {
            Accounts.Account a = Accounts.of(b).signedIn(call);
            boolean unread = false;
            for (Map<String, Object> message : messages(b, a.uid)) {
                unread |= !Boolean.TRUE.equals(message.get("read"));
            }
            return StandInBackend.map("show_red_dot", unread);
        });
        b.route("/sdk/securitylock/reset/mail/send", call -> {
            Accounts.Account a = Accounts.of(b).signedIn(call);
            if (a.email == null) {
                throw new StandInBackend.Fail(CODE_NO_EMAIL, "no email is bound to this account");
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            String ticket = UUID.randomUUID().toString();
            tickets(b).put(ticket, new Ticket(a.uid, code, System.currentTimeMillis() + CODE_TTL_SECONDS * 1000));
            AccountRoutes.outbox(b).add(a.email, code);
            return StandInBackend.map("email_ticket", ticket, "email", a.email, "ttl", CODE_TTL_SECONDS);
        });
        b.route("/sdk/securitylock/reset/verify", call -> {
            Accounts.Account a = Accounts.of(b).signedIn(call);
            String ticketId = call.required("email_ticket");
            Ticket ticket = tickets(b).get(ticketId);
            if (ticket == null || !ticket.uid.equals(a.uid) || ticket.expiresAt < System.currentTimeMillis()) {
                throw new StandInBackend.Fail(CODE_TICKET_INVALID, "the code has expired, send a new one");
            }
            if (!ticket.code.equals(call.required("email_code"))) {
                throw new StandInBackend.Fail(CODE_WRONG_CODE, "wrong code");
            }
            tickets(b).remove(ticketId);
            return null;
        });
    }

    /** A message from the game's operators into the user's message box, unread. */
    public static void postMessage(StandInBackend b, String uid, String text) {
        messages(b, uid).add(StandInBackend.map("text", text, "read", false));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Ticket> tickets(StandInBackend b) {
        return (Map<String, Ticket>) b.state.computeIfAbsent("securitylock.tickets", k -> new ConcurrentHashMap<String, Ticket>());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> messages(StandInBackend b, String uid) {
        Map<String, List<Map<String, Object>>> all = (Map<String, List<Map<String, Object>>>) b.state
                .computeIfAbsent("usercenter.messages", k -> new ConcurrentHashMap<String, List<Map<String, Object>>>());
        return all.computeIfAbsent(uid, k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }
}
