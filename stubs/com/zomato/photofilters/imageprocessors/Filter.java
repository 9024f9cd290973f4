/*
 * Stand-in for the photofilters library (com.zomato.photofilters): plain-Java replacement of the
 * members this project calls.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of sub-filters applied in the order they were added.
 */
public class Filter {
    private final List<SubFilter> subFilters = new ArrayList<>();

    public Filter() {
    }

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /**
     * Applies every sub-filter in place on the given mutable bitmap and returns that same bitmap.
     */
    public Bitmap processFilter(Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        for (SubFilter subFilter : subFilters) {
            for (int i = 0; i < pixels.length; i++) {
                int pixel = pixels[i];
                int filtered = pixel & 0xff000000;
                for (int channel = 0; channel < 3; channel++) {
                    int value = Math.round(subFilter.process(pixel, channel));
                    filtered |= Math.min(255, Math.max(0, value)) << (16 - 8 * channel);
                }
                pixels[i] = filtered;
            }
        }
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }
}
