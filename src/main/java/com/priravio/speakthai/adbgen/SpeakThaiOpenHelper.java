/*
 * Opens the app database by file name and schema version and passes schema work to the per-table
 * classes, each exposing static onCreate and onUpgrade. On a version change every table is dropped
 * and rebuilt, so stored rows do not survive an upgrade.
 */
package com.priravio.speakthai.adbgen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SpeakThaiOpenHelper extends SQLiteOpenHelper {

	private final static String DATABASE_NAME = "speakthai2.db";

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on an existing database file, which wipes
	 * every table.
	 */
	private final static int DATABASE_VERSION = 1;

	public SpeakThaiOpenHelper(Context context) {
		// A null factory makes queries return the default cursor type.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creates all tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		LanguagesTable.onCreate(db);
		TextAppTable.onCreate(db);
		CategoryTable.onCreate(db);
		SubCategoryTable.onCreate(db);
		FavoriteTable.onCreate(db);
		AboutUsTable.onCreate(db);
		ItemTable.onCreate(db);
		BannerTable.onCreate(db);
		GalleryTable.onCreate(db);
		InappTable.onCreate(db);
		
	}

	// Drops and recreates all tables
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LanguagesTable.onUpgrade(db, oldVersion, newVersion);
		TextAppTable.onUpgrade(db, oldVersion, newVersion);
		CategoryTable.onUpgrade(db, oldVersion, newVersion);
		SubCategoryTable.onUpgrade(db, oldVersion, newVersion);
		FavoriteTable.onUpgrade(db, oldVersion, newVersion);
		AboutUsTable.onUpgrade(db, oldVersion, newVersion);
		ItemTable.onUpgrade(db, oldVersion, newVersion);
		BannerTable.onUpgrade(db, oldVersion, newVersion);
		GalleryTable.onUpgrade(db, oldVersion, newVersion);
		InappTable.onUpgrade(db, oldVersion, newVersion);
	}

}
