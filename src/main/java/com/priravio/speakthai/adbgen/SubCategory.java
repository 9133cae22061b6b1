/*
 * Holds one subcategory row and converts it between a database cursor and ContentValues, using the
 * column names of SubCategoryTable. Reads go through newInstance or fromCursor; writes go through
 * toContentValues, whose map carries no _ID.
 */
package com.priravio.speakthai.adbgen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class SubCategory extends ModelBase{

	private int id;
	private int subCateId;
	private int subCateOrder;
	private int mainCateId;
	private String subCateName;
	private String langCode;

	/**
	 * Kept only in memory; it is neither read from nor written to the table.
	 */
	private Context context;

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

	public int getMainCateId() {
		return mainCateId;
	}

	public void setMainCateId(int mainCateId) {
		this.mainCateId = mainCateId;
	}

	public int getSubCateId() {
		return subCateId;
	}

	public void setSubCateId(int subCateId) {
		this.subCateId = subCateId;
	}

	public String getSubCateName() {
		return subCateName;
	}

	public void setSubCateName(String subCateName) {
		this.subCateName = subCateName;
	}

	public int getSubCateOrder() {
		return subCateOrder;
	}

	public void setSubCateOrder(int subCateOrder) {
		this.subCateOrder = subCateOrder;
	}

	public void setId(int id) {
		this.id = id;
	}
	
@Override
public int getId() {
		return id;
	}

	/**
	 * Reads the cursor's current row, so the cursor must already be moved onto a row. Columns are
	 * found by name, so the query's projection must include each one; getColumnIndex returns -1
	 * for an absent column.
	 */
	@Override
	public void fromCursor(Cursor cursor, Context context) {
		id = cursor
				.getInt(cursor.getColumnIndex(SubCategoryTable.SubcategoryColumns._ID));
		langCode = cursor
				.getString(cursor
						.getColumnIndex(SubCategoryTable.SubcategoryColumns.LANG_CODE));
		mainCateId = cursor
				.getInt(cursor
						.getColumnIndex(SubCategoryTable.SubcategoryColumns.MAIN_CATE_ID));
		subCateId = cursor
				.getInt(cursor
						.getColumnIndex(SubCategoryTable.SubcategoryColumns.SUB_CATE_ID));
		subCateName = cursor
				.getString(cursor
						.getColumnIndex(SubCategoryTable.SubcategoryColumns.SUB_CATE_NAME));
		subCateOrder = cursor
				.getInt(cursor
						.getColumnIndex(SubCategoryTable.SubcategoryColumns.SUB_CATE_ORDER));

		this.context = context;
	}

	/**
	 * Omits _ID, so an insert lets SQLite assign the INTEGER PRIMARY KEY; the id field is set only
	 * by fromCursor or setId.
	 */
	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put(SubCategoryTable.SubcategoryColumns.LANG_CODE, langCode);
		values.put(SubCategoryTable.SubcategoryColumns.MAIN_CATE_ID, mainCateId);
		values.put(SubCategoryTable.SubcategoryColumns.SUB_CATE_ID, subCateId);
		values.put(SubCategoryTable.SubcategoryColumns.SUB_CATE_NAME, subCateName);
		values.put(SubCategoryTable.SubcategoryColumns.SUB_CATE_ORDER, subCateOrder);
		
		return values;
	}

	/**
	 * Builds an instance from the cursor's current row, for example right after moveToNext returns
	 * true.
	 */
	public static SubCategory newInstance(Cursor cursor, Context context) {
		SubCategory item = new SubCategory();
		item.fromCursor(cursor, context);

		return item;
	}
}
