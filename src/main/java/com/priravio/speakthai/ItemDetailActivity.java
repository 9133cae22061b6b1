/*
 * Shows one phrase item in the language chosen in preferences. The item's title and karaoke fields
 * are JSON objects keyed by that language name. Tapping the speak button plays the item's raw
 * audio clip while a timer cycles the button's frames. The user can share the phrase through a
 * Facebook feed dialog, a Twitter web link or an email chooser, or store it as a favorite. A
 * second timer rotates the banners from group 2 every five seconds. The player and the timers are
 * shared fields, and the lifecycle callbacks stop, re-prepare, cancel or release them.
 */
package com.priravio.speakthai;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priravio.speakthai.adbgen.Banner;
import com.priravio.speakthai.adbgen.Dao;
import com.priravio.speakthai.adbgen.Favorite;
import com.priravio.speakthai.adbgen.Item;
import com.priravio.speakthai.adbgen.SpeakThaiProvider;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one item. Its views are filled once in onCreate, and Timer threads reach the views
 * only through Handler posts that run on the main thread.
 */
public class ItemDetailActivity extends Activity {

	private SharedPreferences share;
	private SharedPreferences share_properties;
	private String lang_id;
	private String lang_name;
	
	private Dao<Favorite> favoriteDao;
	private Dao<Item> itemDao;
	
	private int item_id;
	private String txtTitle;
	private String txtKaraoke;
	private String txtThai;
	private String audioName;
	private String bannerName;
	/**
	 * Rows whose item id matches the intent extra. If several rows match, the fields parsed from
	 * the last good row win.
	 */
	private List<Item> item_id_in_tb;
	private List<Banner> img;
	private ImageView slidingimage;
	
	/**
	 * Frames for the speak button. They cycle while the clip plays, and the last frame is the one
	 * shown after playback ends.
	 */
	private int[] IMAGE_SPEAK = {R.drawable.btn_speak0,
										R.drawable.btn_speak1,
										R.drawable.btn_speak2};
	
	private MediaPlayer mediaPlayer;
    private Handler handler;
    private Runnable swapImage;
    private Runnable swapImage2;
    private Timer timer1;
    private Timer timer2;
    private Timer timer3;
    private Timer timer;
    
    private final int CONTEXT_MENU_ID = 1;
	
	private IconContextMenu iconContextMenu = null;
	private final int MENU_ITEM_1_ACTION = 1;
	private final int MENU_ITEM_2_ACTION = 2;
	private final int MENU_ITEM_3_ACTION = 3;
	
	private TextView title;
	private  int width;
	private Dao<Banner> bannerDao;
	/**
	 * Grows by one on every slideshow tick and is only used modulo the banner count, so it never
	 * needs a reset.
	 */
	private  int currentimageindex=0 ;
	private  String[] IMAGE_IDS;
	/**
	 * Stays null until a banner has been shown, and a banner tap does nothing but send analytics
	 * while it is null.
	 */
	private String bannerLink;
	private String shareUrl = "https://play.google.com/store/apps/details?id=com.priravio.speakthai";
	
	private boolean isTablet = false;
	
	/**
	 * Localized UI strings from the properties preferences. Each falls back to the bundled string
	 * resource when no value is stored.
	 */
	private String _add_to_favorites;
	private String _cancel;
	private String _ok;
	private String _share_success;

    private Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
    protected boolean paused = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_detail);
		/*
		 * Read share properties
		 */
		share = getSharedPreferences(getString(R.string.str_spf_languages), MODE_PRIVATE);
		// lang_name serves both as the key into the item's JSON fields and as the language code
		// stored with favorites.
		lang_id = share.getString(getString(R.string.str_spf_language_id), null);
		lang_name = share.getString(getString(R.string.str_spf_language_name), null);
		
		Log.i("Shared Preferences Selected Language", "lang_id = "+lang_id+", lang_name = "+lang_name);
		
		share_properties = getSharedPreferences(getString(R.string.str_spf_properties), MODE_PRIVATE);
		isTablet = share_properties.getBoolean(getString(R.string.str_spf_ppt_is_tablet), false);
		
		_add_to_favorites = share_properties.getString(getString(R.string.str_spf_ppt_add_to_favorites), getString(R.string.str_add_to_favorites));
		_cancel = share_properties.getString(getString(R.string.str_spf_ppt_cancel), getString(R.string.str_cancel));
		_ok = share_properties.getString(getString(R.string.str_spf_ppt_ok), getString(R.string.str_ok));
		_share_success = share_properties.getString(getString(R.string.str_spf_ppt_share_success), getString(R.string.str_share_success));
		
		/*
		 * Bind with content provider to each table 
		 */
		favoriteDao = new Dao<Favorite>(Favorite.class, this, SpeakThaiProvider.FAVORITE_CONTENT_URI);
		itemDao = new Dao<Item>(Item.class, this, SpeakThaiProvider.ITEM_CONTENT_URI);
		bannerDao = new Dao<Banner>(Banner.class, this, SpeakThaiProvider.BANNER_CONTENT_URI);

		// The extra is SQL-escaped before it is put in the selection. String.valueOf turns a
		// missing extra into the text "null", which then matches no row.
		item_id_in_tb = itemDao.get("item_id_column="+DatabaseUtils.sqlEscapeString(String.valueOf(getIntent().getStringExtra("item_id"))), null);
		
		/*
		 * Parse JSON string 
		 */
		for (int i=0; i<item_id_in_tb.size(); i++) {
			JSONObject json;
			try {
				json = new JSONObject(item_id_in_tb.get(i).getItemTitle());
				JSONObject json2 = new JSONObject(item_id_in_tb.get(i).getItemKaraoke());
				
				item_id = item_id_in_tb.get(i).getItemId();
				txtTitle = json.getString(lang_name);
				txtKaraoke = json2.getString(lang_name);
				txtThai = item_id_in_tb.get(i).getItemText();
				audioName = item_id_in_tb.get(i).getItemAudio();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		/*
		 * Set title
		 */
		title = (TextView) findViewById(R.id.txtTitle);
		title.setText(txtTitle);
		
		/*
		 * Set text
		 */
		TextView defaultText = (TextView) findViewById(R.id.txtDefault);
		defaultText.setText(txtTitle);
		
		TextView karaoke = (TextView) findViewById(R.id.txtKaraoke);
		karaoke.setText(txtKaraoke);
		
		TextView thai = (TextView) findViewById(R.id.txtThai);
		thai.setText(txtThai);
		
		Display display = getWindowManager().getDefaultDisplay(); 
	    // Screen width in pixels, used to size the banner so it spans the screen.
	    width = display.getWidth();
		
		/*
		 * Media Player
		 */
		mediaPlayer = MediaPlayer.create(this, getFileId(this, audioName));
        handler = new Handler();
        
        final ImageView imgSpeak = (ImageView) findViewById(R.id.imgSpeak);
        // A new completion listener is attached on every tap, and it replaces the previous one.
        imgSpeak.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mediaPlayer.isPlaying()) {
					mediaPlayer.start();
					if (paused) {
						timer2.cancel();
						paused = false;
					}
					// The TimerTask runs on a background thread, so it only posts swapImage to the
					// main-thread handler. The first frame change happens at once, then one every
					// 750 ms.
					timer1 = new Timer();
					timer1.scheduleAtFixedRate(new TimerTask() { 
		                 public void run() {
		                    handler.post(swapImage);
		                 }
		              }, 0, 750); 
				}
				mediaPlayer.setVolume(1000, 1000);
				// When the clip ends, the frame animation stops. Any earlier timer3 is cancelled
				// before a new one is made, so only one reset timer is ever live. Its first run at
				// once sets the resting frame.
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer media) {
						timer1.cancel();
	                    paused = false;
	                    if (timer3 != null)
	                    	timer3.cancel();
	                    timer3 = new Timer();
	                    timer3.scheduleAtFixedRate(new TimerTask() { 
	                       public void run() { 
	                          handler.post(swapImage2);
	                       }
	                    }, 0, 1000000); 
					}
				});
			}
        });
        // k persists across runs. Starting from 0, the first tick shows frame 1, then frame 2, and
        // then k reaches 3, wraps to 0 and shows frame 0.
        swapImage = new Runnable() {
            int k=0;
            public void run() {
            	k++;
    	        if (k>=IMAGE_SPEAK.length) { k=0; }
    	        imgSpeak.setImageResource(IMAGE_SPEAK[k]);
            } 
        }; 
        
        swapImage2 = new Runnable() {
            public void run() {
            	imgSpeak.setImageResource(IMAGE_SPEAK[IMAGE_SPEAK.length-1]);
            } 
        }; 
        
        // Tablet flag from preferences enlarges the text, the padding and the speak button to
        // 240×240 pixels.
        if (isTablet) {
        	title.setTextSize(28F);
        	title.setPadding(20, 12, 0, 12);
        	LinearLayout llItemsDetail = (LinearLayout) findViewById(R.id.llItemsDetail);
        	llItemsDetail.setBackgroundResource(R.drawable.bg_speak);
        	defaultText.setTextSize(20F);
        	defaultText.setPadding(0, 25, 0, 15);
        	karaoke.setTextSize(20F);
        	karaoke.setPadding(0, 5, 0, 15);
        	thai.setTextSize(20F);
    		imgSpeak.getLayoutParams().height = 240;
    		imgSpeak.getLayoutParams().width = 240;
        }
        
		/*
		 * Share
		 */
		ImageView imgShare = (ImageView) findViewById(R.id.imgShare);
		if (isTablet)
			imgShare.setImageResource(R.drawable.icon_share_big);
		imgShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// showDialog calls onCreateDialog with this id on first use, and the activity
				// keeps that dialog for later taps.
				showDialog(CONTEXT_MENU_ID);
			}
		});
		Resources res = getResources();
		// The action ids given here are the values the listener's switch tests.
		iconContextMenu = new IconContextMenu(this, CONTEXT_MENU_ID);
		iconContextMenu.addItem(res, "Facebook", R.drawable.ic_facebook, MENU_ITEM_1_ACTION);
		iconContextMenu.addItem(res, "Twitter", R.drawable.ic_twitter, MENU_ITEM_2_ACTION);
		iconContextMenu.addItem(res, "Email", R.drawable.ic_email, MENU_ITEM_3_ACTION);
		iconContextMenu.setOnClickListener(new IconContextMenu.IconContextMenuOnClickListener() {
			@Override
			public void onClick(int menuId) {
				switch (menuId) {
					case MENU_ITEM_1_ACTION:
						// The Facebook feed dialog loads over the network, so it opens only when
						// isInternetOn reports a connection. Otherwise a toast explains why
						// nothing opened.
						if (isInternetOn()) {
							postToWall();
						} else {
							Toast.makeText(getApplicationContext(), "No network connection !\nPlease connect to a Wi-fi or cellular data network.", Toast.LENGTH_SHORT).show();
						}
					break;
					case MENU_ITEM_2_ACTION:
						// The tweet text is cut to its first 110 characters. For example, a
						// 130-character phrase keeps characters 0–109. The text is URI-encoded,
						// and the share URL is appended as is.
						String full_txt_tw = txtTitle + " (" + txtKaraoke + ") " + txtThai;
						if (full_txt_tw.length() > 110) {
							full_txt_tw = full_txt_tw.substring(0, 110);
						}
						String url = "http://twitter.com/share?text="+Uri.encode(full_txt_tw)+"&url="+shareUrl;
						Intent intent2 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent2);
					break;
					case MENU_ITEM_3_ACTION:
						// ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps.
						// Html.fromHtml turns the HTML body into styled text for the message.
						Intent shareIntent = new Intent(Intent.ACTION_SENDTO,Uri.parse("mailto:"));
						shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Speak Thai share word to you");
						String html_title = "<p><b>" + txtTitle + "</b></p>";
						String html_karaoke = "<p><b><font color='#0086bb'>" + txtKaraoke + "</font></b></p>";
						String html_speak_thai = "<p><b>" + txtThai + "</b></p>";
						
						String html_appstore = "https://itunes.apple.com/us/app/speak-thai-by-click-thailand/id665729732?ls=1&mt=8";
						String html_googplay = shareUrl;
						String html_store = "<p>Speak Thai Application Available now <a href='"+html_appstore+"'>App Store</a> and <a href='"+html_googplay+"'>Google Play</a></p>";
						
						shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(html_title+html_karaoke+html_speak_thai+html_store));
						
						startActivity(Intent.createChooser(shareIntent, "Select email application."));
					break;
				}
			}
		});
		
		// One builder is reused, and each favorite tap sets its message and buttons again before
		// showing it.
		final AlertDialog.Builder adb = new AlertDialog.Builder(this);
		
		/*
		 * Add to favorite
		 */
		ImageView imgFavorite = (ImageView) findViewById(R.id.imgFavorite);
		if (isTablet)
			imgFavorite.setImageResource(R.drawable.icon_favorite2_big);
		imgFavorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adb.setMessage(_add_to_favorites);
				adb.setPositiveButton(_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Favorite fav = new Favorite();
						fav.setItemId(item_id);
						fav.setLangCode(lang_name);
						// A duplicate check on item id plus language means the same item can be a
						// favorite once per language. item_id is an int, so it is quoted directly,
						// while the language name is escaped.
						List<Favorite> chk = favoriteDao.get("item_id_column='"+item_id+"' AND lang_code_column="+DatabaseUtils.sqlEscapeString(String.valueOf(lang_name)), null);
						if (chk.size() == 0) {
							favoriteDao.insert(fav);
						}
					}
				});
				adb.setNegativeButton(_cancel, null);		
				adb.show();
			}
		});
		
		/*
		 * Banner
		 */
		img = bannerDao.get("banner_group_column='2'", null);

		slidingimage = (ImageView) findViewById(R.id.imgBannerSlide);
		
		slidingimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click is tracked with the current banner name even when no link is set yet.
				EasyTracker easyTracker = EasyTracker.getInstance(ItemDetailActivity.this);
				easyTracker.send(MapBuilder.createEvent("Banner", "Click", bannerName, null).build());
				
				if (bannerLink == null)
					return;
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(bannerLink));
				startActivity(intent);
			}
		});
		
		final Handler mHandler = new Handler();

		// Create runnable for posting
		final Runnable mUpdateResults = new Runnable() {
			@Override
		    public void run() {
				
					if (img.size() > 1) {
						AnimateandSlideShow(); 
					}
					
					if (img.size() == 1) {
						String imagePath = SplashScreenActivity.PATH_BANNER + img.get(0).getBannerImg();
				        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
						slidingimage.setImageBitmap(bitmap);
						
						// MeasureSpec.getSize keeps the size bits of width. The height keeps the
						// bitmap's aspect ratio: a 600×100 image on a 720-pixel screen gives
						// ceil(720×100/600) = 120. If decoding fails, the current height is kept.
						int width_n = View.MeasureSpec.getSize(width);
						int height_n = bitmap == null ? slidingimage.getLayoutParams().height : (int) Math.ceil((float) width * bitmap.getHeight() / bitmap.getWidth());
						slidingimage.getLayoutParams().width = width_n;
						slidingimage.getLayoutParams().height = height_n;
						
						bannerName = img.get(0).getBannerName();
						bannerLink = img.get(0).getBannerUrl();
					}
					
		    }
		};

		int delay = 0; // no delay

		int period = 5000; // repeat every 5 sec.

		// The first tick runs at once and later ones every 5000 ms on the timer's thread. The
		// posted runnable does the view work on the main thread.
		timer = new Timer();

		timer.scheduleAtFixedRate(new TimerTask() {

		    public void run() {
		        mHandler.post(mUpdateResults);
		    }

		}, delay, period);
	}
	
	@SuppressWarnings("deprecation")
	protected void postToWall() {
		Bundle params = new Bundle();
	    params.putString("name", txtTitle);
	    params.putString("caption", txtKaraoke);
	    params.putString("description", txtThai);
	    params.putString("link", shareUrl);
	    params.putString("picture", "http://app-icons.example/images/appicon.png");

	    facebook.dialog(ItemDetailActivity.this, "feed", params, new Facebook.DialogListener() {

            public void onFacebookError(FacebookError e) {}
           
            public void onError(DialogError e) {}
            
            public void onComplete(Bundle values) {
            	Toast.makeText(getApplicationContext(), _share_success, Toast.LENGTH_SHORT).show();
            }
            
            public void onCancel() {}
        });
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebook.authorizeCallback(requestCode, resultCode, data);
    }
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
			case CONTEXT_MENU_ID:
				dialog = iconContextMenu.createMenu("Share via.");
			break;
		}

		return dialog;
	}
	
	  /**
	   * The path array is rebuilt from img on every tick. The index is taken modulo the count:
	   * with 3 banners and currentimageindex 4, banner 1 is shown and its name and link become the
	   * click target.
	   */
	  private  void AnimateandSlideShow() {
			
		    IMAGE_IDS= new String[img.size()];
		    for (int i=0; i < img.size(); i++) {
		    	String imagePath = SplashScreenActivity.PATH_BANNER + img.get(i).getBannerImg();
		    	IMAGE_IDS[i] = imagePath;
		    }

	        Bitmap bitmap = BitmapFactory.decodeFile(IMAGE_IDS[currentimageindex%IMAGE_IDS.length]);
			slidingimage.setImageBitmap(bitmap);
			
			int width_n = View.MeasureSpec.getSize(width);
			int height_n = bitmap == null ? slidingimage.getLayoutParams().height : (int) Math.ceil((float) width * bitmap.getHeight() / bitmap.getWidth());
			slidingimage.getLayoutParams().width = width_n;
			slidingimage.getLayoutParams().height = height_n;
			
			bannerName = img.get(currentimageindex%IMAGE_IDS.length).getBannerName();
			bannerLink = img.get(currentimageindex%IMAGE_IDS.length).getBannerUrl();
				
			// Advancing after use makes the next tick show the following banner. The fade-in then
			// plays on the new image.
			currentimageindex++;

			 // Start fade-in animation
			Animation rotateimage=AnimationUtils.loadAnimation(this, R.anim.fade_in);
			slidingimage.startAnimation(rotateimage);

	  }

	  @Override
	  public void onBackPressed() {
		  super.onBackPressed();
		  mediaPlayer.stop();
	  }

	  @Override
	  protected void onStart() {
		  super.onStart();
		  
		  Tracker easyTracker = EasyTracker.getInstance(this);
		  easyTracker.set("&cd", "Item Detail Screen");
		  
		  easyTracker.send(MapBuilder.createAppView().build());
	  }
	  
	  @Override
	  protected void onStop() {
		  super.onStop();
		  
		  mediaPlayer.stop();
		  if (timer1 != null)
			  timer1.cancel();
		  
		  EasyTracker.getInstance(this).activityStop(this);
	  }
	  
	  @Override
	  protected void onRestart() {
		  super.onRestart();
		  // a stopped player plays again only once prepared
		  try {
			  mediaPlayer.prepare();
		  } catch (IOException e) {
			  Log.e("TAG", "" + e.getMessage());
		  }
	  }
	  
	  @Override
	  protected void onDestroy() {
		  super.onDestroy();
		  mediaPlayer.stop();
		  mediaPlayer.release();
		  timer.cancel();
		  if (timer3 != null)
			  timer3.cancel();
	  }

	  /**
	   * Looks up a raw resource by file name in this app's package. Resources.getIdentifier
	   * returns 0 when no resource has that name.
	   */
	  public static int getFileId(Context context, String file_name) {
		 return context.getResources().getIdentifier("raw/"+file_name, null, context.getPackageName());
      }

	  /**
	   * A mobile or Wi-Fi network that is connected or connecting counts as online. Every other
	   * state, and a device missing either radio, yields false.
	   */
	  public final boolean isInternetOn() {
		    // get Connectivity Manager object to check connection
		    ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    // a device without a mobile radio (or wifi) has no info for it
		    NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		    
		    boolean connect = false;
		    
		    // Check for network connections
		    if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED ||
		        mobile != null && mobile.getState() == NetworkInfo.State.CONNECTING ||
		        wifi != null && wifi.getState() == NetworkInfo.State.CONNECTING ||
		        wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED ) {
		        connect = true;
		    } else if (mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED 
		             || wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED) {
		        
		        connect = false;
		    }
		    
		    return connect;
	  }
}
