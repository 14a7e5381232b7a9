package com.gs.android.usercenterlib.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of /gapi/client/query.user.detail: what the account is bound to. Channel types of the
 * third-party accounts: "1" Google, "2" Facebook, "3" X, "4" Apple.
 */
public class UserDetail {
    @SerializedName("is_tourist")
    private boolean isTourist;
    @SerializedName("email")
    private String email;
    @SerializedName("tel")
    private String tel;
    @SerializedName("third_accounts")
    private List<ThirdAccount> thirdAccounts;

    public boolean isTourist() {
        return isTourist;
    }

    public String getEmail() {
        return email;
    }

    public String getTel() {
        return tel;
    }

    public List<ThirdAccount> getThirdAccounts() {
        return thirdAccounts;
    }

    /**
     * Whether a third-party account of channelType is bound.
     */
    public boolean hasChannel(String channelType) {
        if (thirdAccounts != null) {
            for (ThirdAccount account : thirdAccounts) {
                if (channelType.equals(account.getChannelType())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static class ThirdAccount {
        @SerializedName("channel_type")
        private String channelType;

        public String getChannelType() {
            return channelType;
        }
    }
}
