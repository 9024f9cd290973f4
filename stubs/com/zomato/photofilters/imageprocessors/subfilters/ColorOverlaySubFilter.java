/*
 * Part of the stand-in for the photofilters library (com.zomato.photofilters): plain-Java
 * replacement of the members this project calls.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Tints every pixel by adding depth times the red, green and blue fractions to those channels.
 */
public class ColorOverlaySubFilter implements SubFilter {
    private final int depth;
    private final float red;
    private final float green;
    private final float blue;

    public ColorOverlaySubFilter(int depth, float red, float green, float blue) {
        this.depth = depth;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public float process(int pixel, int channel) {
        float[] tint = {red, green, blue};
        return ((pixel >> (16 - 8 * channel)) & 0xff) + depth * tint[channel];
    }
}
