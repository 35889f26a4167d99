/*
 * Stand-in for the mobile ad service, which cannot be had here: it never loads an ad, so no
 * listener hears onAdLoaded and nothing is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An empty banner place that a layout can hold.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
