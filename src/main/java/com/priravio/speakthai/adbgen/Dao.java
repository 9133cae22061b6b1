/*
 * Gives list, lookup, insert, update and delete access to one content URI, building model objects
 * of class T by reflection from each cursor row. Queries that sort use _ID order, and single-row
 * operations append the model's id to the URI. Each cursor a method opens is closed before it
 * returns.
 */
package com.priravio.speakthai.adbgen;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the models of one table through SpeakThaiProvider.
 */
public class Dao<T extends ModelBase> {
    /**
     * Must have a public no-argument constructor, because newModel creates instances with
     * Class.newInstance.
     */
    private final Class<T> clazz;
    private final Context context;
    private final Uri contentUri;

    public Dao(Class<T> clazz, Context context, Uri contentUri) {
        this.clazz = clazz;
        this.context = context;
        this.contentUri = contentUri;
    }

    private ContentResolver resolver() {
        return context.getContentResolver();
    }

    public int size() {
        Cursor c = resolver().query(contentUri, null, null, null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    public List<T> get(String selection, String[] selectionArgs) {
        return list(resolver().query(contentUri, null, selection, selectionArgs, BaseColumns._ID));
    }

    /** The row at this position in stored order, or null. */
    public T get(int position) {
        Cursor c = resolver().query(contentUri, null, null, null, BaseColumns._ID);
        try {
            // moveToPosition returns false for a negative position or one past the end, such as
            // position 5 of 5 rows, and that gives null.
            return c.moveToPosition(position) ? newModel(c) : null;
        } finally {
            c.close();
        }
    }

    public T getById(int id) {
        // The URI with the id appended selects only the row whose _ID matches, and an empty result
        // gives null.
        List<T> found = list(resolver().query(ContentUris.withAppendedId(contentUri, id), null, null, null, null));
        return found.isEmpty() ? null : found.get(0);
    }

    public Uri insert(T model) {
        return resolver().insert(contentUri, model.toContentValues());
    }

    public int update(T model) {
        return resolver().update(ContentUris.withAppendedId(contentUri, model.getId()), model.toContentValues(), null, null);
    }

    public int delete(T model) {
        return resolver().delete(ContentUris.withAppendedId(contentUri, model.getId()), null, null);
    }

    /** Removes every row of the table. */
    public int destroy() {
        // Passing no selection deletes all rows. The return value is the provider's count of
        // removed rows.
        return resolver().delete(contentUri, null, null);
    }

    private List<T> list(Cursor c) {
        List<T> models = new ArrayList<T>();
        try {
            while (c.moveToNext()) {
                models.add(newModel(c));
            }
        } finally {
            c.close();
        }
        return models;
    }

    private T newModel(Cursor c) {
        try {
            T model = clazz.newInstance();
            model.fromCursor(c, context);
            return model;
        } catch (InstantiationException e) {
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
