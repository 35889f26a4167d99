package com.telnoza.makarsankranti.photo.frame.d;

import jp.co.cyberagent.android.gpuimage.n;

/**
 * A filter of the GPU filter library's stand-in that holds a 4x4 transform matrix.
 */
public class TransformFilter extends n {
    private float[] transform;

    public void setTransform(float[] transform) {
        this.transform = transform;
    }
}
