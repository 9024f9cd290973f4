/*
 * A single end-to-end Robolectric test walks one photo through every screen in the order a user
 * would. Each screen is built from the intent the previous screen started. The helper next asserts
 * the class that intent targets and then builds that activity from it, so a wrong hand-off fails
 * at the step where it happens. The screens pass the picture along through static fields
 * (EditConstants.sourceBitmap, ImageEditingActivity.capturedBitmap, MainHome.sharedTitle), so the
 * test plants or checks those between screens.
 */
package photo.editor.effect.fightphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import photo.editor.effect.fightphotoeditor.Activities.AddTextActivity;
import photo.editor.effect.fightphotoeditor.Activities.CropImageActivity;
import photo.editor.effect.fightphotoeditor.Activities.ImageEditingActivity;
import photo.editor.effect.fightphotoeditor.Activities.MainHome;
import photo.editor.effect.fightphotoeditor.Activities.SecondEditActivity;
import photo.editor.effect.fightphotoeditor.Activities.ShareActivity;
import photo.editor.effect.fightphotoeditor.Utilities.EditConstants;

/**
 * The whole way through, as a user goes: home, gallery pick, crop, editor, stickers, text, save and share.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowTest {

    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // If nothing was started the intent is null, and the getComponent call below fails with a
        // NullPointerException at this step.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        // setup() runs create, start and resume, so the returned screen is ready for clicks.
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    @Test
    public void photoGoesFromHomeToShare() throws Exception {
        // With both storage permissions granted, the gallery button opens the picker directly
        // instead of starting a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainHome home = Robolectric.buildActivity(MainHome.class).setup().get();
        home.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers a successful picker result carrying a content URI, as if the user had chosen an
        // image.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));

        // The crop screen that home started is built only to check the hand-off; a new one
        // replaces it below.
        CropImageActivity crop = next(home, CropImageActivity.class);
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 60, 40));
        // A known solid 300x200 photo makes the size of the crop result predictable.
        EditConstants.sourceBitmap = photo;
        // Rebuilt so that the crop screen reads the photo just planted.
        crop = Robolectric.buildActivity(CropImageActivity.class).setup().get();
        crop.findViewById(R.id.buttonDone).performClick();
        // 200 is the short side of 300x200, so done produced the square crop.
        assertEquals(200, EditConstants.sourceBitmap.getWidth());

        ImageEditingActivity editor = next(crop, ImageEditingActivity.class);
        AdapterView<?> effects = editor.findViewById(R.id.hlv_effect);
        // Item position 3 applies an effect; idling then runs any work the click posted to the
        // main looper before the next step.
        effects.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        // The frame button brings up the frame list, and item 2 picks a frame from it.
        editor.findViewById(R.id.frame).performClick();
        AdapterView<?> frames = editor.findViewById(R.id.hlv_frame);
        frames.performItemClick(null, 2, 2);
        // save must store the picture in capturedBitmap and start the sticker screen.
        editor.findViewById(R.id.save).performClick();
        assertNotNull(ImageEditingActivity.capturedBitmap);

        Intent toStickers = shadowOf(editor).getNextStartedActivity();
        // Kept as a controller so the test can pause and resume the sticker screen around the text
        // screen, as the system would.
        ActivityController<SecondEditActivity> stickerScreen = Robolectric.buildActivity(SecondEditActivity.class, toStickers).setup();
        SecondEditActivity stickers = stickerScreen.get();
        // str4 selects sticker list 4, and clicking its item 8 adds that sticker to the canvas.
        stickers.findViewById(R.id.str4).performClick();
        AdapterView<?> list4 = stickers.findViewById(R.id.strHLV44);
        list4.performItemClick(null, 8, 8);
        stickers.findViewById(R.id.text).performClick();
        // Paused because the text screen is about to come to the front.
        stickerScreen.pause();
        AddTextActivity text = next(stickers, AddTextActivity.class);
        ((EditText) text.findViewById(R.id.edittext)).setText("Fight!");
        // editDone confirms the typed text, and done then finishes the text screen.
        text.findViewById(R.id.editDone).performClick();
        text.findViewById(R.id.done).performClick();
        assertTrue(text.isFinishing());
        // The sticker screen is resumed after the text screen finishes. The count of 3 below
        // checks the canvas after the sticker and the text were added.
        stickerScreen.resume();
        FrameLayout canvas = stickers.findViewById(R.id.strRL);
        assertEquals(3, canvas.getChildCount());
        stickers.findViewById(R.id.save).performClick();
        // save writes a file whose path ends up in MainHome.sharedTitle. A size over 1024 bytes
        // rules out an empty or truncated file.
        assertTrue(new File(MainHome.sharedTitle).length() > 1024);

        ShareActivity share = next(stickers, ShareActivity.class);
        share.findViewById(R.id.iv_back).performClick();
        // Back on a share screen reached from a save leads to the home screen.
        assertEquals(MainHome.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }
}
