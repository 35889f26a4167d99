/*
 * Stand-in for the mobile ad service, which cannot be had here: it never loads an ad, so no
 * listener hears onAdLoaded and nothing is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /**
     * A second call just replaces the id; the real class throws instead.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * No ad is ever had, so the listener is never told of one.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Nothing is loaded, so nothing shows.
     */
    public void show() {
    }
}
