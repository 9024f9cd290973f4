/*
 * Keeps one Matrix that maps bitmap pixels to view coordinates, and drawing, hit tests and
 * gestures all go through it. A touch down picks a mode: delete, scale-and-rotate from the
 * bottom-right handle, or drag when the point maps back inside the bitmap. Later move events apply
 * that mode to the matrix, measured from the previous position in lastX and lastY. The parent
 * learns of deletes and picks through OperationListener.
 */
package photo.editor.effect.fightphotoeditor.Utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import unnamed.EditStateHolder;

/**
 * One sticker over the picture, filling its parent and drawing its image through a matrix.
 * <p>
 * Dragging the image moves it. While in edit a frame is drawn round the image with a red delete
 * handle at its top-left corner and a blue handle at its bottom-right corner that scales and
 * rotates the image round its centre. Touches that miss the image and the handles pass on to the
 * views below.
 */
public class StickerView extends View implements EditStateHolder {

    public interface OperationListener {
        void onDelete();

        void onSelect(StickerView stickerView);

        void onBringToFront(StickerView stickerView);
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_SCALE_ROTATE = 2;

    private Bitmap bitmap;
    /**
     * Changes are post-concatenated, so each drag, scale or rotation applies in view coordinates
     * on top of what came before.
     */
    private final Matrix matrix = new Matrix();
    private boolean inEdit;
    private OperationListener operationListener;
    private int mode = MODE_NONE;
    /**
     * Position of the previous event, so each move applies only the step since the last one.
     */
    private float lastX;
    private float lastY;
    /**
     * Drawn radius of each handle, 12 dp, e.g. 36 px at density 3; touches count within twice
     * this.
     */
    private final float handleRadius;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        deletePaint.setColor(Color.RED);
        scalePaint.setColor(Color.BLUE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Before layout the view has no size, so centring waits for onSizeChanged.
        placeInCentre();
        invalidate();
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    public void setInEdit(boolean isInEdit) {
        inEdit = isInEdit;
        invalidate();
    }

    /**
     * Centres the image, shrunk to fit half the view's width and height if it is larger.
     */
    private void placeInCentre() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // For a 1080 x 1920 view and an 800 x 600 image, 540/800 = 0.675 and 960/600 = 1.6, so
        // scale is 0.675 and the 540 x 405 result moves to (270, 757.5); a 200 x 100 image keeps
        // scale 1. setScale replaces the whole matrix, so earlier moves are discarded.
        float scale = Math.min(1f, Math.min(getWidth() / 2f / bitmap.getWidth(), getHeight() / 2f / bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeInCentre();
    }

    /**
     * The image's corners in view coordinates: top-left, top-right, bottom-right, bottom-left,
     * then its centre.
     */
    private float[] mappedPoints() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!inEdit) {
            return;
        }
        float[] p = mappedPoints();
        // Steps i = 0, 2, 4, 6; the modulo wraps the last edge from bottom-left back to top-left.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], framePaint);
        }
        canvas.drawCircle(p[0], p[1], handleRadius, deletePaint);
        canvas.drawCircle(p[4], p[5], handleRadius, scalePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        float[] p = mappedPoints();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_NONE;
                // The delete handle is tested first and wins where the two handles overlap; the
                // mode stays none, so the rest of that gesture moves nothing.
                if (inEdit && Math.hypot(x - p[0], y - p[1]) <= handleRadius * 2) {
                    if (operationListener != null) {
                        operationListener.onDelete();
                    }
                    return true;
                }
                if (inEdit && Math.hypot(x - p[4], y - p[5]) <= handleRadius * 2) {
                    mode = MODE_SCALE_ROTATE;
                } else {
                    Matrix inverse = new Matrix();
                    float[] local = {x, y};
                    // Inverting the matrix maps the touch into bitmap pixels, so the hit test
                    // follows the image's rotation and scale; a matrix that cannot be inverted
                    // lets the touch pass.
                    if (!matrix.invert(inverse)) {
                        return false;
                    }
                    inverse.mapPoints(local);
                    if (local[0] < 0 || local[1] < 0 || local[0] > bitmap.getWidth() || local[1] > bitmap.getHeight()) {
                        return false;
                    }
                    mode = MODE_DRAG;
                    if (operationListener != null) {
                        operationListener.onSelect(this);
                        operationListener.onBringToFront(this);
                    }
                    // Moves this view to the end of its parent's children so it draws above the
                    // others and sees touches first.
                    bringToFront();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == MODE_SCALE_ROTATE) {
                    float centreX = p[8];
                    float centreY = p[9];
                    double lastLength = Math.hypot(lastX - centreX, lastY - centreY);
                    double length = Math.hypot(x - centreX, y - centreY);
                    // Skips the step when either point lies exactly on the centre, where the ratio
                    // would divide by zero or the angle is undefined.
                    if (lastLength > 0 && length > 0) {
                        float scale = (float) (length / lastLength);
                        // Moving from 100 px to 150 px from the centre scales by 1.5; moving from
                        // straight right of the centre to straight below turns by +90, clockwise
                        // on screen since y grows downward. Crossing the ±180 line gives about
                        // ±358, which is the same turn.
                        float degrees = (float) Math.toDegrees(Math.atan2(y - centreY, x - centreX)
                                - Math.atan2(lastY - centreY, lastX - centreX));
                        matrix.postScale(scale, scale, centreX, centreY);
                        matrix.postRotate(degrees, centreX, centreY);
                    }
                }
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                break;
        }
        // Also stored on the down event, so the first move is measured from where the finger went
        // down.
        lastX = x;
        lastY = y;
        return true;
    }
}
