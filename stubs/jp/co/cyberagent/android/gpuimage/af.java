/*
 * Stand-in for the GPU filter library, which needs OpenGL ES and so cannot render under
 * Robolectric. Warmth: above 1 red rises and blue falls, below 1 the other way round.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class af extends n {
    private float warmth = 1.0f;

    public void a(float warmth) {
        this.warmth = warmth;
    }

    @Override
    protected void filterPixels(int[] pixels, int width, int height) {
        float shift = (warmth - 1) * 50;
        applyColorMatrix(pixels, new ColorMatrix(new float[]{
                1, 0, 0, 0, shift,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, -shift,
                0, 0, 0, 1, 0}));
    }
}
