/*
 * Stand-in for the GPU filter library, which needs OpenGL ES and so cannot render under
 * Robolectric. Sepia: at intensity 1 the colours become sepia tones, at 0 they stay as they are;
 * values between mix the two and values above 1 go further.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageSepiaFilter extends GPUImageFilter {
    private float intensity = 1.0f;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    protected void filterPixels(int[] pixels, int width, int height) {
        // These coefficients are not the library's sepia matrix, so the tones here differ from
        // what the library renders.
        float[] sepia = {
                0.393f, 0.769f, 0.189f,
                0.349f, 0.686f, 0.168f,
                0.272f, 0.534f, 0.131f};
        float[] matrix = new float[20];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                float identity = row == col ? 1 : 0;
                matrix[row * 5 + col] = identity + intensity * (sepia[row * 3 + col] - identity);
            }
        }
        matrix[18] = 1;
        applyColorMatrix(pixels, new ColorMatrix(matrix));
    }
}
