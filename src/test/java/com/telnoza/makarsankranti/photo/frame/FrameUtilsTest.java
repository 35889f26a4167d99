/*
 * Checks the sizing branches of ImageUtils.fitBitmap, the intensity mappings
 * FilterAdjusterFactory.Adjuster applies to each filter type it recognises, and the offline
 * warning WorkActivity shows on opening. The adjuster tests subclass each filter and override its
 * setter to record the value instead of calling the real setter, so no GPU state is touched.
 */
package com.telnoza.makarsankranti.photo.frame;

import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;
import android.app.AlertDialog;

import com.telnoza.makarsankranti.photo.frame.a.ImageUtils;
import com.telnoza.makarsankranti.photo.frame.d.FilterAdjusterFactory;
import com.telnoza.makarsankranti.photo.frame.d.TransformFilter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FrameUtilsTest extends EditorTestBase {

    private static void assertFits(int width, int height, int expectedWidth, int expectedHeight) {
        // Uses a default box of 1000x800 for most cases.
        assertFits(1000, 800, width, height, expectedWidth, expectedHeight);
    }

    private static void assertFits(int boxWidth, int boxHeight, int width, int height, int expectedWidth, int expectedHeight) {
        // Only the size of the source photo matters; colour 0 leaves it fully transparent.
        Bitmap fitted = ImageUtils.fitBitmap(photo(width, height, 0), boxWidth, boxHeight);
        // Comparing WxH strings shows both sides in one failure message, labelled with the source
        // size.
        assertEquals(width + "x" + height, expectedWidth + "x" + expectedHeight, fitted.getWidth() + "x" + fitted.getHeight());
    }

    @Test
    public void fitBitmapCoversEachBranch() {
        assertFits(2000, 1000, 1000, 500);   // wider than the box
        // Traced: width 1000 would need height 950, which is above 800, so height is capped at 800
        // and width becomes 2000*800/1900 = 842.1, giving 842.
        assertFits(2000, 1900, 842, 800);    // wider, and the height then overflows
        assertFits(600, 1200, 400, 800);     // only taller
        assertFits(400, 300, 1000, 750);     // fits, ratio above 0.75: full width
        assertFits(300, 600, 400, 800);      // fits, ratio below 0.667: full height
        // A 350x500 photo has ratio 0.7 and is scaled by height: 350*800/500 = 560.
        assertFits(350, 500, 560, 800);      // fits, ratio between: fitted as the first branch
        // A 400x500 photo at full width 1000 would need height 1250, so it is scaled by 800/500
        // instead, to 640x800.
        assertFits(400, 500, 640, 800);      // fits, ratio above 0.75, but full width would overflow
        // A 300x500 photo in a 400x1000 box: full height 1000 would need width 600, which is over
        // 400, so width is 400 and height is 500*400/300 = 666.7, kept as 666.
        assertFits(400, 1000, 300, 500, 400, 666);   // fits, ratio below 0.667, but full height would overflow
    }

    @Test
    public void adjusterMapsIntensityOntoTheRangeOfTheFilterTypeItWraps() {
        final float[] got = new float[3];
        // Overriding the setter without calling super leaves the real filter untouched and records
        // only the mapped value.
        new FilterAdjusterFactory.Adjuster(new GPUImageBrightnessFilter() {
            @Override
            public void setBrightness(float value) {
                got[0] = value;
            }
        }).setIntensity(50);
        // Pins the brightness mapping at the midpoint: 50 gives 0.65.
        assertEquals(0.65f, got[0], 1e-5);
        new FilterAdjusterFactory.Adjuster(new GPUImageContrastFilter() {
            @Override
            public void setContrast(float value) {
                got[0] = value;
            }
        }).setIntensity(0);
        // Contrast at 0 maps to 0.7, not to 0.
        assertEquals(0.7f, got[0], 1e-5);
        final int[] colorLevels = new int[1];
        new FilterAdjusterFactory.Adjuster(new GPUImagePosterizeFilter() {
            @Override
            public void setColorLevels(int value) {
                colorLevels[0] = value;
            }
        }).setIntensity(30);
        // Posterize takes a whole-number level count; 30 gives 15.
        assertEquals(15, colorLevels[0]);
        new FilterAdjusterFactory.Adjuster(new GPUImageColorBalanceFilter() {
            @Override
            public void setMidtones(float[] values) {
                // The three midtone values are copied into the shared array so all three can be
                // checked at once.
                System.arraycopy(values, 0, got, 0, 3);
            }
        }).setIntensity(75);
        // 75 gives midtones of 0.75, 0.37 and 0.25.
        assertArrayEquals(new float[]{0.75f, 0.37f, 0.25f}, got, 1e-5f);
        final float[][] transform = new float[1][];
        // Only indices 0 and 1 of the recorded matrix are checked.
        new FilterAdjusterFactory.Adjuster(new TransformFilter() {
            @Override
            public void setTransform(float[] matrix) {
                transform[0] = matrix;
            }
        }).setIntensity(25);
        assertEquals(0f, transform[0][0], 1e-5);   // a quarter turn: cos 90
        assertEquals(1f, transform[0][1], 1e-5);   // sin 90
        new FilterAdjusterFactory.Adjuster(new GPUImageFilter()).setIntensity(50);   // no adjuster: nothing happens
    }

    @Test
    public void editorWarnsWhenOffline() {
        // Mobile and Wi-Fi are both marked disconnected, so no network counts as up when the
        // editor opens.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        openEditor();
        // Robolectric keeps the last dialog shown in this test, and its message view holds the
        // warning text.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please check your internet connection ..",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void editorOpensWithoutWarningWhenOnline() {
        openEditor();
        // With the network left at Robolectric's default, no dialog is shown at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
