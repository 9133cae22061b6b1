/*
 * Holds one row of the text table, a language code with its text, and maps it to and from a cursor
 * row and ContentValues.
 */
package com.priravio.speakthai.adbgen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class TextApp extends ModelBase {

	private int id;
	private String langCode;
	private String textApp;

	private Context context;

	@Override
	public int getId() {
		return id;
	}

	/**
	 * Reads the cursor's current row by column name; the projection must include _ID, LANG_CODE
	 * and TEXT_APP.
	 */
	@Override
	public void fromCursor(Cursor cursor, Context context) {
		id = cursor.getInt(cursor
				.getColumnIndex(TextAppTable.TextappColumns._ID));
		langCode = cursor.getString(cursor
				.getColumnIndex(TextAppTable.TextappColumns.LANG_CODE));
		textApp = cursor.getString(cursor
				.getColumnIndex(TextAppTable.TextappColumns.TEXT_APP));

		this.context = context;
	}

	/**
	 * Leaves out _ID so SQLite assigns it; because LANG_CODE is unique, inserting a second row
	 * with the same langCode fails the constraint.
	 */
	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put(TextAppTable.TextappColumns.LANG_CODE, langCode);
		values.put(TextAppTable.TextappColumns.TEXT_APP, textApp);

		return values;
	}

	/**
	 * Builds an instance from the cursor's current row.
	 */
	public static TextApp newInstance(Cursor cursor, Context context) {
		TextApp item = new TextApp();
		item.fromCursor(cursor, context);

		return item;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getLangCode() {
		return langCode;
	}

	public void setLangCode(String langCode) {
		this.langCode = langCode;
	}

	public String getTextApp() {
		return textApp;
	}

	public void setTextApp(String textApp) {
		this.textApp = textApp;
	}

	public void setId(int id) {
		this.id = id;
	}
}
