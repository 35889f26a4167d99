/*
 * Stand-in for the GPU filter library, which needs OpenGL ES and so cannot render under
 * Robolectric. A filter that only holds its values; it leaves the image unchanged.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBulgeDistortionFilter extends GPUImageFilter {
    private float radius;
    private float scale;

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
