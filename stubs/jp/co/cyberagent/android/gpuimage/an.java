/*
 * Stand-in for the GPU filter library, which needs OpenGL ES and so cannot render under
 * Robolectric. A filter that only holds its value; it leaves the image unchanged.
 */
package jp.co.cyberagent.android.gpuimage;

public class an extends n {
    private float aValue;

    public void a(float value) {
        aValue = value;
    }
}
