package com.game.platform0421;

public final class R {
    private R() {
    }

    public static final class string {
        public static int appid = 2131558407;
        public static int merchantid = 2131558475;
        public static int one_appkey = 2131558476;
        public static int serverid = 2131558484;
        public static int servername = 2131558485;
        public static int cp_service_area = 2131558713;//区服
        public static int uni_sdk_title = 2131559224;
        public static int consumer_key = 2131558710;
        public static int consumer_secret = 2131558711;
        public static int facebook_app_id = 2131558764;
        public static int facebook_app_scheme = 2131558765;
        public static int facebook_client_token = 2131558766;
        public static int facebook_app_authorities = 2131558763;
        public static int appsflyer_dev_key = 2131558658;
        public static int adjust_app_token = 2131558514;
        public static int adjust_revenue_token = 2131558515;
        public static int kakao_app_key = 2131559201;
        public static int kakao_app_scheme = 2131559202;
        //OneSdk中 Adjust相关事件和参数
        public static int adjust_secret_id = 2131558516;//secret_id
        public static int adjust_secret_info1 = 2131558517;//secret_info1
        public static int adjust_secret_info2 = 2131558518;//secret_info2
        public static int adjust_secret_info3 = 2131558519;//secret_info3
        public static int adjust_secret_info4 = 2131558520;//secret_info4
        public static int project_id = 2131559208;//project_id

        public static int aihelp_app_id = 2131558527;
        public static int aihelp_app_key = 2131558528;
        public static int aihelp_domain = 2131558538;
        public static int default_web_client_id = 2131558757;

        public static int apple_login_client_id = 2131558656;
        public static int apple_login_redirect_url = 2131558657;
        public static int firebase_database_url = 2131558768;
        public static int gcm_defaultSenderId = 2131558773;
        public static int google_api_key = 2131558774;
        public static int google_app_id = 2131558775;
        public static int google_crash_reporting_api_key = 2131558776;
        public static int google_storage_bucket = 2131558777;

        public static int com_crashlytics_android_build_id = 2131558667;
        public static int gs_licences_public_key = 2131558796;

        public static int server_client_id = 2131559213;

        private string() {
        }
    }
}
