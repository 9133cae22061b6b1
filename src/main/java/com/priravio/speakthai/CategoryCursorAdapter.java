package com.priravio.speakthai;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priravio.speakthai.adbgen.Category;

/**
 * CursorAdapter for gridview main category
 */
public class CategoryCursorAdapter extends CursorAdapter {
    /**
     * Constructor for adapter
     * @param context The context
     * @param c The cursor from to get the data
     */
    public CategoryCursorAdapter(Context context, Cursor c) {
        // Flag 0 means no auto-requery. Data changes arrive only through swapCursor.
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
        // Get the category data
        final Category cate = Category.newInstance(cursor, context);

        // Populate fields with extracted properties
        viewHolder.imgCategoryThumb.setImageResource(getFileId(context, cate.getCateImg()));

        // A null name would throw here when length() is called.
        String cate_name = cate.getCateName();
        int str_size = cate_name.length();
        // Names longer than 30 characters are cut to the first 30. For example, a 45-character
        // name shows characters 0 to 29.
        if(str_size > 30) {
            cate_name = cate_name.substring(0, 30);
        }

        viewHolder.txtCategoryName.setText(cate_name);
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
        final View view = LayoutInflater.from(context).inflate(R.layout.category_rows, viewGroup, false);
        // Instantiate a new view holder
        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.imgCategoryThumb = (ImageView) view.findViewById(R.id.imgCategory);
        viewHolder.txtCategoryName = (TextView) view.findViewById(R.id.txtCategoryName);

        if(CategoryMainActivity.isTablet) {
            // Layout params are in pixels. Tablets get 160 by 160, or 180 by 180 when the display
            // is at least 800 pixels wide.
            viewHolder.imgCategoryThumb.getLayoutParams().width = 160;
            viewHolder.imgCategoryThumb.getLayoutParams().height = 160;
            // width is the raw display width saved by CategoryMainActivity.onCreate, so that must
            // run before any cell is inflated.
            if(CategoryMainActivity.width >= 800) {
                viewHolder.imgCategoryThumb.getLayoutParams().width = 180;
                viewHolder.imgCategoryThumb.getLayoutParams().height = 180;
            }
            viewHolder.txtCategoryName.setTextSize(22);
            viewHolder.txtCategoryName.setPadding(25, 0, 25, 0);
            // The fixed 100-pixel height keeps names of different lengths in cells of equal
            // height.
            viewHolder.txtCategoryName.getLayoutParams().height = 100;
        }

        // Associate the view holder with the view
        view.setTag(viewHolder);

        return view;
    }

    /**
     * Define a ViewHolder for better performance.
     */
    private static final class ViewHolder {
        ImageView imgCategoryThumb;
        TextView txtCategoryName;
    }

    /**
     * Get file id from folder /res/raw/ of android project.
     * @param context The context
     * @param file_name The image file name
     * @return file id if exist file otherwise return 0.
     */
    public static int getFileId(Context context, String file_name) {
        // Looks up a resource named raw/<file_name> in this package. It returns 0 when no such
        // resource exists.
        return context.getResources().getIdentifier("raw/" + file_name,  null, context.getPackageName());
    }

}
