/*
 * Stores tracking events as rows of the BaseBean table and moves them from pending to uploaded.
 * Events arrive one at a time through insert, or as one transaction through insertBatch. query and
 * queryCountPending read only rows whose Uploaded flag is 0. update, updateList and updateExpired
 * set that flag to 1, and queryOldest with delete then removes the oldest flagged rows. Every read
 * rebuilds beans through getBeanByCursor, and all methods share the one writable database opened
 * in the constructor; if that open fails the field stays null and each method returns its empty
 * default.
 */
package com.base.trackingdata.storage.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class DataBaseManager {
    /**
     * Built lazily by getInstance; later calls return this same object whatever context they pass.
     */
    private static DataBaseManager INSTANCE;

    private SQLiteDatabase database;
    private DatabaseHelper helper;
    private Context context;

    /**
     * Synchronized so two threads racing on the first call cannot build two managers with separate
     * database handles.
     */
    public synchronized static DataBaseManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new DataBaseManager(context);
        }
        return INSTANCE;
    }

    /**
     * Any Throwable here is swallowed, so a manager can exist with database still null, which is
     * why every method below checks it before use.
     */
    public DataBaseManager(Context ctx) {
        try {
            context = ctx;
            helper = new DatabaseHelper(context);
            database = helper.getWritableDatabase();
        } catch (Throwable t) {
        }
    }

    /**
     * 插入事件
     */
    public void insert(BaseBean bean) {
        // Values go in as bind arguments in the same column order as insertBatch, with booleans
        // stored as 1 or 0; an SQL error is dropped, so a failed row is simply not stored.
        try {

            if (database != null) {
                database.execSQL("insert into BaseBean ( eventId, trackDetail, pageName, logType, user_id,  deviceInfo, logLevel, trace_id, server_id, game_id, sdk_ver, app_id, model_name, is_focus, Uploaded, logTime, trackSn ) values ( ? , ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        new Object[]{
                                bean.getEventId(),
                                bean.getTrackDetail(),
                                bean.getPageName(),
                                bean.getLogType(),
                                bean.user_id,
                                bean.getDeviceInfo(),
                                bean.getLogLevel(),
                                bean.getTrace_id(),
                                bean.getServer_id(),
                                bean.getGame_id(),
                                bean.getSdk_ver(),
                                bean.getApp_id(),
                                bean.getModel_name(),
                                bean.isIs_focus() ? 1 : 0,
                                bean.isUploaded() ? 1 : 0,
                                bean.getLogTime(),
                                bean.getTrackSn()
                        });

            }
        } catch (Exception e) {
        }
    }


    /**
     * 批量插入事件
     */
    public void insertBatch(List<BaseBean> list) {
        if (database == null) {
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        // Compiled once and reused for every bean, so the 17-column insert is parsed only once per
        // batch.
        SQLiteStatement statement = null;
        try {
            final String sql = "insert into BaseBean ( eventId, trackDetail, pageName, logType, user_id,  deviceInfo, logLevel, trace_id, server_id, game_id, sdk_ver, app_id, model_name, is_focus, Uploaded, logTime, trackSn ) values ( ? , ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            statement = database.compileStatement(sql);
            // All rows share one transaction: if any bind or insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch,
            // so a list is stored entirely or not at all.
            database.beginTransaction();
            for (BaseBean baseBean : list) {
                // Clears the previous bean's values so nothing stale carries into the next row.
                statement.clearBindings();
                // A null text field is bound as SQL NULL, as the single insert does.
                bindText(statement, 1, baseBean.getEventId());
                bindText(statement, 2, baseBean.getTrackDetail());
                bindText(statement, 3, baseBean.getPageName());
                bindText(statement, 4, baseBean.getLogType());
                bindText(statement, 5, baseBean.user_id);
                bindText(statement, 6, baseBean.getDeviceInfo());
                bindText(statement, 7, baseBean.getLogLevel());
                bindText(statement, 8, baseBean.getTrace_id());
                bindText(statement, 9, baseBean.getServer_id());
                bindText(statement, 10, baseBean.getGame_id());
                bindText(statement, 11, baseBean.getSdk_ver());
                bindText(statement, 12, baseBean.getApp_id());
                bindText(statement, 13, baseBean.getModel_name());
                statement.bindLong(14, baseBean.isIs_focus() ? 1 : 0);
                // A bean that ReportTrackInfo already reported is marked uploaded, so its row
                // is not sent again when this insert runs after the report.
                statement.bindLong(15, baseBean.isUploaded() ? 1 : 0);
                // logTime and trackSn are stored as integers; getBeanByCursor reads them back with
                // getLong and getInt.
                statement.bindLong(16, baseBean.getLogTime());
                statement.bindLong(17, baseBean.getTrackSn());

                statement.executeInsert();
            }
            database.setTransactionSuccessful();

        } catch (Throwable e) {
        } finally {
            database.endTransaction();
            if (statement != null) {
                statement.close();
            }
        }


    }




    /**
     * Picks bindNull for null because bindString does not accept a null value.
     */
    private static void bindText(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * 查询总条数
     */
    public int queryCount() {
        int count = 0;
        Cursor cursor = null;
        if (database != null) {
            try {
                // Counts by loading every row into a cursor and taking its size; any failure
                // reports 0, the same result as an empty table.
                cursor = database.rawQuery("select * from BaseBean", null);
                if (cursor != null) {
                    count = cursor.getCount();
                }
            } catch (Exception e) {
                count = 0;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
        return count;
    }


    /**
     * 查询待上传缓存日志条数
     */
    public int queryCountPending() {
        int count = 0;
        Cursor cursor = null;
        if (database != null) {
            try {
                // Same approach as queryCount, limited to rows not yet marked uploaded.
                cursor = database.rawQuery("select * from BaseBean where Uploaded = 0 ", null);
                if (cursor != null) {
                    count = cursor.getCount();
                }
            } catch (Exception e) {
                count = 0;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
        return count;    }

    /**
     * Returns the newest row for the event by logTime, or null when none matches, the database is
     * missing or the query fails; finally still closes the cursor after the early return.
     */
    public BaseBean queryLatestBean(String eventId) {
        Cursor cursor = null;
        if (database != null) {
            try {
                cursor = database.rawQuery("select * from BaseBean where eventId = ? order by logTime desc limit 1", new String[]{eventId});
                if (cursor != null && cursor.moveToNext()) {
                    return getBeanByCursor(cursor);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;

    }


    public List<BaseBean> query(int count) {
        List<BaseBean> list = new ArrayList<>();
        Cursor cursor = null;
        if (database != null) {
            try {
                // The limit is passed as a string argument; the result holds at most count pending
                // rows, newest logTime first, and is empty on any failure.
                cursor = database.rawQuery("select * from BaseBean where Uploaded = 0 order by logTime desc limit ?", new String[]{String.valueOf(count)});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        list.add(getBeanByCursor(cursor));
                    }
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    public List<BaseBean> query(int count, String level) {
        List<BaseBean> list = new ArrayList<>();
        Cursor cursor = null;
        if (database != null) {
            try {
                // Same as query(count) but also filtered to a single logLevel value.
                cursor = database.rawQuery("select * from BaseBean where Uploaded = 0 and logLevel = ? order by logTime desc limit ? ", new String[]{level, String.valueOf(count)});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        list.add(getBeanByCursor(cursor));
                    }
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * Reads by position: index 0 becomes the row id that update and delete match on, and 1 to 17
     * follow the insert's column order, so the table's column order must match or values land in
     * the wrong setters. A flag is true only when stored as exactly 1.
     */
    private BaseBean getBeanByCursor(Cursor cursor) {
        BaseBean baseBean = new BaseBean();
        baseBean.setLogid(cursor.getInt(0));
        baseBean.setEventId(cursor.getString(1));
        baseBean.setTrackDetail(cursor.getString(2));
        baseBean.setPageName(cursor.getString(3));
        baseBean.setLogType(cursor.getString(4));
        baseBean.user_id = cursor.getString(5);
        baseBean.setDeviceInfo(cursor.getString(6));
        baseBean.setLogLevel(cursor.getString(7));
        baseBean.setTrace_id(cursor.getString(8));
        baseBean.setServer_id(cursor.getString(9));
        baseBean.setGame_id(cursor.getString(10));
        baseBean.setSdk_ver(cursor.getString(11));
        baseBean.setApp_id(cursor.getString(12));
        baseBean.setModel_name(cursor.getString(13));
        baseBean.setIs_focus(cursor.getInt(14) == 1);
        baseBean.setUploaded(cursor.getInt(15) == 1);
        baseBean.setLogTime(cursor.getLong(16));
        baseBean.setTrackSn(cursor.getInt(17));

        return baseBean;
    }

    /**
     * 批量更新
     */
    public void updateList(List<BaseBean> list) {
        try {
            if (list == null || list.isEmpty() || database == null) {
                return;
            }
            // Chunks of at most 50 keep each IN list to 50 bind arguments.
            int splitSize = 50;
            if (list.size() < splitSize) {
                update(list);
            } else {
                int number = list.size() / splitSize;
                for (int i = 0; i <= number; i++) {
                    int start;
                    int end;
                    start = (i * splitSize);
                    if (start >= list.size()) {
                        break;
                    }
                    // Example: 120 beans give number 2; chunks are 0–50 and 50–100, and for i = 2
                    // start is 100 and 150 exceeds 120, so end is 20 + 100 = 120. With exactly 100
                    // beans, the i = 2 pass has start 100 and hits the break.
                    end = (start + splitSize > list.size() ? (list.size() - start) : splitSize) + start;
                    update(list.subList(start, end));
                }
            }
        } catch (Exception e) {
        }
    }


    public void update(List<BaseBean> list) {
        try {
            if (list == null || database == null) {
                return;
            }
            // Adds one "?" per bean, drops the trailing comma and binds each logid, so three beans
            // give "in (?,?,?)" with their three ids; the ids come from getLogid, which
            // getBeanByCursor fills from column 0.
            String[] args = new String[list.size()];
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                args[i] = String.valueOf(list.get(i).getLogid());
                placeholders.append("?,");
            }
            if (placeholders.length() > 0) {
                placeholders.deleteCharAt(placeholders.length() - 1);
            }
            String SQL_UPDATE = "update BaseBean set Uploaded = 1 where _logid in (" + placeholders.toString() + ")";
            database.execSQL(SQL_UPDATE, args);
        } catch (Exception e) {
        }
    }

    /**
     * 更新单条log的状态
     */
    public synchronized void update(BaseBean bean) {

        if (bean == null) {
            return;
        }
        try {
            if (database == null) {
                return;
            }
            // Matches on the logTime and eventId pair rather than the row id, so it needs no id
            // from a read, and it marks every row that shares that pair.
            String SQL_UPDATE = "update BaseBean set Uploaded = ? where logTime= ? and eventId = ? ";
            database.execSQL(SQL_UPDATE, new Object[]{1, bean.getLogTime(), bean.eventId});
        } catch (Exception e) {
        }
    }

    public synchronized void updateExpired( long logTime) {
        try {
            if (database == null) {
                return;
            }
            // Marks rows older than the cut-off as uploaded, which takes them out of the pending
            // queries and lets queryOldest and delete(count) pick them up.
            String SQL_UPDATE = "update BaseBean set Uploaded = ? where logTime < ?";
            database.execSQL(SQL_UPDATE, new Object[]{1, logTime});
        } catch (Exception e) {
        }
    }

    //根据时间获取最早的几条数据
    public List<BaseBean> queryOldest(int count) {
        List<BaseBean> list = new ArrayList<>();
        Cursor cursor = null;
        if (database != null) {
            try {
                // Only rows already marked uploaded, oldest logTime first, so this cleanup never
                // selects pending events.
                cursor = database.rawQuery("select * from BaseBean where Uploaded = 1 order by logTime asc limit ?  ", new String[]{String.valueOf(count)});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        list.add(getBeanByCursor(cursor));
                    }
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    public void delete(int count) {

        // Removes up to count of the oldest uploaded rows; when fewer exist, only those go.
        List<BaseBean> list = queryOldest(count);
        delete(list);

    }

    void delete(List<BaseBean> list) {
        try {
            if (list == null || list.isEmpty()) {
                return;
            }
            // Same 50-per-chunk split as updateList, here feeding deletePartData.
            int splitSize = 50;
            if (list.size() < splitSize) {
                deletePartData(list);
            } else {
                int number = list.size() / splitSize;
                for (int i = 0; i <= number; i++) {
                    int start;
                    int end;
                    start = (i * splitSize);
                    if (start >= list.size()) {
                        break;
                    }
                    end = (start + splitSize > list.size() ? (list.size() - start) : splitSize) + start;
                    deletePartData(list.subList(start, end));
                }
            }
        } catch (Exception e) {
        }
    }

    private void deletePartData(List<BaseBean> list) {
        try {
            if (list == null || list.isEmpty() || database == null) {
                return;
            }
            // Builds the placeholder list the same way as update(List) and deletes the rows by
            // _logid.
            String[] args = new String[list.size()];
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                args[i] = String.valueOf(list.get(i).getLogid());
                placeholders.append("?,");
            }
            if (placeholders.length() > 0) {
                placeholders.deleteCharAt(placeholders.length() - 1);
            }
            String SQL_DELETE = "delete from BaseBean  where _logid in (" + placeholders.toString() + ")";
            database.execSQL(SQL_DELETE, args);
        } catch (Exception e) {
        }
    }
}
