/*
 * Defines the about-us table's name, column names and schema, and creates or rebuilds the table on
 * a SQLiteDatabase. onCreate runs the CREATE TABLE statement and then creates a unique index on
 * lang_code_column. onUpgrade drops the table together with its rows and then calls onCreate.
 */
package com.priravio.speakthai.adbgen;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public final class AboutUsTable {
    public static final String TABLE_NAME = "aboutUs_table";

    /**
     * The index refers to TABLE_NAME, so it can only be created once the table exists; that is why
     * onCreate runs it second.
     */
    private static final String INDEX_ABOUTUS_LANG_CODE_CREATE =
        "CREATE UNIQUE INDEX " + AboutusColumns.ABOUTUS_LANG_CODE_INDEX_NAME
            + " ON "
            + TABLE_NAME
        	+ " ("
            + AboutusColumns.LANG_CODE
            + ");";

    public static class AboutusColumns implements BaseColumns {
        public static final String LANG_CODE = "lang_code_column";
        public static final String ABOUTUS_LOGO = "aboutus_logo_column";
        public static final String ABOUTUS_TITLE = "aboutus_title_column";
        public static final String ABOUTUS_ADDRESS = "aboutus_address_column";
        public static final String ABOUTUS_TELEPHONE = "aboutus_telephone_column";
        public static final String ABOUTUS_FAX = "aboutus_fax_column";
        public static final String ABOUTUS_EMAIL = "aboutus_email_column";
        public static final String ABOUTUS_WEBSITE = "aboutus_website_column";
        private static final String ABOUTUS_LANG_CODE_INDEX_NAME = "aboutUs__lang_code__idx";
    }

    public static void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE " + TABLE_NAME + " (");
        sb.append(AboutusColumns._ID + " INTEGER PRIMARY KEY, ");
        // SQLite does not enforce VARCHAR lengths, and UNIQUE allows at most one row for each
        // language code.
        sb.append(AboutusColumns.LANG_CODE + " VARCHAR(2) UNIQUE, ");
        sb.append(AboutusColumns.ABOUTUS_LOGO + " VARCHAR(20), ");
        sb.append(AboutusColumns.ABOUTUS_TITLE + " VARCHAR(255), ");
        sb.append(AboutusColumns.ABOUTUS_ADDRESS + " VARCHAR(1024), ");
        sb.append(AboutusColumns.ABOUTUS_TELEPHONE + " VARCHAR(50), ");
        sb.append(AboutusColumns.ABOUTUS_FAX + " VARCHAR(50), ");
        sb.append(AboutusColumns.ABOUTUS_EMAIL + " VARCHAR(255), ");
        sb.append(AboutusColumns.ABOUTUS_WEBSITE + " VARCHAR(255)");
        sb.append(");");

        db.execSQL(sb.toString());

        db.execSQL(INDEX_ABOUTUS_LANG_CODE_CREATE);
    }

    /**
     * oldVersion and newVersion are not consulted: every upgrade drops the table, so all stored
     * rows are lost. IF EXISTS stops either DROP from failing when the object is already gone.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP INDEX IF EXISTS " + AboutusColumns.ABOUTUS_LANG_CODE_INDEX_NAME);
        onCreate(db);
    }
}
