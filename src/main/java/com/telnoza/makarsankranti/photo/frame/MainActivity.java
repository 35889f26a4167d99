/*
 * Starts the photo flow: a button asks for storage read permission, a granted request opens the
 * system image picker, and the chosen image is decoded and handed to PreviewActivity through its
 * static selectedImage field. The permission step and the picker reply both arrive through
 * callbacks, so onPermissionGranted and then onActivityResult carry the flow forward in that
 * order.
 */
package com.telnoza.makarsankranti.photo.frame;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.telnoza.makarsankranti.photo.frame.a.PermissionActivity;

import java.io.InputStream;

/**
 * Launcher: once reading storage is allowed, the user picks a photo, which PreviewActivity shows.
 */
public class MainActivity extends PermissionActivity {
    /**
     * Request codes; PICK_IMAGE_REQUEST is also the code onActivityResult matches the picker's
     * reply against.
     */
    private static final int READ_STORAGE_REQUEST = 1;
    private static final int PICK_IMAGE_REQUEST = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissionsSafely(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        PICK_IMAGE_REQUEST, READ_STORAGE_REQUEST);
            }
        });
    }

    @Override
    public void onPermissionGranted(int resultCode) {
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a reply to another request or a reply without data ends here with
        // nothing shown.
        if (requestCode != PICK_IMAGE_REQUEST || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Try-with-resources closes the stream after decoding; any failure to open or decode lands
        // in the catch and only shows the message.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // The field must be set before PreviewActivity starts, since its onCreate reads it
            // there.
            PreviewActivity.selectedImage = BitmapFactory.decodeStream(in);
            startActivity(new Intent(this, PreviewActivity.class));
        } catch (Exception e) {
            Toast.makeText(this, "The photo could not be opened", Toast.LENGTH_SHORT).show();
        }
    }
}
