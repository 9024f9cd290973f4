/*
 * Part of the stand-in for the photofilters library (com.zomato.photofilters): plain-Java
 * replacement of the members this project calls.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;
import android.graphics.Color;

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
    public Bitmap process(Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p),
                    Math.min(255, Math.max(0, Math.round(Color.red(p) + depth * red))),
                    Math.min(255, Math.max(0, Math.round(Color.green(p) + depth * green))),
                    Math.min(255, Math.max(0, Math.round(Color.blue(p) + depth * blue))));
        }
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }
}
