/*
 * Holds one row of the about-us table and converts it in both directions. fromCursor fills the
 * fields from the cursor's current row, and toContentValues builds the values for writing the row
 * back. newInstance combines construction with fromCursor, so the caller must move the cursor to a
 * row first. The remaining accessors only read and write the fields.
 */
package com.priravio.speakthai.adbgen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

public class AboutUs extends ModelBase {
    /**
     * The local SQLite _id. It is left out of toContentValues, so an insert gets its row id from
     * the database.
     */
    private int id;
    private String langCode;
    private String aboutusLogo;
    private String aboutusTitle;
    private String aboutusAddress;
    private String aboutusTelephone;
    private String aboutusFax;
    private String aboutusEmail;
    private String aboutusWebsite;
    private Context context;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void fromCursor(Cursor c, Context ctx) {
        // Columns are found by name, so the query may return them in any order, but each one must
        // be present in the projection.
        id = c.getInt(c.getColumnIndex(BaseColumns._ID));
        langCode = c.getString(c.getColumnIndex(AboutUsTable.AboutusColumns.LANG_CODE));
        aboutusLogo = c.getString(c.getColumnIndex(AboutUsTable.AboutusColumns.ABOUTUS_LOGO));
        aboutusTitle = c.getString(c.getColumnIndex(AboutUsTable.AboutusColumns.ABOUTUS_TITLE));
        aboutusAddress = c.getString(c.getColumnIndex(AboutUsTable.AboutusColumns.ABOUTUS_ADDRESS));
        aboutusTelephone = c.getString(c.getColumnIndex(AboutUsTable.AboutusColumns.ABOUTUS_TELEPHONE));
        aboutusFax = c.getString(c.getColumnIndex(AboutUsTable.AboutusColumns.ABOUTUS_FAX));
        aboutusEmail = c.getString(c.getColumnIndex(AboutUsTable.AboutusColumns.ABOUTUS_EMAIL));
        aboutusWebsite = c.getString(c.getColumnIndex(AboutUsTable.AboutusColumns.ABOUTUS_WEBSITE));
        context = ctx;
    }

    @Override
    public ContentValues toContentValues() {
        // Only the eight data columns are written. Because lang_code_column is unique in
        // AboutUsTable, inserting a second record with the same code fails that constraint.
        ContentValues values = new ContentValues();
        values.put(AboutUsTable.AboutusColumns.LANG_CODE, langCode);
        values.put(AboutUsTable.AboutusColumns.ABOUTUS_LOGO, aboutusLogo);
        values.put(AboutUsTable.AboutusColumns.ABOUTUS_TITLE, aboutusTitle);
        values.put(AboutUsTable.AboutusColumns.ABOUTUS_ADDRESS, aboutusAddress);
        values.put(AboutUsTable.AboutusColumns.ABOUTUS_TELEPHONE, aboutusTelephone);
        values.put(AboutUsTable.AboutusColumns.ABOUTUS_FAX, aboutusFax);
        values.put(AboutUsTable.AboutusColumns.ABOUTUS_EMAIL, aboutusEmail);
        values.put(AboutUsTable.AboutusColumns.ABOUTUS_WEBSITE, aboutusWebsite);
        return values;
    }

    /**
     * Reads whichever row the cursor currently points at and does not move the cursor.
     */
    public static AboutUs newInstance(Cursor c, Context ctx) {
        AboutUs entity = new AboutUs();
        entity.fromCursor(c, ctx);
        return entity;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context v) {
        context = v;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String v) {
        langCode = v;
    }

    public String getAboutusLogo() {
        return aboutusLogo;
    }

    public void setAboutusLogo(String v) {
        aboutusLogo = v;
    }

    public String getAboutusTitle() {
        return aboutusTitle;
    }

    public void setAboutusTitle(String v) {
        aboutusTitle = v;
    }

    public String getAboutusAddress() {
        return aboutusAddress;
    }

    public void setAboutusAddress(String v) {
        aboutusAddress = v;
    }

    public String getAboutusTelephone() {
        return aboutusTelephone;
    }

    public void setAboutusTelephone(String v) {
        aboutusTelephone = v;
    }

    public String getAboutusFax() {
        return aboutusFax;
    }

    public void setAboutusFax(String v) {
        aboutusFax = v;
    }

    public String getAboutusEmail() {
        return aboutusEmail;
    }

    public void setAboutusEmail(String v) {
        aboutusEmail = v;
    }

    public String getAboutusWebsite() {
        return aboutusWebsite;
    }

    public void setAboutusWebsite(String v) {
        aboutusWebsite = v;
    }

    /**
     * Lets a caller set the id directly; apart from this, fromCursor is the only place it is
     * assigned.
     */
    public void setId(int id) {
        this.id = id;
    }
}
