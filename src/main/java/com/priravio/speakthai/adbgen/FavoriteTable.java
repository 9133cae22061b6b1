/*
 * Names the favorite table and its columns and creates the table. onUpgrade drops the table and
 * creates it again, discarding every stored favorite.
 */
package com.priravio.speakthai.adbgen;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public final class FavoriteTable {
    public static final String TABLE_NAME = "favorite_table";

    public static class FavoriteColumns implements BaseColumns {
        public static final String ITEM_ID = "item_id_column";
        public static final String LANG_CODE = "lang_code_column";
        public static final String FAVORITE_ORDER = "favorite_order_column";
    }

    public static void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE " + TABLE_NAME + " (");
        sb.append(FavoriteColumns._ID + " INTEGER PRIMARY KEY, ");
        // This column has no UNIQUE constraint, unlike the item table's item id, so the same item
        // can be stored more than once, for example once per language code.
        sb.append(FavoriteColumns.ITEM_ID + " INTEGER, ");
        sb.append(FavoriteColumns.LANG_CODE + " VARCHAR(2), ");
        sb.append(FavoriteColumns.FAVORITE_ORDER + " INTEGER");
        sb.append(");");

        db.execSQL(sb.toString());
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
