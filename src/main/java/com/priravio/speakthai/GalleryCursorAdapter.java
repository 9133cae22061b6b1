/*
 * Supplies square image cells from the gallery cursor for GalleryActivity's grid. newView inflates
 * a cell, sizes its image to GalleryActivity.columnWidth and caches it in a ViewHolder tag.
 * bindView decodes the row's raw image resource and shows a 150 by 150 thumbnail.
 */
package com.priravio.speakthai;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.priravio.speakthai.adbgen.Gallery;

public class GalleryCursorAdapter extends CursorAdapter{

	public GalleryCursorAdapter(Context context, Cursor c) {
		// Flag 0 disables automatic requery; the cursor is supplied later via swapCursor.
		super(context, c, 0);
	}

	public static int getFileId(Context context, String file_name) {
	    return context.getResources().getIdentifier("raw/" + file_name,
	            null, context.getPackageName());
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder viewHolder = (ViewHolder) view.getTag();
        final Gallery gallery = Gallery.newInstance(cursor, context);
        
        // The full raw image is decoded again on every bind; its resource name comes from the
        // row's gallery image field.
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), getFileId(context, gallery.getGalleryImg()));
        // extractThumbnail scales and center-crops the image to 150x150 px, and the ImageView then
        // fits it into its columnWidth square.
        final Bitmap bitmap = ThumbnailUtils.extractThumbnail(source, 150, 150);
		viewHolder.imgGalleryThumb.setImageBitmap(bitmap);
		
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.gallery_rows, parent, false);
		final ViewHolder viewHolder = new ViewHolder();
		viewHolder.imgGalleryThumb = (ImageView) view.findViewById(R.id.imgGallery);
		// Reads the static width set by GalleryActivity.InitilizeGridLayout; a cell created before
		// that method runs would get 0.
		viewHolder.imgGalleryThumb.getLayoutParams().width = GalleryActivity.columnWidth;
		viewHolder.imgGalleryThumb.getLayoutParams().height = GalleryActivity.columnWidth;
		
		view.setTag(viewHolder);
		return view;
	}
	/**
	 * Cache of the children views
	 */
	private static final class ViewHolder {
	    ImageView imgGalleryThumb;
	}
}
