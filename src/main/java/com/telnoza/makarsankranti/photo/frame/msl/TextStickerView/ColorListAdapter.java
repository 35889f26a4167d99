/*
 * Adapts an array of colour strings into 40dp squares filled with each colour; getItem parses the
 * string on every call and getView uses that value. The position serves as the item id.
 */
package com.telnoza.makarsankranti.photo.frame.msl.TextStickerView;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A swatch of each "#rrggbb" colour; getItem gives the colour as an Integer.
 */
public class ColorListAdapter extends BaseAdapter {
    private final Context context;
    private final String[] colors;

    public ColorListAdapter(Context context, String[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so every
        // entry must be a valid colour.
        return Color.parseColor(colors[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view each call; convertView is not reused.
        View swatch = new View(context);
        int size = Math.round(40 * context.getResources().getDisplayMetrics().density);
        swatch.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        swatch.setBackgroundColor((Integer) getItem(position));
        return swatch;
    }
}
