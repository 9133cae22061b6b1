/*
 * Turns each language row of a cursor into a list item with a flag image, a name, and a tick that
 * is set when the row's code equals SettingActivity.lang_name. newView inflates the row, applies
 * tablet sizing and stores a ViewHolder in the view's tag. bindView then reuses that holder to
 * fill the views for the cursor's current row.
 */
package com.priravio.speakthai;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravio.speakthai.adbgen.Languages;

public class SettingCursorAdapter extends CursorAdapter {
    public SettingCursorAdapter(Context context, Cursor c) {
        // With no flags there is no automatic requery and no content observer; the activity's
        // loader supplies each new cursor.
        super(context, c, 0); //the 0 is for flags
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        

    	// The holder is set in newView, so every view passed here must have come from newView.
    	ViewHolder viewHolder= (ViewHolder) view.getTag(); 

        Languages lang = Languages.newInstance(cursor, context);
        // The icon name is resolved to a raw resource id through getFileId.
        viewHolder.imgLanguagesThumb.setImageResource(getFileId(context, lang.getLangIcon()));
        viewHolder.txtLanguagesName.setText(lang.getLangName());
       
        if (SettingActivity.lang_name != null && SettingActivity.lang_name.equals(lang.getLangCode())) {
        	viewHolder.chkBoxLanguages.setChecked(true);
        } else {
        	viewHolder.chkBoxLanguages.setChecked(false);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
    	LayoutInflater inflater = LayoutInflater.from(context);  
    	View view = inflater.inflate(R.layout.setting_rows, parent,  
                    false);
    	ViewHolder viewHolder = new ViewHolder();
    	
        viewHolder.imgLanguagesThumb = (ImageView)view.findViewById(R.id.imgFlag);
        viewHolder.txtLanguagesName = (TextView)view.findViewById(R.id.txtLangName);
        viewHolder.chkBoxLanguages = (CheckedTextView)view.findViewById(R.id.chkBoxLanguages);

        // On API 17 and above the flag gets a 2px black frame from this padding and background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        	viewHolder.imgLanguagesThumb.setPadding(2, 2, 2, 2);
        	viewHolder.imgLanguagesThumb.setBackgroundColor(Color.BLACK);
        }
        
        if (SettingActivity.isTablet) {
	        RelativeLayout rl = (RelativeLayout)view.findViewById(R.id.rlLangRows);
	        rl.setBackgroundResource(R.drawable.bg_lv_rows_big);
	        rl.setPadding(40, 25, 0, 25);
        	// These sizes are in pixels, not dp.
        	viewHolder.imgLanguagesThumb.getLayoutParams().height = 90;
        	viewHolder.imgLanguagesThumb.getLayoutParams().width = 90;
        	viewHolder.txtLanguagesName.setTextSize(20);
        	viewHolder.txtLanguagesName.setPadding(30, 0, 0, 0);
        }
        
        view.setTag(viewHolder);
    	return view;
    }
    
    private final static class ViewHolder {  
        ImageView imgLanguagesThumb;  
        TextView txtLanguagesName;
        CheckedTextView chkBoxLanguages;
	}
    
    /**
     * Looks up raw/<file_name> in this app's package; getIdentifier returns 0 when no such
     * resource exists.
     */
    public static int getFileId(Context context, String file_name) {  
        return context.getResources().getIdentifier("raw/" + file_name, null, context.getPackageName());  
    }
}
