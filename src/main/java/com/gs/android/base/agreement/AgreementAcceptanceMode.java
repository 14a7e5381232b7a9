/*
 * Names the int values of agreement_acceptance_mode; an absent field leaves AfterAgreementEntity
 * at 0, ALL_AGREE_WITH_START.
 */
package com.gs.android.base.agreement;

/**
 * 协议接受方式，对应接口字段 agreement_acceptance_mode。
 */
public final class AgreementAcceptanceMode {
    public static final int ALL_AGREE_WITH_START = 0;
    public static final int ACCEPT = 1;
    public static final int ONLY_ALL_AGREE = 2;

    private AgreementAcceptanceMode() {
    }
}
