/*
 * Defines the text table, one row per language code: column names, DDL that creates the table and
 * a unique index on the language code, and an upgrade that drops both and rebuilds them empty. The
 * column names match those TextApp reads and writes.
 */
package com.priravio.speakthai.adbgen;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public final class TextAppTable {

    public final static String TABLE_NAME = "textApp_table";

    /**
     * References the index name declared below; this forward reference compiles because that field
     * is a compile-time constant inlined into this string.
     */
    private final static String INDEX_TEXTAPP_LANG_CODE_CREATE = "CREATE UNIQUE INDEX "
            + TextAppTable.TEXTAPP_LANG_CODE_INDEX_NAME
            + " ON "
            + TABLE_NAME
            + " ("
            + TextappColumns.LANG_CODE
            + ");";

    private final static String TEXTAPP_LANG_CODE_INDEX_NAME = "textApp__lang_code__idx";

    public static class TextappColumns implements BaseColumns {

        public final static String LANG_CODE = "lang_code_column";
        public final static String TEXT_APP = "text_app_column";
    }

    public static void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append(TABLE_NAME);
        builder.append(" (");

        builder.append(TextappColumns._ID);
        builder.append(" INTEGER PRIMARY KEY, ");

        builder.append(TextappColumns.LANG_CODE);
        // SQLite does not enforce the VARCHAR(2) length, so longer codes are still stored; UNIQUE
        // rejects a second row with the same code.
        builder.append(" VARCHAR(2) UNIQUE, ");

        builder.append(TextappColumns.TEXT_APP);
        builder.append(" TEXT");

        builder.append(");");

        db.execSQL(builder.toString());

        db.execSQL(INDEX_TEXTAPP_LANG_CODE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP INDEX IF EXISTS " + TEXTAPP_LANG_CODE_INDEX_NAME);

        onCreate(db);
    }
}
