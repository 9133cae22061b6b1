/*
 * Defines the category table's name, its column names and the SQL that creates it. onUpgrade drops
 * the table and creates it again, so any stored categories are lost whenever it runs.
 */
package com.priravio.speakthai.adbgen;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public final class CategoryTable {
    public static final String TABLE_NAME = "category_table";

    public static class CategoryColumns implements BaseColumns {
        public static final String CATE_ID = "cate_id_column";
        public static final String LANG_CODE = "lang_code_column";
        public static final String CATE_NAME = "cate_name_column";
        public static final String CATE_ORDER = "cate_order_column";
        public static final String CATE_IMG = "cate_img_column";
    }

    public static void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE " + TABLE_NAME + " (");
        // Declaring _ID as INTEGER PRIMARY KEY makes it SQLite's rowid. SQLite assigns it on
        // insert when the values leave it out, as Category's values do.
        sb.append(CategoryColumns._ID + " INTEGER PRIMARY KEY, ");
        sb.append(CategoryColumns.CATE_ID + " INTEGER, ");
        // SQLite does not enforce VARCHAR lengths: the 2, 255 and 20 are only declared types, and
        // longer text is stored in full.
        sb.append(CategoryColumns.LANG_CODE + " VARCHAR(2), ");
        sb.append(CategoryColumns.CATE_NAME + " VARCHAR(255), ");
        sb.append(CategoryColumns.CATE_ORDER + " INTEGER, ");
        sb.append(CategoryColumns.CATE_IMG + " VARCHAR(20)");
        sb.append(");");

        db.execSQL(sb.toString());
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
