/*
 * Inserts open records into the lock-record table and deletes them by id, through one lazily
 * created, shared writable database. Each static operation fetches the singleton via getInstance,
 * so the Context from the first call opens the database at schema version 1 and later contexts are
 * ignored.
 */
package com.belnerel.ailockphone.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belnerel.ailockphone.entity.OpenRecord;

public class YiLongDBUtil {
    private static   YiLongDBUtil  instance = null;
    private SQLiteDatabase writableDatabase = null;
    private Context context = null;

    private YiLongDBUtil(Context context){
        this.context = context;
        // getWritableDatabase opens or creates the file here, which runs YiLongDBHelper.onCreate
        // on first creation; the version is fixed at 1.
        writableDatabase = new YiLongDBHelper(context,1).getWritableDatabase();
    }

    public static  YiLongDBUtil  getInstance(Context context){
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if(instance==null){
            synchronized (YiLongDBUtil.class){
                if(instance==null){
                    instance = new  YiLongDBUtil(context);
                }
            }
        }
        return instance;
    }

    //增

    /**
     *
     * @param context
     * @param openRecord
     * @return  当值为-1时，表示操作失败
     */
    public static long add(Context context, OpenRecord openRecord){
        ContentValues values = new ContentValues();
        //TODO:实体类修改后这里也需要修改
        values.put("loginTime",openRecord.getLogintime());
        values.put("lockOpenMethod",openRecord.getOpenmethod());
        values.put("userSequen",openRecord.getUsersequen());
        values.put("lockUsertype",openRecord.getUsertype());
        // Returns the new row id, or -1 when SQLite rejects the row; the keys above map entity
        // getters to the columns created in YiLongDBHelper.
        long rowId = getInstance(context).writableDatabase.insert(YiLongDBHelper.db_table_YiLongLockRecord, null, values);
        return rowId;
    }

    /**
     *
     * @param context
     * @param id            根据id删除
     * @return      当值为0时，表示操作失败
     */
    public static long del(Context context, int id){
        // The id is bound as a string argument to the where clause; the result is the number of
        // rows matched, 0 when no row has that id.
        int deletedRows = getInstance(context).writableDatabase.delete(YiLongDBHelper.db_table_YiLongLockRecord, "id = ?", new String[]{id+""});
        return deletedRows;
    }

}
