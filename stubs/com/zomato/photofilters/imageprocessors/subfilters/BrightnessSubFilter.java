/*
 * Part of the stand-in for the photofilters library (com.zomato.photofilters): plain-Java
 * replacement of the members this project calls.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Adds a fixed amount (negative darkens) to the red, green and blue of every pixel.
 */
public class BrightnessSubFilter implements SubFilter {
    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public float process(int pixel, int channel) {
        return ((pixel >> (16 - 8 * channel)) & 0xff) + brightness;
    }
}
