package com.priravio.speakthai;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priravio.speakthai.adbgen.AboutUs;

/**
 * CursorAdapter for listview
 */
public class AboutUsCursorAdapter extends CursorAdapter {
    /**
     * Constructor for adapter
     * @param context The context
     * @param c The cursor from to get the data
     */
    public AboutUsCursorAdapter(Context context, Cursor c) {
        // Flag 0 registers no auto-requery or content observer. New data arrives only through
        // swapCursor from the loader.
        super(context, c, 0);
    }

    /**
     * Bind the data from cursor to the view
     *
     * @param view The view
     * @param context The context
     * @param cursor The cursor from which to get the data
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Get the ViewHolder, no more View.findViewById() for better performance
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Get the about us data
        final AboutUs about = AboutUs.newInstance(cursor, context);

        // Populate fields with extracted properties
        viewHolder.txtTitle.setText(about.getAboutusTitle());
        // Views are recycled, so every field is set on each bind. Otherwise a reused row would
        // keep the previous row's text.
        viewHolder.txtAddress.setText(about.getAboutusAddress());
        viewHolder.txtTel.setText(about.getAboutusTelephone());
        viewHolder.txtFax.setText(about.getAboutusFax());
        viewHolder.txtEmail.setText(about.getAboutusEmail());
        viewHolder.txtWebsite.setText(about.getAboutusWebsite());
    }

    /**
     * Creates a new view, used by the adapter when the list asks for a new item view.
     * @param context The context
     * @param cursor The cursor from which to get the data
     * @return The newly created view
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // Inflate the view
        final View view = LayoutInflater.from(context).inflate(R.layout.about_us_rows, viewGroup, false);
        // Instantiate a new view holder
        final ViewHolder viewHolder = new ViewHolder();
        // These lookups run once per inflated view. bindView then reads the cached holder from the
        // tag.
        viewHolder.txtTitle = (TextView) view.findViewById(R.id.txtAboutUsTitle);
        viewHolder.txtAddress = (TextView) view.findViewById(R.id.txtAddress);
        viewHolder.txtTel = (TextView) view.findViewById(R.id.txtTel);
        viewHolder.txtFax = (TextView) view.findViewById(R.id.txtFax);
        viewHolder.txtEmail = (TextView) view.findViewById(R.id.txtEmail);
        viewHolder.txtWebsite = (TextView) view.findViewById(R.id.txtWebSite);

        // SharedPreferences is tablet
        if(AboutUsActivity.isTablet) {
            // Sizes are applied only at inflation and follow AboutUsActivity.isTablet as set by
            // the last onCreate. They are in sp.
            viewHolder.txtTitle.setTextSize(24);
            viewHolder.txtAddress.setTextSize(20);
            viewHolder.txtTel.setTextSize(20);
            viewHolder.txtFax.setTextSize(20);
            viewHolder.txtEmail.setTextSize(20);
            viewHolder.txtWebsite.setTextSize(20);
        }

        // Associate the view holder with the view
        view.setTag(viewHolder);

        return view;
    }

    /**
     * Define a ViewHolder for better performance.
     */
    private static final class ViewHolder {
        TextView txtTitle;
        TextView txtAddress;
        TextView txtTel;
        TextView txtFax;
        TextView txtEmail;
        TextView txtWebsite;
    }

}
