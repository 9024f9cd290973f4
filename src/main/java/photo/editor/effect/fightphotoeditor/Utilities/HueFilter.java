package photo.editor.effect.fightphotoeditor.Utilities;

import android.graphics.ColorMatrix;

/**
 * Builds a colour matrix that turns every hue around the colour wheel by a given angle while
 * keeping luminance.
 */
public class HueFilter {

    /**
     * Rotation about the grey axis: cos * identity + (1 - cos) * luminance + sin * skew, so
     * 0 degrees gives the identity matrix exactly and 180 turns red toward cyan.
     */
    public static ColorMatrix buildHueMatrix(int degrees) {
        // The remainder keeps its sign: 450 becomes 90 and -90 stays -90, which is the same turn.
        double radians = Math.toRadians(degrees % 360);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        // The weights sum to 1. As a result, every row of the matrix sums to 1 and greys come out
        // unchanged at any angle.
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        float k = 1 - cos;
        // The offset column is zero and the alpha row is the identity, so alpha passes through
        // untouched.
        return new ColorMatrix(new float[]{
                cos + k * lumR - sin * lumR, k * lumG - sin * lumG, k * lumB + sin * (1 - lumB), 0, 0,
                k * lumR + sin * 0.143f, cos + k * lumG + sin * 0.140f, k * lumB - sin * 0.283f, 0, 0,
                k * lumR - sin * (1 - lumR), k * lumG + sin * lumG, cos + k * lumB + sin * lumB, 0, 0,
                0, 0, 0, 1, 0});
    }
}
