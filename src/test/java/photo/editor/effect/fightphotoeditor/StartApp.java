/*
 * Starts the app's launcher activity the way a launcher does and saves a PNG picture of its
 * window. The package manager's launch intent names the activity class, Robolectric drives that
 * activity until it is visible, and then the decor view is drawn into an ARGB bitmap. The bitmap
 * is written to the path in the "screenshot" system property, or to target/start.png when that
 * property is unset.
 */
package photo.editor.effect.fightphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * Starts the app the way a launcher does (the manifest's MAIN/LAUNCHER entry) and saves a picture
 * of its window: mvn -q test -Dtest=StartApp [-Dscreenshot=file.png]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager resolves the manifest's MAIN/LAUNCHER activity, and the test reuses
        // that same intent so the activity receives what a real launch would pass it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the window is attached
        // and laid out and has a real size.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out width and height, so it covers the whole
        // window, status area included.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        String file = System.getProperty("screenshot", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality argument of 100 here.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getName() + ", picture of its window: " + file);
    }
}
