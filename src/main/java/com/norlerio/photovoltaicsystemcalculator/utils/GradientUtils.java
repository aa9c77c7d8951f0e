/*
 * Builds a radial GradientDrawable that blends from one color at its center to another at its
 * edge.
 */
package com.norlerio.photovoltaicsystemcalculator.utils;

import android.graphics.drawable.GradientDrawable;

public class GradientUtils {

    /**
     * gradientRadius is in pixels; centerX and centerY are fractions of the drawable's bounds, so
     * 0.5 and 0.5 put the center in the middle.
     */
    public static GradientDrawable create(int startColor,
                                          int endColor,
                                          int gradientRadius,
                                          float centerX,
                                          float centerY) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        int[] colors = new int[]{startColor, endColor};
        gradientDrawable.setColors(colors);
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gradientDrawable.setGradientRadius(gradientRadius);
        gradientDrawable.setGradientCenter(centerX, centerY);
        return gradientDrawable;
    }

}
