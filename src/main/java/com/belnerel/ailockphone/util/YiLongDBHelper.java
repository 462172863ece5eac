/*
 * Opens the app's SQLite database file and creates its single lock-record table on first use, with
 * the schema version supplied by the caller.
 */
package com.belnerel.ailockphone.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class YiLongDBHelper extends SQLiteOpenHelper {

    public static final String db_name = "com.yiLong.aiLock.db";   //数据库名称
    public static final String db_table_YiLongLockRecord = "YiLongLockRecord";

    public YiLongDBHelper( Context context, int version) {
        super(context, db_name, null, version);
    }

    /**
     * Runs only when the database file does not yet exist; these column names must match the
     * ContentValues keys used by YiLongDBUtil, and SQLite assigns id itself.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //TODO:实体类修改后这里也需要修改
        db.execSQL("create table YiLongLockRecord( id INTEGER PRIMARY KEY AUTOINCREMENT, lockUsertype short, userSequen int, lockOpenMethod short, loginTime int)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion ) {

    }


}
