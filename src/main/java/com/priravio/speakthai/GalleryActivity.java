/*
 * Shows a three-column grid of gallery images under the title of a category passed in by id, and
 * opens a full-screen view when an image is tapped. onCreate reads the tablet flag, fetches the
 * category, measures the screen, and computes the static columnWidth before starting the loader.
 * That order matters because GalleryCursorAdapter.newView sizes each cell from columnWidth. A
 * CursorLoader supplies the gallery rows to the adapter, and onStart and onStop report screen
 * activity to Google Analytics through EasyTracker.
 */
package com.priravio.speakthai;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.priravio.speakthai.adbgen.Category;
import com.priravio.speakthai.adbgen.Dao;
import com.priravio.speakthai.adbgen.Gallery;
import com.priravio.speakthai.adbgen.SpeakThaiProvider;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

@SuppressLint("NewApi")
public class GalleryActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>{
	
	private GridView gridView;
	private GalleryCursorAdapter adapter;
	private Dao<Gallery> galleryDao;
	private Dao<Category> categoryDao;
	private Category main_cate;
	private TextView title;
	private int width;
	/**
	 * Shared with GalleryCursorAdapter, which makes every thumbnail a columnWidth by columnWidth
	 * square. It stays 0 until InitilizeGridLayout runs.
	 */
	public static int columnWidth;
	private SharedPreferences share_properties;
	public static boolean isTablet = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_main);
		share_properties = getSharedPreferences(getString(R.string.str_spf_properties), MODE_PRIVATE);
		isTablet = share_properties.getBoolean(getString(R.string.str_spf_ppt_is_tablet), false);
	
		// Create new adapter that will hold all items
		adapter = new GalleryCursorAdapter(this, null);
		categoryDao = new Dao<Category>(Category.class, this, SpeakThaiProvider.CATEGORY_CONTENT_URI);		
		galleryDao = new Dao<Gallery>(Gallery.class, this, SpeakThaiProvider.GALLERY_CONTENT_URI);
		// get main_cate value
		main_cate = categoryDao.getById(Integer.parseInt(getIntent().getStringExtra("main_cate_id")));
		
		title = (TextView)findViewById(R.id.txtTitle);
		// The category is fetched using the main_cate_id extra, which must be a decimal integer
		// string; Integer.parseInt throws on anything else, including a missing extra.
		title.setText(main_cate.getCateName());
	 	
	 	if (isTablet) {
	 		title.setTextSize(28);	 		
	 		title.setPadding(20, 12, 0, 12);
		}	
	 	
	 	//get width of scree in order to specify the with of each cell
        Display display = getWindowManager().getDefaultDisplay();
            // Width of the default display in pixels, the input to the column-width formula.
            width = display.getWidth();     
            
		// Link adapter to GridView
		gridView = (GridView) findViewById(R.id.gvGallery);
		// With no cursor yet, the grid has no items, so no cell is built before columnWidth is
		// computed below.
		gridView.setAdapter(adapter);
		
		/* Compute the column width from the screen width */
        InitilizeGridLayout();
		 
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            
				// id is the row's _id value as reported by CursorAdapter, so the lookup goes by
				// database id rather than grid position.
				Gallery img = galleryDao.getById((int) id);
				Intent intent = new Intent(GalleryActivity.this, GalleryFullImageActivity.class);
				// Only the image's resource name is passed on, under the key get_image.
				intent.putExtra("get_image", img.getGalleryImg());
				startActivity(intent);
			}
		});
	
		// Initializing the loader
		getSupportLoaderManager().initLoader(0, null, this);
		registerForContextMenu(gridView);
        
	}
	/** Lays out three fixed-width columns that fill the screen width,
    with 8dp padding and spacing*/
	private void InitilizeGridLayout() {
	    Resources r = getResources();
	    float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
	                        8, r.getDisplayMetrics());
	    // Four padding gaps are removed before dividing by three: the two edges plus the two gaps
	    // between columns. For example, a 1080 px width at density 3 gives 24 px padding and (1080
	    // - 96) / 3 = 328 px per column.
	    columnWidth = (int) ((width - ((1 + 3) * padding)) / 3);
	    gridView.setNumColumns(3);
	    gridView.setColumnWidth(columnWidth);
	    // NO_STRETCH keeps the computed width instead of letting GridView widen columns to fill
	    // leftover pixels.
	    gridView.setStretchMode(GridView.NO_STRETCH);
	    gridView.setPadding((int) padding, (int) padding, (int) padding,
	            (int) padding);
	    gridView.setHorizontalSpacing((int) padding);
	    gridView.setVerticalSpacing((int) padding);
	}
	
	@Override
	protected void onStart() {
	    // Sends one screen-view hit each time the activity becomes visible, including on return
	    // from the full-image screen.
	    super.onStart();
	    // Get an Analytics tracker
	    Tracker easyTracker = EasyTracker.getInstance(this);
	    // Set the screen name on the tracker for Screen View hits.
	    easyTracker.set(Fields.SCREEN_NAME, "More Screen");
	    // Send a screen view.
	    easyTracker.send(MapBuilder.createAppView().build());
	}

	@Override
	protected void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
	
	/*********************************************************************************************
    *Loader related methods                 Loader related methods                 Loader related methods     
    *********************************************************************************************/	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle data) {
		// No selection is given, so every gallery row is loaded, ordered by gallery_order_column.
		return new CursorLoader(this, SpeakThaiProvider.GALLERY_CONTENT_URI, null, null, null, "gallery_order_column");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		adapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		adapter.swapCursor(null);
	}
	
	/**
	 * Performs the same raw-resource name lookup as the adapters; returns 0 when the name matches
	 * no raw resource.
	 */
	public static int getFileId(Context context, String file_name) {
	    return context.getResources().getIdentifier("raw/" + file_name,
	            null, context.getPackageName());
	}
	
}
