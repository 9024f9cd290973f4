/*
 * Stand-in for the photofilters library (com.zomato.photofilters): plain-Java replacement of the
 * members this project calls.
 */
package com.zomato.photofilters.imageprocessors;

/**
 * One pixel operation of a {@link Filter}.
 */
public interface SubFilter {

    /**
     * The new value of one colour channel (0 red, 1 green, 2 blue) of the pixel; Filter clamps it
     * to 0..255 and keeps the pixel's alpha.
     */
    float process(int pixel, int channel);
}
