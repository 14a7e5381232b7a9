/*
 * Holds the post-login agreement config that Gson builds from the fetch response in AgreementTask,
 * and carries the list of agreements on to the agreement screen. AgreementItem implements
 * Parcelable so that the list can travel as a router extra. The three static strings are the extra
 * keys AgreementTask uses to hand that screen the items, the version and the acceptance mode.
 */
package com.gs.android.base.agreement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 登录后协议配置实体。
 */
public class AfterAgreementEntity {

    /**
     * Extra keys, not JSON field names. AgreementTask puts the entity's values under these names
     * when it navigates to the agreement activity.
     */
    public static String VERSION = "version";
    public static String AGREEMENT_DATA = "agreement_data";
    public static String AGREEMENT_ACCEPTANCE_MODE = "agreement_acceptance_mode";

    @SerializedName("agreement_version")
    private String agreementVersion;

    @SerializedName("show_status")
    private int showStatus;

    @SerializedName("agreement_acceptance_mode")
    private int agreementAcceptanceMode = 0;

    @SerializedName("agreements")
    private ArrayList<AgreementItem> agreements;

    public String getAgreementVersion() {
        return agreementVersion;
    }

    public ArrayList<AgreementItem> getAgreements() {
        return agreements;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public int getAgreementAcceptanceMode() {
        return agreementAcceptanceMode;
    }

    /**
     * Only a show_status of exactly 1 allows display. Any other value, including 0 when the field
     * is absent, makes AgreementTask skip the agreement screen.
     */
    public boolean canShowAgreement() {
        return showStatus == 1;
    }

    public static class AgreementItem implements Parcelable {

        public static final Parcelable.Creator<AgreementItem> CREATOR =
                new Parcelable.Creator<AgreementItem>() {
                    @Override
                    public AgreementItem createFromParcel(Parcel source) {
                        return new AgreementItem(source);
                    }

                    @Override
                    public AgreementItem[] newArray(int size) {
                        return new AgreementItem[size];
                    }
                };

        @SerializedName("agreement_id")
        private int agreementId;

        @SerializedName("agreement_detail_url")
        private String agreementDetailUrl;

        @SerializedName("must_select")
        private int mustSelect;

        @SerializedName("night_agreement_tips")
        private String nightAgreementTips;

        @SerializedName("agreement_type")
        private int agreementType;

        @SerializedName("show_content")
        private String showContent;

        public AgreementItem() {
        }

        /**
         * Reads the fields in the exact order writeToParcel writes them: int, String, int, String,
         * int, String. Adding or reordering a field on one side only would misread every field
         * after it.
         */
        protected AgreementItem(Parcel in) {
            this.agreementId = in.readInt();
            this.agreementDetailUrl = in.readString();
            this.mustSelect = in.readInt();
            this.nightAgreementTips = in.readString();
            this.agreementType = in.readInt();
            this.showContent = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here must stay in step with the Parcel constructor above.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.agreementId);
            dest.writeString(this.agreementDetailUrl);
            dest.writeInt(this.mustSelect);
            dest.writeString(this.nightAgreementTips);
            dest.writeInt(this.agreementType);
            dest.writeString(this.showContent);
        }

        public int getAgreementId() {
            return agreementId;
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

        public int getAgreementType() {
            return agreementType;
        }

        public String getShowContent() {
            return showContent;
        }
    }
}
