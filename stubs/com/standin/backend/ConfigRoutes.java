/*
 * Part of the stand-in backend (see StandInBackend): the SDK config, which is also the probe path
 * that the HTTP library asks on a line to tell whether it answers again (HttpConfig.setProbePath).
 */
package com.standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class ConfigRoutes {
    private ConfigRoutes() {
    }

    /** b.state key of the server-side switches (a Map; tests may change its entries). */
    static final String SWITCHES = "config.switches";

    static void install(StandInBackend b) {
        Map<String, Object> switches = new LinkedHashMap<>();
        switches.put("https", 0);
        switches.put("login_android_https", 0);
        switches.put("gameinfoc_android_https_switch", 0);
        switches.put("login_switch", 1);
        switches.put("tourist_login_switch", 1);
        switches.put("tourist_save_switch", 0);
        switches.put("cache_login_switch", 1);
        switches.put("enable_google_login", 1);
        switches.put("enable_facebook_login", 1);
        switches.put("enable_apple_login", 1);
        switches.put("sms_login_switch", 1);
        switches.put("qrcode_login_switch", 1);
        switches.put("register_degrade_strategy", 0);
        switches.put("enable_pvg_check", 1);
        switches.put("y_report", 0);
        switches.put("enable_user_message", 1);
        b.state.put(SWITCHES, switches);
        b.state.put("config.email_list", new String[]{"@gmail.com", "@yahoo.com", "@hotmail.com", "@outlook.com"});

        // The config is the game's (app_id, a common parameter). The hosts name this server, as it
        // is reached; Host.updateHost adds the service prefixes.
        b.route("/gapi/client/config", call -> {
            call.required("app_id");
            String self = b.url();
            Map<String, Object> data = new LinkedHashMap<>((Map<String, Object>) b.state.get(SWITCHES));
            data.put("https_list", self);
            data.put("http_list", self);
            data.put("login_https", self);
            data.put("login_http", self);
            data.put("y_https_url", self);
            data.put("gameinfoc_https_url", self);
            data.put("gameinfoc_http_url", self);
            data.put("common_api_url", self);
            data.put("user_agreement_url", self + "/h5/user-agreement");
            data.put("user_privacy_url", self + "/h5/privacy-policy");
            data.put("customer_service_center_url", self + "/h5/customer-service");
            data.put("email_list", b.state.get("config.email_list"));
            return data;
        });
    }
}
