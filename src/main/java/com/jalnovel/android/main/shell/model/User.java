package com.jalnovel.android.main.shell.model;

/**
 * The signed-in user as the shell hands it to the game.
 */
public class User {

    public String userId;
    public String userName;
    /** Extra value a platform may fill; this platform passes "". */
    public String extra;
    public String token;
    public String avatar;
    public String channelLoginType;
    public String idToken;
    public int userState;
    public boolean isSwitchedAccount;

    public User(String userId, String userName, String extra, String token) {
        this.userId = userId;
        this.userName = userName;
        this.extra = extra;
        this.token = token;
    }
}
