/*
 * Stores per-level progress in one SQLite table, one row per level with an ID, a level number, a
 * completion flag "Y" or "N" and the time taken. insertLevelDetailTable adds a level's row as not
 * completed, updateLevelDetailTable records a result and selectLevelDetailFromLevelDetailTable
 * reads it back. A row must exist before an update can change it, because the update never
 * inserts. Each lookup by level runs a parameterised query on LEVEL, walks the cursor to the end
 * and closes it.
 */
package com.britefen.memoryplush;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String CLASS = "[ DatabaseHelper ]";


    /**
     * Schema version 1; raising it runs onUpgrade, which drops the table, so stored progress would
     * be lost.
     */
    public DatabaseHelper(Context context) {
        super(context, CommonConstant.DATABASE_NAME, null, 1);

    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(CLASS, " =================== IN CREATE TABLE METHOD ==================== ");
        // ID is the primary key; LEVEL has no unique constraint, so one row per level is kept only
        // by the check in insertLevelDetailTable.
        db.execSQL("create table " + CommonConstant.LEVEL_DETAIL_TABLE + " ( " +
                CommonConstant.LEVEL_DETAIL_ID + " INTEGER," +
                CommonConstant.LEVEL_DETAIL_LEVEL + " INTEGER , " +
                CommonConstant.LEVEL_DETAIL_COMPLETED + " TEXT , " +
                CommonConstant.LEVEL_DETAIL_TIMETAKEN + " TEXT , " +
                "PRIMARY KEY (" + CommonConstant.LEVEL_DETAIL_ID + "))"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + CommonConstant.LEVEL_DETAIL_TABLE);
        onCreate(db);
    }

    /**
     * Returns true both when a row is written and when the level already has a row, and false only
     * when insert reports -1; the new row leaves TIME_TAKEN null.
     */
    public boolean insertLevelDetailTable(int id, String level) {
        Log.d(CLASS, " insertLevelDetailTable : Input :" + id + " :: " + level);
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // The presence check uses the level, not the id, so a repeated id for a new level reaches
        // insert and fails on the primary key.
        boolean isAbsent = isLevelAbsentFromTable(level);
        if (isAbsent) {
            ContentValues cvLevelDetailTable = new ContentValues();
            cvLevelDetailTable.put(CommonConstant.LEVEL_DETAIL_ID, id);
            cvLevelDetailTable.put(CommonConstant.LEVEL_DETAIL_LEVEL, level);
            cvLevelDetailTable.put(CommonConstant.LEVEL_DETAIL_COMPLETED, "N");
            if (sqLiteDatabase.insert(CommonConstant.LEVEL_DETAIL_TABLE, null, cvLevelDetailTable) == -1) {
                return false;
            } else {
                Log.d(CLASS, "insertLevelDetailTableSuccessfully : Id - " + id);
                return true;
            }
        } else {
            Log.d(CLASS, "insertLevelDetailTable" + " Already Added " );
            return true;
        }
    }

    /**
     * Once a level's flag is "Y" the row is frozen, so later plays never overwrite the first
     * completed time; a missing row reads as "N" and the update then matches nothing. Always
     * returns true.
     */
    public boolean updateLevelDetailTable(String level, String timeTaken, String completed) {
        Log.d(CLASS, "updateLevelDetailTable Level :: " + level + " Completed :: " + completed);

        String levelStatus = getLevelStatus(level);
        if (!"Y".equals(levelStatus)) {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            ContentValues cvLevelTable = new ContentValues();
            cvLevelTable.put(CommonConstant.LEVEL_DETAIL_COMPLETED, completed);
            cvLevelTable.put(CommonConstant.LEVEL_DETAIL_TIMETAKEN, timeTaken);
            long lResult = sqLiteDatabase.update(CommonConstant.LEVEL_DETAIL_TABLE, cvLevelTable, "LEVEL= ?", new String[]{level});
            Log.d(CLASS, "updateLevelDetailTable result :: " + lResult);
        } else {
            Log.d(CLASS, "updateLevelDetailTable" + " No need to update level detail. ");

        }
        return true;
    }

    /**
     * Returns keys LEVEL, COMPLETED and TIMETAKEN, or an empty map when the level has no row; if
     * several rows match, the last one read wins.
     */
    public HashMap selectLevelDetailFromLevelDetailTable(String level) {
        HashMap<String, String> hmLevelDetailTable = new HashMap<String, String>();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        String SELECT_QUERY = "SELECT LEVEL, IS_COMPLETED, TIME_TAKEN FROM " + CommonConstant.LEVEL_DETAIL_TABLE + " WHERE LEVEL = ?";
        Cursor cursor = sqLiteDatabase.rawQuery(SELECT_QUERY, new String[]{level});
        while (cursor.moveToNext()) {
            hmLevelDetailTable.put("LEVEL", cursor.getString(0));
            hmLevelDetailTable.put("COMPLETED", cursor.getString(1));
            hmLevelDetailTable.put("TIMETAKEN", cursor.getString(2));
        }
        cursor.close();
        Log.d(CLASS, "Level Detail :: " + hmLevelDetailTable);
        return hmLevelDetailTable;
    }

    //Check Level exist in DB or not
    public boolean isLevelAbsentFromTable(String level) {
        Log.d(CLASS, " isLevelAbsentFromTable : Start ");
        int totalRow = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        String SELECT_QUERY = "SELECT ID FROM " + CommonConstant.LEVEL_DETAIL_TABLE + " WHERE LEVEL = ?";
        Cursor cursor = sqLiteDatabase.rawQuery(SELECT_QUERY, new String[]{level});
        while (cursor.moveToNext()) {
            totalRow = totalRow + 1;
        }
        cursor.close();
        Log.d(CLASS, " Total Row : " + totalRow);
        Log.d(CLASS, " isLevelAbsentFromTable : End ");
        return totalRow == 0;
    }

    /**
     * Defaults to "N" when no row exists, so callers cannot tell a missing level from an
     * unfinished one.
     */
    private String getLevelStatus(String level) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        String levelStatus = "N";
        String SELECT_QUERY = "SELECT IS_COMPLETED FROM " + CommonConstant.LEVEL_DETAIL_TABLE + " WHERE LEVEL = ?";
        Cursor cursor = sqLiteDatabase.rawQuery(SELECT_QUERY, new String[]{level});
        while (cursor.moveToNext()) {
            levelStatus = cursor.getString(0);
        }
        cursor.close();
        return levelStatus;
    }

}
