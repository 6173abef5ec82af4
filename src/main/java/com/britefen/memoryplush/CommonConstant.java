/*
 * Holds shared constants: store addresses for the app listing, three hex colour strings, the
 * database file, table and column names read by DatabaseHelper, and the total number of levels.
 */
package com.britefen.memoryplush;

public class CommonConstant {
    public static final String WEBPAGE_URL = "https://play.google.com/store/apps/details?id=com.example.memoryapp";
    public static final String PLAYSTORE_URL = "market://details?id=com.example.memoryapp";

    public static final String COLOUR_RED = "#FFAB91";
    public static final String COLOUR_GREEN = "#81C784";
    public static final String COLOUR_BLUE = "#90CAF9";


    // Database related  constant
    //Database name
    public static final String DATABASE_NAME = "rememberme.db";

    //Level_Detail
    public static final String LEVEL_DETAIL_TABLE = "LEVEL_MASTER";
    /**
     * DatabaseHelper's select queries spell these column names out literally, so renaming one here
     * also means changing those SQL strings.
     */
    public static final String LEVEL_DETAIL_ID = "ID";
    public static final String LEVEL_DETAIL_LEVEL = "LEVEL";
    public static final String LEVEL_DETAIL_COMPLETED = "IS_COMPLETED";
    public static final String LEVEL_DETAIL_TIMETAKEN = "TIME_TAKEN";


    //Common Variable
    public static final int TOTAL_LEVEL = 60;

}
