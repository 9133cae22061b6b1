/*
 * Defines the SQLite schema for the languages table: column-name constants, a builder that issues
 * CREATE TABLE plus a unique index on the language id, and an upgrade step. The open helper calls
 * onCreate on a new database and onUpgrade on a version change, which drops the table and
 * recreates it empty.
 */
package com.priravio.speakthai.adbgen;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public final class LanguagesTable {

	public final static String TABLE_NAME = "languages_table";

	/**
	 * Uses the index name declared below; this qualified forward reference compiles because that
	 * field is a compile-time constant, so its text is inlined rather than read as null.
	 */
	private final static String INDEX_LANGUAGES_LANG_ID_CREATE = "CREATE UNIQUE INDEX "
			+ LanguagesTable.LANGUAGES_LANG_ID_INDEX_NAME
			+ " ON "
			+ TABLE_NAME
			+ " ("
			+ LanguagesColumns.LANG_ID + ");";

	private final static String LANGUAGES_LANG_ID_INDEX_NAME = "languages__lang_id__idx";

	public static class LanguagesColumns implements BaseColumns {

		public final static String LANG_ID = "lang_id_column";

		public final static String LANG_NAME = "lang_name_column";

		public final static String LANG_CODE = "lang_code_column";

		public final static String LANG_ICON = "lang_icon_column";

		public final static String LANG_ORDER = "lang_order_column";

	}

	public static void onCreate(SQLiteDatabase db) {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE ");
		builder.append(TABLE_NAME);
		builder.append(" (");

		builder.append(LanguagesColumns._ID);
		builder.append(" INTEGER PRIMARY KEY, ");

		builder.append(LanguagesColumns.LANG_ID);
		builder.append(" INTEGER UNIQUE, ");

		builder.append(LanguagesColumns.LANG_NAME);
		builder.append(" VARCHAR(20), ");

		builder.append(LanguagesColumns.LANG_CODE);
		builder.append(" VARCHAR(2), ");

		builder.append(LanguagesColumns.LANG_ICON);
		builder.append(" VARCHAR(15), ");

		builder.append(LanguagesColumns.LANG_ORDER);
		builder.append(" INTEGER");

		builder.append(");");

		db.execSQL(builder.toString());

		db.execSQL(INDEX_LANGUAGES_LANG_ID_CREATE);
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// In SQLite, dropping a table also drops its indexes, so IF EXISTS keeps the following
		// index drop from failing.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		db.execSQL("DROP INDEX IF EXISTS " + LANGUAGES_LANG_ID_INDEX_NAME);

		onCreate(db);
	}
}
