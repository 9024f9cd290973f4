/*
 * Drives a real AddTextActivity under Robolectric. Each helper performs a click or list pick and
 * then idles the main looper, so posted work runs before the asserts. Results are read from the
 * result TextView's spans, paint flags, shader, background and rendered pixels. The hand-off to
 * SecondEditActivity goes through static fields.
 */
package photo.editor.effect.fightphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import photo.editor.effect.fightphotoeditor.Activities.AddTextActivity;
import photo.editor.effect.fightphotoeditor.Activities.ImageEditingActivity;
import photo.editor.effect.fightphotoeditor.Activities.SecondEditActivity;
import photo.editor.effect.fightphotoeditor.Utilities.EditConstants;
import photo.editor.effect.fightphotoeditor.Utilities.StickerView;

/**
 * Add text screen: type and apply, styles, font, colour, background, size, texture, shadow,
 * done (with its opacity reaching the sticker screen), done with no text, close.
 */
@RunWith(RobolectricTestRunner.class)
public class AddTextActivityTest {
    private AddTextActivity activity;
    private TextView result;

    @Before
    public void setUp() {
        // These statics outlive any one activity, so each is returned to its starting value before
        // the activity is built and no test sees another's leftovers.
        SecondEditActivity.pendingBitmap = null;
        ImageEditingActivity.capturedBitmap = null;
        EditConstants.textAlpha = 1.0f;
        AddTextActivity.isTextDone = false;
        // setup() takes the activity through create, start, resume and visible before any test
        // touches it.
        activity = Robolectric.buildActivity(AddTextActivity.class).setup().get();
        result = activity.findViewById(R.id.resultTextview);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void apply(String text) {
        ((EditText) activity.findViewById(R.id.edittext)).setText(text);
        click(R.id.editDone);
    }

    /**
     * The item view passed is null and the id equals the position, so these picks work only with
     * listeners that read the position alone.
     */
    private void pick(int list, int position) {
        ((AdapterView<?>) activity.findViewById(list)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private StyleSpan[] styles() {
        // Throws ClassCastException if the result text is not Spanned; each caller applies text
        // first.
        return ((Spanned) result.getText()).getSpans(0, result.length(), StyleSpan.class);
    }

    private static boolean shows(Bitmap bitmap, int colour) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Needs an exact ARGB match on at least one pixel; blended edge pixels do not count.
        return Arrays.stream(pixels).anyMatch(p -> p == colour);
    }

    @Test
    public void applyPutsTypedTextOnTheResult() {
        apply("Fight");
        assertEquals("Fight", result.getText().toString());
    }

    @Test
    public void styleButtonsSetSpansAndFlagsAndNormalUndoesThem() {
        apply("Fight");
        click(R.id.boldtext);
        assertEquals(Typeface.BOLD, styles()[0].getStyle());
        click(R.id.italictext);
        assertEquals(Typeface.ITALIC, styles()[0].getStyle());
        click(R.id.underlinetext);
        assertTrue((result.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        click(R.id.striketext);
        assertTrue((result.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // Bold is set again before normal, so the check shows that normal replaces an existing
        // span rather than adding a second one.
        click(R.id.boldtext);
        click(R.id.normaltext);
        assertEquals(1, styles().length);
        assertEquals(Typeface.NORMAL, styles()[0].getStyle());
        assertEquals(0, result.getPaintFlags() & (Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG));
    }

    @Test
    public void fontPickChangesTheTypeface() {
        apply("Fight");
        Typeface before = result.getTypeface();
        // indexOf gives the font's place in the pick list. In a monospaced face "iii" and "MMM"
        // measure the same, which shows the new font was applied and not merely a new Typeface
        // object.
        pick(R.id.fontGV, Arrays.asList(AddTextActivity.fontFiles).indexOf("font/LiberationMono-Regular.ttf"));
        assertNotSame(before, result.getTypeface());
        assertEquals(result.getPaint().measureText("iii"), result.getPaint().measureText("MMM"), 0.01f);
    }

    @Test
    public void colourAndTexturePicksPaintTheGlyphs() {
        apply("Fight");
        pick(R.id.colorGV, 2);
        // Colour is applied through a BitmapShader, so the check looks for the colour's exact
        // value among the captured pixels.
        assertTrue(result.getPaint().getShader() instanceof BitmapShader);
        assertTrue(shows(AddTextActivity.captureView(result), activity.textColors[2]));
        int pattern = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pattern_01).getPixel(0, 0);
        pick(R.id.textureGv, 0);
        Bitmap drawn = AddTextActivity.captureView(result);
        // The texture's top-left pixel appearing and the earlier colour vanishing show that the
        // texture shader replaced the colour shader.
        assertTrue(shows(drawn, pattern));
        assertFalse(shows(drawn, activity.textColors[2]));
    }

    @Test
    public void backgroundColourAndOnOff() {
        Button onOff = activity.findViewById(R.id.bgonoff);
        View list = activity.findViewById(R.id.bgGV);
        pick(R.id.bgGV, 2);
        // The background list uses the same textColors array, so position 2 gives the same colour
        // as in the text colour list.
        assertEquals(activity.textColors[2], ((ColorDrawable) result.getBackground()).getColor());
        click(R.id.bgonoff);
        assertEquals("OFF", onOff.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
        // Turning the background off leaves a ColorDrawable of colour 0, fully transparent, rather
        // than removing it.
        assertEquals(0, ((ColorDrawable) result.getBackground()).getColor());
        click(R.id.bgonoff);
        assertEquals("ON", onOff.getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void sizeSeekSetsTextSizeInPixels() {
        ((SeekBar) activity.findViewById(R.id.seek_size)).setProgress(77);
        // Equal to 77 with no tolerance, so the progress is used as a size in pixels and not
        // scaled by density.
        assertEquals(77f, result.getTextSize(), 0f);
    }

    @Test
    public void shadowTogglesLayerAndIcon() {
        ImageView icon = activity.findViewById(R.id.ic_shadow);
        click(R.id.text_shadow);
        assertEquals(3f, result.getShadowRadius(), 0f);
        assertEquals(R.drawable.ic_shadow_fill, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(R.id.text_shadow);
        assertEquals(0f, result.getShadowRadius(), 0f);
        assertEquals(R.drawable.ic_shadow, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void doneHandsTextAndOpacityToTheStickerScreen() {
        apply("Fight");
        ((SeekBar) activity.findViewById(R.id.seek_opacity)).setProgress(128);
        // Progress 128 out of 255 gives an alpha of about 0.502.
        assertEquals(128 / 255f, result.getAlpha(), 1e-4f);
        // Size is read before done so the handed-over bitmap can be checked against the view it
        // was captured from.
        int width = result.getWidth();
        int height = result.getHeight();
        click(R.id.done);
        Bitmap text = SecondEditActivity.pendingBitmap;
        assertEquals(width, text.getWidth());
        assertEquals(height, text.getHeight());
        // An opaque black pixel shows that the glyphs were drawn into the bitmap.
        assertTrue(shows(text, 0xFF000000));
        assertEquals(128 / 255f, EditConstants.textAlpha, 1e-4f);
        assertTrue(activity.isFinishing());

        // Gives SecondEditActivity a blank 60 x 60 photo to build on beside the pending text
        // bitmap set by done.
        ImageEditingActivity.capturedBitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        SecondEditActivity second = Robolectric.buildActivity(SecondEditActivity.class).setup().get();
        ViewGroup stickers = second.findViewById(R.id.strRL);
        // The newest child is the sticker made from pendingBitmap, and its alpha must match the
        // opacity chosen on the add text screen.
        View sticker = stickers.getChildAt(stickers.getChildCount() - 1);
        assertTrue(sticker instanceof StickerView);
        assertEquals(128 / 255f, sticker.getAlpha(), 1e-4f);
    }

    @Test
    public void doneWithNoTextShowsErrorAndStays() {
        click(R.id.done);
        assertEquals("Please Enter Something !!", ((EditText) activity.findViewById(R.id.edittext)).getError().toString());
        assertFalse(activity.isFinishing());
        // Nothing is handed over when the text is empty.
        assertNull(SecondEditActivity.pendingBitmap);
    }

    @Test
    public void closeCancels() {
        apply("Fight");
        // Close discards the applied text: no bitmap is handed over.
        click(R.id.close);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(SecondEditActivity.pendingBitmap);
    }
}
