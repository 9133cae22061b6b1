/*
 * Holds one row of the banner table and converts it to and from the database. fromCursor copies
 * the cursor's current row into the fields, and toContentValues returns them for writing.
 * newInstance builds an entity from whatever row the cursor is on, and the accessors just get and
 * set fields.
 */
package com.priravio.speakthai.adbgen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

public class Banner extends ModelBase {
    /**
     * id is the local _id; bannerId is a separate integer column that BannerTable makes unique.
     */
    private int id;
    private int bannerId;
    private int bannerGroup;
    private String bannerName;
    private String bannerImg;
    private String bannerUrl;
    private Context context;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void fromCursor(Cursor c, Context ctx) {
        // Each column is looked up by name in the cursor, so the query's projection must include
        // all six of them.
        id = c.getInt(c.getColumnIndex(BaseColumns._ID));
        bannerId = c.getInt(c.getColumnIndex(BannerTable.BannerColumns.BANNER_ID));
        bannerGroup = c.getInt(c.getColumnIndex(BannerTable.BannerColumns.BANNER_GROUP));
        bannerName = c.getString(c.getColumnIndex(BannerTable.BannerColumns.BANNER_NAME));
        bannerImg = c.getString(c.getColumnIndex(BannerTable.BannerColumns.BANNER_IMG));
        bannerUrl = c.getString(c.getColumnIndex(BannerTable.BannerColumns.BANNER_URL));
        context = ctx;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // _ID is left out so the database assigns it on insert. Inserting a bannerId that is
        // already stored fails the unique constraint.
        values.put(BannerTable.BannerColumns.BANNER_ID, bannerId);
        values.put(BannerTable.BannerColumns.BANNER_GROUP, bannerGroup);
        values.put(BannerTable.BannerColumns.BANNER_NAME, bannerName);
        values.put(BannerTable.BannerColumns.BANNER_IMG, bannerImg);
        values.put(BannerTable.BannerColumns.BANNER_URL, bannerUrl);
        return values;
    }

    public static Banner newInstance(Cursor c, Context ctx) {
        Banner entity = new Banner();
        entity.fromCursor(c, ctx);
        return entity;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context v) {
        context = v;
    }

    public int getBannerId() {
        return bannerId;
    }

    public void setBannerId(int v) {
        bannerId = v;
    }

    public int getBannerGroup() {
        return bannerGroup;
    }

    public void setBannerGroup(int v) {
        bannerGroup = v;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String v) {
        bannerName = v;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String v) {
        bannerImg = v;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String v) {
        bannerUrl = v;
    }

    public void setId(int id) {
        this.id = id;
    }
}
