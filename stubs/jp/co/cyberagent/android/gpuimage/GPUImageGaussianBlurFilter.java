/*
 * Stand-in for the GPU filter library, which needs OpenGL ES and so cannot render under
 * Robolectric. Blur: a box blur whose radius in pixels is the value, rounded; 0 for none.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    private float radius;

    /**
     * The library uses this value to scale the spacing of Gaussian-weighted samples, with a
     * default of 1; here it is a plain box radius with a default of 0, which blurs nothing.
     */
    public void setBlurSize(float radius) {
        this.radius = radius;
    }

    @Override
    protected void filterPixels(int[] pixels, int width, int height) {
        int r = Math.round(radius);
        if (r <= 0) {
            return;
        }
        int[] rows = blur(pixels, width, height, r, 1, width);
        int[] columns = blur(rows, height, width, r, width, 1);
        System.arraycopy(columns, 0, pixels, 0, pixels.length);
    }

    /**
     * Averages each channel over 2r+1 neighbours along one direction: step is the distance
     * between neighbours, lineStep the distance between lines.
     */
    private static int[] blur(int[] in, int length, int lines, int r, int step, int lineStep) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            for (int x = 0; x < length; x++) {
                int[] sum = new int[4];
                int count = 0;
                for (int k = Math.max(0, x - r); k <= Math.min(length - 1, x + r); k++) {
                    int pixel = in[line * lineStep + k * step];
                    for (int c = 0; c < 4; c++) {
                        sum[c] += (pixel >>> (c * 8)) & 0xff;
                    }
                    count++;
                }
                int result = 0;
                for (int c = 0; c < 4; c++) {
                    result |= (sum[c] / count) << (c * 8);
                }
                out[line * lineStep + x * step] = result;
            }
        }
        return out;
    }
}
