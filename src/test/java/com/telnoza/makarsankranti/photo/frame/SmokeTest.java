package com.telnoza.makarsankranti.photo.frame;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void opens() {
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(100, 120, 140));
        PreviewActivity.selectedImage = b;
        WorkActivity a = Robolectric.buildActivity(WorkActivity.class).setup().get();
        assertNotNull(a.findViewById(R.id.lay_main));
        System.out.println("lay_main " + a.mainLayout.getWidth() + "x" + a.mainLayout.getHeight());
    }
}
