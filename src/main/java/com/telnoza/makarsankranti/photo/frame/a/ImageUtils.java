package com.telnoza.makarsankranti.photo.frame.a;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telnoza.makarsankranti.photo.frame.R;

public class ImageUtils {

    /**
     * Scales bit to fit inside rlwidth by rlheight, keeping its aspect ratio. Both bitmap
     * dimensions must be non-zero, since the ratios divide by them. E.g. 2000x1000 into 1000x800
     * gives 1000x500.
     */
    public static Bitmap fitBitmap(Bitmap bit, int rlwidth, int rlheight) {
        float wr = rlwidth;
        float hr = rlheight;
        float wd = bit.getWidth();
        float he = bit.getHeight();

        Log.i("testings", wr + "  " + hr + "  and  " + wd + "  " + he);
        float rat1 = wd / he;
        float rat2 = he / wd;


        // Wider than the box: fit the width first, and fit the height instead if the resulting
        // height overflows.
        if (wd > wr) {
            float h = wr * rat2;
            Log.i("testings", "if (wd > wr) " + wr + "  " + h);
            if (h > hr) {
                wr = hr * rat1;
                Log.i("testings", "  if (he > hr) " + wr + "  " + hr);
            } else {
                hr = wr * rat2;
                Log.i("testings", " in else " + wr + "  " + hr);
            }

        } else if (he > hr) {
            // Only taller than the box: fit the height, falling back to the width if that
            // overflows. E.g. 600x1200 into 1000x800 gives 400x800.
            float w = hr * rat1;
            Log.i("testings", "  if (he > hr) " + w + "  " + hr);
            if (w > wr) {
                hr = wr * rat2;
            } else {
                wr = w;
                Log.i("testings", " in else " + wr + "  " + hr);
            }


        } else if (rat1 > .75f && wr * rat2 <= hr) {
            // Already fits and the ratio is above 0.75: stretched to the full box width where the
            // height then still fits, so 400x300 in 1000x800 becomes 1000x750.
            hr = wr * rat2;
            Log.i("testings", " if (rat1 > .75f) ");

        } else if (rat2 > 1.5f && hr * rat1 <= wr) {
            // Ratio below about 0.667: stretched to the full box height where the width then
            // still fits.
            wr = hr * rat1;
            Log.i("testings", " if (rat2 > 1.5f) ");

        } else {
            // Ratios between about 0.667 and 0.75, and those that the two branches above would
            // overflow, reach here; they are fitted as in the first branch.
            Log.i("testings", " in else ");
            float h = wr * rat2;
            if (h > hr) {
                wr = hr * rat1;
                Log.i("testings", "  if (he > hr) " + wr + "  " + hr);
            } else {
                hr = wr * rat2;
                Log.i("testings", " in else " + wr + "  " + hr);
            }
        }


        // Sizes truncate toward zero. False means no bilinear filtering while scaling.
        bit = Bitmap.createScaledBitmap(bit, (int) wr, (int) hr, false);
        return bit;
    }

    public static Typeface getTypeface(Activity activity) {
        // Reads the font from assets on every call, so the file must exist under exactly this
        // name.
        return Typeface.createFromAsset(activity.getAssets(), "VERDANA.ttf");
    }

    public static Animation getSlideUpAnimation(Activity activity) {
        return AnimationUtils.loadAnimation(activity, R.anim.slide_ups);
    }

    public static Animation getSlideDownAnimation(Activity activity) {
        return AnimationUtils.loadAnimation(activity, R.anim.slide_downs);
    }
}
