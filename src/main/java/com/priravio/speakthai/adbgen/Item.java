/*
 * Holds one row of the item table and converts it both ways. fromCursor reads each column by name
 * from the cursor's current row, and toContentValues returns every field but _ID.
 * SearchCursorAdapter builds items with newInstance and parses the title as a JSON object of names
 * keyed by language. The database sets _ID on insert, and Dao uses it in the URI for update and
 * delete.
 */
package com.priravio.speakthai.adbgen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

public class Item extends ModelBase {
    private int id;
    private int itemId;
    private int subCateId;
    private String itemTitle;
    private String itemKaraoke;
    private String itemText;
    private String itemAudio;
    private int itemOrder;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void fromCursor(Cursor c, Context ctx) {
        // Every item column must be in the cursor, because getColumnIndex returns -1 for a missing
        // one and the read then fails.
        id = c.getInt(c.getColumnIndex(BaseColumns._ID));
        itemId = c.getInt(c.getColumnIndex(ItemTable.ItemColumns.ITEM_ID));
        subCateId = c.getInt(c.getColumnIndex(ItemTable.ItemColumns.SUB_CATE_ID));
        itemTitle = c.getString(c.getColumnIndex(ItemTable.ItemColumns.ITEM_TITLE));
        itemKaraoke = c.getString(c.getColumnIndex(ItemTable.ItemColumns.ITEM_KARAOKE));
        itemText = c.getString(c.getColumnIndex(ItemTable.ItemColumns.ITEM_TEXT));
        itemAudio = c.getString(c.getColumnIndex(ItemTable.ItemColumns.ITEM_AUDIO));
        itemOrder = c.getInt(c.getColumnIndex(ItemTable.ItemColumns.ITEM_ORDER));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // itemId goes into a UNIQUE column, so inserting two items with the same itemId fails in
        // the database.
        values.put(ItemTable.ItemColumns.ITEM_ID, itemId);
        values.put(ItemTable.ItemColumns.SUB_CATE_ID, subCateId);
        values.put(ItemTable.ItemColumns.ITEM_TITLE, itemTitle);
        values.put(ItemTable.ItemColumns.ITEM_KARAOKE, itemKaraoke);
        values.put(ItemTable.ItemColumns.ITEM_TEXT, itemText);
        values.put(ItemTable.ItemColumns.ITEM_AUDIO, itemAudio);
        values.put(ItemTable.ItemColumns.ITEM_ORDER, itemOrder);
        return values;
    }

    /**
     * Reads the cursor's current row, so the caller must position the cursor first, as
     * CursorAdapter does before it calls bindView.
     */
    public static Item newInstance(Cursor c, Context ctx) {
        Item entity = new Item();
        entity.fromCursor(c, ctx);
        return entity;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int v) {
        itemId = v;
    }

    public void setSubCateId(int v) {
        subCateId = v;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String v) {
        itemTitle = v;
    }

    public String getItemKaraoke() {
        return itemKaraoke;
    }

    public void setItemKaraoke(String v) {
        itemKaraoke = v;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String v) {
        itemText = v;
    }

    public String getItemAudio() {
        return itemAudio;
    }

    public void setItemAudio(String v) {
        itemAudio = v;
    }

    public void setItemOrder(int v) {
        itemOrder = v;
    }
}
