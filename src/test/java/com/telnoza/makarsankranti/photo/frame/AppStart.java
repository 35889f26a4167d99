/*
 * Starts the frame server from stubs/frames, finds the launcher activity through the package
 * manager and builds it through its lifecycle. It then drains the main looper and draws the decor
 * view into an ARGB bitmap saved as target/start-screen.png.
 */
package com.telnoza.makarsankranti.photo.frame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.telnoza.makarsankranti.photo.frame.a.FrameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import frameserver.FrameServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not a test (the test run leaves it out): it boots the app in Robolectric from
 * the manifest's launcher activity, with the frame server stand-in running and
 * FrameApplication.frameUrl pointed at it, and writes a PNG of the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        FrameServer frameServer = FrameServer.start(new File("stubs/frames"));
        // Set before the activity is built, so any frame list request made at start goes to the
        // local server.
        FrameApplication.frameUrl = frameServer.getFrameListUrl();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher is resolved by name from the manifest, so a renamed launcher activity needs
        // no change here. asSubclass throws at once if the class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the main-thread tasks posted during start, so the view drawn below reflects them.
        shadowOf(Looper.getMainLooper()).idle();

        View root = screen.getWindow().getDecorView();
        // createBitmap throws if the decor view still has zero width or height, so the screen must
        // be laid out by now.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value is ignored for PNG, which is lossless.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The start screen is in " + png.getAbsolutePath());
        frameServer.stop();
    }
}
