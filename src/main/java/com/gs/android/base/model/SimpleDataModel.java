/*
 * Key-value store for small user and game settings, built on Model with ACTION as its store name.
 * Every accessor pair below reads and writes one fixed key constant through the inherited get and
 * put, so values are plain strings. Structured data such as history accounts, agreement data and
 * SDK config is kept as one string, and the caller encodes and decodes it. How and where values
 * persist is decided by Model.
 */
package com.gs.android.base.model;

import android.content.Context;

/**
 * 内部持久化轻量数据<br>
 * 使用key-value形式存储<br>
 * 用来保存一些用户操作、游戏操作。
 */
public class SimpleDataModel extends Model{

    /**
     * Passed to Model's constructor as the store name; changing it points every accessor at a
     * different store.
     */
    public static final String ACTION = "cache_data";

    public static final String KEY_USER_NAME_TEL = "key_user_name_tel";
    public static final String KEY_USER_NAME_PWD = "key_user_name_pwd";
    public static final String KEY_TEL_TYPE = "key_tel_type";
    public static final String KEY_EMAIL_TYPE = "key_email_type";
    public static final String KEY_TEL_COUNTRY_ID = "key_tel_country_id";
    public static final String KEY_TEL_COUNTRY_NAME = "key_tel_country_name";
    public static final String LAST_LOGIN_TYPE = "last_login_type";
    // 上次登录是邮箱还是手机
    public static final String LAST_LOGIN_IS_EMAIL_OR_TEL = "last_login_is_email_or_tel";

    // 记住的用户名
    public static final String KEY_USERNAME = "username";
    // 记住的密码密文
    public static final String KEY_PD = "pd";
    // 游客登录的token
    public static final String TOURIST_TOKEN = "tourist_token";

    public static final String HISTORY_ACCOUNT = "history_account";

    public static final String AGREEMENT_DATA = "agreement_data";

    /**
     * The key string itself ends in a suffix; changing it leaves config saved under the old key
     * unreachable through getSDKConfig.
     */
    public static final String SDK_CONFIG = "sdk_config_v1";

    /**
     * Unlike the other keys this one is upper case; it must stay exactly as written or earlier
     * saved results are no longer found.
     */
    public static final String AGREE_TERMS_RESULT = "AGREE_TERMS_RESULT";

    public SimpleDataModel(Context context) {
        super(context, ACTION, false);
    }

    /**
     * Only delegates to Model.put, but every save method below goes through it, so it is the one
     * place to add handling for all writes.
     */
    @Override
    public void put(String key, String data) {
        super.put(key, data);
    }

    /**
     * 获取最后一次登录的区号ID
     */
    public String getLastLogInCountryId() {
        return get(KEY_TEL_COUNTRY_ID);
    }

    /**
     * 保存最后一次登录的区号ID
     */
    public void saveLastLogInCountryId(String currentCountry) {
        put(KEY_TEL_COUNTRY_ID, currentCountry);
    }

    /**
     * 获取最后一次登录的区号名称
     */
    public String getLastLogInCountryName() {
        return get(KEY_TEL_COUNTRY_NAME);
    }

    /**
     * 保存最后一次登录的区号名称
     */
    public void saveLastLogInCountryName(String currentCountry) {
        put(KEY_TEL_COUNTRY_NAME, currentCountry);
    }

    /**
     * 自动填充上次登录手机账号
     */
    public String getTelUserName() {
        return get(KEY_USER_NAME_TEL);
    }

    /**
     * 自动填充上次登录手机账号
     */
    public void saveTelUserName(String name) {
        put(KEY_USER_NAME_TEL, name);
    }

    /**
     * 是否是手机号码登录
     */
    public String getLastLoginTypeV2() {
        // Reads LAST_LOGIN_IS_EMAIL_OR_TEL, which is stored apart from LAST_LOGIN_TYPE, so
        // getLastLoginType and this method can return unrelated values.
        return get(LAST_LOGIN_IS_EMAIL_OR_TEL);
    }

    /**
     * 是否是手机号码登录
     */
    public void saveLastLoginTypeV2(String lastLoginIsTel) {
        put(LAST_LOGIN_IS_EMAIL_OR_TEL, lastLoginIsTel);
    }

    public String getUsername() {
        return get(KEY_USERNAME);
    }

    public void saveUsername(String username) {
        put(KEY_USERNAME, username);
    }

    /**
     * 上次登录类型
     */
    public String getLastLoginType() {
        return get(LAST_LOGIN_TYPE);
    }

    public void saveLastLoginType(String type) {
        put(LAST_LOGIN_TYPE, type);
    }

    public void saveAgreementData(String data) {
        put(AGREEMENT_DATA, data);
    }

    /**
     * Like the other getters, returns whatever Model.get yields for a key that was never saved.
     */
    public String getAgreementData() {
        return get(AGREEMENT_DATA);
    }
    public void saveSDKConfig(String data) {
        put(SDK_CONFIG, data);
    }

    public String getSDKConfig() {
        return get(SDK_CONFIG);
    }
    public String getTouristToken() {
        return get(TOURIST_TOKEN);
    }

    public void putTouristToken(String token) {
        put(TOURIST_TOKEN, token);
    }

    /**
     * Returns the whole history as the single string last given to saveHistoryAccounts; splitting
     * it into accounts is up to the caller.
     */
    public String getHistory_account(){
        return get(HISTORY_ACCOUNT);
    }

    public void saveHistoryAccounts(String accounts){
        put(HISTORY_ACCOUNT,accounts);
    }

    public void saveTermsAgreeResult(String data) {
        put(AGREE_TERMS_RESULT, data);
    }

    public String getAgreeTermsResult() {
        return get(AGREE_TERMS_RESULT);
    }
}
