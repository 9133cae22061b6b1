/*
 * Holds one row of the favorite table. fromCursor reads the _ID, item id, language code and order
 * columns by name from the cursor's current row. toContentValues writes back all but _ID, leaving
 * the id to the database on insert and to the URI on update or delete.
 */
package com.priravio.speakthai.adbgen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

public class Favorite extends ModelBase {
    private int id;
    private int itemId;
    private String langCode;
    private int favoriteOrder;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void fromCursor(Cursor c, Context ctx) {
        // The cursor must include every favorite column, because getColumnIndex gives -1 for a
        // missing one and the read then fails.
        id = c.getInt(c.getColumnIndex(BaseColumns._ID));
        itemId = c.getInt(c.getColumnIndex(FavoriteTable.FavoriteColumns.ITEM_ID));
        langCode = c.getString(c.getColumnIndex(FavoriteTable.FavoriteColumns.LANG_CODE));
        favoriteOrder = c.getInt(c.getColumnIndex(FavoriteTable.FavoriteColumns.FAVORITE_ORDER));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(FavoriteTable.FavoriteColumns.ITEM_ID, itemId);
        values.put(FavoriteTable.FavoriteColumns.LANG_CODE, langCode);
        values.put(FavoriteTable.FavoriteColumns.FAVORITE_ORDER, favoriteOrder);
        return values;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int v) {
        itemId = v;
    }

    public void setLangCode(String v) {
        langCode = v;
    }

    public void setFavoriteOrder(int v) {
        favoriteOrder = v;
    }
}
