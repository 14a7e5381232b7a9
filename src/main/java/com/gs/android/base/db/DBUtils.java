package com.gs.android.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.model.User;
import com.gs.android.base.utils.JsonUtils;
import com.gs.android.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts that have logged in on this device (SQLite table login_user, one row per uid),
 * newest login first. A user read back carries its last login time here, in epoch milliseconds,
 * as its loginTime. Before the SDK has a context, reads are empty and writes are dropped.
 */
public class DBUtils {

    private static final String TAG = "DBUtils";
    private static final String DB_NAME = "gs_login_user.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "login_user";

    private static volatile DBUtils sInstance;

    private DbHelper helper;
    private Context helperContext;

    private DBUtils() {
    }

    public static DBUtils getInstance() {
        if (sInstance == null) {
            synchronized (DBUtils.class) {
                if (sInstance == null) {
                    sInstance = new DBUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Opens the database of the SDK's current application context, reopening when it changes.
     */
    private SQLiteDatabase db() {
        Context context = SDKLoader.applicationContext;
        if (context == null) {
            return null;
        }
        if (helper == null || helperContext != context) {
            if (helper != null) {
                helper.close();
            }
            helper = new DbHelper(context);
            helperContext = context;
        }
        return helper.getWritableDatabase();
    }

    /**
     * Adds the user, or replaces the row with the same uid, stamped with the current time.
     */
    public synchronized void insert(String uid, User user) {
        SQLiteDatabase db = db();
        if (db == null || uid == null || user == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("access_key", user.getAccessKey());
        values.put("user_json", JsonUtils.toJson(user));
        values.put("login_time", System.currentTimeMillis());
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * All saved users, most recent login first.
     */
    public synchronized List<User> queryAll() {
        List<User> users = new ArrayList<>();
        SQLiteDatabase db = db();
        if (db == null) {
            return users;
        }
        Cursor cursor = db.query(TABLE, new String[]{"user_json", "login_time"}, null, null,
                null, null, "login_time DESC, rowid DESC");
        try {
            while (cursor.moveToNext()) {
                try {
                    User user = JsonUtils.fromJson(cursor.getString(0), User.class);
                    if (user != null) {
                        user.setLoginTime(String.valueOf(cursor.getLong(1)));
                        users.add(user);
                    }
                } catch (RuntimeException e) {
                    LogUtils.e(TAG, "skip unreadable row: " + e.getMessage());
                }
            }
        } finally {
            cursor.close();
        }
        return users;
    }

    public synchronized int queryCount() {
        SQLiteDatabase db = db();
        if (db == null) {
            return 0;
        }
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public synchronized void deleteUserByUid(String uid) {
        SQLiteDatabase db = db();
        if (db != null && uid != null) {
            db.delete(TABLE, "uid = ?", new String[]{uid});
        }
    }

    public synchronized void deleteUserByAccessKey(String accessKey) {
        SQLiteDatabase db = db();
        if (db != null && accessKey != null) {
            db.delete(TABLE, "access_key = ?", new String[]{accessKey});
        }
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (uid TEXT PRIMARY KEY, access_key TEXT, "
                    + "user_json TEXT NOT NULL, login_time INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
