/*
 * Builds a list dialog whose rows show an icon beside a title. Callers add rows with addItem, set
 * the listener, then call createMenu. The dialog's adapter reads the shared items list, and a tap
 * uses the row's position in that same list to look up its action tag and pass it to the listener.
 */
package com.priravio.speakthai;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog menu with an icon and a title on each row; a tap closes it and hands the row's action tag
 * to the listener.
 */
public class IconContextMenu {

	public interface IconContextMenuOnClickListener {
		void onClick(int menuId);
	}

	private static final class MenuItem {
		String title;
		Drawable icon;
		int actionTag;
	}

	private final Activity parentActivity;
	private final List<MenuItem> items = new ArrayList<MenuItem>();
	/**
	 * Must be set before any row is tapped, because the dialog's click handler calls it directly.
	 */
	private IconContextMenuOnClickListener clickHandler;

	public IconContextMenu(Activity parent, int id) {
		this.parentActivity = parent;
	}

	public void addItem(Resources res, String title, int imageResourceId, int actionTag) {
		MenuItem item = new MenuItem();
		item.title = title;
		item.icon = res.getDrawable(imageResourceId);
		item.actionTag = actionTag;
		items.add(item);
	}

	public void setOnClickListener(IconContextMenuOnClickListener listener) {
		clickHandler = listener;
	}

	public Dialog createMenu(String menuTitle) {
		// Layout id 0 is never inflated, because getView builds or reuses a plain TextView for
		// each row.
		ArrayAdapter<MenuItem> adapter = new ArrayAdapter<MenuItem>(parentActivity, 0, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused as a TextView, and its text, icon and padding are all
				// set again below, so nothing from its earlier item remains.
				TextView row = convertView != null ? (TextView) convertView : new TextView(parentActivity);
				MenuItem item = getItem(position);
				row.setText(item.title);
				row.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
				row.setCompoundDrawablePadding(20);
				row.setPadding(20, 20, 20, 20);
				return row;
			}
		};
		return new AlertDialog.Builder(parentActivity)
				.setTitle(menuTitle)
				.setAdapter(adapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the tapped row's position, and rows follow the order of items,
						// so items.get(which) is the entry that row shows.
						clickHandler.onClick(items.get(which).actionTag);
					}
				})
				.create();
	}
}
