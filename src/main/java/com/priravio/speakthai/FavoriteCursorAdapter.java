/*
 * Binds favorite rows for FavoriteActivity. Each bind reads the cursor row into a Favorite, looks
 * up its item through an item Dao, and shows the item title's entry for
 * FavoriteActivity.lang_name. newView caches the title view in a ViewHolder tag and applies tablet
 * styling from FavoriteActivity.isTablet once for each row it creates.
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

import com.priravio.speakthai.adbgen.Dao;
import com.priravio.speakthai.adbgen.Favorite;
import com.priravio.speakthai.adbgen.Item;
import com.priravio.speakthai.adbgen.SpeakThaiProvider;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteCursorAdapter extends CursorAdapter {
	
	private Context context;
	private Dao<Item> itemDao;
	/**
	 * Overwritten on each bind and used only within that bind.
	 */
	private List<Item> item_detail;
	public FavoriteCursorAdapter(Context context, Cursor c) {
		super(context, c, 0);
		this.context=context;
		// Built once per adapter from the context passed in, and reused for every row lookup.
		itemDao = new Dao<Item>(Item.class, this.context,SpeakThaiProvider.ITEM_CONTENT_URI);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder holder = (ViewHolder) view.getTag();
		Favorite fav = new Favorite();
		// Copies the cursor's current row into the new Favorite; the cursor is not moved.
		fav.fromCursor(cursor, context);
		
		// Runs one item query for each row bound, so scrolling triggers a lookup per row shown.
		item_detail = itemDao.get("item_id_column='"+fav.getItemId()+"'", null);  
		// no name of a recycled row when the item or its name in this language is missing
		holder.txtItemsName.setText("");
		// When several items match, the last one whose title has the language key sets the text. A
		// title without that key leaves the text as an earlier pass left it.
		for(int i=0;i<item_detail.size();i++){
			 try {                                   
	               JSONObject jsonObject = new JSONObject(item_detail.get(i).getItemTitle());                 
	               // Throws JSONException when the title is not valid JSON or lacks the current
	               // language's key; it is caught below and the row keeps its previous text.
	               holder.txtItemsName.setText(jsonObject.getString(FavoriteActivity.lang_name));
	               
	             } catch (JSONException e) {
						e.printStackTrace();
	             }  
		    
		 }
		
		
		
	}

	@Override
	public View newView(Context context, Cursor c, ViewGroup parent) {
		final View view = LayoutInflater.from(context).inflate(
				R.layout.favorite_rows, parent, false);
		// Set up our view holder pattern
		final ViewHolder holder = new ViewHolder();
		holder.txtItemsName = (TextView) view.findViewById(R.id.txtItemTitle);
				
		// Applied only when the row view is created, so recycled rows keep it; sizes are raw
		// pixels.
		if(FavoriteActivity.isTablet){
			holder.txtItemsName.setTextSize(22);
			holder.txtItemsName.setPadding(25, 0, 25, 0);
			
	        RelativeLayout rlFavorite = (RelativeLayout) view.findViewById(R.id.rlFavoriteRows);
	        rlFavorite.setBackgroundResource(R.drawable.bg_lv_rows_big);
	        
	        ImageView bullet = (ImageView) view.findViewById(R.id.icBullet);
	        bullet.setImageResource(R.drawable.ic_bullet_big);
	        bullet.setPadding(40, 0, 0, 0);
		}
		view.setTag(holder);
		return view;
	}

	/**
	 * Holds the cached title view so that bindView can reach it without a findViewById call.
	 */
	private static final class ViewHolder {
		TextView txtItemsName;
	}

}
