package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows the first two pointers of a touch to report focus, finger vector and scale.
 * <p>
 * A transform begins when a second pointer goes down and ends when any pointer goes up. The span
 * at the start is the reference for {@link #getScale()}; it is only moved on when
 * {@link TransformGestureListener#onTransform} returns true.
 */
public class TransformGestureDetector {

    private final TransformGestureListener listener;
    private boolean inProgress;
    private float focusX;
    private float focusY;
    private final Vector2D vector = new Vector2D(0, 0);
    private float span;
    private float referenceSpan;

    public TransformGestureDetector(TransformGestureListener listener) {
        this.listener = listener;
    }

    /**
     * Returns whether a transform is in progress after the event.
     */
    public boolean handleTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!inProgress) {
                    update(event);
                    // The reference is the span at the start, so the first getScale reads 1.
                    referenceSpan = span;
                    // If the listener returns false, the gesture is ignored until the next
                    // ACTION_POINTER_DOWN.
                    inProgress = listener.onTransformBegin(view, this);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // update reads pointer index 1, so a move with one pointer left is skipped.
                if (inProgress && event.getPointerCount() >= 2) {
                    update(event);
                    if (listener.onTransform(view, this)) {
                        // Span going 100, 150, 200 gives 1.5 then about 1.33 when the reference is
                        // moved, but 1.5 then 2.0 when it is kept.
                        referenceSpan = span;
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any pointer lifting ends the transform; the pointers still down do not resume it
                // without a new ACTION_POINTER_DOWN.
                inProgress = false;
                break;
        }
        return inProgress;
    }

    private void update(MotionEvent event) {
        // Pointers are read by index, not id. This holds because the transform ends as soon as any
        // pointer lifts.
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        focusX = (x0 + x1) / 2;
        focusY = (y0 + y1) / 2;
        vector.set(x1 - x0, y1 - y0);
        span = vector.length();
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    /**
     * The vector from the first pointer to the second, as of the last event.
     */
    public Vector2D getVector() {
        // The same instance is changed on every update; copy it to keep an earlier value.
        return vector;
    }

    /**
     * Current span over the reference span; 1 when the reference span is zero.
     */
    public float getScale() {
        return referenceSpan > 0 ? span / referenceSpan : 1.0f;
    }

    /**
     * Receives the transform; override only the calls needed.
     */
    public static class TransformGestureListener {

        public boolean onTransformBegin(View view, TransformGestureDetector detector) {
            return true;
        }

        /**
         * Returns true to make the current values the new reference.
         */
        public boolean onTransform(View view, TransformGestureDetector detector) {
            return false;
        }
    }
}
