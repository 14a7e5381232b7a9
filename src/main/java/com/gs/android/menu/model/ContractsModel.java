/*
 * Holds contract and agreement configuration parsed from JSON by Gson, with each snake_case key
 * mapped to a field through @SerializedName. Fields without an annotation, such as current,
 * version, name, status and time, map from keys with the same name. Field initialisers serve as
 * defaults when a key is absent, while lists and nested objects stay null unless they are present.
 */
package com.gs.android.menu.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Contract config data.
 */
public class ContractsModel {

    @SerializedName("forbidden_age_confirm_count_limit")
    public int forbiddenAgeConfirmCountLimit = 3;

    @SerializedName("auth_info")
    public AuthInfo authInfo;

    @SerializedName("default_birth_year")
    public String defaultBirthYear = "1999";

    @SerializedName("agreement_acceptance_mode")
    public int agreementAcceptanceMode = 0;

    @SerializedName("under_age_switch")
    public boolean underAgeSwitch = false;

    public CurrentContracts current;

    @SerializedName("agreement_config")
    public ArrayList<AgreementConfig> agreementConfigList;

    @SerializedName("availability_region")
    public ArrayList<AvailabilityRegion> availabilityRegionList;

    public static class CurrentContracts {

        /**
         * Appears in CurrentContracts, AgreementConfig and AvailabilityRegion. This shared field
         * lets a current selection be matched against the agreement and region lists.
         */
        @SerializedName("region_group_id")
        public int regionGroupId;

        @SerializedName("region_code")
        public String regionCode = "";

        public String version = "";
    }

    public static class AgreementConfig {
        @SerializedName("region_group_id")
        public int regionGroupId;

        public String version = "";

        @SerializedName("data")
        public ArrayList<AgreementItem> agreementItems;
    }

    public static class AgreementItem {
        @SerializedName("agreement_id")
        public int agreementId;

        @SerializedName("agreement_type")
        public int agreementType;

        @SerializedName("show_content")
        public String showContent;

        @SerializedName("agreement_detail_url")
        public String agreementDetailUrl;

        /**
         * This is an int rather than a boolean, so any flag test compares numbers.
         */
        @SerializedName("must_select")
        public int mustSelect;

        public int getAgreementId() {
            return agreementId;
        }

        public int getAgreementType() {
            return agreementType;
        }

        public String getShowContent() {
            return showContent;
        }

        public String getAgreementDetailUrl() {
            return agreementDetailUrl;
        }

        public int getMustSelect() {
            return mustSelect;
        }

        public String getNightAgreementTips() {
            return nightAgreementTips;
        }

        @SerializedName("night_agreement_tips")
        private String nightAgreementTips;
    }


    public static class AvailabilityRegion {

        @SerializedName("region_group_id")
        public int regionGroupId;

        @SerializedName("region_code")
        public String regionCode = "";

        public String name;

        public String getName() {
            return name;
        }

        @SerializedName("under_age")
        public int underAge = 0;

        @SerializedName("under_age_limited")
        public int underAgeLimited = 0;

        @SerializedName("age_verification_type")
        public int ageVerificationType = 0;

        @SerializedName("auth_strategy")
        public int authStrategy = 1;
    }


    /**
     * These three codes are plain ints and are not referenced elsewhere in this class.
     */
    public static final int VERIFY = 0;

    public static final int REFUSE = 1;

    public static final int PASS = 2;

    public static class AuthInfo {

        String WAITING = "WAITING";
        String AUTHORIZED = "AUTHORIZED";
        String DENIED = "DENIED";

        /**
         * The three checks compare exactly and are case-sensitive. With the default "" or any
         * other value, all three return false.
         */
        public String status = "";

        public boolean isAuthorized() {
            return AUTHORIZED.equals(status);
        }

        public boolean isDenied() {
            return DENIED.equals(status);
        }

        public boolean isWaiting() {
            return WAITING.equals(status);
        }

        public long time;

    }
}
