/*
 * Process-wide holder of the current User. It caches the user in static fields and stores it as
 * JSON under KEY in a Model store named by ACTION, and saveUser also inserts it into DBUtils.
 * saveUser keeps the user it replaces, so reductionUser can switch back to it.
 */
package com.gs.android.base.model;

import android.content.Context;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.db.DBUtils;
import com.gs.android.base.utils.JsonUtils;

/**
 * 用户信息
 */
public class UserModel extends Model {

    public static final String ACTION = "login";
    public static final String KEY = "user";

    private static volatile User currentUser;
    private static volatile User lastUser;

    private static volatile UserModel userModel = null;

    /**
     * Double-checked locking on the volatile field creates one instance, built with the
     * application context from GameModel.
     */
    public static UserModel getInstance(){
        if(userModel == null){
            synchronized (UserModel.class){
                if(userModel == null){
                    userModel = new UserModel(GameModel.getApplicationContext());
                }
            }
        }
        return userModel;
    }

    private UserModel(Context context) {
        super(context, ACTION, false);
    }

    /**
     * 当前用户
     * @return User
     */
    public synchronized User getUser(){
        if(currentUser != null){
            return currentUser;
        }
        try {
            // Loads lazily from storage on first use; a parse failure is swallowed and leaves
            // null, so the next call tries again.
            currentUser = JsonUtils.fromJson(get(KEY), User.class);
        }catch (Throwable ignored){

        }
        return currentUser;
    }

    /**
     * 保存当前用户
     * @param user 新的用户实体对象
     */
    public synchronized void saveUser(User user){
        // The replaced user is kept for reductionUser even when the new user is null.
        lastUser = currentUser;
        currentUser = user;
        // The in-memory user is always replaced, but storage and the database are written only
        // when uid and accessKey are both non-null.
        if(user != null && user.getUid() != null && user.getAccessKey() != null){
            put(KEY,JsonUtils.toJson(currentUser));
            DBUtils.getInstance().insert(user.getUid(),user);
        }
    }

    public synchronized void reductionUser(){
        if(lastUser != null && currentUser != null){
            // Null-safe uid comparison; it restores only when the uids differ. Since saveUser
            // moves the current user into lastUser, a second call swaps them back: A then B,
            // restore gives A, restore again gives B.
            if(lastUser.getUid() == null ? currentUser.getUid() != null : !lastUser.getUid().equals(currentUser.getUid())){
                saveUser(lastUser);
            }
        }
    }

    /**
     * Not synchronized, and lastUser is left as it was, so reductionUser can still bring back the
     * user saved before the cleared one.
     */
    public void clearUser(){
        currentUser = null;
        put(KEY,null);
    }
    /**
     * Clears only the stored copy; the cached currentUser remains, so getUser keeps returning it
     * during this process.
     */
    public void clearUserSp(){
        put(KEY,null);
    }
}
