/*
 * Account record for the logged-in player, filled from a JSON login reply and written back as JSON
 * by UserModel. Fields whose JSON key differs from the Java name carry @SerializedName, so those
 * annotations fix both the server format and the format saved on the device. Some fields start
 * with values, such as an empty idToken, loginType -1 and isNewUser 0, which stay in place when
 * the JSON omits the key and the object is built through its no-arg constructor.
 */
package com.gs.android.base.model;

import com.google.gson.annotations.SerializedName;

/**
 * 当前用户信息
 */
public class User {

    @SerializedName("u_name")
    private String uName; //用户的用户名

    /**
     * No annotation, so it is read under its field name; a missing key leaves 0.
     */
    private long expires; //具体时间戳
    private String uid; //用户的uid
    @SerializedName("login_time")
    private String loginTime; //登入时间
    @SerializedName("access_key")
    private String accessKey; //验证令牌
    private String face; //用户头像
    @SerializedName("s_face")
    private String sFace; //用户小头像
    /**
     * Starts as an empty string, unlike refreshToken, which stays null when absent.
     */
    @SerializedName("id_token")
    private String idToken = "";//id_token
    @SerializedName("refresh_token")
    private String refreshToken; //刷新token
    private String mid; //基础账号

    /**
     * -1 remains when login_type is missing, which lets callers tell "not sent" from any real
     * type.
     */
    @SerializedName("login_type")
    private int loginType = -1; //登入类型

    @SerializedName("is_new_user")
    private int isNewUser = 0; //1：新用户  0：老用户

    private String loginFrom = ""; // 老用户的登录平台

    /**
     * There is no setter, so the value comes only from deserialized JSON or stays false.
     */
    @SerializedName("is_tourist")
    private boolean isTourist = false; //是否游客

    @SerializedName("need_realname")
    private boolean needRealName = false;

    public String getuName() {
        return uName;
    }

    public void setuName(String u_name) {
        this.uName = u_name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getsFace() {
        return sFace;
    }

    public void setsFace(String sFace) {
        this.sFace = sFace;
    }

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    /**
     * Same effect as setIsNewUser(0); marks the account as old after its first login has been
     * handled.
     */
    public void setNotNewUser() {
        this.isNewUser = 0;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public boolean isTourist() {
        return isTourist;
    }

    public String getLoginFrom() {
        return loginFrom;
    }

    public void setLoginFrom(String loginFrom) {
        this.loginFrom = loginFrom;
    }

    public boolean isNeedRealName() {
        return needRealName;
    }

    public void setNeedRealName(boolean needRealName) {
        this.needRealName = needRealName;
    }
}
