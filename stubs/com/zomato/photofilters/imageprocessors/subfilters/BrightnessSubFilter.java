/*
 * Part of the stand-in for the photofilters library (com.zomato.photofilters): plain-Java
 * replacement of the members this project calls.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;
import android.graphics.Color;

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
    public Bitmap process(Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p),
                    Math.min(255, Math.max(0, Color.red(p) + brightness)),
                    Math.min(255, Math.max(0, Color.green(p) + brightness)),
                    Math.min(255, Math.max(0, Color.blue(p) + brightness)));
        }
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }
}
