/*
 * Defines the subcategory table: its column names, the DDL that creates it, and an upgrade that
 * drops and recreates it empty. Unlike the languages and text tables it creates no index, and
 * sub_cate_id carries no uniqueness constraint.
 */
package com.priravio.speakthai.adbgen;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public final class SubCategoryTable {

	public final static String TABLE_NAME = "subCategory_table";

	public  static class SubcategoryColumns implements BaseColumns {
	
		public final static String LANG_CODE = "lang_code_column";
		
		public final static String MAIN_CATE_ID = "main_cate_id_column";
		
		public final static String SUB_CATE_ID = "sub_cate_id_column";
		
		public final static String SUB_CATE_NAME = "sub_cate_name_column";
		
		public final static String SUB_CATE_ORDER = "sub_cate_order_column";
		
	}

	public static void onCreate(SQLiteDatabase db) {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE ");
		builder.append(TABLE_NAME);
		builder.append(" (");

		// _ID comes from BaseColumns; declared INTEGER PRIMARY KEY, it aliases SQLite's rowid, so
		// rows inserted without it get one assigned.
		builder.append(SubcategoryColumns._ID);
		builder.append(" INTEGER PRIMARY KEY, ");
		
		builder.append(SubcategoryColumns.LANG_CODE);
		builder.append(" VARCHAR(2), ");
		
		builder.append(SubcategoryColumns.MAIN_CATE_ID);
		builder.append(" INTEGER, ");
		
		builder.append(SubcategoryColumns.SUB_CATE_ID);
		builder.append(" INTEGER, ");
		
		builder.append(SubcategoryColumns.SUB_CATE_NAME);
		builder.append(" VARCHAR(255), ");
		
		builder.append(SubcategoryColumns.SUB_CATE_ORDER);
		builder.append(" INTEGER");
		
		builder.append(");");

		db.execSQL(builder.toString());
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// oldVersion and newVersion are ignored; any version change discards every row.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

		onCreate(db);
	}
}
