/*
 * Holds one row of the gallery table and maps it to and from the database. fromCursor fills every
 * field from the named columns of the cursor's current row. toContentValues returns all fields but
 * _ID, which the database assigns on insert.
 */
package com.priravio.speakthai.adbgen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

public class Gallery extends ModelBase {
    private int id;
    private int galleryId;
    private String galleryName;
    private String galleryImg;
    private int galleryOrder;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void fromCursor(Cursor c, Context ctx) {
        id = c.getInt(c.getColumnIndex(BaseColumns._ID));
        galleryId = c.getInt(c.getColumnIndex(GalleryTable.GalleryColumns.GALLERY_ID));
        galleryName = c.getString(c.getColumnIndex(GalleryTable.GalleryColumns.GALLERY_NAME));
        galleryImg = c.getString(c.getColumnIndex(GalleryTable.GalleryColumns.GALLERY_IMG));
        // A missing column makes getColumnIndex return -1 and the read fail, so the cursor needs
        // all five columns.
        galleryOrder = c.getInt(c.getColumnIndex(GalleryTable.GalleryColumns.GALLERY_ORDER));
    }

    @Override
    public ContentValues toContentValues() {
        // galleryId goes into a UNIQUE column, so inserting a second model with the same galleryId
        // fails in the database.
        ContentValues values = new ContentValues();
        values.put(GalleryTable.GalleryColumns.GALLERY_ID, galleryId);
        values.put(GalleryTable.GalleryColumns.GALLERY_NAME, galleryName);
        values.put(GalleryTable.GalleryColumns.GALLERY_IMG, galleryImg);
        values.put(GalleryTable.GalleryColumns.GALLERY_ORDER, galleryOrder);
        return values;
    }

    /**
     * Reads the row the cursor points at now, so the caller must move the cursor first.
     */
    public static Gallery newInstance(Cursor c, Context ctx) {
        Gallery entity = new Gallery();
        entity.fromCursor(c, ctx);
        return entity;
    }

    public void setGalleryId(int v) {
        galleryId = v;
    }

    public void setGalleryName(String v) {
        galleryName = v;
    }

    public String getGalleryImg() {
        return galleryImg;
    }

    public void setGalleryImg(String v) {
        galleryImg = v;
    }

    public void setGalleryOrder(int v) {
        galleryOrder = v;
    }
}
