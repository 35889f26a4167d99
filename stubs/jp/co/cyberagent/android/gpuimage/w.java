/*
 * Stand-in for the GPU filter library, which needs OpenGL ES and so cannot render under
 * Robolectric. A filter that only holds its values; it leaves the image unchanged.
 */
package jp.co.cyberagent.android.gpuimage;

public class w extends n {
    private float top, centre, bottom;

    public void a(float top, float centre, float bottom) {
        this.top = top;
        this.centre = centre;
        this.bottom = bottom;
    }
}
