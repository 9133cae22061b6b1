/*
 * Holds one row of the category table and converts it both ways. fromCursor reads each column by
 * name from the cursor's current row, and toContentValues writes the fields back for an insert or
 * update. The row id comes only from the cursor and is left out of the values, so the database
 * assigns it on insert and Dao puts it in the URI on update and delete.
 */
package com.priravio.speakthai.adbgen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

public class Category extends ModelBase {
    private int id;
    private int cateId;
    private String langCode;
    private String cateName;
    private int cateOrder;
    private String cateImg;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void fromCursor(Cursor c, Context ctx) {
        // getColumnIndex returns -1 for a missing column, so the cursor must carry every
        // CategoryTable column or the read fails.
        id = c.getInt(c.getColumnIndex(BaseColumns._ID));
        cateId = c.getInt(c.getColumnIndex(CategoryTable.CategoryColumns.CATE_ID));
        langCode = c.getString(c.getColumnIndex(CategoryTable.CategoryColumns.LANG_CODE));
        cateName = c.getString(c.getColumnIndex(CategoryTable.CategoryColumns.CATE_NAME));
        cateOrder = c.getInt(c.getColumnIndex(CategoryTable.CategoryColumns.CATE_ORDER));
        cateImg = c.getString(c.getColumnIndex(CategoryTable.CategoryColumns.CATE_IMG));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(CategoryTable.CategoryColumns.CATE_ID, cateId);
        values.put(CategoryTable.CategoryColumns.LANG_CODE, langCode);
        values.put(CategoryTable.CategoryColumns.CATE_NAME, cateName);
        values.put(CategoryTable.CategoryColumns.CATE_ORDER, cateOrder);
        values.put(CategoryTable.CategoryColumns.CATE_IMG, cateImg);
        return values;
    }

    /**
     * Reads the cursor's current row, so the caller must position the cursor first.
     */
    public static Category newInstance(Cursor c, Context ctx) {
        Category entity = new Category();
        entity.fromCursor(c, ctx);
        return entity;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int v) {
        cateId = v;
    }

    public void setLangCode(String v) {
        langCode = v;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String v) {
        cateName = v;
    }

    public void setCateOrder(int v) {
        cateOrder = v;
    }

    public String getCateImg() {
        return cateImg;
    }

    public void setCateImg(String v) {
        cateImg = v;
    }
}
