/*
 * Holds the email flow type codes and the key names under which email, phone, password, ticket and
 * region values travel between steps.
 */
package com.gs.android.base.constant;

public interface IEmailType {
    /**
     * Type codes are the strings "0" to "7", not ints, so comparisons need string equality.
     */
    String EMAIL_TYPE_REGISTER = "0";
    String EMAIL_TYPE_FORGET_PASSWORD = "1";
    String EMAIL_TYPE_REGISTER_VISITOR_UPGRADE = "2";
    String EMAIL_TYPE_REGISTER_MINOR_VERIFICATION = "3";
    String EMAIL_TYPE_BIND = "4";
    String EMAIL_TYPE_BIND_VERIFY = "5";
    String EMAIL_TYPE_CHANGE_BIND = "6";
    String EMAIL_TYPE_ONLY_VERIFY = "7";

    String EMAIL_KEY = "email";
    String EMAIL_TYPE_KEY = "email_type";
    String TEL_KEY = "tel";
    String PWD = "pwd";
    String ACCESS_KEY = "access_key";
    String MID = "mid";
    String TICKET = "ticket";
    String EMAIL_TICKET = "email_ticket";
    String EMAIL_BEFOR_TICKET = "email_befor_ticket";

    String COUNTRY_CODE = "country_code";
    String DISPLAY_NAME = "display_name";
    String COUNTRY_ID = "country_id";
    String REGION_GROUP_ID = "region_group_id";
}
