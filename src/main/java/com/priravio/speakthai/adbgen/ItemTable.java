/*
 * Names the item table and its columns, and holds the SQL that creates the table plus a unique
 * index on the item id. onCreate runs the table statement before the index statement, because the
 * index needs the table. onUpgrade drops both and runs onCreate, so every stored item is lost.
 */
package com.priravio.speakthai.adbgen;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public final class ItemTable {
    public static final String TABLE_NAME = "item_table";

    private static final String INDEX_ITEM_ITEM_ID_CREATE =
        "CREATE UNIQUE INDEX " + ItemColumns.ITEM_ITEM_ID_INDEX_NAME
            + " ON "
            + TABLE_NAME
            + " ("
            + ItemColumns.ITEM_ID
            + ");";

    public static class ItemColumns implements BaseColumns {
        public static final String ITEM_ID = "item_id_column";
        public static final String SUB_CATE_ID = "sub_cate_id_column";
        public static final String ITEM_TITLE = "item_title_column";
        public static final String ITEM_KARAOKE = "item_karaoke_column";
        public static final String ITEM_TEXT = "item_text_column";
        public static final String ITEM_AUDIO = "item_audio_column";
        public static final String ITEM_ORDER = "item_order_column";
        private static final String ITEM_ITEM_ID_INDEX_NAME = "item__item_id__idx";
    }

    public static void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE " + TABLE_NAME + " (");
        sb.append(ItemColumns._ID + " INTEGER PRIMARY KEY, ");
        // UNIQUE rejects a second row with the same item id, though SQLite still accepts several
        // rows whose item id is NULL.
        sb.append(ItemColumns.ITEM_ID + " INTEGER UNIQUE, ");
        sb.append(ItemColumns.SUB_CATE_ID + " INTEGER, ");
        sb.append(ItemColumns.ITEM_TITLE + " TEXT, ");
        sb.append(ItemColumns.ITEM_KARAOKE + " TEXT, ");
        // SQLite does not enforce the declared lengths 1024 and 50, so longer text is stored in
        // full.
        sb.append(ItemColumns.ITEM_TEXT + " VARCHAR(1024), ");
        sb.append(ItemColumns.ITEM_AUDIO + " VARCHAR(50), ");
        sb.append(ItemColumns.ITEM_ORDER + " INTEGER");
        sb.append(");");

        db.execSQL(sb.toString());

        db.execSQL(INDEX_ITEM_ITEM_ID_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        // In SQLite, dropping a table also drops its indexes, so IF EXISTS keeps this statement
        // from failing.
        db.execSQL("DROP INDEX IF EXISTS " + ItemColumns.ITEM_ITEM_ID_INDEX_NAME);
        onCreate(db);
    }
}
