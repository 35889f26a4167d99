/*
 * Stand-in for the GPU filter library, which needs OpenGL ES and so cannot render under
 * Robolectric. Contrast: each colour channel is scaled by the value about mid grey, 1 for none.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast = 1.0f;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected void filterPixels(int[] pixels, int width, int height) {
        // Pivots on 128, while the library's shader pivots on 127.5.
        float offset = 128 * (1 - contrast);
        applyColorMatrix(pixels, new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0}));
    }
}
