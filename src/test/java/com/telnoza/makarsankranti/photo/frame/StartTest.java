/*
 * Follows a photo from MainActivity's pick button through PreviewActivity into WorkActivity, and
 * checks that a refused storage permission stops the flow before the picker. Robolectric records
 * started activities instead of launching them, so each screen is built by hand from the intent
 * the previous one started. The permission answer is fed in by calling onRequestPermissionsResult
 * with the recorded request code. The picker's reply is fed in through receiveResult, with a file
 * URI to a PNG written in the cache folder.
 */
package com.telnoza.makarsankranti.photo.frame;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends EditorTestBase {

    private static Bitmap shownBitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * The picker among the screens started since the last call; the permission request is one too.
     */
    private static Intent startedPicker(MainActivity main) {
        Intent next;
        // Each call pops one recorded intent, so intents before the picker are discarded and any
        // after it stay queued.
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            if (Intent.ACTION_PICK.equals(next.getAction())) {
                return next;
            }
        }
        // Returns null when the queue runs out without an ACTION_PICK intent.
        return null;
    }

    private static ShadowActivity.PermissionsRequest clickPick(MainActivity main) {
        main.findViewById(R.id.btn_pick).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The pick button asks for read permission first, and the request's code is later reused
        // to answer it.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        return request;
    }

    @Test
    public void pickedPhotoGoesThroughPreviewIntoTheEditor() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // An all-red 800x600 PNG, so its width and colour can be traced through each screen.
            photo(800, 600, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = clickPick(main);
        // Answers with the code Robolectric recorded, so MainActivity can match it to its own
        // request.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = startedPicker(main);

        // Delivers the picker's reply with RESULT_OK and the file's URI as data.
        shadowOf(main).receiveResult(pick, MainActivity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent preview = shadowOf(main).getNextStartedActivity();
        PreviewActivity previewActivity = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        // The preview shows the photo at its full width of 800.
        assertEquals(800, shownBitmap((ImageView) previewActivity.findViewById(R.id.preview_image)).getWidth());

        previewActivity.findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(previewActivity).getNextStartedActivity();
        // The editor is built from the preview's intent, so whatever the preview passes on reaches
        // it this way.
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class, edit).setup().get();
        Bitmap shown = shownBitmap((ImageView) work.findViewById(R.id.image));
        assertEquals(Color.RED, shown.getPixel(0, 0));
        // lay_main is sized to exactly the shown bitmap.
        assertEquals(shown.getWidth(), work.findViewById(R.id.lay_main).getLayoutParams().width);
        assertEquals(shown.getHeight(), work.findViewById(R.id.lay_main).getLayoutParams().height);
        // The 800x600 photo is scaled to the screen width and keeps its 4:3 shape, so height is
        // width*3/4 by integer division.
        assertEquals(work.getResources().getDisplayMetrics().widthPixels, shown.getWidth());
        assertEquals(shown.getWidth() * 3 / 4, shown.getHeight());
    }

    @Test
    public void deniedPermissionOpensNoPicker() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = clickPick(main);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // No picker intent is recorded after a denial; the permission request itself may still be
        // queued, and it is skipped.
        assertNull(startedPicker(main));
    }
}
