/*
 * Adapts an array of font asset paths into rows that each show "Abc" in white, centred, in that
 * font; getItem returns the path itself and the position serves as the item id.
 */
package com.telnoza.makarsankranti.photo.frame.msl.TextStickerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * A sample in each font; getItem gives the font's asset path.
 */
public class FontListAdapter extends BaseAdapter {
    private final Context context;
    private final String[] fonts;

    public FontListAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView sample = new TextView(context);
        sample.setGravity(Gravity.CENTER);
        // These padding values are raw pixels, not dp.
        sample.setPadding(8, 16, 8, 16);
        sample.setTextColor(Color.WHITE);
        sample.setText("Abc");
        // The font is loaded from assets anew on every getView call, and convertView is not
        // reused.
        sample.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
        return sample;
    }
}
