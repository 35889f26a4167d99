/*
 * Stand-in for the mobile ad service, which cannot be had here: it never loads an ad, so no
 * listener hears onAdLoaded and nothing is shown.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
