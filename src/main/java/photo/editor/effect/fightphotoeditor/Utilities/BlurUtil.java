/*
 * Blurs a photo cheaply by working on a copy an eighth of its size, running a horizontal then a
 * vertical 9-pixel box average over it, and stretching the result back.
 */
package photo.editor.effect.fightphotoeditor.Utilities;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Makes a blurred copy of a photo for the editor's background.
 */
public class BlurUtil {
    private static final int SCALE = 8;
    private static final int RADIUS = 4;

    /**
     * Scales the photo down, box-blurs it across and then down, and scales it back up to the
     * photo's size; the input bitmap is left untouched.
     */
    public static Bitmap blurBitmap(Context context, Bitmap image) {
        // A 1000 x 750 photo gives 125 x 93; Math.max keeps at least one pixel for photos under 8
        // pixels wide or high.
        int width = Math.max(1, image.getWidth() / SCALE);
        int height = Math.max(1, image.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(image, width, height, true);
        int[] in = new int[width * height];
        int[] out = new int[width * height];
        small.getPixels(in, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 2; pass++) {
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    for (int k = -RADIUS; k <= RADIUS; k++) {
                        // Neighbours past the edge are clamped to the edge pixel, so n is always
                        // 9.
                        int sx = pass == 0 ? Math.min(width - 1, Math.max(0, x + k)) : x;
                        int sy = pass == 1 ? Math.min(height - 1, Math.max(0, y + k)) : y;
                        int p = in[sy * width + sx];
                        // The unsigned shift keeps alpha in 0..255 rather than negative.
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                    out[y * width + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            // Swapping makes the second pass read the first pass's output; after both passes the
            // result sits in in.
            int[] swap = in;
            in = out;
            out = swap;
        }
        Bitmap blurred = Bitmap.createBitmap(in, width, height, Bitmap.Config.ARGB_8888);
        return Bitmap.createScaledBitmap(blurred, image.getWidth(), image.getHeight(), true);
    }
}
