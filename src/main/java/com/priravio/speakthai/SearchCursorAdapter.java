/*
 * Binds search results from a cursor to list rows. newView inflates each row once, enlarges it for
 * tablets and keeps its views in a ViewHolder tag. bindView reuses that holder and shows the
 * item's title for the language in SearchActivity.lang_name. The title is taken from the JSON
 * object stored in the title column.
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

import com.priravio.speakthai.adbgen.Item;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCursorAdapter extends CursorAdapter {

	private static final class ViewHolder {
		TextView txtItemsName;
		ImageView imgProThumb;
	}

	public SearchCursorAdapter(Context context, Cursor c) {
		// Flags 0 register no content observer and no auto-requery, so table changes show only
		// once a new cursor is given to the adapter.
		super(context, c, 0);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder viewHolder = (ViewHolder) view.getTag();

		Item item = Item.newInstance(cursor, context);

		//Items Name
		try {
			// For example, with lang_name "en" and a stored title of {"en":"Hello"}, the row shows
			// Hello. A title that is not valid JSON also ends in the catch.
			JSONObject jsonObject = new JSONObject(item.getItemTitle());
			viewHolder.txtItemsName.setText(jsonObject.getString(SearchActivity.lang_name));
		} catch (JSONException e) {
			// no name in this language: no name of a recycled row either
			viewHolder.txtItemsName.setText("");
			e.printStackTrace();
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.item_rows, parent, false);
		ViewHolder viewHolder = new ViewHolder();

		viewHolder.txtItemsName = (TextView) view.findViewById(R.id.txtItemTitle);
		viewHolder.imgProThumb = (ImageView) view.findViewById(R.id.imgPro);

		if (SearchActivity.isTablet) {
			viewHolder.imgProThumb.setPadding(0, -12, 15, 0);
			// Tablet sizes are the phone's 50 by 45 scaled by 1.5, giving 75 by 67, because the
			// cast truncates 67.5.
			viewHolder.imgProThumb.getLayoutParams().width = (int) (50 * 1.5f);
			viewHolder.imgProThumb.getLayoutParams().height = (int) (45 * 1.5f);

			viewHolder.txtItemsName.setTextSize(22);
			viewHolder.txtItemsName.setPadding(25, 0, 25, 0);

			RelativeLayout rlItemsRows = (RelativeLayout) view.findViewById(R.id.rlItemsRows);
			rlItemsRows.setBackgroundResource(R.drawable.bg_lv_rows_big);
			ImageView icBullet = (ImageView) view.findViewById(R.id.icBullet);
			icBullet.setImageResource(R.drawable.ic_bullet_big);
			icBullet.setPadding(40, 0, 0, 0);
		}
		// bindView casts this tag back to find the views without searching the layout again.
		view.setTag(viewHolder);

		return view;
	}

}
