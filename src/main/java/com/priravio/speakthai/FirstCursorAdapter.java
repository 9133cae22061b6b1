/*
 * Binds language rows to list items for FirstActivity. newView inflates a row and caches its flag
 * image and name text in a ViewHolder tag, and bindView reuses that holder to fill in each
 * language. Flag images are looked up by name among the raw resources, and row sizing follows the
 * static FirstActivity.isTablet flag.
 */
package com.priravio.speakthai;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravio.speakthai.adbgen.Languages;

public class FirstCursorAdapter extends CursorAdapter{

	public FirstCursorAdapter(Context context, Cursor c) {
		// Flag 0 turns off automatic requery and content observation; the cursor arrives later
		// through swapCursor.
		super(context, c, 0);
		
	}

	/**
	 * Resolves a stored name to a raw resource id in this package. getIdentifier returns 0 when no
	 * such resource exists.
	 */
	public static int getFileId(Context context, String file_name) {
	    return context.getResources().getIdentifier("raw/" + file_name,
	            null, context.getPackageName());
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Builds a Languages object from the cursor's current row. Its icon name selects the flag
        // and its display name fills the text.
        Languages lang = Languages.newInstance(cursor, context);
		viewHolder.imgLanguagesThumb.setImageResource(getFileId(context, lang.getLangIcon()));
		viewHolder.txtLanguagesName.setText(lang.getLangName());		
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.language_rows, parent, false);
		final ViewHolder viewHolder = new ViewHolder();
		viewHolder.imgLanguagesThumb = (ImageView) view.findViewById(R.id.imgFlag);
		viewHolder.txtLanguagesName= (TextView) view.findViewById(R.id.txtLangName);
		
		/** border ImageView flag*/
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// On API 17 and later, the 2-pixel padding lets the black background show around the
			// image as a border.
			viewHolder.imgLanguagesThumb.setPadding(2, 2, 2, 2);
			viewHolder.imgLanguagesThumb.setBackgroundColor(Color.BLACK);
		}
		
		if (FirstActivity.isTablet) {
			RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rlLangRows);
			rl.setBackgroundResource(R.drawable.bg_lv_rows_big);
			rl.setPadding(40, 25, 0, 25);
			viewHolder.imgLanguagesThumb.getLayoutParams().height = 90;
			viewHolder.imgLanguagesThumb.getLayoutParams().width = 90;
			viewHolder.txtLanguagesName.setTextSize(20);
			viewHolder.txtLanguagesName.setPadding(30, 0, 0, 0);
		}
		view.setTag(viewHolder);
		return view;
	}
	/**
	 * Cache of the children views
	 */
	private static final class ViewHolder {
	    ImageView imgLanguagesThumb;
	    TextView txtLanguagesName;	 
	}
}
