/*
 * Stand-in for the mobile ad service, which cannot be had here: it never loads an ad, so no
 * listener hears onAdLoaded and nothing is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty banner place that a layout can hold; with no ad it takes no room.
 */
public class AdView extends FrameLayout {

    /**
     * Reads no ad size or ad unit from attrs, unlike the real AdView.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No ad is ever had, so the banner stays empty.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
