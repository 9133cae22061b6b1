/*
 * Declares the banner table's name and columns and builds the table. onCreate creates the table
 * and then a unique index on banner_id_column. onUpgrade drops the table and recreates it without
 * keeping any rows.
 */
package com.priravio.speakthai.adbgen;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public final class BannerTable {
    public static final String TABLE_NAME = "banner_table";

    /**
     * The index references the table, so it must run after CREATE TABLE, and onCreate keeps that
     * order.
     */
    private static final String INDEX_BANNER_BANNER_ID_CREATE =
        "CREATE UNIQUE INDEX " + BannerColumns.BANNER_BANNER_ID_INDEX_NAME
            + " ON "
            + TABLE_NAME
        	+ " ("
            + BannerColumns.BANNER_ID
            + ");";

    public static class BannerColumns implements BaseColumns {
        public static final String BANNER_ID = "banner_id_column";
        public static final String BANNER_GROUP = "banner_group_column";
        public static final String BANNER_NAME = "banner_name_column";
        public static final String BANNER_IMG = "banner_img_column";
        public static final String BANNER_URL = "banner_url_column";
        private static final String BANNER_BANNER_ID_INDEX_NAME = "banner__banner_id__idx";
    }

    public static void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE " + TABLE_NAME + " (");
        sb.append(BannerColumns._ID + " INTEGER PRIMARY KEY, ");
        // UNIQUE keeps one row per banner id, while _ID remains the local row key.
        sb.append(BannerColumns.BANNER_ID + " INTEGER UNIQUE, ");
        sb.append(BannerColumns.BANNER_GROUP + " INTEGER, ");
        sb.append(BannerColumns.BANNER_NAME + " VARCHAR(255), ");
        sb.append(BannerColumns.BANNER_IMG + " VARCHAR(20), ");
        sb.append(BannerColumns.BANNER_URL + " VARCHAR(255)");
        sb.append(");");

        db.execSQL(sb.toString());

        db.execSQL(INDEX_BANNER_BANNER_ID_CREATE);
    }

    /**
     * The version numbers are not consulted; every upgrade rebuilds the table empty.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP INDEX IF EXISTS " + BannerColumns.BANNER_BANNER_ID_INDEX_NAME);
        onCreate(db);
    }
}
