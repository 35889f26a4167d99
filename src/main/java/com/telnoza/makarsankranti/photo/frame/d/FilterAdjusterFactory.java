/*
 * Turns a single 0..100 slider value into a setting on a GPUImage filter. An Adjuster is built
 * around one filter, picks a matching inner adjuster by the filter's runtime type, and then
 * forwards each setIntensity call to that adjuster's applyIntensity. Every inner adjuster extends
 * FilterAdjusterBase, which holds the filter and scales the 0..100 value linearly onto a range
 * chosen per filter. Each subclass then pushes the scaled number into one or more of that filter's
 * setters, so each setIntensity call changes the very filter object passed to the constructor.
 */
package com.telnoza.makarsankranti.photo.frame.d;

import android.opengl.Matrix;

import jp.co.cyberagent.android.gpuimage.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

public class FilterAdjusterFactory {
    /**
     * Each instance is bound to one filter for its whole lifetime, since the adjuster field is
     * final and there is no way to swap it.
     */
    public static class Adjuster {
        /**
         * Null when the filter's type has no matching adjuster; setIntensity checks for that.
         */
        private final FilterAdjusterBase<? extends GPUImageFilter> adjuster;

        /**
         * The filter reference is stored, not copied, so later intensity changes act on the
         * caller's own filter object.
         */
        public Adjuster(GPUImageFilter filter) {
            // The first matching instanceof wins, so if one filter class here extends another, the
            // subclass's check must stay above its parent's, or the parent's adjuster would be
            // chosen instead.
            if (filter instanceof GPUImageSharpenFilter) {
                this.adjuster = new SharpnessAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageSepiaFilter) {
                this.adjuster = new SepiaAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageContrastFilter) {
                this.adjuster = new ContrastAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageGammaFilter) {
                this.adjuster = new GammaAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageBrightnessFilter) {
                this.adjuster = new BrightnessAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageSobelEdgeDetection) {
                this.adjuster = new SobelAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageEmbossFilter) {
                this.adjuster = new EmbossAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImage3x3TextureSamplingFilter) {
                this.adjuster = new TextureSamplingAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageHueFilter) {
                this.adjuster = new HueAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImagePosterizeFilter) {
                this.adjuster = new PosterizeAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImagePixelationFilter) {
                this.adjuster = new PixelationAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageSaturationFilter) {
                this.adjuster = new SaturationAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageExposureFilter) {
                this.adjuster = new ExposureAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageHighlightShadowFilter) {
                this.adjuster = new HighlightShadowAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageMonochromeFilter) {
                this.adjuster = new MonochromeAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageOpacityFilter) {
                this.adjuster = new OpacityAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageRGBFilter) {
                this.adjuster = new RgbAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageWhiteBalanceFilter) {
                this.adjuster = new WhiteBalanceAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageVignetteFilter) {
                this.adjuster = new VignetteAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageDissolveBlendFilter) {
                this.adjuster = new DissolveBlendAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageGaussianBlurFilter) {
                this.adjuster = new GaussianBlurAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageCrosshatchFilter) {
                this.adjuster = new CrosshatchAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageBulgeDistortionFilter) {
                this.adjuster = new BulgeDistortionAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageGlassSphereFilter) {
                this.adjuster = new GlassSphereAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageHazeFilter) {
                this.adjuster = new HazeAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageSphereRefractionFilter) {
                this.adjuster = new SphereRefractionAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageSwirlFilter) {
                this.adjuster = new SwirlAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageColorBalanceFilter) {
                this.adjuster = new ColorBalanceAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageLevelsFilter) {
                this.adjuster = new LevelsAdjuster().setFilter(filter);
            } else if (filter instanceof GPUImageBilateralFilter) {
                this.adjuster = new BilateralAdjuster().setFilter(filter);
            } else if (filter instanceof TransformFilter) {
                this.adjuster = new RotationAdjuster().setFilter(filter);
            } else {
                // Any other filter, including null, lands here, so setIntensity silently does
                // nothing for it.
                this.adjuster = null;
            }
        }

        /**
         * Expected range is 0..100, which the scaling helpers map onto each filter's min..max;
         * nothing clamps the value.
         */
        public void setIntensity(int intensity) {
            if (this.adjuster != null) {
                // Each call sets the value anew from this intensity alone; no earlier intensity is
                // remembered.
                this.adjuster.applyIntensity(intensity);
            }
        }

        private class WhiteBalanceAdjuster extends FilterAdjusterBase<GPUImageWhiteBalanceFilter> {
            private WhiteBalanceAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Temperature runs from 2000 at 0 to 8000 at 100, so 50 gives 5000.
                getFilter().setTemperature(scaleFloat(intensity, 2000.0f, 8000.0f));
            }
        }

        private class VignetteAdjuster extends FilterAdjusterBase<GPUImageVignetteFilter> {
            private VignetteAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Only the vignette start follows the intensity: 0 gives 0.0 and 100 gives 1.0.
                getFilter().setVignetteStart(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class SwirlAdjuster extends FilterAdjusterBase<GPUImageSwirlFilter> {
            private SwirlAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Angle spans 0..2, so intensity 25 gives 0.5.
                getFilter().setAngle(scaleFloat(intensity, 0.0f, 2.0f));
            }
        }

        private class SphereRefractionAdjuster extends FilterAdjusterBase<GPUImageSphereRefractionFilter> {
            private SphereRefractionAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Only the radius changes, over 0..1.
                getFilter().setRadius(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class SobelAdjuster extends FilterAdjusterBase<GPUImageSobelEdgeDetection> {
            private SobelAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Line size spans 0..5, so 40 gives 2.0.
                getFilter().setLineSize(scaleFloat(intensity, 0.0f, 5.0f));
            }
        }

        private class SharpnessAdjuster extends FilterAdjusterBase<GPUImageSharpenFilter> {
            private SharpnessAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // The range is symmetric around zero: 0 gives -4, 50 gives 0 and 100 gives 4.
                getFilter().setSharpness(scaleFloat(intensity, -4.0f, 4.0f));
            }
        }

        private class SepiaAdjuster extends FilterAdjusterBase<GPUImageSepiaFilter> {
            private SepiaAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Intensity spans 0..2, so the midpoint 50 gives 1.0.
                getFilter().setIntensity(scaleFloat(intensity, 0.0f, 2.0f));
            }
        }

        private class SaturationAdjuster extends FilterAdjusterBase<GPUImageSaturationFilter> {
            private SaturationAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Saturation spans 0..3: 0 gives 0.0, 33 gives 0.99 and 100 gives 3.0.
                getFilter().setSaturation(scaleFloat(intensity, 0.0f, 3.0f));
            }
        }

        private class RotationAdjuster extends FilterAdjusterBase<TransformFilter> {
            private RotationAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                float[] r_matrix = new float[16];
                // The integer product is divided before the float cast, so the angle moves in
                // whole degrees: 33 gives 11880 / 100 = 118, not 118.8, and 100 gives a full 360.
                // The rotation is about the z axis, and a fresh 16-value matrix is filled on every
                // call.
                Matrix.setRotateM(r_matrix, 0, (float) ((intensity * 360) / 100), 0.0f, 0.0f, 1.0f);
                getFilter().setTransform(r_matrix);
            }
        }

        private class RgbAdjuster extends FilterAdjusterBase<GPUImageRGBFilter> {
            private RgbAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Only the red channel follows the intensity, over 0..1; green and blue are not
                // set here.
                getFilter().setRed(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class PosterizeAdjuster extends FilterAdjusterBase<GPUImagePosterizeFilter> {
            private PosterizeAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Integer math truncates: 50 gives (49 * 50) / 100 + 1 = 25 and 99 gives 4851 /
                // 100 + 1 = 49, so 50 levels is reached only at 100.
                getFilter().setColorLevels(scaleInt(intensity, 1, 50));
            }
        }

        private class PixelationAdjuster extends FilterAdjusterBase<GPUImagePixelationFilter> {
            private PixelationAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Pixel size starts at 1, not 0, so intensity 0 gives 1.0, 50 gives 50.5 and 100
                // gives 100.0.
                getFilter().setPixel(scaleFloat(intensity, 1.0f, 100.0f));
            }
        }

        private class OpacityAdjuster extends FilterAdjusterBase<GPUImageOpacityFilter> {
            private OpacityAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Opacity spans 0..2, so 50 gives 1.0 and higher intensities go above 1.
                getFilter().setOpacity(scaleFloat(intensity, 0.0f, 2.0f));
            }
        }

        private class MonochromeAdjuster extends FilterAdjusterBase<GPUImageMonochromeFilter> {
            private MonochromeAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Intensity maps straight onto 0..1, so 70 gives 0.7.
                getFilter().setIntensity(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class LevelsAdjuster extends FilterAdjusterBase<GPUImageLevelsFilter> {
            private LevelsAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Only the middle of the three arguments follows the intensity; the first stays
                // 0.0 and the last 1.0.
                getFilter().setMin(0.0f, scaleFloat(intensity, 0.0f, 1.0f), 1.0f);
            }
        }

        private class HueAdjuster extends FilterAdjusterBase<GPUImageHueFilter> {
            private HueAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Hue spans a full 0..360, so 25 gives 90.
                getFilter().setHue(scaleFloat(intensity, 0.0f, 360.0f));
            }
        }

        private class HighlightShadowAdjuster extends FilterAdjusterBase<GPUImageHighlightShadowFilter> {
            private HighlightShadowAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Shadows and highlights get the same value and move together; 30 sets each to
                // 0.3.
                getFilter().setShadows(scaleFloat(intensity, 0.0f, 1.0f));
                getFilter().setHighlights(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class HazeAdjuster extends FilterAdjusterBase<GPUImageHazeFilter> {
            private HazeAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Distance and slope share one value from -0.3 to 0.3, so 50 sets both to 0.0.
                getFilter().setDistance(scaleFloat(intensity, -0.3f, 0.3f));
                getFilter().setSlope(scaleFloat(intensity, -0.3f, 0.3f));
            }
        }

        private class GlassSphereAdjuster extends FilterAdjusterBase<GPUImageGlassSphereFilter> {
            private GlassSphereAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Radius spans 0..1, the same mapping the sphere refraction adjuster uses.
                getFilter().setRadius(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class GaussianBlurAdjuster extends FilterAdjusterBase<GPUImageGaussianBlurFilter> {
            private GaussianBlurAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Blur size spans 0..6, so 50 gives 3.0.
                getFilter().setBlurSize(scaleFloat(intensity, 0.0f, 6.0f));
            }
        }

        private class GammaAdjuster extends FilterAdjusterBase<GPUImageGammaFilter> {
            private GammaAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Gamma spans 0..3, so 0 gives 0.0 and 33 gives 0.99.
                getFilter().setGamma(scaleFloat(intensity, 0.0f, 3.0f));
            }
        }

        private class TextureSamplingAdjuster extends FilterAdjusterBase<GPUImage3x3TextureSamplingFilter> {
            private TextureSamplingAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Uses the same 0..5 line size mapping as the Sobel adjuster; any 3x3 texture
                // sampling filter not matched by an earlier branch also ends up here.
                getFilter().setLineSize(scaleFloat(intensity, 0.0f, 5.0f));
            }
        }

        private class ExposureAdjuster extends FilterAdjusterBase<GPUImageExposureFilter> {
            private ExposureAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Exposure is symmetric over -10..10, so 50 gives 0.0 and 60 gives 2.0.
                getFilter().setExposure(scaleFloat(intensity, -10.0f, 10.0f));
            }
        }

        private class EmbossAdjuster extends FilterAdjusterBase<GPUImageEmbossFilter> {
            private EmbossAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Intensity spans 0..4, so 25 gives 1.0.
                getFilter().setIntensity(scaleFloat(intensity, 0.0f, 4.0f));
            }
        }

        private class DissolveBlendAdjuster extends FilterAdjusterBase<GPUImageDissolveBlendFilter> {
            private DissolveBlendAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Mix follows the intensity from 0.0 to 1.0, so 40 gives 0.4.
                getFilter().setMix(scaleFloat(intensity, 0.0f, 1.0f));
            }
        }

        private class CrosshatchAdjuster extends FilterAdjusterBase<GPUImageCrosshatchFilter> {
            private CrosshatchAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Spacing and line width rise together, with the width one tenth of the spacing;
                // 50 gives 0.03 and 0.003.
                getFilter().setCrossHatchSpacing(scaleFloat(intensity, 0.0f, 0.06f));
                getFilter().setLineWidth(scaleFloat(intensity, 0.0f, 0.006f));
            }
        }

        private class ContrastAdjuster extends FilterAdjusterBase<GPUImageContrastFilter> {
            private ContrastAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Contrast starts at 0.7, not 0, so 0 gives 0.7, 50 gives 1.35 and 100 gives 2.0.
                getFilter().setContrast(scaleFloat(intensity, 0.7f, 2.0f));
            }
        }

        private class ColorBalanceAdjuster extends FilterAdjusterBase<GPUImageColorBalanceFilter> {
            private ColorBalanceAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // The second and third values use intensity / 2 and intensity / 3 in integer math
                // before scaling, so 75 gives 0.75, then 37 / 100 = 0.37 and 25 / 100 = 0.25, and
                // the three values always fall off in that order.
                float[] matrix = new float[]{scaleFloat(intensity, 0.0f, 1.0f), scaleFloat(intensity / 2, 0.0f, 1.0f), scaleFloat(intensity / 3, 0.0f, 1.0f)};
                getFilter().setMidtones(matrix);
            }
        }

        private class BulgeDistortionAdjuster extends FilterAdjusterBase<GPUImageBulgeDistortionFilter> {
            private BulgeDistortionAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Radius spans 0..1 and scale spans -1..1, both from the same intensity, so 50
                // gives radius 0.5 with scale 0.0, and 100 gives 1.0 and 1.0.
                getFilter().setRadius(scaleFloat(intensity, 0.0f, 1.0f));
                getFilter().setScale(scaleFloat(intensity, -1.0f, 1.0f));
            }
        }

        private class BrightnessAdjuster extends FilterAdjusterBase<GPUImageBrightnessFilter> {
            private BrightnessAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // The range is uneven around zero: 0 gives -0.7, 100 gives 2.0, and 0.0 falls
                // between 25 (-0.025) and 26 (0.002).
                getFilter().setBrightness(scaleFloat(intensity, -0.7f, 2.0f));
            }
        }

        private class BilateralAdjuster extends FilterAdjusterBase<GPUImageBilateralFilter> {
            private BilateralAdjuster() {
                super();
            }

            @Override
            public void applyIntensity(int intensity) {
                // Normalization factor spans 0..15, so 20 gives 3.0.
                getFilter().setDistanceNormalizationFactor(scaleFloat(intensity, 0.0f, 15.0f));
            }
        }

        /**
         * A non-static inner class, so each instance belongs to its enclosing Adjuster; subclasses
         * implement only applyIntensity and use the scaling helpers below.
         */
        private abstract class FilterAdjusterBase<T extends GPUImageFilter> {
            private T filter;

            /**
             * Called by Adjuster.setIntensity with the raw 0..100 value.
             */
            public abstract void applyIntensity(int i);

            /**
             * The cast to T is unchecked, so a filter of the wrong type is accepted here and only
             * fails with a ClassCastException once applyIntensity uses it. The instanceof chain in
             * Adjuster is what keeps the types matched. Returning this lets construction and
             * binding fit in one expression.
             */
            public FilterAdjusterBase<T> setFilter(GPUImageFilter filter) {
                this.filter = (T) filter;
                return this;
            }

            public T getFilter() {
                return this.filter;
            }

            // Maps a 0..100 intensity linearly onto the range min..max
            protected float scaleFloat(int intensity, float min, float max) {
                // Float division keeps fractions: 50 on -4..4 gives (8 * 50) / 100 - 4 = 0.0.
                // Intensities outside 0..100 go past min or max.
                return (((max - min) * ((float) intensity)) / 100.0f) + min;
            }

            protected int scaleInt(int intensity, int min, int max) {
                // Integer version where the division truncates: for 1..50, intensity 2 gives 98 /
                // 100 + 1 = 1 and 3 gives 147 / 100 + 1 = 2, so min holds for every intensity up
                // to 2.
                return (((max - min) * intensity) / 100) + min;
            }
        }
    }
}
