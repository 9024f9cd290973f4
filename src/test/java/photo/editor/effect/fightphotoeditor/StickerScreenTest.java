/*
 * Exercises SecondEditActivity's sticker screen through real clicks and touches on a fixed 320 px
 * green picture, checking results by reading pixels drawn from the picture's FrameLayout. Each
 * test builds a fresh activity in setUp after resetting the static fields the screen reads. The
 * helpers build on each other: add opens list 4 and taps an item, drag sends a down, move and up
 * sequence, and settle lets posted work run before pixel renders a frame. Saving is checked
 * through the files left in the app's folder in external storage and through the next started
 * activity.
 */
package photo.editor.effect.fightphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import photo.editor.effect.fightphotoeditor.Activities.AddTextActivity;
import photo.editor.effect.fightphotoeditor.Activities.ImageEditingActivity;
import photo.editor.effect.fightphotoeditor.Activities.MainHome;
import photo.editor.effect.fightphotoeditor.Activities.SecondEditActivity;
import photo.editor.effect.fightphotoeditor.Activities.ShareActivity;
import photo.editor.effect.fightphotoeditor.Utilities.EditConstants;
import photo.editor.effect.fightphotoeditor.Utilities.HorizontalListView;
import photo.editor.effect.fightphotoeditor.Utilities.StickerView;

/**
 * The sticker screen: tabs, adding stickers from list 4, moving, scaling, rotating, deleting and
 * selecting them by touch, deselecting, text stickers with their opacity, save and back.
 * The 320 px square picture is green; a 200 px sticker shows at 160 px round the centre (160, 160),
 * so its delete handle is at (80, 80) and its scale handle at (240, 240).
 */
@RunWith(RobolectricTestRunner.class)
public class StickerScreenTest {

    /**
     * setUp keeps the controller so a test can drive further lifecycle steps such as pause and
     * resume.
     */
    private ActivityController<SecondEditActivity> controller;
    private SecondEditActivity activity;
    /**
     * This is the sticker container. Touches are dispatched to it, pixels are read from it, and
     * stickers appear in it as extra children after its one other child.
     */
    private FrameLayout picture;

    @Before
    public void setUp() {
        // The screen takes this captured bitmap as the picture to edit. Because the statics
        // outlive each test, every one of them is reset here before the activity is built.
        Bitmap green = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        ImageEditingActivity.capturedBitmap = green;
        SecondEditActivity.pendingBitmap = null;
        EditConstants.textAlpha = 1f;
        MainHome.sharedTitle = null;
        controller = Robolectric.buildActivity(SecondEditActivity.class).setup();
        activity = controller.get();
        picture = activity.findViewById(R.id.strRL);
        settle();
    }

    private void settle() {
        // Advances the paused main looper by 100 ms of virtual time, so posted runnables and
        // redraws run before the test asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private StickerView add(int position) {
        // The tab is clicked first to show list 4, and then the item is tapped.
        activity.findViewById(R.id.str4).performClick();
        ((HorizontalListView) activity.findViewById(R.id.strHLV44)).performItemClick(null, position, position);
        settle();
        // The new sticker is expected to be appended as the last child.
        return (StickerView) picture.getChildAt(picture.getChildCount() - 1);
    }

    private void touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0. Sending the event to the container lets
        // it route the touch to the stickers.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        picture.dispatchTouchEvent(event);
        event.recycle();
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
        settle();
    }

    private int pixel(int x, int y) {
        // Each call renders a fresh frame of the container, so the pixel reflects the latest
        // layout and selection.
        Bitmap shot = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    /** The centre colour of the first sticker of list 4. */
    private int stickerColour() {
        // The sticker image is 200 px wide, so (100, 100) is its centre.
        return BitmapFactory.decodeResource(activity.getResources(), R.drawable.str4_001).getPixel(100, 100);
    }

    private static boolean near(int expected, int actual) {
        // Each RGB channel may differ by up to 15 and alpha is ignored. This absorbs JPEG loss and
        // alpha blending.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 16 && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16;
    }

    private File[] saved() {
        // listFiles returns null when the folder does not exist.
        return new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)).listFiles();
    }

    @Test
    public void tabsSwitchTheLists() {
        // Tabs and lists are paired by index. Ending on str1 means every tab is checked after some
        // other tab was shown.
        int[] tabs = {R.id.str2, R.id.str3, R.id.str4, R.id.str1};
        int[] lists = {R.id.strHLV22, R.id.strHLV33, R.id.strHLV44, R.id.strHLV11};
        for (int tab : tabs) {
            activity.findViewById(tab).performClick();
            for (int i = 0; i < 4; i++) {
                assertEquals(tabs[i] == tab ? View.VISIBLE : View.GONE, activity.findViewById(lists[i]).getVisibility());
            }
        }
    }

    @Test
    public void tappedStickerShowsInTheMiddleInEdit() {
        add(0);
        assertEquals(2, picture.getChildCount());
        assertEquals(stickerColour(), pixel(160, 160));
        assertEquals(Color.RED, pixel(80, 80));
        assertEquals(Color.BLUE, pixel(240, 240));
    }

    @Test
    public void listFourHoldsFifteenDifferentStickers() {
        HorizontalListView list = activity.findViewById(R.id.strHLV44);
        // The set keeps one entry per distinct bitmap, so 15 entries means none of the items
        // shares a bitmap with another.
        Set<Bitmap> seen = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ImageView item = list.getAdapter().getView(i, null, list).findViewById(R.id.patturnimg);
            seen.add(((BitmapDrawable) item.getDrawable()).getBitmap());
        }
        assertEquals(15, seen.size());
    }

    @Test
    public void dragMovesTheSticker() {
        add(0);
        // Moving by (60, 60) puts the centre at (220, 220) and the delete handle at (80+60, 80+60)
        // = (140, 140). Green is expected at the old centre.
        drag(160, 160, 220, 220);
        assertEquals(stickerColour(), pixel(220, 220));
        assertEquals(Color.GREEN, pixel(160, 160));
        assertEquals(Color.RED, pixel(140, 140));
    }

    @Test
    public void handleScalesAndRotatesTheSticker() {
        add(0);
        // Half as far again from the centre and a quarter turn clockwise.
        drag(240, 240, 40, 280);
        assertEquals(Color.BLUE, pixel(40, 280));
        assertEquals(Color.RED, pixel(280, 40));
        assertEquals(stickerColour(), pixel(70, 160));
    }

    @Test
    public void deleteHandleRemovesOnlyThatSticker() {
        StickerView first = add(0);
        add(1);
        // The second sticker sits on top and is selected, and its delete handle covers the same
        // spot (80, 80) as the first sticker's.
        touch(MotionEvent.ACTION_DOWN, 80, 80);
        assertEquals(2, picture.getChildCount());
        // Two children remain, the non-sticker child and the first sticker, so only the touched
        // sticker went.
        assertEquals(first, picture.getChildAt(1));
        assertEquals(stickerColour(), pixel(160, 160));
    }

    @Test
    public void touchingAnotherStickerSelectsIt() {
        add(0);
        // This moves the first sticker's centre to (60, 60), which puts its scale handle at (140,
        // 140).
        drag(160, 160, 60, 60);
        add(1);
        // (40, 40) lies inside the first sticker (20..100) but outside the second one (80..240),
        // so only the first can take this touch.
        touch(MotionEvent.ACTION_DOWN, 40, 40);
        touch(MotionEvent.ACTION_UP, 40, 40);
        settle();
        assertEquals(Color.BLUE, pixel(140, 140));
        assertNotEquals(Color.BLUE, pixel(240, 240));
    }

    @Test
    public void tappingThePictureDeselects() {
        add(0);
        // (10, 300) is outside the sticker's 80..240 square, so the touch lands on the bare
        // picture.
        touch(MotionEvent.ACTION_DOWN, 10, 300);
        touch(MotionEvent.ACTION_UP, 10, 300);
        settle();
        assertEquals(Color.GREEN, pixel(80, 80));
        assertEquals(Color.GREEN, pixel(240, 240));
    }

    @Test
    public void textTabOpensAddText() {
        activity.findViewById(R.id.text).performClick();
        assertEquals(AddTextActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void textComesBackAsAStickerWithItsOpacity() {
        Bitmap text = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        text.eraseColor(Color.WHITE);
        SecondEditActivity.pendingBitmap = text;
        EditConstants.textAlpha = 0.5f;
        // Resuming is what picks up pendingBitmap. Even after two resumes, the child count of 2
        // means exactly one text sticker was added.
        controller.pause().resume().pause().resume();
        settle();
        assertEquals(2, picture.getChildCount());
        int centre = pixel(160, 160);
        // White at 0.5 alpha over green gives (255+0)/2 = 128 for red and blue and 255 for green,
        // so about 0x80FF80.
        assertTrue(Integer.toHexString(centre), near(0xFF80FF80, centre));
    }

    @Test
    public void saveWritesTheStickerWithoutHandlesAndShares() {
        add(0);
        activity.findViewById(R.id.save).performClick();
        File[] files = saved();
        assertEquals(1, files.length);
        // The file name is 14 digits followed by .jpg.
        assertTrue(files[0].getName(), files[0].getName().matches("\\d{14}\\.jpg"));
        assertEquals(files[0].getPath(), MainHome.sharedTitle);
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Bitmap jpeg = BitmapFactory.decodeFile(files[0].getPath());
        assertTrue(near(stickerColour(), jpeg.getPixel(160, 160)));
        // Green at both handle spots shows that the saved image leaves the handles out.
        assertTrue(near(Color.GREEN, jpeg.getPixel(80, 80)));
        assertTrue(near(Color.GREEN, jpeg.getPixel(240, 240)));
    }

    @Test
    public void failedSaveSaysSoAndOpensNoShareScreen() throws Exception {
        // A file stands where the app's folder goes, so the picture can't be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)).createNewFile());
        activity.findViewById(R.id.save).performClick();
        // No share screen is opened after the failure.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Image can't be saved, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoSavesGiveTwoFiles() throws InterruptedException {
        activity.findViewById(R.id.save).performClick();
        // Names have second precision and come from the real clock (new Date()): wait for the next second.
        long second = System.currentTimeMillis() / 1000;
        while (System.currentTimeMillis() / 1000 == second) {
            Thread.sleep(20);
        }
        // With equal names, the second save would replace the first and leave only one file.
        activity.findViewById(R.id.save).performClick();
        assertEquals(2, saved().length);
    }

    @Test
    public void backFinishes() {
        activity.findViewById(R.id.iv_back).performClick();
        // The back button finishes the activity, which isFinishing reports.
        assertTrue(activity.isFinishing());
    }
}
