package com.base.trackingdata.storage.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the tracking database. The BaseBean columns follow the order DataBaseManager reads by
 * position: the row id, then the seventeen insert columns.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String NAME = "track_data.db";
    private static final int VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists BaseBean ( _logid integer primary key autoincrement,"
                + " eventId text, trackDetail text, pageName text, logType text, user_id text, deviceInfo text,"
                + " logLevel text, trace_id text, server_id text, game_id text, sdk_ver text, app_id text,"
                + " model_name text, is_focus integer, Uploaded integer, logTime integer, trackSn integer )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is only the first version.
    }
}
