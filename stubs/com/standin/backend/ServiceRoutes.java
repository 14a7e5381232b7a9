/*
 * Part of the stand-in backend (see StandInBackend): the services around the game — location by IP,
 * the network probe config, the customer-service tags, consent (protocol) states and the night push
 * agreement, push token reports, premium customers (tier, LINE LIFF config, Kakao bind), translation,
 * real-name verification info and announcements. Accounts come from the shared store (Accounts).
 */
package com.standin.backend;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ServiceRoutes {
    private ServiceRoutes() {
    }

    /** The key the network probe library decrypts its "safe" config with (its AESUtils). */
    private static final byte[] PROBE_CONFIG_KEY = "gsc.netprobe.key".getBytes(StandardCharsets.UTF_8);
    /** The location answer for a LAN address (the same escaped text the location library checks). */
    private static final String LAN = "\u5c40\u57df\u7f51";
    /** The server listens on 127.0.0.1 only, so every caller has this address. */
    private static final String PEER_IP = "127.0.0.1";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The server's service state; tests change it through the helpers below. */
    public static final class State {
        /** IP to {country, province, city, country_code}. */
        final Map<String, Map<String, String>> locations = new ConcurrentHashMap<>();
        /** The addresses the network probe config names: {host, port}. */
        public final List<Map<String, Object>> probeAddresses = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
        /** uid (or "udid:" + udid before login) to consent state name to "0"/"1". */
        final Map<String, Map<String, String>> protocolStates = new ConcurrentHashMap<>();
        /** udid to the last push token report of that device. */
        public final Map<String, Map<String, String>> pushTokens = new ConcurrentHashMap<>();
        /** uids of the premium (whale) customers. */
        public final Set<String> whales = Collections.synchronizedSet(new HashSet<String>());
        /** Premium-customer scenario to its LINE LIFF id. */
        public final Map<String, String> liffIds = new ConcurrentHashMap<>();
        /** cp_server_id of the game servers whose chat is not translated. */
        public final Set<String> untranslatedServers = Collections.synchronizedSet(new HashSet<String>());
        /** target language to word to translated word. */
        final Map<String, Map<String, String>> glossary = new ConcurrentHashMap<>();
        /** The announcements published: id, title, content. */
        public final List<Map<String, String>> announcements = Collections.synchronizedList(new ArrayList<Map<String, String>>());
        /** uid to the ids of the announcements already handed to that account. */
        final Map<String, Set<String>> announcementsSeen = new ConcurrentHashMap<>();
    }

    public static State state(StandInBackend b) {
        return (State) b.state.get("services");
    }

    /** Puts the region the location lookup gives for an IP address. */
    public static void locate(StandInBackend b, String ip, String country, String province, String city, String countryCode) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("country", country);
        m.put("province", province);
        m.put("city", city);
        m.put("country_code", countryCode);
        state(b).locations.put(ip, m);
    }

    /** Makes the location lookup answer for an IP as for a LAN address (no country code). */
    public static void locateOnLan(StandInBackend b, String ip) {
        Map<String, String> lan = new LinkedHashMap<>();
        lan.put("country", LAN);
        state(b).locations.put(ip, lan);
    }

    /** Adds a word to the translation glossary of a language. */
    public static void translates(StandInBackend b, String language, String word, String translation) {
        Map<String, String> words = state(b).glossary.get(language);
        if (words == null) {
            words = new ConcurrentHashMap<>();
            state(b).glossary.put(language, words);
        }
        words.put(word.toLowerCase(), translation);
    }

    static void install(StandInBackend b) {
        State s = new State();
        b.state.put("services", s);
        locateOnLan(b, PEER_IP);
        Map<String, Object> self = new LinkedHashMap<>();
        self.put("host", PEER_IP);
        self.put("port", b.port());
        s.probeAddresses.add(self);
        s.liffIds.put("vip", "2000000001-vip");
        Accounts accounts = Accounts.of(b);
        CloudRoutes.install(b);

        // Region of the caller's IP, for a signed request of a game.
        b.route("/sdk/api/location", call -> {
            call.required("game_id");
            call.required("sign");
            Map<String, String> found = s.locations.get(PEER_IP);
            Map<String, Object> data = new LinkedHashMap<>();
            if (found != null) {
                for (Map.Entry<String, String> e : found.entrySet()) {
                    if (e.getValue() != null) {
                        data.put(e.getKey(), e.getValue());
                    }
                }
            }
            data.put("ip", PEER_IP);
            return data;
        });

        // The probe addresses, encrypted for the probe library: Base64 of IV + AES/CBC cipher text.
        b.route("/netcheck/config/safe", call -> {
            call.required("gameId");
            call.required("deviceId");
            List<Map<String, Object>> configs;
            synchronized (s.probeAddresses) {
                configs = new ArrayList<>(s.probeAddresses);
            }
            return encrypt(StandInBackend.GSON.toJson(StandInBackend.map("configs", configs)));
        });

        // Customer-service tags of the caller: guest or account, and its linked channels.
        b.route("/globalcs/api/client/tag_config", call -> {
            call.required("game_id");
            Accounts.Account a = accounts.byAccessKey(call.param("access_key"));
            if (a == null) {
                return StandInBackend.map("tag", "visitor");
            }
            synchronized (accounts) {
                StringBuilder tag = new StringBuilder(a.tourist ? "guest" : "account");
                for (String channel : a.sns.keySet()) {
                    tag.append(',').append(channel);
                }
                return StandInBackend.map("tag", tag.toString());
            }
        });

        b.route("/sdk/marketing-promotion-protocol/state-pull", call -> {
            Map<String, String> states = protocolStates(s, accounts.signedIn(call).uid);
            return StandInBackend.map("night_outreach_protocol_state", states.get("night_outreach_protocol_state"),
                    "marketing_promotion_protocol_state", states.get("marketing_promotion_protocol_state"));
        });

        b.route("/sdk/marketing-promotion-protocol/state-sync", call -> {
            Map<String, String> states = protocolStates(s, accounts.signedIn(call).uid);
            boolean any = false;
            for (String name : new String[]{"night_outreach_protocol_state", "marketing_promotion_protocol_state"}) {
                String value = call.param(name);
                if (value != null) {
                    if (!value.matches("[01]")) {
                        throw new StandInBackend.Fail(-400, name + " must be 0 or 1");
                    }
                    states.put(name, value);
                    any = true;
                }
            }
            if (!any) {
                throw new StandInBackend.Fail(-400, "no protocol state to sync");
            }
            return null;
        });

        // The agreements a device or account accepted; type 6 is the night push agreement.
        b.route("/gapi/client/sync_agreement_status", call -> {
            Map<String, Object> agreements = StandInBackend.GSON.fromJson(call.required("agreement_data"), Map.class);
            String uid = call.param("uid");
            String owner = uid != null && !uid.isEmpty() ? uid : "udid:" + call.param("udid");
            Object night = agreements.get("6");
            if (night instanceof Number) {
                protocolStates(s, owner).put("night_outreach_protocol_state", String.valueOf(((Number) night).intValue()));
            }
            return null;
        });

        // The push service keeps the last token of each device for the game's pushes.
        b.route("/apppush/client/devicetoken/save", call -> {
            call.required("game_id");
            call.required("device_token");
            Map<String, String> report = new LinkedHashMap<>(call.params);
            s.pushTokens.put(call.param("udid") == null ? "" : call.param("udid"), report);
            return null;
        });

        b.route("/sdk/liaison/api/user/tier", call ->
                StandInBackend.map("is_whale_user", s.whales.contains(accounts.signedIn(call).uid)));

        b.route("/sdk/liaison/api/liff/config", call -> {
            accounts.signedIn(call);
            String liffId = s.liffIds.get(call.required("scenario"));
            if (liffId == null) {
                throw new StandInBackend.Fail(-404, "no LIFF app for this scenario");
            }
            return StandInBackend.map("liff_url", "https://liff.line.me/" + liffId);
        });

        // Binds the Kakao account of the token (the Kakao stand-in's tokens name their user).
        b.route("/sdk/channel/account/bind", call -> {
            Accounts.Account a = accounts.signedIn(call);
            call.required("channel_client_id");
            String token = call.required("channel_access_token");
            if (!token.startsWith("kakao.") || token.length() == "kakao.".length()) {
                throw new StandInBackend.Fail(-401, "invalid Kakao access token");
            }
            String kakaoId = token.substring("kakao.".length());
            synchronized (accounts) {
                Accounts.Account owner = accounts.bySns("kakao", kakaoId);
                if (owner != null && owner != a) {
                    throw new StandInBackend.Fail(SnsRoutes.CODE_CHANNEL_IN_USE, "this Kakao account is bound to another account");
                }
                a.sns.put("kakao", kakaoId);
            }
            return StandInBackend.map("channel", "kakao", "channel_uid", kakaoId);
        });

        b.route("/sdk/translation/init", call -> {
            accounts.signedIn(call);
            String server = call.required("cp_server_id");
            return StandInBackend.map("translation_enabled", s.untranslatedServers.contains(server) ? "0" : "1");
        });

        // Word by word through the glossary of the target language; unknown words stay as they are.
        b.route("/sdk/translation/translate", call -> {
            accounts.signedIn(call);
            String content = call.required("content");
            String language = call.required("target_language");
            Map<String, String> words = s.glossary.get(language);
            StringBuilder out = new StringBuilder();
            for (String token : content.split("((?<=\\s)|(?=\\s))")) {
                String translated = words == null ? null : words.get(token.toLowerCase());
                out.append(translated != null ? translated : token);
            }
            return StandInBackend.map("message_id", call.param("message_id"), "translation_id", call.required("translation_id"),
                    "target_language", language, "content", out.toString());
        });

        b.route("/gapi/client/account/realname/info", call -> {
            Accounts.Account a = accounts.signedIn(call);
            synchronized (accounts) {
                return StandInBackend.map("uid", a.uid, "realname_verified", a.realNameVerified ? 1 : 0,
                        "realname_required", accounts.realNameRequired ? 1 : 0,
                        "email", mask(a.email), "tel", mask(a.tel));
            }
        });

        // The announcements the account has not been handed yet; pulling hands them over.
        b.route("/sdk/announcement/pull", call -> {
            Accounts.Account a = accounts.signedIn(call);
            Set<String> seen = s.announcementsSeen.computeIfAbsent(a.uid, k -> Collections.synchronizedSet(new HashSet<String>()));
            List<Map<String, String>> fresh = new ArrayList<>();
            synchronized (s.announcements) {
                for (Map<String, String> item : s.announcements) {
                    if (seen.add(item.get("id"))) {
                        fresh.add(item);
                    }
                }
            }
            return StandInBackend.map("list", fresh);
        });
    }

    private static Map<String, String> protocolStates(State s, String owner) {
        return s.protocolStates.computeIfAbsent(owner, k -> {
            Map<String, String> m = new ConcurrentHashMap<>();
            m.put("night_outreach_protocol_state", "0");
            m.put("marketing_promotion_protocol_state", "0");
            return m;
        });
    }

    /** The visible head and tail of an email or phone number, or "" when there is none. */
    private static String mask(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        if (value.length() <= 4) {
            return "****";
        }
        return value.substring(0, 2) + "****" + value.substring(value.length() - 2);
    }

    private static String encrypt(String plain) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(PROBE_CONFIG_KEY, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
