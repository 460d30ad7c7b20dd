/*
 * Groups easing curves into static final Interpolator instances, one class per curve family, each
 * with an in, an out and an in-out form. Each maps input time t from 0 to 1 to progress. Quart
 * uses the fourth power of t. Back overshoots the 0..1 range by an amount set by S.
 */
package com.taobao.uikit.extend.utils;

import android.view.animation.Interpolator;

/**
 * Easing curves as interpolators (Penner's equations).
 */
public class Ease {

    public static class Quart {
        public static final Interpolator easeIn = new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                // Example: t = 0.5 gives 0.0625.
                return t * t * t * t;
            }
        };
        public static final Interpolator easeOut = new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                t -= 1;
                // Mirrors easeIn around the end: t = 0.5 becomes -0.5 and gives 1 - 0.0625 =
                // 0.9375.
                return -(t * t * t * t - 1);
            }
        };
        public static final Interpolator easeInOut = new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                // The first half runs easeIn at double speed, scaled to 0..0.5. Example: t = 0.25
                // gives 0.03125, and t = 0.75 gives 0.96875.
                t *= 2;
                if (t < 1) {
                    return 0.5f * t * t * t * t;
                }
                t -= 2;
                return -0.5f * (t * t * t * t - 2);
            }
        };
    }

    public static class Back {
        private static final float S = 1.70158f;
        public static final Interpolator easeIn = new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                // Dips below 0 before rising: t = 0.5 gives 0.25 * (1.35079 - 1.70158), about
                // -0.088. t = 1 gives 1.
                return t * t * ((S + 1) * t - S);
            }
        };
        public static final Interpolator easeOut = new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                t -= 1;
                // Ends at 1 (t = 1) from 0 (t = 0) but goes above 1 on the way, the mirror of
                // easeIn's dip.
                return t * t * ((S + 1) * t + S) + 1;
            }
        };
        public static final Interpolator easeInOut = new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                // S is scaled by 1.525 (to about 2.595) for the in-out form, and the curve is
                // split at half time like Quart.easeInOut.
                float s = S * 1.525f;
                t *= 2;
                if (t < 1) {
                    return 0.5f * (t * t * ((s + 1) * t - s));
                }
                t -= 2;
                return 0.5f * (t * t * ((s + 1) * t + s) + 2);
            }
        };
    }
}
