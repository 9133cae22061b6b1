/*
 * Contract for row models that read themselves from a Cursor row and write their columns into
 * ContentValues.
 */
package com.priravio.speakthai.adbgen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public abstract class ModelBase {
    public abstract int getId();
    public abstract void fromCursor(Cursor cursor, Context context);
    public abstract ContentValues toContentValues();
}
