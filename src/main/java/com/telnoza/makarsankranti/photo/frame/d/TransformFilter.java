/*
 * Adds to GPUImageFilter one setter that keeps the given transform array by reference, so later
 * changes to the caller's array show through.
 */
package com.telnoza.makarsankranti.photo.frame.d;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * A filter of the GPU filter library's stand-in that holds a 4x4 transform matrix.
 */
public class TransformFilter extends GPUImageFilter {
    private float[] transform;

    public void setTransform(float[] transform) {
        this.transform = transform;
    }
}
