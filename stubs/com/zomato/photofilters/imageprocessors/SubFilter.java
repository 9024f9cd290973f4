/*
 * Stand-in for the photofilters library (com.zomato.photofilters): plain-Java replacement of the
 * members this project calls.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

/**
 * One pixel operation of a {@link Filter}; changes the given mutable bitmap in place and returns it.
 */
public interface SubFilter {
    Bitmap process(Bitmap inputImage);
}
