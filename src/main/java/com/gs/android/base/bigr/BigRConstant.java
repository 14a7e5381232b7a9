/*
 * String keys and values for the bigr code: channel type with two values, whale flag, scenario,
 * role, channel and LIFF URL keys.
 */
package com.gs.android.base.bigr;

public interface BigRConstant {
    String CHANNEL_TYPE = "channelType";
    String IS_WHALE = "is_whale";
    String SCENARIO = "scenario";
    String CHANNEL_TYPE_LINE_LIFF = "line";
    String CHANNEL_TYPE_KAKAO = "kakao";

    String ROLE_ID = "roleId";

    String CHANNEL_ID = "channelId";

    String LIFF_URL = "liffUrl";
}
