/*
 * Defines the string keys used for night push agreement data: a timestamp field, the agreement
 * payload, and the stored approval status.
 */
package com.gs.android.base.constant;

public class AgreementConstant {
    public static final String CONST_NIGHT_PUSH_CURRENT_TIME = "ts";
    public static final String CONST_NIGHT_PUSH_AGREEMENT_DATA = "agreement_data";

    // 夜间推送协议通过状态
    public static final String CONFIG_NIGHT_AGREEMENT_STATUS = "night_agreement_status";
}
