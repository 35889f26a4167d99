/*
 * Checks the editor's Save button in three cases. With storage permission, it writes the composed
 * lay_main view as a JPEG under FrameApplication.storagePath and starts a screen with the file
 * path in the picture extra. When the write fails, it shows a toast and starts nothing. Without
 * permission, it only requests the permission. The failure case points storagePath into a plain
 * file so that writing fails, and restores the static path in a finally block.
 */
package com.telnoza.makarsankranti.photo.frame;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.telnoza.makarsankranti.photo.frame.a.FrameApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SaveTest extends EditorTestBase {

    @Test
    public void saveWritesTheComposedPictureAsJpegAndShowsIt() {
        // Granted up front, so Save writes straight away instead of asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WorkActivity work = openEditor();
        View picture = work.findViewById(R.id.lay_main);
        work.findViewById(R.id.Save).performClick();

        // Save hands the path over in the picture extra of the next screen it starts.
        Intent shown = shadowOf(work).getNextStartedActivity();
        File saved = new File(shown.getStringExtra("picture"));
        assertEquals(new File(FrameApplication.storagePath), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Options is passed so that outMimeType reports the actual encoded format, not just what
        // the file name says.
        Bitmap decoded = BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // The saved picture has the size of lay_main, not of the source photo.
        assertEquals(picture.getWidth(), decoded.getWidth());
        assertEquals(picture.getHeight(), decoded.getHeight());
        int pixel = decoded.getPixel(decoded.getWidth() / 2, decoded.getHeight() / 2);
        // The centre's green stays near the 120 of openEditor's colour, within 4 to allow for JPEG
        // loss.
        assertEquals(120, Color.green(pixel), 4);

        // Built from the same intent, to check that SaveAsActivity displays the file that was
        // written.
        SaveAsActivity saveAs = Robolectric.buildActivity(SaveAsActivity.class, shown).setup().get();
        Bitmap onScreen = ((BitmapDrawable) ((ImageView) saveAs.findViewById(R.id.saved_image)).getDrawable()).getBitmap();
        assertEquals(decoded.getWidth(), onScreen.getWidth());
    }

    @Test
    public void aFailedWriteIsReportedAndShowsNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WorkActivity work = openEditor();
        String storagePath = FrameApplication.storagePath;
        // A temporary file's path plus a slash: the parent is a file, not a folder, so writing
        // under it fails.
        FrameApplication.storagePath = File.createTempFile("not-a-folder", ".jpg").getPath() + "/";
        try {
            work.findViewById(R.id.Save).performClick();
        } finally {
            // Restored straight after the click, because static state outlives the test and later
            // tests in the same JVM would otherwise inherit the broken path.
            FrameApplication.storagePath = storagePath;
        }
        assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
        // The drawing cache must be off again after the failure, so the capture state is undone on
        // the error path too.
        assertFalse(work.findViewById(R.id.lay_main).isDrawingCacheEnabled());
        assertNull(shadowOf(work).getNextStartedActivity());
    }

    @Test
    public void saveWithoutPermissionAsksForItAndWritesNothing() {
        WorkActivity work = openEditor();
        File folder = new File(FrameApplication.storagePath);
        // Counts the files before the click; a folder that does not exist yet counts as zero.
        int filesBefore = folder.exists() ? folder.list().length : 0;
        work.findViewById(R.id.Save).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(work).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(filesBefore, folder.exists() ? folder.list().length : 0);
        // Robolectric records the permission request as a started activity with this action, so it
        // is taken off the queue here and nothing else may follow it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(work).getNextStartedActivity().getAction());
        assertNull(shadowOf(work).getNextStartedActivity());
    }
}
