/*
 * Gives each editor test a fresh frame server and shared helpers. openEditor puts a flat 400x300
 * photo into PreviewActivity.selectedImage before building WorkActivity, and idle drains the
 * Robolectric main looper. waitUntil polls a condition while draining that looper, and touch sends
 * a synthetic MotionEvent straight to a view. The Before and After methods bracket every test, so
 * FrameApplication.frameUrl points at a running server for the whole test.
 */
package com.telnoza.makarsankranti.photo.frame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telnoza.makarsankranti.photo.frame.a.FrameApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.BooleanSupplier;

import frameserver.FrameServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the frame server stand-in for each test, with FrameApplication.frameUrl pointed at it, and
 * opens the editor as PreviewActivity's button does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTestBase {
    protected FrameServer frameServer;

    @Before
    public void startFrameServer() throws Exception {
        frameServer = FrameServer.start(new File("stubs/frames"));
        FrameApplication.frameUrl = frameServer.getFrameListUrl();
    }

    @After
    public void stopFrameServer() {
        frameServer.stop();
    }

    protected static Bitmap photo(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // eraseColor fills every pixel, so any pixel a test checks has this one colour.
        bitmap.eraseColor(color);
        return bitmap;
    }

    protected static WorkActivity openEditor() {
        // Set first, so the photo is in place when WorkActivity's setup runs.
        PreviewActivity.selectedImage = photo(400, 300, Color.rgb(100, 120, 140));
        // setup runs create, start, resume and visible; idle then runs whatever those steps
        // posted.
        WorkActivity activity = Robolectric.buildActivity(WorkActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets background work (Volley, Glide, AsyncTask) finish and its results reach the main thread.
     */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // There is a ten-second cap, and the condition is polled every 20 ms with the looper
        // drained each round.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        // Checked again after the loop, so a timeout fails the test instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    protected static void touch(View view, int action, float x, float y) {
        // Uses the current uptime as both the down time and the event time.
        touch(view, action, x, y, SystemClock.uptimeMillis());
    }

    protected static void touch(View view, int action, float x, float y, long time) {
        // Meta state is 0, and x and y are in the view's own coordinates, because the event goes
        // straight to dispatchTouchEvent without passing through the parent.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Recycled after dispatch, so a view that keeps the event beyond dispatch must copy it.
        event.recycle();
    }
}
