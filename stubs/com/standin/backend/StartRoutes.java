/*
 * Part of the stand-in backend (see StandInBackend): what the SDK asks at start besides the config
 * (ConfigRoutes): the common config, activation, the login A/B group, the phone-login countries and
 * the game terms shown before login; and the role a player creates.
 */
package com.standin.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class StartRoutes {

    /** state keys: the terms' version (String) and acceptance mode (Integer); tests may change them. */
    public static final String TERMS_VERSION = "terms.version";
    public static final String TERMS_MODE = "terms.mode";
    /** state key: the A/B group that gets the new login screen (String, absent: none). */
    public static final String AB_NEW_UI_GROUP = "ab.new_ui_group";

    /** The region group the server places players in, and the calling codes it offers by id. */
    private static final int REGION_GROUP = 1;
    private static final String[][] COUNTRIES = {{"1", "84"}, {"2", "1"}, {"3", "81"}, {"4", "82"}, {"5", "66"}};

    private StartRoutes() {
    }

    static void install(StandInBackend b) {
        b.state.put(TERMS_VERSION, "1");
        b.state.put(TERMS_MODE, 0);
        Set<String> activated = ConcurrentHashMap.newKeySet();

        b.route("/gapi/client/common.config", call -> {
            call.required("app_id");
            return StandInBackend.map("server_time", System.currentTimeMillis() / 1000);
        });

        // A device is activated on its first start; later starts are told so.
        b.route("/gapi/client/activate", call -> {
            call.required("app_id");
            return StandInBackend.map("first_activate", activated.add(call.required("udid")));
        });

        // Devices fall into group A or B by their id.
        b.route("/gapi/client/ab.config", call -> {
            String group = (call.required("udid").hashCode() & 1) == 0 ? "A" : "B";
            return StandInBackend.map("ab_test_info", group, "is_new_ui", group.equals(b.state.get(AB_NEW_UI_GROUP)));
        });

        b.route("/gapi/client/country.list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] c : COUNTRIES) {
                list.add(StandInBackend.map("country_id", Integer.parseInt(c[0]), "country_code", c[1]));
            }
            return StandInBackend.map("default_country_id", Integer.parseInt(COUNTRIES[0][0]), "country_list", list);
        });

        b.route("/gapi/client/create.role", call -> {
            Accounts.Account a = Accounts.of(b).signedIn(call);
            return StandInBackend.map("uid", a.uid, "role_id", call.required("role_id"));
        });

        // The game terms of the player's region: the user agreement and the privacy policy, both
        // required, each with its page.
        b.route("/gapi/client/agreement/pre-login/fetch", call -> {
            String appId = call.required("app_id");
            String version = (String) b.state.get(TERMS_VERSION);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Object[] t : Arrays.asList(new Object[]{1, 3, "User Agreement"}, new Object[]{2, 4, "Privacy Policy"})) {
                items.add(StandInBackend.map("agreement_id", t[0], "agreement_type", t[1],
                        "show_content", "I agree to the " + t[2],
                        "agreement_detail_url", b.url() + "/h5/sdk/userAgreement/?game_id=" + appId + "&type=" + t[1],
                        "must_select", 1));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("current", StandInBackend.map("region_group_id", REGION_GROUP, "region_code", "", "version", version));
            data.put("agreement_acceptance_mode", b.state.get(TERMS_MODE));
            data.put("agreement_config", Arrays.asList(StandInBackend.map("region_group_id", REGION_GROUP, "version", version, "data", items)));
            return data;
        });
    }
}
