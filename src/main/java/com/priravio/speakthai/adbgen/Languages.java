/*
 * Holds one row of the languages table and converts it both ways. fromCursor reads each column by
 * name from the cursor's current row. toContentValues returns every field but _ID, which the
 * database assigns on insert and Dao puts in the URI for update and delete.
 */
package com.priravio.speakthai.adbgen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

public class Languages extends ModelBase {
    private int id;
    private int langId;
    private String langName;
    private String langCode;
    private String langIcon;
    private int langOrder;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void fromCursor(Cursor c, Context ctx) {
        // The cursor must carry every languages column, because getColumnIndex gives -1 for a
        // missing one and the read then fails.
        id = c.getInt(c.getColumnIndex(BaseColumns._ID));
        langId = c.getInt(c.getColumnIndex(LanguagesTable.LanguagesColumns.LANG_ID));
        langName = c.getString(c.getColumnIndex(LanguagesTable.LanguagesColumns.LANG_NAME));
        langCode = c.getString(c.getColumnIndex(LanguagesTable.LanguagesColumns.LANG_CODE));
        langIcon = c.getString(c.getColumnIndex(LanguagesTable.LanguagesColumns.LANG_ICON));
        langOrder = c.getInt(c.getColumnIndex(LanguagesTable.LanguagesColumns.LANG_ORDER));
    }

    @Override
    public ContentValues toContentValues() {
        // A null langName, langCode or langIcon is stored as SQL NULL, since ContentValues.put
        // accepts null strings.
        ContentValues values = new ContentValues();
        values.put(LanguagesTable.LanguagesColumns.LANG_ID, langId);
        values.put(LanguagesTable.LanguagesColumns.LANG_NAME, langName);
        values.put(LanguagesTable.LanguagesColumns.LANG_CODE, langCode);
        values.put(LanguagesTable.LanguagesColumns.LANG_ICON, langIcon);
        values.put(LanguagesTable.LanguagesColumns.LANG_ORDER, langOrder);
        return values;
    }

    /**
     * Reads whichever row the cursor points at now, so the caller must move the cursor before
     * calling.
     */
    public static Languages newInstance(Cursor c, Context ctx) {
        Languages entity = new Languages();
        entity.fromCursor(c, ctx);
        return entity;
    }

    public int getLangId() {
        return langId;
    }

    public void setLangId(int v) {
        langId = v;
    }

    public String getLangName() {
        return langName;
    }

    public void setLangName(String v) {
        langName = v;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String v) {
        langCode = v;
    }

    public String getLangIcon() {
        return langIcon;
    }

    public void setLangIcon(String v) {
        langIcon = v;
    }

    public void setLangOrder(int v) {
        langOrder = v;
    }
}
