/*
 * Stand-in for the GPU filter library, which needs OpenGL ES and so cannot render under
 * Robolectric. A filter that only holds its value; it leaves the image unchanged.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGlassSphereFilter extends GPUImageFilter {
    private float radius;

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
