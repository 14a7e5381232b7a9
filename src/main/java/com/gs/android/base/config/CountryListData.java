package com.gs.android.base.config;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries offered for phone login, and the one preselected.
 */
public class CountryListData {

    @SerializedName("default_country_id")
    private int defaultCountryId;

    @SerializedName("country_list")
    private List<CountryData> countryList = new ArrayList<>();

    public List<CountryData> getCountryList() {
        return countryList;
    }

    /**
     * The entry whose id is the default id, or null when the list has none.
     */
    public CountryData getDefaultCountry() {
        if (countryList == null) {
            return null;
        }
        for (CountryData countryData : countryList) {
            if (countryData != null && countryData.getCountryId() == defaultCountryId) {
                return countryData;
            }
        }
        return null;
    }

    /**
     * One country: its id, which login requests send, and its calling code.
     */
    public static class CountryData {

        @SerializedName("country_id")
        private int countryId;

        @SerializedName("country_code")
        private String countryCode;

        public int getCountryId() {
            return countryId;
        }

        /**
         * The calling code as shown to the user, e.g. "+84".
         */
        public String getCountryCodeWithString() {
            return TextUtils.isEmpty(countryCode) ? "" : "+" + countryCode;
        }
    }
}
