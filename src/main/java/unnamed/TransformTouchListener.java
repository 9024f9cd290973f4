/*
 * Moves, scales and rotates the view it is attached to. onTouch first notifies
 * ImageEditingActivity.editListener, then passes every event to a TransformGestureDetector. Its
 * GestureListener turns multi-touch changes into a TransformState, which applyTransform applies.
 * Single-finger drags are handled in onTouch itself, using startX/startY and the tracked
 * pointerId, and are skipped while the detector reports a gesture in progress. Every change goes
 * through the view's translation, pivot, scale and rotation properties, never its layout position.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import photo.editor.effect.fightphotoeditor.Activities.ImageEditingActivity;

/**
 * An {@link View.OnTouchListener} allowing to move, rotate, and scale a view using touch events.
 * <p>
 * You can tell which operations should be enabled via the {@link #rotationEnabled},
 * {@link #translationEnabled}, and {@link #scaleEnabled} fields. You can also limit the minimum
 * and maximum scale to apply via {@link #minScale} and {@link #maxScale}.
 */
public class TransformTouchListener implements View.OnTouchListener {

    /**
     * Whether to allow rotation of the transformed view.
     */
    public boolean rotationEnabled = true;
    /**
     * Whether to allow translations of the transformed view.
     */
    public boolean translationEnabled = true;
    /**
     * Whether to allow scaling of the transformed view.
     */
    public boolean scaleEnabled = true;
    /**
     * Minimum scale to apply to the transformed view.
     */
    public float minScale = 0.3f;
    /**
     * Maximum scale to apply to the transformed view.
     */
    public float maxScale = 10.0f;
    private TransformGestureDetector gestureDetector;
    /**
     * These stay fixed during a drag. MotionEvent coordinates are local to the transformed view,
     * so once the view has followed the finger, x equals startX again. Each MOVE therefore
     * translates only by the part of the drag not yet followed.
     */
    private float startX;
    private float startY;
    /**
     * -1 means no pointer is being tracked; MOVE events are then consumed without moving the view.
     */
    private int pointerId = -1;
    private Rect bounds;

    public TransformTouchListener() {
        gestureDetector = new TransformGestureDetector(new GestureListener());
    }

    /**
     * Applies one wrap to bring the angle into the range -180..180. For example, 200 becomes -160
     * and -190 becomes 170.
     */
    private static float normalizeAngle(float angle) {
        if (angle > 180.0f) {
            angle -= 360.0f;
        } else if (angle < -180.0f) {
            angle += 360.0f;
        }
        return angle;
    }

    /**
     * The offset is in the view's local, untransformed units. mapVectors converts it through the
     * view's scale and rotation while ignoring translation, so a 10 px local drag on a view scaled
     * 2x moves it 20 px.
     */
    private static void translateBy(View v, float dx, float dy) {
        float[] vector = new float[]{dx, dy};
        v.getMatrix().mapVectors(vector);    // take scale and rotation into account
        v.setTranslationX(v.getTranslationX() + vector[0]);
        v.setTranslationY(v.getTranslationY() + vector[1]);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Called for every event, including each MOVE, before any gesture handling.
        ImageEditingActivity.editListener.onTouchStart();

        // The detector sees every event even when translation is disabled, so scaling and rotation
        // keep working.
        gestureDetector.handleTouch(v, event);

        if (!translationEnabled) {
            return true;
        }

        switch (event.getAction() & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // getX()/getY() without an index read pointer index 0, which matches
                // getPointerId(0). A second finger landing therefore re-anchors the drag on the
                // first pointer's current position.
                startX = event.getX();
                startY = event.getY();

                bounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                pointerId = event.getPointerId(0);
                break;

            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = event.findPointerIndex(pointerId);
                if (pointerIndex == -1) {
                    return true;
                }
                final float x = event.getX(pointerIndex);
                final float y = event.getY(pointerIndex);
                // While the detector drives a multi-touch gesture, movement comes from the focus
                // delta in onTransform. Translating here as well would apply the movement twice.
                if (!gestureDetector.isInProgress()) {
                    translateBy(v, x - startX, y - startY);
                }
                return true;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // Extracts the index of the pointer that went up from the action bits.
                int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == this.pointerId) {
                    // If the tracked pointer lifted, tracking passes to another pointer that is
                    // still down: index 1 if index 0 lifted, otherwise index 0. The anchor is
                    // reset to that pointer so the next MOVE does not jump.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    startX = event.getX(newPointerIndex);
                    startY = event.getY(newPointerIndex);
                    this.pointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pointerId = -1;
                break;
        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * The pivot is set first, then the translation, then the clamped scale, then the rotation. The
     * new scale is the current scaleX times the step. For example, 0.5 × 0.5 = 0.25 is raised to
     * the default minScale of 0.3. Y is set equal to X, so scaling stays uniform.
     */
    private void applyTransform(final View v, final TransformState transformState) {
        // Set the pivot first, keeping the view where it is on screen.
        setPivotKeepPosition(v, transformState.pivotX, transformState.pivotY);

        translateBy(v, transformState.deltaX, transformState.deltaY);

        final float newScale = Math.max(transformState.minScale, Math.min(transformState.maxScale, v.getScaleX() * transformState.scale));
        v.setScaleX(newScale);
        v.setScaleY(newScale);

        v.setRotation(normalizeAngle(v.getRotation() + transformState.rotation));
    }

    /**
     * Changing the pivot moves where the matrix places the view. The local origin is mapped before
     * and after the change, and translation is reduced by the shift so the view stays in place on
     * screen. Nothing is done when the pivot is unchanged.
     */
    private static void setPivotKeepPosition(View v, float pivotX, float pivotY) {
        if (v.getPivotX() != pivotX || v.getPivotY() != pivotY) {
            final float[] pointToKeepInPlace = new float[]{0, 0};
            v.getMatrix().mapPoints(pointToKeepInPlace);

            v.setPivotX(pivotX);
            v.setPivotY(pivotY);

            final float[] newPointPosition = new float[]{0, 0};
            v.getMatrix().mapPoints(newPointPosition);

            final float deltaX = newPointPosition[0] - pointToKeepInPlace[0];
            final float deltaY = newPointPosition[1] - pointToKeepInPlace[1];

            v.setTranslationX(v.getTranslationX() - deltaX);
            v.setTranslationY(v.getTranslationY() - deltaY);
        }
    }

    /**
     * A per-call bundle of the values one onTransform step hands to applyTransform.
     */
    private class TransformState {
        public float deltaX;
        public float deltaY;
        public float pivotX;
        public float pivotY;
        public float minScale;
        public float maxScale;
        public float scale;
        public float rotation;
    }

    private class GestureListener extends TransformGestureDetector.TransformGestureListener {
        private float lastFocusX;
        private float lastFocusY;
        /**
         * Built from the focus fields while they are still zero; onTransformBegin overwrites it
         * with the detector's vector.
         */
        private Vector2D lastVector = new Vector2D(lastFocusX, lastFocusY);

        @Override
        public boolean onTransformBegin(final View view, final TransformGestureDetector detector) {
            // These stay fixed for the whole gesture. Touch coordinates are local to the
            // transformed view, so after the view follows the fingers, the current focus and
            // vector match them again. Each step therefore applies only the change that remains.
            lastFocusX = detector.getFocusX();
            lastFocusY = detector.getFocusY();
            lastVector.set(detector.getVector());

            return true;
        }

        @Override
        public boolean onTransform(final View view, final TransformGestureDetector detector) {
            TransformState transformState = new TransformState();
            // Disabled operations get neutral values (scale 1, rotation 0, offset 0), so
            // applyTransform still runs and still updates the pivot.
            transformState.scale = scaleEnabled ? detector.getScale() : 1.0f;
            transformState.rotation = rotationEnabled ? Vector2D.angleBetween(lastVector, detector.getVector()) : 0f;
            transformState.deltaX = translationEnabled ? detector.getFocusX() - lastFocusX : 0f;
            transformState.deltaY = translationEnabled ? detector.getFocusY() - lastFocusY : 0f;
            // The pivot is the focus point at the gesture's start, in view-local coordinates, so
            // scaling and rotation happen around the point between the fingers.
            transformState.pivotX = lastFocusX;
            transformState.pivotY = lastFocusY;
            transformState.minScale = minScale;
            transformState.maxScale = maxScale;

            applyTransform(view, transformState);

            return false;
        }
    }
}
