/*
 * Part of the stand-in for the photofilters library (com.zomato.photofilters): plain-Java
 * replacement of the members this project calls.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Scales every channel's distance from mid-grey (128) by the contrast factor; 1 leaves it as is.
 */
public class ContrastSubFilter implements SubFilter {
    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public float process(int pixel, int channel) {
        return (((pixel >> (16 - 8 * channel)) & 0xff) - 128) * contrast + 128;
    }
}
