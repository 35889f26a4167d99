/*
 * Drives the brightness, contrast and saturation bars of WorkActivity's adjust panel with real
 * touches and checks the bitmaps that result. The release helper opens a bar's panel, presses and
 * lets go at a share of the bar's width, then waits until previewBitmap is replaced, so each test
 * sees the outcome of the filter work. The filter helper renders an expected picture with GPUImage
 * and the app's FilterAdjusterFactory.Adjuster. The cancel test therefore builds its expectation
 * from the bars' progress with the same adjuster class.
 */
package com.telnoza.makarsankranti.photo.frame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.telnoza.makarsankranti.photo.frame.d.FilterAdjusterFactory;

import org.junit.Test;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AdjustTest extends EditorTestBase {

    /**
     * Opens the bar's panel with its button and releases the bar at this share of its width.
     */
    private static SeekBar release(WorkActivity activity, int buttonId, int seekId, float share) throws Exception {
        // Clicking the button first opens the panel, so the bar is laid out and has a width before
        // it is touched.
        activity.findViewById(buttonId).performClick();
        idle();
        SeekBar bar = activity.findViewById(seekId);
        // Captured before the touch so the wait can spot a new preview by reference rather than by
        // pixel content.
        Bitmap before = activity.previewBitmap;
        // Down and up at the same point, so the bar moves to that spot with no drag in between.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * share, 5);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * share, 5);
        // If the preview is never replaced, waitUntil's final assert fails the test after ten
        // seconds.
        waitUntil(() -> activity.previewBitmap != before);
        return bar;
    }

    /**
     * Renders one filter over a bitmap at a given bar intensity, so filter calls can be nested to
     * chain effects in order.
     */
    private static Bitmap filter(WorkActivity activity, Bitmap bitmap, GPUImageFilter filter, int intensity) {
        GPUImage image = new GPUImage(activity);
        image.setFilter(filter);
        // Built only for its side effect: it sets the filter's parameter from the intensity before
        // the bitmap is rendered.
        new FilterAdjusterFactory.Adjuster(filter).setIntensity(intensity);
        return image.getBitmapWithFilterApplied(bitmap);
    }

    @Test
    public void releasingTheBrightnessBarAboveNeutralBrightensThePreview() throws Exception {
        WorkActivity activity = openEditor();
        activity.findViewById(R.id.lay_adjust).performClick();
        // 0.6 of the width is above the bar's neutral point, so every channel of the flat test
        // colour should rise.
        release(activity, R.id.btn_brightness, R.id.seek_bright, 0.6f);
        // One pixel suffices because openEditor's photo is a single flat colour.
        int before = activity.originalBitmap.getPixel(10, 10);
        int after = activity.previewBitmap.getPixel(10, 10);
        assertTrue(Color.red(after) > Color.red(before));
        assertTrue(Color.blue(after) > Color.blue(before));
    }

    @Test
    public void cancelResetsItsBarAndReappliesTheOtherChangesToTheOriginal() throws Exception {
        WorkActivity activity = openEditor();
        activity.findViewById(R.id.lay_adjust).performClick();
        // Three bars are moved in turn so the cancel has one change to drop and two to keep.
        release(activity, R.id.btn_brightness, R.id.seek_bright, 0.8f);
        SeekBar contrast = release(activity, R.id.btn_contrast, R.id.seek_contrast, 0.7f);
        SeekBar saturation = release(activity, R.id.btn_satu, R.id.seek_sat, 0.05f);
        Bitmap original = activity.originalBitmap;
        // The expected result leaves brightness out and applies contrast, then saturation, to the
        // original at the bars' current progress.
        Bitmap expected = filter(activity, filter(activity, original, new GPUImageContrastFilter(), contrast.getProgress()),
                new GPUImageSaturationFilter(), saturation.getProgress());

        // Captured so the wait below can tell when the cancel's re-render has replaced
        // currentBitmap.
        Bitmap before = activity.currentBitmap;
        activity.findViewById(R.id.btn_cancel1).performClick();
        // The brightness bar is back at 25 right after the click, before any background work
        // finishes.
        assertEquals(25, ((SeekBar) activity.findViewById(R.id.seek_bright)).getProgress());
        // Both conditions are needed: the bitmap must be new, and it must not be the untouched
        // original, which shows the other changes were reapplied.
        waitUntil(() -> activity.currentBitmap != before && activity.currentBitmap != original);
        // The check is exact, so both the order of contrast then saturation and the adjuster
        // mapping must match what the app renders.
        assertEquals(expected.getPixel(10, 10), activity.currentBitmap.getPixel(10, 10));
    }
}
