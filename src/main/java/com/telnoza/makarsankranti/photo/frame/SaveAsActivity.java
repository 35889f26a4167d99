/*
 * Decodes the image file named by the "picture" extra and shows it in one ImageView, with no other
 * controls.
 */
package com.telnoza.makarsankranti.photo.frame;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows the saved picture whose file path comes in the "picture" extra.
 */
public class SaveAsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_as);
        // The extra is read as a file system path, not a content URI, since decodeFile takes a
        // path.
        String path = getIntent().getStringExtra("picture");
        ((ImageView) findViewById(R.id.saved_image)).setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
