/*
 * Binds sub-category rows for CategorySubActivity's list. newView inflates a row once and caches
 * its views in a ViewHolder tag, and bindView refills only the name on each bind, including for
 * recycled rows. Tablet styling is taken from the static CategorySubActivity.isTablet when each
 * row view is created.
 */
package com.priravio.speakthai;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravio.speakthai.adbgen.SubCategory;

public class CategorySubCursorAdapter extends CursorAdapter {

	public CategorySubCursorAdapter(Context context, Cursor c) {
		// Flags 0 register no content observer and ask for no auto-requery; new data arrives only
		// when the activity's loader calls swapCursor.
		super(context, c, 0);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Every view passed here was created by newView, which always sets this tag.
		ViewHolder holder = (ViewHolder) view.getTag();
		// Builds the SubCategory from the row at the cursor's current position.
		SubCategory subCate = SubCategory.newInstance(cursor, context);	
		holder.txtSubCategoryName.setText(subCate.getSubCateName());
	}

	@Override
	public View newView(Context context, Cursor c, ViewGroup parent) {
		final View view = LayoutInflater.from(context).inflate(
				R.layout.category_sub_rows, parent, false);
		// Set up our view holder pattern
		final ViewHolder holder = new ViewHolder();
		holder.txtSubCategoryName = (TextView) view
				.findViewById(R.id.txtSubCategoryName);
		holder.imgProThumb = (ImageView) view.findViewById(R.id.imgPro);
		// This styling is applied once per row view, when it is created, and recycled rows keep
		// it. Sizes are raw pixels, not dp.
		if(CategorySubActivity.isTablet){
			holder.imgProThumb.setPadding(0,-12,15,0);
			holder.imgProThumb.getLayoutParams().width=75;
			holder.imgProThumb.getLayoutParams().height=67;
			
			holder.txtSubCategoryName.setTextSize(22);
			holder.txtSubCategoryName.setPadding(25, 0, 25, 0);
			
	        RelativeLayout rlSubCate = (RelativeLayout) view.findViewById(R.id.rlSubCategoryRows);
	        rlSubCate.setBackgroundResource(R.drawable.bg_lv_rows_big);
	        
	        ImageView bullet = (ImageView) view.findViewById(R.id.icBullet);
	        bullet.setImageResource(R.drawable.ic_bullet_big);
	        bullet.setPadding(40, 0, 0, 0);
		}
				
		view.setTag(holder);
		return view;
	}

	/**
	 * Caches the row's views so that bindView needs no findViewById; imgProThumb is only resized
	 * here and never filled.
	 */
	private static final class ViewHolder {
		TextView txtSubCategoryName;
		ImageView imgProThumb;
	}
}
