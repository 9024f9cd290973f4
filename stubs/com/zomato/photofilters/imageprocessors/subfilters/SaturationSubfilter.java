/*
 * Part of the stand-in for the photofilters library (com.zomato.photofilters): plain-Java
 * replacement of the members this project calls.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Moves every channel away from (level above 1) or toward (below 1) the pixel's grey
 * luminance; 0 gives grey, 1 leaves it as is.
 */
public class SaturationSubfilter implements SubFilter {
    private final float level;

    public SaturationSubfilter(float level) {
        this.level = level;
    }

    @Override
    public float process(int pixel, int channel) {
        float grey = 0.299f * ((pixel >> 16) & 0xff) + 0.587f * ((pixel >> 8) & 0xff) + 0.114f * (pixel & 0xff);
        return grey + (((pixel >> (16 - 8 * channel)) & 0xff) - grey) * level;
    }
}
