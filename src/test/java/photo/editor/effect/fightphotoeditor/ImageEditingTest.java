/*
 * Robolectric tests for the editor screen. setUp places a solid 64x64 photo in
 * EditConstants.sourceBitmap, clears the captured picture and the re-pick flag, and starts the
 * editor with a bare intent, as done on the crop screen does. Tests click buttons or list items,
 * let the main looper run, and then read either the bitmap set on the photo view (shownPixel) or a
 * rendering of the whole view (drawnPixel). The rendering also shows the colour filter that the
 * adjust sliders apply. The dialog helpers check that a button is visible before reading or
 * pressing it. touch builds one- and two-finger MotionEvents for the drag and pinch test.
 */
package photo.editor.effect.fightphotoeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import photo.editor.effect.fightphotoeditor.Activities.CropImageActivity;
import photo.editor.effect.fightphotoeditor.Activities.ImageEditingActivity;
import photo.editor.effect.fightphotoeditor.Activities.SecondEditActivity;
import photo.editor.effect.fightphotoeditor.Utilities.EditConstants;
import unnamed.TransformTouchListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editor screen: effects, frames, adjust panel, reset, gallery re-pick, save, back, and moving
 * and scaling the photo by touch.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageEditingTest {

    /**
     * Opaque, with different red, green and blue values, so any change to a single channel or a
     * hue turn shows up in the pixel.
     */
    private static final int PHOTO = 0xFF806040;
    private ImageEditingActivity activity;

    @Before
    public void setUp() {
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        EditConstants.sourceBitmap = photo;
        // Cleared before every test because these statics outlive each activity.
        ImageEditingActivity.capturedBitmap = null;
        ImageEditingActivity.pickedNewImage = false;
        // Started the way the crop screen's done starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditingActivity.class);
        activity = Robolectric.buildActivity(ImageEditingActivity.class, intent).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void pick(int listId, int position) {
        AdapterView<?> list = activity.findViewById(listId);
        list.performItemClick(null, position, position);
        // Advances the main looper's clock by two seconds, so delayed work posted by the item
        // click has run before the test reads pixels.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private SeekBar seek(int id) {
        return activity.findViewById(id);
    }

    /**
     * The button's label; an empty label would hide the button.
     */
    private static String label(AlertDialog dialog, int button) {
        // Checked first because a button with an empty label is hidden and clicking it would prove
        // nothing.
        assertEquals(View.VISIBLE, dialog.getButton(button).getVisibility());
        return dialog.getButton(button).getText().toString();
    }

    private static void press(AlertDialog dialog, int button) {
        label(dialog, button);
        dialog.getButton(button).performClick();
        // Idling runs whatever the button's listener posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int shownPixel() {
        // Reads the bitmap the view holds, so effects and reset show up here but colour filters do
        // not.
        return ((BitmapDrawable) this.<ImageView>view(R.id.fl_gallery_img).getDrawable()).getBitmap().getPixel(32, 32);
    }

    /**
     * The centre of the photo as drawn, colour filter included.
     */
    private int drawnPixel() {
        View photo = view(R.id.fl_gallery_img);
        // The view must already be laid out: Bitmap.createBitmap rejects a width or height of
        // zero.
        Bitmap b = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        photo.draw(new Canvas(b));
        // Reads the centre of the view, where the 64x64 photo's colour shows as drawn.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void effectsChangePixelsAndItemZeroGivesPhotoBack() {
        // Items 1 and 2 must each change the pixel and differ from each other; item 0 must give
        // back the exact original.
        pick(R.id.hlv_effect, 1);
        int first = shownPixel();
        pick(R.id.hlv_effect, 2);
        int second = shownPixel();
        assertNotEquals(PHOTO, first);
        assertNotEquals(PHOTO, second);
        assertNotEquals(first, second);

        pick(R.id.hlv_effect, 0);
        assertEquals(PHOTO, shownPixel());
    }

    @Test
    public void frameShowsAndItemZeroHidesIt() {
        click(R.id.frame);
        pick(R.id.hlv_frame, 3);
        ImageView frame = view(R.id.frame_img);
        assertEquals(View.VISIBLE, frame.getVisibility());
        Bitmap art = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_00003);
        // The top-left pixel of the decoded frame_00003 resource identifies which frame art is
        // showing for item 3.
        assertEquals(art.getPixel(0, 0), ((BitmapDrawable) frame.getDrawable()).getBitmap().getPixel(0, 0));

        pick(R.id.hlv_frame, 0);
        assertEquals(View.GONE, frame.getVisibility());
    }

    @Test
    public void adjustSaveKeepsAndBackRestoresValues() {
        click(R.id.adjust);
        assertEquals(View.VISIBLE, view(R.id.ll_adjust).getVisibility());
        assertEquals(View.GONE, view(R.id.LL_mainOptions).getVisibility());
        int plain = drawnPixel();
        // Brightness starts at 100 (see the reset test), so 150 brightens the photo.
        seek(R.id.seek_brightness).setProgress(150);
        int saved = drawnPixel();
        assertNotEquals(plain, saved);
        // While the adjust panel is open, save only closes the panel and keeps the values. It
        // captures no picture and starts no other screen.
        click(R.id.save);
        assertEquals(View.GONE, view(R.id.ll_adjust).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.LL_mainOptions).getVisibility());
        assertNull(ImageEditingActivity.capturedBitmap);

        click(R.id.adjust);
        seek(R.id.seek_brightness).setProgress(40);
        seek(R.id.seek_contrast).setProgress(20);
        seek(R.id.seek_hue).setProgress(90);
        // Back discards this round: the drawn colour returns to the saved one, brightness to 150,
        // and contrast to 75, the value it started at.
        click(R.id.iv_back);
        assertEquals(saved, drawnPixel());
        assertEquals(View.GONE, view(R.id.ll_adjust).getVisibility());
        assertEquals(150, seek(R.id.seek_brightness).getProgress());
        assertEquals(75, seek(R.id.seek_contrast).getProgress());
    }

    @Test
    public void brightnessKeepsColoursAndHueKeepsBrightness() {
        seek(R.id.seek_brightness).setProgress(150);
        int bright = drawnPixel();
        // Contrast and saturation start in the middle of their bars, where they change nothing.
        assertEquals(Color.red(PHOTO) + 50, Color.red(bright), 1);
        assertEquals(Color.blue(PHOTO) + 50, Color.blue(bright), 1);
        seek(R.id.seek_hue).setProgress(180);
        seek(R.id.seek_hue).setProgress(0);
        // Going to a half turn and back to 0 must leave the brightened pixel exactly as it was, so
        // hue changes do not build up.
        assertEquals(bright, drawnPixel());
    }

    @Test
    public void hueZeroKeepsColoursAndHalfTurnTurnsThem() {
        int plain = drawnPixel();
        seek(R.id.seek_hue).setProgress(180);
        int turned = drawnPixel();
        // A half turn moves the photo's strongest channel, red, to below the other two.
        assertTrue(Color.red(turned) < Color.green(turned) && Color.red(turned) < Color.blue(turned));
        seek(R.id.seek_hue).setProgress(0);
        assertEquals(plain, drawnPixel());
    }

    @Test
    public void resetAsksThenRestoresPhotoAndTools() {
        pick(R.id.hlv_effect, 1);
        pick(R.id.hlv_frame, 3);
        click(R.id.adjust);
        seek(R.id.seek_brightness).setProgress(150);
        click(R.id.reset);

        AlertDialog ask = dialog();
        // The negative button reads NO, and the positive button resets.
        assertEquals("NO", label(ask, AlertDialog.BUTTON_NEGATIVE));
        press(ask, AlertDialog.BUTTON_POSITIVE);
        assertEquals(PHOTO, shownPixel());
        assertEquals(View.GONE, view(R.id.frame_img).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_adjust).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.LL_mainOptions).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.hlv_effect).getVisibility());
        // Reset also puts brightness back to its starting value of 100, not just the pixels.
        assertEquals(100, seek(R.id.seek_brightness).getProgress());
    }

    @Test
    public void galleryRePicksThroughCropScreen() {
        click(R.id.gallery);
        ShadowActivity.IntentForResult pickRequest = shadowOf(activity).getNextStartedActivityForResult();
        // The editor wraps its ACTION_PICK in a chooser, so the pick is read from the chooser's
        // EXTRA_INTENT.
        Intent pickIntent = pickRequest.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        assertEquals("image/*", pickIntent.getType());

        shadowOf(activity).receiveResult(pickRequest.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // The flag must be set so that done on the crop screen returns to this editor instead of
        // starting another.
        assertTrue(ImageEditingActivity.pickedNewImage);
        // sourceBitmap now holds the newly picked image, which differs from the planted PHOTO.
        assertNotEquals(PHOTO, EditConstants.sourceBitmap.getPixel(0, 0));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
    }

    @Test
    public void saveCapturesPictureAndOpensStickers() {
        pick(R.id.hlv_frame, 3);
        click(R.id.save);

        Bitmap picture = ImageEditingActivity.capturedBitmap;
        View main = activity.findViewById(R.id.fl_main);
        // A width equal to fl_main shows that the whole frame layout was captured: the photo
        // colour at the centre and the frame art at the corner.
        assertEquals(main.getWidth(), picture.getWidth());
        assertEquals(PHOTO, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        Bitmap art = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_00003);
        assertEquals(art.getPixel(0, 0), picture.getPixel(0, 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondEditActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backAsksAndYesLeaves() {
        click(R.id.iv_back);
        // The negative button, No Stay, keeps the editor open; only the positive button, Yes,
        // finishes it.
        assertEquals("No Stay", label(dialog(), AlertDialog.BUTTON_NEGATIVE));
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        click(R.id.iv_back);
        AlertDialog ask = dialog();
        assertEquals("Yes", label(ask, AlertDialog.BUTTON_POSITIVE));
        press(ask, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    /**
     * xy holds one x,y pair per pointer, and each pointer's id equals its index. The event is
     * built with zero times, no meta or button state, precision 1, and zero device, edge flags,
     * source and flags.
     */
    private static void touch(View v, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void dragMovesAndSpreadScalesWithinLimits() {
        View photo = view(R.id.fl_gallery_img);
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 130, 120);
        touch(photo, MotionEvent.ACTION_UP, 130, 120);
        // A drag from (100,100) to (130,120) must move the view by exactly (30,20).
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(20, photo.getTranslationY(), 0.01);

        // Built only to read the default scale limits; it is not attached to anything.
        TransformTouchListener limits = new TransformTouchListener();
        // A second finger down encodes pointer index 1 into the action's pointer-index bits.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, secondDown, 100, 100, 120, 100);
        // The fingers' distance goes from 20 (100 to 120) to 40 (90 to 130), so the scale doubles
        // to 2.
        touch(photo, MotionEvent.ACTION_MOVE, 90, 100, 130, 100);
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(2, photo.getScaleY(), 0.01);
        // A spread of 400 would be 20 times the starting distance, so the scale is clamped at
        // maxScale.
        touch(photo, MotionEvent.ACTION_MOVE, 0, 100, 400, 100);
        assertEquals(limits.maxScale, photo.getScaleX(), 0.01);
        // Fingers 1 apart would shrink the scale far below its limit, so it is clamped at
        // minScale.
        touch(photo, MotionEvent.ACTION_MOVE, 100, 100, 101, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 100, 100, 101, 100);
        assertEquals(limits.minScale, photo.getScaleX(), 0.01);
    }
}
