/*
 * Names the gallery table and its columns, and holds the SQL that creates the table and a unique
 * index on its gallery id. onCreate runs the table statement first, because the index needs the
 * table. onUpgrade drops the table and the index and creates them again, losing the stored rows.
 */
package com.priravio.speakthai.adbgen;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public final class GalleryTable {
    public static final String TABLE_NAME = "gallery_table";

    private static final String INDEX_GALLERY_GALLERY_ID_CREATE =
        "CREATE UNIQUE INDEX " + GalleryColumns.GALLERY_GALLERY_ID_INDEX_NAME
            + " ON "
            + TABLE_NAME
            + " ("
            + GalleryColumns.GALLERY_ID
            + ");";

    public static class GalleryColumns implements BaseColumns {
        public static final String GALLERY_ID = "gallery_id_column";
        public static final String GALLERY_NAME = "gallery_name_column";
        public static final String GALLERY_IMG = "gallery_img_column";
        public static final String GALLERY_ORDER = "gallery_order_column";
        private static final String GALLERY_GALLERY_ID_INDEX_NAME = "gallery__gallery_id__idx";
    }

    public static void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE " + TABLE_NAME + " (");
        sb.append(GalleryColumns._ID + " INTEGER PRIMARY KEY, ");
        // UNIQUE rejects a second row with the same gallery id, though SQLite still allows several
        // rows whose gallery id is NULL.
        sb.append(GalleryColumns.GALLERY_ID + " INTEGER UNIQUE, ");
        sb.append(GalleryColumns.GALLERY_NAME + " VARCHAR(255), ");
        sb.append(GalleryColumns.GALLERY_IMG + " VARCHAR(50), ");
        sb.append(GalleryColumns.GALLERY_ORDER + " INTEGER");
        sb.append(");");

        db.execSQL(sb.toString());

        db.execSQL(INDEX_GALLERY_GALLERY_ID_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        // In SQLite, dropping a table already drops its indexes, so IF EXISTS keeps this statement
        // from failing when the index is gone.
        db.execSQL("DROP INDEX IF EXISTS " + GalleryColumns.GALLERY_GALLERY_ID_INDEX_NAME);
        onCreate(db);
    }
}
