package com.gs.android.base.config;

import android.content.Context;

import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.LogUtils;

import java.util.Map;

import com.google.gson.Gson;

/**
 * Fetches the countries offered for phone login: GameModel.countryListData for the login screens
 * and countryListString, the same list as JSON text, for the game.
 */
public class TelCountryListTask {

    private static final String TAG = "TelCountryListTask";

    public static final String COUNTRY_LIST_PATH = "/gapi/client/country.list";

    public void doGetTelCountryList(Context context) {
        NetworkUtil.execute(Host.baseHost, COUNTRY_LIST_PATH, null,
                new SimpleHttpCallback<CountryListData>(CountryListData.class) {
                    @Override
                    public void onRequestSuccess(CountryListData data) {
                        if (data != null) {
                            GameModel.countryListData = data;
                            GameModel.countryListString = new Gson().toJson(data);
                        }
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {
                        LogUtils.e(TAG, "country list failed, code " + code + ", " + message);
                    }
                });
    }
}
