package unnamed;

import android.graphics.PointF;

/**
 * A vector between two touch points, used to measure how far a two-finger gesture turned.
 */
public class Vector2D extends PointF {

    public Vector2D(float x, float y) {
        super(x, y);
    }

    /**
     * Signed angle in degrees, in [-180, 180], that turns vector1 onto vector2; positive is
     * clockwise on screen, the same sense as View.setRotation.
     */
    public static float angleBetween(Vector2D vector1, Vector2D vector2) {
        // For example, (1, 0) to (0, 1) gives cross 1 and dot 0, so 90 degrees, which is clockwise
        // with y pointing down.
        float cross = vector1.x * vector2.y - vector1.y * vector2.x;
        float dot = vector1.x * vector2.x + vector1.y * vector2.y;
        return (float) Math.toDegrees(Math.atan2(cross, dot));
    }
}
