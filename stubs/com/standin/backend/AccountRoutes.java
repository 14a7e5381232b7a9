/*
 * Part of the stand-in backend (see StandInBackend): account login by email and password or by phone
 * and SMS code, email registration (v1/v2: an email with a confirmation link, then mail.check; v3: an
 * email code, then a password), email codes, and setting a forgotten password. Accounts come from the
 * shared store (Accounts). Passwords, and the email or phone a code goes to, arrive RSA-encrypted with
 * the key and one-time hash of rsa_public (PayRoutes keeps the key pair). What the server would mail or
 * text lands in an outbox, where tests read it as the user reads their mail. After repeated tries the
 * server asks for a human check (code 200007); the retry passes with the ticket of a check it gave out.
 */
package com.standin.backend;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

public final class AccountRoutes {
    private AccountRoutes() {
    }

    static final int WRONG_PASSWORD = 700001;
    static final int WRONG_CODE = 700002;
    /** The SMS ticket is unknown or has expired (the client drops its saved phone). */
    static final int SMS_TICKET_INVALID = 700003;
    static final int EMAIL_TAKEN = 700004;
    static final int NO_SUCH_ACCOUNT = 700005;
    static final int WEAK_PASSWORD = 700006;
    static final int EMAIL_NOT_CONFIRMED = 700007;
    static final int EMAIL_TICKET_INVALID = 700008;
    static final int BAD_ADDRESS = 700009;
    static final int HUMAN_CHECK = 200007;

    /** Tries of one kind (a login, a send to one address) before the human check is asked for. */
    static final int FREE_TRIES = 3;
    static final long CODE_TTL_SECONDS = 300;

    /** What the server sent, per email address or phone number, oldest first. */
    public static final class Outbox {
        private final Map<String, List<String>> sent = new ConcurrentHashMap<>();

        void add(String to, String message) {
            sent.computeIfAbsent(to.toLowerCase(), k -> Collections.synchronizedList(new ArrayList<String>())).add(message);
        }

        /** The newest code or link sent to this address, or null. */
        public String last(String to) {
            List<String> messages = sent.get(to.toLowerCase());
            if (messages == null || messages.isEmpty()) {
                return null;
            }
            return messages.get(messages.size() - 1);
        }
    }

    /** A registration email waiting for its link to be opened (v1/v2). */
    private static final class MailRegistration {
        final String email;
        final String pwd;
        final String type;
        /** The guest upgraded by a type "2" registration. */
        final String guestUid;
        final String linkToken;
        boolean confirmed;

        MailRegistration(String email, String pwd, String type, String guestUid, String linkToken) {
            this.email = email;
            this.pwd = pwd;
            this.type = type;
            this.guestUid = guestUid;
            this.linkToken = linkToken;
        }
    }

    /** A code sent by email or SMS, under its ticket. */
    private static final class SentCode {
        final String to;
        final String type;
        final String code;
        final long expires;
        boolean checked;

        SentCode(String to, String type, String code) {
            this.to = to;
            this.type = type;
            this.code = code;
            this.expires = System.currentTimeMillis() + CODE_TTL_SECONDS * 1000;
        }

        boolean expired() {
            return System.currentTimeMillis() > expires;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    public static Outbox outbox(StandInBackend b) {
        return (Outbox) b.state.computeIfAbsent("account.outbox", k -> new Outbox());
    }

    static void install(StandInBackend b) {
        Accounts accounts = Accounts.of(b);
        Outbox outbox = outbox(b);
        Map<String, MailRegistration> registrations = new ConcurrentHashMap<>();
        Map<String, SentCode> emailCodes = new ConcurrentHashMap<>();
        Map<String, SentCode> smsCodes = new ConcurrentHashMap<>();
        HumanCheck check = new HumanCheck(b);

        // Registration email (v1/v2): type "0" a new account, type "2" the signed-in guest's upgrade.
        b.route("/gapi/client/mail.send", call -> {
            String email = email(call.required("email"));
            String pwd = password(decrypt(b, "pwd", call.required("pwd")));
            String type = call.required("email_type");
            String guestUid = null;
            if ("2".equals(type)) {
                Accounts.Account guest = accounts.signedIn(call);
                if (!guest.tourist) {
                    throw new StandInBackend.Fail(-400, "only a guest account can be upgraded");
                }
                guestUid = guest.uid;
            } else if (!"0".equals(type)) {
                throw new StandInBackend.Fail(-400, "unknown email_type " + type);
            }
            if (accounts.byEmail(email) != null) {
                throw new StandInBackend.Fail(EMAIL_TAKEN, "This email is already registered");
            }
            check.pass(call, "send:" + email);
            String ticket = token();
            String linkToken = token();
            registrations.put(ticket, new MailRegistration(email, pwd, type, guestUid, linkToken));
            outbox.add(email, b.url() + "/h5/mail/confirm?token=" + linkToken);
            check.tried("send:" + email);
            return StandInBackend.map("email_ticket", ticket);
        });

        // The link in the registration email, opened in the user's browser.
        b.route("/h5/mail/confirm", call -> {
            String linkToken = call.required("token");
            for (MailRegistration r : registrations.values()) {
                if (r.linkToken.equals(linkToken)) {
                    r.confirmed = true;
                    return StandInBackend.map("email", r.email);
                }
            }
            throw new StandInBackend.Fail(EMAIL_TICKET_INVALID, "This link is no longer valid");
        });

        b.route("/gapi/client/mail.check", call -> {
            MailRegistration r = registrations.get(call.required("email_ticket"));
            if (r == null || !r.email.equalsIgnoreCase(call.required("email")) || !r.type.equals(call.param("email_type"))) {
                throw new StandInBackend.Fail(EMAIL_TICKET_INVALID, "The email ticket is invalid");
            }
            if (!r.confirmed) {
                throw new StandInBackend.Fail(EMAIL_NOT_CONFIRMED, "Open the link in the email sent to " + r.email + " first");
            }
            synchronized (accounts) {
                if (accounts.byEmail(r.email) != null) {
                    throw new StandInBackend.Fail(EMAIL_TAKEN, "This email is already registered");
                }
                Accounts.Account a = r.guestUid != null ? accounts.byUid(r.guestUid) : accounts.create(false);
                a.email = r.email;
                a.password = r.pwd;
                a.tourist = false;
                registrations.values().remove(r);
                return accounts.loginData(a, 0);
            }
        });

        // Email code: type 0 (registration) needs an unused email, type 1 (forgotten password) a
        // registered one; other types (a signed-in account proving its email) any.
        b.route("/gapi/client/mail/otp/send", call -> {
            String type = call.required("email_type");
            String email = email(decrypt(b, "email", call.required("email")));
            if ("0".equals(type) && accounts.byEmail(email) != null) {
                throw new StandInBackend.Fail(EMAIL_TAKEN, "This email is already registered");
            }
            if ("1".equals(type) && accounts.byEmail(email) == null) {
                throw new StandInBackend.Fail(NO_SUCH_ACCOUNT, "No account uses this email");
            }
            check.pass(call, "send:" + email);
            String ticket = token();
            SentCode sent = new SentCode(email, type, code());
            emailCodes.put(ticket, sent);
            outbox.add(email, sent.code);
            check.tried("send:" + email);
            return StandInBackend.map("email_ticket", ticket);
        });

        b.route("/gapi/client/mail/otp/check", call -> {
            SentCode sent = codeOf(emailCodes, call.param("email_ticket"), call.param("email_code"), EMAIL_TICKET_INVALID);
            sent.checked = true;
            return StandInBackend.map("email", sent.to);
        });

        // v3 registration: the email whose code was checked gets an account with this password.
        b.route("/gapi/client/mail/otp/register", call -> {
            String ticket = call.required("email_ticket");
            SentCode sent = emailCodes.get(ticket);
            if (sent == null || !sent.checked || !"0".equals(sent.type) || sent.expired()
                    || !sent.to.equalsIgnoreCase(call.required("email"))) {
                throw new StandInBackend.Fail(EMAIL_TICKET_INVALID, "The email ticket is invalid");
            }
            String pwd = password(decrypt(b, "pwd", call.required("pwd")));
            synchronized (accounts) {
                if (accounts.byEmail(sent.to) != null) {
                    throw new StandInBackend.Fail(EMAIL_TAKEN, "This email is already registered");
                }
                Accounts.Account a = accounts.create(false);
                a.email = sent.to;
                a.password = pwd;
                emailCodes.remove(ticket);
                return accounts.loginData(a, 0);
            }
        });

        // A new password for the account of an email whose code was sent for it (not a registration code).
        b.route("/gapi/client/mail/otp/reset_pwd", call -> {
            SentCode sent = codeOf(emailCodes, call.param("email_ticket"), call.param("email_code"), EMAIL_TICKET_INVALID);
            Accounts.Account a = accounts.byEmail(sent.to);
            if (a == null || "0".equals(sent.type)) {
                throw new StandInBackend.Fail(EMAIL_TICKET_INVALID, "The email ticket is invalid");
            }
            return resetPassword(b, accounts, a, call, emailCodes, sent);
        });

        // Account and password: account_type 0 an email, 1 a phone number; verify_type 0 a password.
        b.route("/gapi/client/passport/pwd.login", call -> {
            String account = call.required("account").trim();
            String pwd = decrypt(b, "pwd", call.required("pwd"));
            if (call.param("verify_type") != null && !"0".equals(call.param("verify_type"))) {
                throw new StandInBackend.Fail(-400, "unknown verify_type " + call.param("verify_type"));
            }
            String key = "login:" + account.toLowerCase();
            check.pass(call, key);
            Accounts.Account a = "1".equals(call.param("account_type")) ? accounts.byTel(account) : accounts.byEmail(account);
            if (a == null || a.password == null || !a.password.equals(pwd)) {
                check.tried(key);
                throw new StandInBackend.Fail(WRONG_PASSWORD, "Incorrect account or password");
            }
            check.reset(key);
            return login(accounts, a, 0);
        });

        b.route("/gapi/client/passport/sms.send", call -> {
            String tel = decrypt(b, "tel", call.required("tel")).trim();
            if (!tel.matches("[0-9]{5,15}")) {
                throw new StandInBackend.Fail(BAD_ADDRESS, "Invalid phone number");
            }
            check.pass(call, "send:" + tel);
            String ticket = token();
            SentCode sent = new SentCode(tel, call.param("sms_type"), code());
            smsCodes.put(ticket, sent);
            outbox.add(tel, sent.code);
            check.tried("send:" + tel);
            return StandInBackend.map("sms_ticket", ticket, "ttl", CODE_TTL_SECONDS,
                    "alert_message", "", "customer_service_guide", 0);
        });

        // The first login of a phone number makes its account.
        b.route("/gapi/client/passport/sms.login", call -> {
            SentCode sent = codeOf(smsCodes, call.param("sms_ticket"), call.param("sms_code"), SMS_TICKET_INVALID);
            smsCodes.values().remove(sent);
            synchronized (accounts) {
                Accounts.Account a = accounts.byTel(sent.to);
                if (a == null) {
                    a = accounts.create(false);
                    a.tel = sent.to;
                }
                return login(accounts, a, 6);
            }
        });

        b.route("/gapi/client/passport/sms.reset_pwd", call -> {
            SentCode sent = codeOf(smsCodes, call.param("sms_ticket"), call.param("sms_code"), SMS_TICKET_INVALID);
            Accounts.Account a = accounts.byTel(sent.to);
            if (a == null) {
                throw new StandInBackend.Fail(NO_SUCH_ACCOUNT, "No account uses this phone number");
            }
            return resetPassword(b, accounts, a, call, smsCodes, sent);
        });
    }

    /** The sent code under this ticket once the code matches; the ticket stays for another try. */
    private static SentCode codeOf(Map<String, SentCode> codes, String ticket, String code, int invalidTicket) throws StandInBackend.Fail {
        SentCode sent = ticket == null ? null : codes.get(ticket);
        if (sent == null || sent.expired()) {
            throw new StandInBackend.Fail(invalidTicket, "The code has expired, please send a new one");
        }
        if (!sent.code.equals(code)) {
            throw new StandInBackend.Fail(WRONG_CODE, "Incorrect verification code");
        }
        return sent;
    }

    private static Object resetPassword(StandInBackend b, Accounts accounts, Accounts.Account a, StandInBackend.Call call,
                                        Map<String, SentCode> codes, SentCode sent) throws StandInBackend.Fail {
        String pwd = password(decrypt(b, "pwd", call.required("pwd")));
        synchronized (accounts) {
            a.password = pwd;
            codes.values().remove(sent);
        }
        return null;
    }

    /** A login's answer with a new access key; an account being deleted is offered its restore. */
    private static Object login(Accounts accounts, Accounts.Account a, int loginType) throws StandInBackend.Fail {
        synchronized (accounts) {
            if (a.pendingDeletion) {
                throw new StandInBackend.Fail(800011, "account is pending deletion",
                        StandInBackend.map("uid", a.uid, "access_key", a.accessKey, "id_token", a.idToken));
            }
            accounts.newAccessKey(a);
            return accounts.loginData(a, loginType);
        }
    }

    private static String email(String email) throws StandInBackend.Fail {
        String trimmed = email.trim();
        if (!trimmed.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new StandInBackend.Fail(BAD_ADDRESS, "Invalid email address");
        }
        return trimmed;
    }

    /** The password rules of the SDK's widgets: 8 to 20 characters, letters and digits both, no spaces. */
    static String password(String pwd) throws StandInBackend.Fail {
        if (pwd.length() < 8 || pwd.length() > 20 || !pwd.matches(".*[A-Za-z].*") || !pwd.matches(".*[0-9].*")
                || pwd.matches(".*\\s.*")) {
            throw new StandInBackend.Fail(WEAK_PASSWORD, "The password needs 8 to 20 characters with letters and digits and no spaces");
        }
        return pwd;
    }

    /** What Rsa.encryptPwd made with a key and hash of rsa_public: the plain text after the hash. */
    static String decrypt(StandInBackend b, String field, String value) throws StandInBackend.Fail {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, PayRoutes.keys(b).getPrivate());
            String text = new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
            Set<String> hashes = PayRoutes.hashes(b);
            for (String hash : hashes) {
                if (text.startsWith(hash) && hashes.remove(hash)) {
                    return text.substring(hash.length());
                }
            }
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // falls through to the refusal
        }
        throw new StandInBackend.Fail(-400, field + " is not encrypted with a current rsa_public key");
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String code() {
        return String.format("%06d", RANDOM.nextInt(1_000_000));
    }

    /**
     * The human check: after FREE_TRIES tries of one kind, a request must carry (as ticket or
     * captcha_token) the ticket of a check handed out in a 200007 answer: the check page at
     * recaptcha_url hands back its challenge as the ticket once passed. Each ticket passes once.
     */
    private static final class HumanCheck {
        private final StandInBackend b;
        private final Map<String, Integer> tries = new ConcurrentHashMap<>();
        private final Set<String> challenges = ConcurrentHashMap.newKeySet();

        HumanCheck(StandInBackend b) {
            this.b = b;
        }

        void pass(StandInBackend.Call call, String key) throws StandInBackend.Fail {
            if (tries.getOrDefault(key, 0) < FREE_TRIES) {
                return;
            }
            String ticket = call.param("ticket") != null && !call.param("ticket").isEmpty() ? call.param("ticket") : call.param("captcha_token");
            if (ticket != null && challenges.remove(ticket)) {
                tries.remove(key);
                return;
            }
            String challenge = "hc" + token().substring(0, 12);
            challenges.add(challenge);
            throw new StandInBackend.Fail(HUMAN_CHECK, "Please complete the security check",
                    StandInBackend.map("recaptcha_url", b.url() + "/h5/recaptcha?challenge=" + challenge, "recaptcha_type", "small"));
        }

        void tried(String key) {
            tries.merge(key, 1, Integer::sum);
        }

        void reset(String key) {
            tries.remove(key);
        }
    }
}
