package photo.editor.effect.fightphotoeditor.Utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * State that passes from screen to screen: the photo being edited, the chosen frame and the
 * opacity of the last text made on the add text screen.
 */
public class EditConstants {

    /**
     * Static, so the bitmap is shared by every screen and held for as long as the process lives.
     */
    public static Bitmap sourceBitmap;
    public static int selectedFrameIndex = 0;
    public static float textAlpha = 1.0f;

    /**
     * The typeface of the screens' titles, from the fonts bundled in assets/font.
     */
    public static Typeface getTypeface(Context context) {
        // Each call builds a new Typeface from the asset. A missing file makes createFromAsset
        // throw.
        return Typeface.createFromAsset(context.getAssets(), "font/LiberationSans-Bold.ttf");
    }
}
