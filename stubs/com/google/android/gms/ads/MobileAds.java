/*
 * Stand-in for the mobile ad service, which cannot be had here: it never loads an ad, so no
 * listener hears onAdLoaded and nothing is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Starts nothing, unlike the real SDK call.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
