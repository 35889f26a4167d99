/*
 * Gives a list or grid widget one square image per drawable id in the array, in array order, and
 * builds each cell in getView.
 */
package com.telnoza.makarsankranti.photo.frame.msl.TextStickerView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * A thumbnail of each background drawable; getItem gives its id.
 */
public class StickerListAdapter extends BaseAdapter {
    private final Context context;
    private final int[] stickerIds;

    public StickerListAdapter(Context context, int[] stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getCount() {
        return stickerIds.length;
    }

    @Override
    public Object getItem(int position) {
        return stickerIds[position];
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, not the resource id, so repeated drawables still get
        // different ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumbnail = new ImageView(context);
        // This is 40 dp in screen pixels: density 2.0 gives 80, and density 1.5 gives 60.
        int size = Math.round(40 * context.getResources().getDisplayMetrics().density);
        thumbnail.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // The padding is in raw pixels and does not scale with density, unlike the size above.
        thumbnail.setPadding(4, 4, 4, 4);
        thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        thumbnail.setImageResource(stickerIds[position]);
        return thumbnail;
    }
}
