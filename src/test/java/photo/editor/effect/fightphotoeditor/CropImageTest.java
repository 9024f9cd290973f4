/*
 * Robolectric tests that drive the crop screen through its buttons, then check the bitmap it
 * leaves in EditConstants.sourceBitmap and which screen, if any, it starts next. Before each test,
 * setUp places a 300x200 test photo in that static field and clears the static re-pick flag,
 * because both would otherwise carry over from one test to the next. start launches the screen,
 * and crop clicks a sequence of buttons followed by done and returns the result. assertSquare then
 * checks that result by its size and its four corner pixels.
 */
package photo.editor.effect.fightphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photo.editor.effect.fightphotoeditor.Activities.CropImageActivity;
import photo.editor.effect.fightphotoeditor.Activities.ImageEditingActivity;
import photo.editor.effect.fightphotoeditor.Utilities.EditConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Crop screen: done crops the square of the short side and opens the editor (or returns to the
 * editor that re-picked the photo); rotate left/right; close.
 */
@RunWith(RobolectricTestRunner.class)
public class CropImageTest {

    /**
     * Runs before every test; quarterTurnsSwapWidthAndHeight also calls it by hand to put the
     * 300x200 photo back after its first crop has replaced it.
     */
    @Before
    public void setUp() {
        // 300x200: green side strips outside the centred square, red top half, blue bottom half.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // Green covers everything first. The loop then repaints columns 50..249, the centred
        // 200-wide square of a 300-wide photo ((300 - 200) / 2 = 50), so any green in a result
        // means the crop was off centre.
        photo.eraseColor(Color.GREEN);
        for (int x = 50; x < 250; x++) {
            for (int y = 0; y < 200; y++) {
                // Rows 0..99 are red and rows 100..199 are blue, so the halves show which way the
                // picture was turned.
                photo.setPixel(x, y, y < 100 ? Color.RED : Color.BLUE);
            }
        }
        // The crop screen takes its photo from this static field, not from the intent.
        EditConstants.sourceBitmap = photo;
        // False sends done down the open-a-new-editor path; rePickReturnsToOpenEditor sets it to
        // true itself.
        ImageEditingActivity.pickedNewImage = false;
    }

    private CropImageActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class);
        // setup() runs the lifecycle through resume, so views exist and their click listeners are
        // attached before any click.
        return Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
    }

    /**
     * Clicks the given buttons, then done, and returns the new source bitmap.
     */
    private Bitmap crop(int... buttons) {
        CropImageActivity activity = start();
        // Buttons are clicked in the given order, so several rotations would add up before done.
        for (int id : buttons) {
            activity.findViewById(id).performClick();
        }
        activity.findViewById(R.id.buttonDone).performClick();
        // Checked here so that every crop made through this helper also proves done closes the
        // screen.
        assertTrue(activity.isFinishing());
        return EditConstants.sourceBitmap;
    }

    /**
     * The four corners are enough to tell the orientation. Unrotated, the top corners are red and
     * the bottom ones blue.
     */
    private static void assertSquare(Bitmap b, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        // 200 is the short side of 300x200, so the square is 200x200 for every rotation.
        assertEquals(200, b.getWidth());
        assertEquals(200, b.getHeight());
        assertEquals(topLeft, b.getPixel(0, 0));
        assertEquals(topRight, b.getPixel(199, 0));
        assertEquals(bottomLeft, b.getPixel(0, 199));
        assertEquals(bottomRight, b.getPixel(199, 199));
    }

    @Test
    public void doneCropsCentredSquareAndOpensEditor() {
        CropImageActivity activity = start();
        activity.findViewById(R.id.buttonDone).performClick();

        // Red on top and blue below with no green corner means the square came from columns
        // 50..249 unrotated.
        assertSquare(EditConstants.sourceBitmap, Color.RED, Color.RED, Color.BLUE, Color.BLUE);
        // Pops the next intent the activity started; it is null when nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEditingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void quarterTurnsSwapWidthAndHeight() {
        CropImageActivity activity = start();
        // One quarter turn makes the 300x200 drawable 200x300.
        activity.findViewById(R.id.buttonRotateRight).performClick();
        ImageView crop = activity.findViewById(R.id.cropImageView);
        assertEquals(200, crop.getDrawable().getIntrinsicWidth());
        assertEquals(300, crop.getDrawable().getIntrinsicHeight());

        // Clockwise the red top goes right; anticlockwise it goes left.
        assertSquare(crop(R.id.buttonRotateRight), Color.BLUE, Color.RED, Color.BLUE, Color.RED);
        // The crop above replaced sourceBitmap with its 200x200 result, so the 300x200 photo is
        // planted again.
        setUp();
        assertSquare(crop(R.id.buttonRotateLeft), Color.RED, Color.BLUE, Color.RED, Color.BLUE);
    }

    @Test
    public void rePickReturnsToOpenEditor() {
        ImageEditingActivity.pickedNewImage = true;
        CropImageActivity activity = start();
        activity.findViewById(R.id.buttonDone).performClick();

        // No editor is started: finishing hands control back to the editor that asked for the new
        // photo.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        // done must clear the flag, or the next ordinary crop would also skip opening the editor.
        assertFalse(ImageEditingActivity.pickedNewImage);
        assertEquals(200, EditConstants.sourceBitmap.getWidth());
    }

    @Test
    public void closeLeaves() {
        CropImageActivity activity = start();
        activity.findViewById(R.id.buttonclose).performClick();

        assertTrue(activity.isFinishing());
        // close finishes the screen without starting another one.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
