/*
 * Stand-in for the GPU filter library, which needs OpenGL ES and so cannot render under
 * Robolectric. The base of every filter: it works on the CPU, on ARGB pixels.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Color;
import android.graphics.ColorMatrix;

public class GPUImageFilter {

    /**
     * Filters the pixels in place; the base leaves them as they are.
     */
    protected void filterPixels(int[] pixels, int width, int height) {
    }

    /**
     * Runs each pixel through a 4x5 colour matrix, in the layout android.graphics.ColorMatrix
     * uses, clamping every channel to 0..255.
     */
    protected static void applyColorMatrix(int[] pixels, ColorMatrix colorMatrix) {
        float[] m = colorMatrix.getArray();
        for (int p = 0; p < pixels.length; p++) {
            int[] in = {Color.red(pixels[p]), Color.green(pixels[p]), Color.blue(pixels[p]), Color.alpha(pixels[p])};
            int[] out = new int[4];
            for (int row = 0; row < 4; row++) {
                float v = m[row * 5 + 4];
                for (int col = 0; col < 4; col++) {
                    v += m[row * 5 + col] * in[col];
                }
                out[row] = Math.max(0, Math.min(255, Math.round(v)));
            }
            pixels[p] = Color.argb(out[3], out[0], out[1], out[2]);
        }
    }
}
