/*
 * Shows the bitmap MainActivity left in the static selectedImage field and offers a button that
 * goes on to WorkActivity.
 */
package com.telnoza.makarsankranti.photo.frame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the picked photo; its button opens the editor on it.
 */
public class PreviewActivity extends AppCompatActivity {
    /**
     * Shared across activities by being static; it holds whatever was last assigned until it is
     * replaced.
     */
    public static Bitmap selectedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ((ImageView) findViewById(R.id.preview_image)).setImageBitmap(selectedImage);
        findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PreviewActivity.this, WorkActivity.class));
            }
        });
    }
}
