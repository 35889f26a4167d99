package com.telnoza.makarsankranti.photo.frame.d;

import android.opengl.Matrix;

import jp.co.cyberagent.android.gpuimage.aa;
import jp.co.cyberagent.android.gpuimage.ab;
import jp.co.cyberagent.android.gpuimage.ac;
import jp.co.cyberagent.android.gpuimage.ae;
import jp.co.cyberagent.android.gpuimage.af;
import jp.co.cyberagent.android.gpuimage.ag;
import jp.co.cyberagent.android.gpuimage.ah;
import jp.co.cyberagent.android.gpuimage.ai;
import jp.co.cyberagent.android.gpuimage.aj;
import jp.co.cyberagent.android.gpuimage.an;
import jp.co.cyberagent.android.gpuimage.ao;
import jp.co.cyberagent.android.gpuimage.c;
import jp.co.cyberagent.android.gpuimage.d;
import jp.co.cyberagent.android.gpuimage.e;
import jp.co.cyberagent.android.gpuimage.f;
import jp.co.cyberagent.android.gpuimage.g;
import jp.co.cyberagent.android.gpuimage.i;
import jp.co.cyberagent.android.gpuimage.j;
import jp.co.cyberagent.android.gpuimage.k;
import jp.co.cyberagent.android.gpuimage.l;
import jp.co.cyberagent.android.gpuimage.m;
import jp.co.cyberagent.android.gpuimage.n;
import jp.co.cyberagent.android.gpuimage.p;
import jp.co.cyberagent.android.gpuimage.q;
import jp.co.cyberagent.android.gpuimage.r;
import jp.co.cyberagent.android.gpuimage.t;
import jp.co.cyberagent.android.gpuimage.u;
import jp.co.cyberagent.android.gpuimage.v;
import jp.co.cyberagent.android.gpuimage.w;
import jp.co.cyberagent.android.gpuimage.y;
import jp.co.cyberagent.android.gpuimage.z;

/**
 * Turns a single 0..100 slider value into the parameters of whichever filter it wraps.
 */
public class FilterAdjusterFactory {
    public static class Adjuster {
        private final FilterAdjusterBase<? extends n> adjuster;

        /**
         * Chooses the adjuster by the filter's runtime type. The first matching check wins, so a
         * subtype must be tested before its parent.
         */
        public Adjuster(n filter) {
            if (filter instanceof ag) {
                this.adjuster = new SharpnessAdjuster().setFilter(filter);
            } else if (filter instanceof af) {
                this.adjuster = new GammaAdjuster().setFilter(filter);
            } else if (filter instanceof i) {
                this.adjuster = new ShadowAdjuster().setFilter(filter);
            } else if (filter instanceof p) {
                this.adjuster = new ThresholdAdjuster().setFilter(filter);
            } else if (filter instanceof e) {
                this.adjuster = new ExposureBlendAdjuster().setFilter(filter);
            } else if (filter instanceof ah) {
                this.adjuster = new ContrastAdjuster().setFilter(filter);
            } else if (filter instanceof l) {
                this.adjuster = new HighlightAdjuster().setFilter(filter);
            } else if (filter instanceof c) {
                this.adjuster = new EdgeAdjuster().setFilter(filter);
            } else if (filter instanceof v) {
                this.adjuster = new HueRotateAdjuster().setFilter(filter);
            } else if (filter instanceof ab) {
                this.adjuster = new MosaicAdjuster().setFilter(filter);
            } else if (filter instanceof aa) {
                this.adjuster = new BulgeAdjuster().setFilter(filter);
            } else if (filter instanceof ae) {
                this.adjuster = new LevelsAdjuster().setFilter(filter);
            } else if (filter instanceof m) {
                this.adjuster = new ColorDistanceAdjuster().setFilter(filter);
            } else if (filter instanceof u) {
                this.adjuster = new ChromaAdjuster().setFilter(filter);
            } else if (filter instanceof y) {
                this.adjuster = new OpacityAdjuster().setFilter(filter);
            } else if (filter instanceof z) {
                this.adjuster = new VignetteAdjuster().setFilter(filter);
            } else if (filter instanceof ac) {
                this.adjuster = new SepiaAdjuster().setFilter(filter);
            } else if (filter instanceof ao) {
                this.adjuster = new WhiteBalanceAdjuster().setFilter(filter);
            } else if (filter instanceof an) {
                this.adjuster = new ExposureAdjuster().setFilter(filter);
            } else if (filter instanceof k) {
                this.adjuster = new SolarizeAdjuster().setFilter(filter);
            } else if (filter instanceof q) {
                this.adjuster = new PixelationAdjuster().setFilter(filter);
            } else if (filter instanceof j) {
                this.adjuster = new LookupAdjuster().setFilter(filter);
            } else if (filter instanceof f) {
                this.adjuster = new EmbossAdjuster().setFilter(filter);
            } else if (filter instanceof r) {
                this.adjuster = new BlurAdjuster().setFilter(filter);
            } else if (filter instanceof t) {
                this.adjuster = new DistortionAdjuster().setFilter(filter);
            } else if (filter instanceof ai) {
                this.adjuster = new BrightnessAdjuster().setFilter(filter);
            } else if (filter instanceof aj) {
                this.adjuster = new SaturationAdjuster().setFilter(filter);
            } else if (filter instanceof g) {
                this.adjuster = new ColorMatrixAdjuster().setFilter(filter);
            } else if (filter instanceof w) {
                this.adjuster = new TiltShiftAdjuster().setFilter(filter);
            } else if (filter instanceof d) {
                this.adjuster = new WhirlAdjuster().setFilter(filter);
            } else if (filter instanceof TransformFilter) {
                this.adjuster = new RotationAdjuster().setFilter(filter);
            } else {
                // Unmatched filter types get no adjuster, and setIntensity then does nothing.
                this.adjuster = null;
            }
        }

        /**
         * Intensity is not clamped. Values outside 0..100 land outside each adjuster's range, e.g.
         * 150 on a 0..1 range gives 1.5.
         */
        public void setIntensity(int intensity) {
            if (this.adjuster != null) {
                this.adjuster.applyIntensity(intensity);
            }
        }

        private class WhiteBalanceAdjuster extends FilterAdjusterBase<ao> {
            private WhiteBalanceAdjuster() {
                super();
            }

            /**
             * Range 2000..8000: 50 gives 5000.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((ao) getFilter()).a(scaleFloat(intensity, 2000.0f, 8000.0f));
            }
        }

        private class ExposureAdjuster extends FilterAdjusterBase<an> {
            private ExposureAdjuster() {
                super();
            }

            /**
             * Range 0..1: 25 gives 0.25.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((an) getFilter()).a(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class SaturationAdjuster extends FilterAdjusterBase<aj> {
            private SaturationAdjuster() {
                super();
            }

            /**
             * Range 0..2: 50 gives 1.0.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((aj) getFilter()).b(scaleFloat(intensity, 0.0f, 2.0f));
            }
        }

        private class BrightnessAdjuster extends FilterAdjusterBase<ai> {
            private BrightnessAdjuster() {
                super();
            }

            /**
             * Range 0..1: 80 gives 0.8.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((ai) getFilter()).b(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class ContrastAdjuster extends FilterAdjusterBase<ah> {
            private ContrastAdjuster() {
                super();
            }

            /**
             * Range 0..5: 20 gives 1.0.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((ah) getFilter()).a(scaleFloat(intensity, 0.0f, 5.0f));
            }
        }

        private class SharpnessAdjuster extends FilterAdjusterBase<ag> {
            private SharpnessAdjuster() {
                super();
            }

            /**
             * Range -4..4: 50 gives 0, and lower values go negative.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((ag) getFilter()).a(scaleFloat(intensity, -4.0f, 4.0f));
            }
        }

        private class GammaAdjuster extends FilterAdjusterBase<af> {
            private GammaAdjuster() {
                super();
            }

            /**
             * Range 0..2: 50 gives 1.0.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((af) getFilter()).a(scaleFloat(intensity, 0.0f, 2.0f));
            }
        }

        private class LevelsAdjuster extends FilterAdjusterBase<ae> {
            private LevelsAdjuster() {
                super();
            }

            /**
             * Range 0..3: 50 gives 1.5.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((ae) getFilter()).a(scaleFloat(intensity, 0.0f, 3.0f));
            }
        }

        private class RotationAdjuster extends FilterAdjusterBase<TransformFilter> {
            private RotationAdjuster() {
                super();
            }

            /**
             * 0..100 spans one full turn about the z axis, so 0 and 100 give the same matrix.
             */
            @Override
            public void applyIntensity(int intensity) {
                float[] r_matrix = new float[16];
                // Integer division truncates to whole degrees before the float cast: 33 gives 118,
                // not 118.8.
                Matrix.setRotateM(r_matrix, 0, (float) ((intensity * 360) / 100), 0.0f, 0.0f, 1.0f);
                ((TransformFilter) getFilter()).setTransform(r_matrix);
            }
        }

        private class SepiaAdjuster extends FilterAdjusterBase<ac> {
            private SepiaAdjuster() {
                super();
            }

            /**
             * Range 0..1.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((ac) getFilter()).a(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class MosaicAdjuster extends FilterAdjusterBase<ab> {
            private MosaicAdjuster() {
                super();
            }

            /**
             * Integer range 1..50: 50 gives 24 + 1 = 25, and 0 still gives 1.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((ab) getFilter()).a(scaleInt(intensity, 1, 50));
            }
        }

        private class BulgeAdjuster extends FilterAdjusterBase<aa> {
            private BulgeAdjuster() {
                super();
            }

            /**
             * Range 1..100, so the result is at least 1 for any input of 0 or more.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((aa) getFilter()).a(scaleFloat(intensity, 1.0f, 100.0f));
            }
        }

        private class VignetteAdjuster extends FilterAdjusterBase<z> {
            private VignetteAdjuster() {
                super();
            }

            /**
             * Range 0..2.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((z) getFilter()).a(scaleFloat(intensity, 0.0f, 2.0f));
            }
        }

        private class OpacityAdjuster extends FilterAdjusterBase<y> {
            private OpacityAdjuster() {
                super();
            }

            /**
             * Range 0..1: 100 gives 1.0.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((y) getFilter()).a(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class TiltShiftAdjuster extends FilterAdjusterBase<w> {
            private TiltShiftAdjuster() {
                super();
            }

            /**
             * Only the middle argument follows the slider. The first and last stay at 0 and 1.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((w) getFilter()).a(0.0f, scaleFloat(intensity, 0.0f, 1.0f), 1.0f);
            }
        }

        private class HueRotateAdjuster extends FilterAdjusterBase<v> {
            private HueRotateAdjuster() {
                super();
            }

            /**
             * Range 0..360: 25 gives 90.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((v) getFilter()).a(scaleFloat(intensity, 0.0f, 360.0f));
            }
        }

        private class ChromaAdjuster extends FilterAdjusterBase<u> {
            private ChromaAdjuster() {
                super();
            }

            /**
             * Both setters receive the same value in 0..1.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((u) getFilter()).b(scaleFloat(intensity, 0.0f, 1.0f));
                ((u) getFilter()).a(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class DistortionAdjuster extends FilterAdjusterBase<t> {
            private DistortionAdjuster() {
                super();
            }

            /**
             * Both setters receive the same value in -0.3..0.3, so 50 gives 0 to both.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((t) getFilter()).a(scaleFloat(intensity, -0.3f, 0.3f));
                ((t) getFilter()).b(scaleFloat(intensity, -0.3f, 0.3f));
            }
        }

        private class BlurAdjuster extends FilterAdjusterBase<r> {
            private BlurAdjuster() {
                super();
            }

            /**
             * Range 0..1.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((r) getFilter()).b(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class PixelationAdjuster extends FilterAdjusterBase<q> {
            private PixelationAdjuster() {
                super();
            }

            /**
             * Range 0..6: 50 gives 3.0.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((q) getFilter()).a(scaleFloat(intensity, 0.0f, 6.0f));
            }
        }

        private class ThresholdAdjuster extends FilterAdjusterBase<p> {
            private ThresholdAdjuster() {
                super();
            }

            /**
             * Range 0..3.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((p) getFilter()).a(scaleFloat(intensity, 0.0f, 3.0f));
            }
        }

        private class EdgeAdjuster extends FilterAdjusterBase<c> {
            private EdgeAdjuster() {
                super();
            }

            /**
             * Range 0..5.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((c) getFilter()).a(scaleFloat(intensity, 0.0f, 5.0f));
            }
        }

        private class ColorDistanceAdjuster extends FilterAdjusterBase<m> {
            private ColorDistanceAdjuster() {
                super();
            }

            /**
             * Range -10..10: 50 gives 0 and 25 gives -5.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((m) getFilter()).a(scaleFloat(intensity, -10.0f, 10.0f));
            }
        }

        private class HighlightAdjuster extends FilterAdjusterBase<l> {
            private HighlightAdjuster() {
                super();
            }

            /**
             * Range 0..4: 25 gives 1.0.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((l) getFilter()).b(scaleFloat(intensity, 0.0f, 4.0f));
            }
        }

        private class SolarizeAdjuster extends FilterAdjusterBase<k> {
            private SolarizeAdjuster() {
                super();
            }

            /**
             * Range 0..1.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((k) getFilter()).a(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class LookupAdjuster extends FilterAdjusterBase<j> {
            private LookupAdjuster() {
                super();
            }

            /**
             * The second value is always a tenth of the first: 50 gives 0.03 and 0.003.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((j) getFilter()).a(scaleFloat(intensity, 0.0f, 0.06f));
                ((j) getFilter()).b(scaleFloat(intensity, 0.0f, 0.006f));
            }
        }

        private class ShadowAdjuster extends FilterAdjusterBase<i> {
            private ShadowAdjuster() {
                super();
            }

            /**
             * Range 0.7..2.0: 0 gives 0.7 and 50 gives 1.35.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((i) getFilter()).a(scaleFloat(intensity, 0.7f, 2.0f));
            }
        }

        private class ColorMatrixAdjuster extends FilterAdjusterBase<g> {
            private ColorMatrixAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // The three components come from intensity, intensity/2 and intensity/3, using
                // integer division: 75 gives 0.75, 0.37 and 0.25.
                float[] matrix = new float[]{scaleFloat(intensity, 0.0f, 1.0f), scaleFloat(intensity / 2, 0.0f, 1.0f), scaleFloat(intensity / 3, 0.0f, 1.0f)};
                ((g) getFilter()).b(matrix);
            }
        }

        private class EmbossAdjuster extends FilterAdjusterBase<f> {
            private EmbossAdjuster() {
                super();
            }

            /**
             * The first value uses 0..1 and the second -1..1: 50 gives 0.5 and 0.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((f) getFilter()).a(scaleFloat(intensity, 0.0f, 1.0f));
                ((f) getFilter()).b(scaleFloat(intensity, -1.0f, 1.0f));
            }
        }

        private class ExposureBlendAdjuster extends FilterAdjusterBase<e> {
            private ExposureBlendAdjuster() {
                super();
            }

            /**
             * Range -0.7..2.0: 50 gives 0.65.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((e) getFilter()).a(scaleFloat(intensity, -0.7f, 2.0f));
            }
        }

        private class WhirlAdjuster extends FilterAdjusterBase<d> {
            private WhirlAdjuster() {
                super();
            }

            /**
             * Range 0..15: 20 gives 3.0.
             */
            @Override
            public void applyIntensity(int intensity) {
                ((d) getFilter()).a(scaleFloat(intensity, 0.0f, 15.0f));
            }
        }

        /**
         * Common base of every adjuster. It holds the wrapped filter and the scaling helpers.
         */
        private abstract class FilterAdjusterBase<T extends n> {
            private T filter;

            public abstract void applyIntensity(int i);

            /**
             * Returns this so the constructor can create and assign in one expression. The cast is
             * unchecked because of erasure; only the constructor's instanceof chain keeps filter
             * matching T.
             */
            public FilterAdjusterBase<T> setFilter(n filter) {
                this.filter = (T) filter;
                return this;
            }

            public T getFilter() {
                return this.filter;
            }

            // Maps a 0..100 intensity linearly onto the range min..max
            protected float scaleFloat(int intensity, float min, float max) {
                // E.g. 30 on -4..4 gives 8 * 30 / 100 - 4 = -1.6.
                return (((max - min) * ((float) intensity)) / 100.0f) + min;
            }

            /**
             * Integer math truncates toward zero: 30 on 1..50 gives 49 * 30 / 100 = 14, plus 1
             * makes 15.
             */
            protected int scaleInt(int intensity, int min, int max) {
                return (((max - min) * intensity) / 100) + min;
            }
        }
    }
}
