/*
 * Shows the sub-categories of one main category, chosen by the "main_cate_id" string extra, as a
 * list fed by a CursorLoader, with a banner above it that a Timer refreshes every 5 seconds.
 * onCreate reads the language name and tablet flag from shared preferences into static fields,
 * which CategorySubCursorAdapter reads when it builds rows. Tapping a row logs an analytics event
 * and opens ItemActivity with the row id as a string extra. Tapping the banner logs its name and
 * opens its link if it has one. Timer ticks are posted to a Handler made on the main thread so
 * that view changes run on the UI thread, and onDestroy cancels the timer.
 */
package com.priravio.speakthai;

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
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priravio.speakthai.adbgen.Banner;
import com.priravio.speakthai.adbgen.Category;
import com.priravio.speakthai.adbgen.Dao;
import com.priravio.speakthai.adbgen.SpeakThaiProvider;
import com.priravio.speakthai.adbgen.SubCategory;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CategorySubActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>{
	private CategorySubCursorAdapter adapter;
	/**
	 * Static so that CategorySubCursorAdapter.newView can read it without a reference to this
	 * activity; each onCreate overwrites it from preferences.
	 */
	public static boolean isTablet = false;
	/**
	 * Static and read from the languages preferences; it is null when no language name has been
	 * saved.
	 */
	public static String lang_name;
	private ListView listView;
	private Dao<Category> categoryDao;
	private Dao<SubCategory> subCategoryDao;
	private Dao<Banner> bannerDao;
	private Category main_cate;
	private TextView title;
	private SharedPreferences share;
	private SharedPreferences share_properties;
	
	
	/**
	 * Banners of group '0', loaded once in onCreate. The timer runnable picks its behaviour from
	 * the size of this list: nothing is shown when it is empty, one fixed image when it has one
	 * entry, and a rotating slide show when it has more.
	 */
	private List<Banner> img;

	private ImageView slidingimage;
	/**
	 * Counts slide-show ticks and is never reset; it is used modulo the banner count, so with 3
	 * banners ticks 0 to 4 show banners 0, 1, 2, 0, 1.
	 */
	private int currentimageindex = 0;

	private String[] IMAGE_IDS;
	
	/**
	 * Name and link of the banner on screen, written on each tick and read by the banner click
	 * handler.
	 */
	private String bannerName;
	/**
	 * Pixel width of the default display, taken once in onCreate; banners are scaled to fill it.
	 */
	private int width;
	private String bannerLink;
	/**
	 * Kept in a field so that onDestroy can cancel it.
	 */
	private Timer timer;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_sub_main);
        
        share = getSharedPreferences(getString(R.string.str_spf_languages), MODE_PRIVATE);
		lang_name = share.getString(getString(R.string.str_spf_language_name), null);
		
		share_properties = getSharedPreferences(getString(R.string.str_spf_properties), MODE_PRIVATE);
		isTablet = share_properties.getBoolean(getString(R.string.str_spf_ppt_is_tablet), false);
		
		adapter = new CategorySubCursorAdapter(this, null);
		categoryDao = new Dao<Category>(Category.class, this, SpeakThaiProvider.CATEGORY_CONTENT_URI);
		subCategoryDao = new Dao<SubCategory>(SubCategory.class, this, SpeakThaiProvider.SUBCATEGORY_CONTENT_URI);
		bannerDao = new Dao<Banner>(Banner.class, this, SpeakThaiProvider.BANNER_CONTENT_URI);
		// The extra is a decimal string; Integer.parseInt throws when it is missing or not
		// numeric, so the activity cannot start without it.
		main_cate = categoryDao.getById(Integer.parseInt(getIntent().getStringExtra("main_cate_id")));
	
		title = (TextView) findViewById(R.id.txtTitle);
		title.setText(main_cate.getCateName());
		if(isTablet){
			title.setTextSize(28);
			title.setPadding(20, 12, 0, 12);
		}
		Display display= getWindowManager().getDefaultDisplay();
        width=display.getWidth();
	
		listView = (ListView) findViewById(R.id.lvSubCategory);
		listView.setAdapter(adapter);
		
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// id is the cursor row's _id, as CursorAdapter supplies it, narrowed to int; the
				// SubCategory is fetched only to build the analytics label "main > sub".
				SubCategory subCate = subCategoryDao.getById((int) id);
				
				EasyTracker easyTracker = EasyTracker.getInstance(CategorySubActivity.this);
				easyTracker.send(MapBuilder.createEvent("Sub Category Screen",     // Category
				        "View",  // Action
				        main_cate.getCateName()+" > "+subCate.getSubCateName(),            // Label
				        null)            // Value
				   .build()
				);
		
				Intent intent = new Intent(CategorySubActivity.this,
								ItemActivity.class);
				// Sent as a string, the same form in which this activity receives main_cate_id.
				intent.putExtra("sub_cate_id", "" + id);
				startActivity(intent);
			}
		});

        // Loader id 0; onCreateLoader and onLoadFinished below supply the query and pass its
        // cursor to the adapter.
        getSupportLoaderManager().initLoader(0, null, this);

        registerForContextMenu(listView);
        img = bannerDao.get("banner_group_column='0'", null);        				
        slidingimage = (ImageView) findViewById(R.id.imgBannerSlide);
        slidingimage.setOnClickListener(new View.OnClickListener()
        {
        	@Override
        	public void onClick(View v)
        	{
        		EasyTracker easyTracker = EasyTracker.getInstance(CategorySubActivity.this);
        		easyTracker.send(MapBuilder.createEvent("Banner",     // Category
        		        "Click",  // Action
        		        bannerName,            // Label
        		        null)            // Value
        		   .build()
        		);
        		
        		// Without a link the click is still logged, but nothing is opened.
        		if (bannerLink == null)
        			return;
        		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerLink));
        		startActivity(i);        		
    		}
        } );
        // Created on the main thread in onCreate, so every runnable posted to it runs on the UI
        // thread; the Timer thread must not touch views itself.
        final Handler mHandler = new Handler();               
        // Create runnable for posting
        final Runnable mUpdateResults = new Runnable() {
            public void run() {
            	if(img.size()>1){
                  AnimateandSlideShow();
            	}
            	// With exactly one banner the same file is decoded and sized again on every tick;
            	// with zero banners neither branch runs.
            	if(img.size()==1){
            		String imagePath=SplashScreenActivity.PATH_BANNER+img.get(0).getBannerImg();
            		// decodeFile returns null when the file is missing or cannot be decoded, and
            		// the height step then keeps the current layout height.
            		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            		slidingimage.setImageBitmap(bitmap);
            		
            		// MeasureSpec.getSize only strips the mode bits, so a plain pixel width comes
            		// through unchanged.
            		int width_n = View.MeasureSpec.getSize(width);
                    // Keeps the image's aspect ratio at full display width, rounded up: a 600x200
                    // bitmap on a 1080 px display gives ceil(1080 * 200 / 600) = 360.
                    int height_n= bitmap == null ? slidingimage.getLayoutParams().height : (int)Math.ceil((float) (width) * bitmap.getHeight() / bitmap.getWidth());
            		
            		slidingimage.getLayoutParams().width = width_n;
                    slidingimage.getLayoutParams().height = height_n;
					bannerName=img.get(0).getBannerName();
					bannerLink=img.get(0).getBannerUrl();	
            	}
            	
            }
        };
        int delay = 0; // delay for 0 sec.
        int period = 5000; // repeat every 5 sec.
        timer = new Timer();
        // The first run is immediate and later runs follow every 5000 ms on the timer's own
        // thread, which only posts the UI work to the handler.
        timer.scheduleAtFixedRate( new TimerTask()
        {
            public void run()
            {
                 mHandler.post(mUpdateResults);
            }
        }, delay, period);  
    }
	
	/**
	 * Runs only when there are at least two banners, so the modulo never divides by zero. It shows
	 * the banner at currentimageindex modulo the count, sizes it as the single-banner case does,
	 * stores its name and link for the click handler, then advances the index and plays the
	 * fade-in.
	 */
	private void AnimateandSlideShow() {
		 IMAGE_IDS = new String[img.size()];
		for (int i = 0; i < img.size(); i++) {
			String imagePath=SplashScreenActivity.PATH_BANNER+img.get(i).getBannerImg();
			IMAGE_IDS[i] =imagePath ;
		}
		   
		Bitmap bitmap = BitmapFactory.decodeFile(IMAGE_IDS[currentimageindex%IMAGE_IDS.length]);
		slidingimage.setImageBitmap(bitmap);
		int width_n = View.MeasureSpec.getSize(width);
        int height_n= bitmap == null ? slidingimage.getLayoutParams().height : (int)Math.ceil((float) (width) * bitmap.getHeight() / bitmap.getWidth());
		slidingimage.getLayoutParams().width = width_n;
        slidingimage.getLayoutParams().height = height_n;
		bannerName=img.get(currentimageindex%IMAGE_IDS.length).getBannerName();
		bannerLink=img.get(currentimageindex%IMAGE_IDS.length).getBannerUrl();
		
		currentimageindex++;
		Animation rotateimage = AnimationUtils.loadAnimation(this,R.anim.fade_in);
		slidingimage.startAnimation(rotateimage);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
	   super.onStart();
	  
	   Tracker easyTracker = EasyTracker.getInstance(this);
	   // "&cd" sets the screen name on the tracker before the app-view hit is sent, so the hit is
	   // attributed to this screen.
	   easyTracker.set("&cd", "Sub Category Screen");  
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
	  // Stops any further ticks from being posted once the activity is gone.
	  timer.cancel();
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle data) {
		// Sub-categories of this main category, filtered by the static
		// CategoryMainActivity.lang_name rather than this class's lang_name, and sorted by
		// sub_cate_order_column.
		return new CursorLoader(this, SpeakThaiProvider.SUBCATEGORY_CONTENT_URI,
				null, "main_cate_id_column='" + main_cate.getCateId() + "' AND lang_code_column='"+CategoryMainActivity.lang_name+"'",
				null, "sub_cate_order_column");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// swapCursor leaves the old cursor open, unlike changeCursor, because the loader owns that
		// cursor and closes it.
		adapter.swapCursor(data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's reference before the loader closes the cursor, so the list never
		// reads a closed cursor.
		adapter.swapCursor(null);
	}
	
}
