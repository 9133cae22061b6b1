/*
 * Lists the items of one sub-category in a ListView and rotates banner images above the list. A
 * CursorLoader queries the item content URI for the sub-category named by the "sub_cate_id" intent
 * extra, ordered by item order, and hands its cursor to an ItemCursorAdapter. onCreate copies the
 * language name and tablet flag from shared preferences into static fields, which the adapter
 * reads when it builds rows. A Timer posts to a main-thread Handler every five seconds to show the
 * next banner, and onDestroy cancels it. Tapping a row or the banner sends an analytics event,
 * then opens the item detail screen or the banner's URL.
 */
package com.priravio.speakthai;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priravio.speakthai.adbgen.Banner;
import com.priravio.speakthai.adbgen.Dao;
import com.priravio.speakthai.adbgen.Item;
import com.priravio.speakthai.adbgen.SpeakThaiProvider;
import com.priravio.speakthai.adbgen.SubCategory;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>{
	
	private Dao<SubCategory> subCategoryDao;
	private Dao<Item> itemDao;
	/**
	 * Sub-category row loaded in onCreate; its name is the title, and its id filters the loader
	 * query, so it must be set before initLoader runs.
	 */
	private SubCategory sub_cate_id_in_tb;
	private ItemCursorAdapter adapter;
	private TextView title;
	private ListView listView;
	private SharedPreferences share,share_properties;
	private String lang_id;
	/**
	 * Static so ItemCursorAdapter can read it in newView without a reference to this activity.
	 */
	public static boolean isTablet = false;
	/**
	 * Key used to pick this language's text out of each item's JSON title, here and in
	 * ItemCursorAdapter.bindView.
	 */
	public static String lang_name;
	//Banner
	private Dao<Banner> bannerDao; 
	private ImageView slidingimage;
	/**
	 * Banners whose group column is '1', loaded once in onCreate; their count chooses slideshow,
	 * single image or nothing.
	 */
	private List<Banner> img;
	private int width;	
	/**
	 * Grows by one per slide and is taken modulo the banner count, so it never indexes past the
	 * end.
	 */
	private int currentimageindex=0;
	private String[] IMAGE_IDS;
	/**
	 * Name and link of the banner now on screen, read by the banner click listener; they stay null
	 * until a timer tick has shown a banner.
	 */
	private String bannerName;
	private String bannerLink;
	/**
	 * Started in onCreate and cancelled in onDestroy.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_main);
		
		share = getSharedPreferences(getString(R.string.str_spf_languages), Context.MODE_PRIVATE);
		lang_id = share.getString(getString(R.string.str_spf_language_id), null);
		lang_name = share.getString(getString(R.string.str_spf_language_name), null);
		Log.i("Shared Preferences Selected Language", "lang_id = "+lang_id+", lang_name = "+lang_name);
		
		share_properties = getSharedPreferences(getString(R.string.str_spf_properties), Context.MODE_PRIVATE);
		isTablet = share_properties.getBoolean(getString(R.string.str_spf_ppt_is_tablet), false);
		
		//GET DAO
		adapter = new ItemCursorAdapter(this, null);
		subCategoryDao = new Dao<SubCategory>(SubCategory.class, ItemActivity.this, SpeakThaiProvider.SUBCATEGORY_CONTENT_URI);
		itemDao = new Dao<Item>(Item.class, ItemActivity.this, SpeakThaiProvider.ITEM_CONTENT_URI);
		bannerDao = new Dao<Banner>(Banner.class, ItemActivity.this, SpeakThaiProvider.BANNER_CONTENT_URI);//Banner	
		
		// The extra must hold the id as a decimal string; Integer.parseInt throws if it is missing
		// or not numeric.
		sub_cate_id_in_tb = subCategoryDao.getById(Integer.parseInt(getIntent().getStringExtra("sub_cate_id")));

		title = (TextView) findViewById(R.id.txtTitle);
		title.setText(sub_cate_id_in_tb.getSubCateName());
		if(isTablet) {title.setTextSize(28); title.setPadding(20, 12, 0, 12);}
		
		//Banner
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		
		listView = (ListView) findViewById(R.id.lvItems);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			//Listen to click
			//position --> position of list, return 0,1,2,,,,,
			//id --> id in database, return 1,2,3,,,,
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item title is a JSON object keyed by language name; if parsing or the key
				// fails, name stays null and the event is sent with a null label.
				Item item = itemDao.getById((int)id);
				int item_id = item.getItemId();
				String name=null;
				try {
					JSONObject jsonObject = new JSONObject(item.getItemTitle());
					name = jsonObject.getString(lang_name);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				//GA
				EasyTracker easyTracker = EasyTracker.getInstance(ItemActivity.this);
				easyTracker.send(MapBuilder
						.createEvent("Item Detail Screen",     // Event category (required)
										"View",  			   // Event action (required)
										name,   			   // Event label
										null)            	   // Event value
										.build());
				
				Intent intent = new Intent(ItemActivity.this, ItemDetailActivity.class);
				intent.putExtra("item_id", ""+item_id);
				intent.putExtra("from", "Item");				
				startActivity(intent);
			}
		});
		
		// Runs after sub_cate_id_in_tb is set, because onCreateLoader builds its selection from
		// it.
		getSupportLoaderManager().initLoader(0, null, this);
		registerForContextMenu(listView);
		
		//BANNER
		img = bannerDao.get("banner_group_column='1'", null);
		
		slidingimage=(ImageView)findViewById(R.id.imgBannerSlide);		
		slidingimage.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				//GA
				EasyTracker easyTracker = EasyTracker.getInstance(ItemActivity.this);
				easyTracker.send(MapBuilder
						.createEvent("Banner",     		// Event category (required)
										"Click",  		// Event action (required)
										bannerName,   	// Event label
										null)            // Event value
										.build());
				
				// The click event is still sent when no banner has been shown yet or the banner
				// has no URL.
				if (bannerLink == null)
					return;
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerLink));
				startActivity(intent);
			}
		});
		
		// Created on the main thread, so the posted runnable runs there and may touch views, which
		// the Timer's own thread must not do.
		final Handler mHandler = new Handler();		
		// Create runnable for posting
		final Runnable mUpdateResults = new Runnable() {
		    public void run() {
		    	// More than one banner advances the slideshow each tick; exactly one reloads the
		    	// same image each tick; none leaves the view untouched.
		    	if(img.size()>1){ //img.size() = number of banner images
		    		AnimateandSlideShow();
		    	}
		    	if(img.size()==1){
		    		//Load image
		    		String imagePath = SplashScreenActivity.PATH_BANNER+img.get(0).getBannerImg();
			    	Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

			    	//Set image	    	
			    	slidingimage.setImageBitmap(bitmap);

					int width_n = View.MeasureSpec.getSize( width); 
					// Keeps the image's aspect ratio at full screen width, e.g. width 720 with a
					// 600x200 bitmap gives ceil(720*200/600) = 240; if decoding fails the current
					// height is kept.
					int height_n = bitmap == null ? slidingimage.getLayoutParams().height : (int) Math.ceil(width*(float)bitmap.getHeight()/(float)bitmap.getWidth());					 
					slidingimage.getLayoutParams().width=width_n;
					slidingimage.getLayoutParams().height=height_n;
					
					bannerName = img.get(0).getBannerName();
					bannerLink = img.get(0).getBannerUrl();
		    	}
		    }
		};
		  
		int delay = 0; // delay for 0 sec.
		int period = 5000; // repeat every 5 sec.
		timer = new Timer();
		// With zero delay the first banner appears right after onCreate, then every 5000 ms.
		timer.scheduleAtFixedRate(new TimerTask() {
		@Override
			public void run() {
				mHandler.post(mUpdateResults);
			}
		}, delay, period);
		
	}//End onCreate()
	
	private void AnimateandSlideShow() {
		// Rebuilt from img on every slide.
		IMAGE_IDS = new String[img.size()];
		//Load image from path
		for(int i=0; i<img.size(); i++){
			String imagePath = SplashScreenActivity.PATH_BANNER +img.get(i).getBannerImg();
			IMAGE_IDS[i] = imagePath;
		}
    	
    	// The modulo cycles the banners: with 3 of them, indexes 0,1,2,3 map to 0,1,2,0.
    	Bitmap bitmap = BitmapFactory.decodeFile(IMAGE_IDS[currentimageindex%IMAGE_IDS.length]);

    	//Set image	    	
    	slidingimage.setImageBitmap(bitmap);

		int width_n = View.MeasureSpec.getSize( width); 
		int height_n = bitmap == null ? slidingimage.getLayoutParams().height : (int) Math.ceil(width*(float)bitmap.getHeight()/(float)bitmap.getWidth());					 
		slidingimage.getLayoutParams().width=width_n;
		slidingimage.getLayoutParams().height=height_n;
		
		bannerName = img.get(currentimageindex%IMAGE_IDS.length).getBannerName();
		bannerLink = img.get(currentimageindex%IMAGE_IDS.length).getBannerUrl();
    	
		// Incremented only after name and link are taken, so they describe the image just shown.
		currentimageindex++;			
		Animation rotateimage = AnimationUtils.loadAnimation(this, R.anim.fade_in);		
		slidingimage.startAnimation(rotateimage);
	}//AnimateandSlideShow
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
    protected void onStart() {
      super.onStart();
      // Get an EasyTracker instance.
      EasyTracker easyTracker = EasyTracker.getInstance(this);
      // Set the screen name in the "cd" field.
      easyTracker.set("&cd", "Item Screen");
      // Send a screen view.
      easyTracker.send(MapBuilder.createAppView().build());
    }
	
	@Override
	  protected void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer thread so it no longer posts updates for a destroyed activity.
		timer.cancel();
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle data) {
		return new CursorLoader(this,
				SpeakThaiProvider.ITEM_CONTENT_URI,
				null,
				"sub_cate_id_column='"+sub_cate_id_in_tb.getSubCateId()+"'",
				null,
				//Sorting
				"item_order_column");
	}	

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// swapCursor does not close the old cursor; the loader owns and closes it.
		adapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's reference to a cursor the loader is about to close.
		adapter.swapCursor(null);
	}
	
}//End Activity
