/*
 * Robolectric tests for the home screen, the My Creations list, the share screen and the policy
 * screen. reset clears the static fields these screens share and creates the folder named after
 * the app on external storage. The save helper writes images into that folder, and My Creations
 * lists them. home launches the home screen with or without storage permission.
 * assertPickOpensCrop plays the image picker's part and checks that crop follows, and assertSends
 * checks that a share goes out through a chooser whose provider URI reads back a given file's
 * exact bytes. row, titles and option read and click the creations grid through its adapter and
 * options popup.
 */
package photo.editor.effect.fightphotoeditor;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import photo.editor.effect.fightphotoeditor.Activities.CropImageActivity;
import photo.editor.effect.fightphotoeditor.Activities.MainHome;
import photo.editor.effect.fightphotoeditor.Activities.MyCreationActivity;
import photo.editor.effect.fightphotoeditor.Activities.PPolicy;
import photo.editor.effect.fightphotoeditor.Activities.ShareActivity;
import photo.editor.effect.fightphotoeditor.Utilities.ContextUtils;
import photo.editor.effect.fightphotoeditor.Utilities.EditConstants;

/**
 * Home screen (MainHome) with its permission-denied path and exit dialog, My Creations
 * (MyCreationActivity, CreationAdapter) with its listing rules, the share screen and the policy.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The test application, used by every helper for permissions, resources, the package manager
     * and the content resolver.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The exact data expected from both rate buttons: the store details page for this package.
     */
    private final String store = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
    /**
     * The app's folder on external storage; saved creations are written here and listed from here.
     */
    private File dir;

    @Before
    public void reset() {
        // These fields are static and shared between screens, so they are cleared before each test
        // to keep one test's picture, path or flag out of the next.
        EditConstants.sourceBitmap = null;
        MainHome.sharedTitle = null;
        ContextUtils.fromCreation = false;
        dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        // Creates the folder so save can write into it; nothing happens if it already exists.
        dir.mkdirs();
    }

    private MainHome home(boolean granted) {
        // When granted is false nothing is granted, so the home screen starts on its
        // permission-denied path.
        if (granted) {
            shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        }
        // Launched with the package's launcher intent, the way tapping the app icon starts it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainHome.class, launch).setup().get();
    }

    /**
     * Built with no intent. Each test saves its files before calling this.
     */
    private static MyCreationActivity creations() {
        return Robolectric.buildActivity(MyCreationActivity.class).setup().get();
    }

    /** Writes a 64x64 JPEG of noise, as a save does. */
    private File save(String name) throws Exception {
        int[] pixels = new int[64 * 64];
        // Seeding with the name's hash gives the same bytes for the same name. OR-ing in
        // 0xFF000000 makes every pixel opaque. Random noise compresses poorly, so even a 64x64
        // JPEG comes out well over 1 KB.
        Random random = new Random(name.hashCode());
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = random.nextInt() | 0xFF000000;
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static Intent next(Activity activity) {
        // Pops one started intent per call and returns null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Activity activity, Class<?> screen) {
        assertEquals(screen.getName(), next(activity).getComponent().getClassName());
    }

    private static void assertPickOpensCrop(Activity activity) {
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // After a successful pick, the photo must already be loaded into sourceBitmap before crop
        // is started.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertNotNull(EditConstants.sourceBitmap);
        assertOpens(activity, CropImageActivity.class);
    }

    /**
     * The share must go through a chooser wrapping ACTION_SEND. Its stream URI must use the app's
     * provider authority and read back exactly the bytes of file, so a wrong or stale file fails.
     */
    private void assertSends(Activity activity, File file) throws Exception {
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("photo.editor.effect.fightphotoeditor.provider", stream.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    private static View row(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.rv_mycreation);
        // Builds a fresh item view straight from the adapter with no recycled view, so the check
        // does not depend on the grid having laid out its children.
        return grid.getAdapter().getView(position, null, grid);
    }

    /**
     * Returns the title of every item in adapter order, which is the order the grid shows them in.
     */
    private static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < ((GridView) activity.findViewById(R.id.rv_mycreation)).getCount(); i++) {
            titles.add(((TextView) row(activity, i).findViewById(R.id.txtTitle)).getText().toString());
        }
        return titles;
    }

    /**
     * Opens the options popup on the first row and clicks one entry: index 0 deletes (confirmed by
     * a dialog) and index 1 shares.
     */
    private static void option(Activity activity, int item) {
        row(activity, 0).findViewById(R.id.ic_Options).performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(item);
    }

    @Test
    public void galleryPickOpensCrop() {
        MainHome home = home(true);
        home.findViewById(R.id.gallery).performClick();
        assertPickOpensCrop(home);
    }

    private void installCamera() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @Test
    public void cameraWritesIntoProviderFileThenOpensCrop() throws Exception {
        installCamera();
        MainHome home = home(true);
        home.findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        // EXTRA_OUTPUT is where the camera app must write the photo; it has to be a URI from the
        // app's own provider.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("photo.editor.effect.fightphotoeditor.provider", output.getAuthority());
        byte[] photo = Files.readAllBytes(save("photo.jpg").toPath());
        // Writing through the content resolver plays the camera app's part.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(photo);
        }
        // That URI must map to exactly one file in the app's own Pictures folder, and that file
        // must hold the written bytes.
        File[] made = home.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, made.length);
        assertArrayEquals(photo, Files.readAllBytes(made[0].toPath()));
        // The result carries no data, because the full-size photo arrives through the EXTRA_OUTPUT
        // file instead.
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        assertOpens(home, CropImageActivity.class);
    }

    @Test
    public void cameraPhotoOpensCropAfterHomeIsRecreated() {
        installCamera();
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        ActivityController<MainHome> controller = Robolectric.buildActivity(MainHome.class).setup();
        controller.get().findViewById(R.id.camera).performClick();
        // The system recreates the home screen while the camera app is in front.
        MainHome home = controller.recreate().get();
        // The result goes straight to the new instance, since the started-for-result record
        // belongs to the old one. The test requires the new instance to still open crop with the
        // request code 222.
        shadowOf(home).callOnActivityResult(222, Activity.RESULT_OK, null);
        assertOpens(home, CropImageActivity.class);
    }

    @Test
    public void withoutPermissionToastAndRequestNoPick() {
        MainHome home = home(false);
        // Without permission, starting the screen itself already asks for it; that request is
        // taken here.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        for (int button : new int[]{R.id.gallery, R.id.camera}) {
            // Each round denies the pending request and then clicks a button. It must show the
            // toast and ask again, and it must start nothing else for a result: no picker and no
            // camera.
            shadowOf(home).receiveResult(request, Activity.RESULT_CANCELED, null);
            home.findViewById(button).performClick();
            assertEquals("Please Allow All The Permissions !!", ShadowToast.getTextOfLatestToast());
            request = shadowOf(home).getNextStartedActivityForResult().intent;
            // Activity.requestPermissions starts an intent with this action.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
            assertNull(shadowOf(home).getNextStartedActivityForResult());
        }
    }

    @Test
    public void buttonsOpenScreensStorePagesShareApp() throws Exception {
        MainHome home = home(true);
        home.findViewById(R.id.myc).performClick();
        // Each click is checked right after it, because next pops one started intent at a time.
        assertOpens(home, MyCreationActivity.class);
        home.findViewById(R.id.privacy).performClick();
        assertOpens(home, PPolicy.class);
        home.findViewById(R.id.rateus).performClick();
        Intent rate = next(home);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());
        home.findViewById(R.id.more).performClick();
        // Only the developer-page prefix is checked, not the id that follows it.
        assertTrue(next(home).getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        home.findViewById(R.id.share).performClick();
        // Sharing the app sends image.png from the external cache folder. Because the bytes are
        // compared, that file must already be written when the chooser starts.
        assertSends(home, new File(home.getExternalCacheDir(), "image.png"));
    }

    @Test
    public void backShowsExitDialogStayRateExit() {
        MainHome home = home(true);
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.stay).performClick();
        // stay only closes the dialog.
        assertFalse(dialog.isShowing());
        home.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rateme).performClick();
        assertEquals(store, next(home).getDataString());
        // rate me opens the store page but leaves the home screen running; only exit finishes it.
        assertFalse(home.isFinishing());
        dialog.findViewById(R.id.exit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void policyLoadsPageOnlineAndBundledTextOffline() {
        PPolicy online = Robolectric.buildActivity(PPolicy.class).setup().get();
        // Robolectric reports an active network by default, so the page loads online and the
        // bundled text view stays hidden.
        assertEquals(View.GONE, online.findViewById(R.id.ppsv).getVisibility());
        assertNotNull(shadowOf((WebView) online.findViewById(R.id.webview)).getLastLoadedUrl());
        // Clearing the active network makes the next policy screen see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PPolicy offline = Robolectric.buildActivity(PPolicy.class).setup().get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.ppsv).getVisibility());
        assertNull(shadowOf((WebView) offline.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void creationsOverOneKbNewestFirstInTwoColumns() throws Exception {
        // Four real images with three different extensions.
        for (String name : new String[]{"20240101000000.jpg", "20240301000000.jpg", "20240201000000.png",
                "20240115000000.jpeg"}) {
            save(name);
        }
        // A file of exactly 1024 bytes is left out, so only files strictly over 1 KB count. The
        // .txt file is left out by its extension despite its 4096 bytes.
        Files.write(new File(dir, "20240401000000.jpg").toPath(), new byte[1024]);
        Files.write(new File(dir, "20240501000000.txt").toPath(), new byte[4096]);
        MyCreationActivity activity = creations();
        // The expected order is the names in descending order, which differs from the order the
        // files were written.
        assertEquals(Arrays.asList("20240301000000.jpg", "20240201000000.png", "20240115000000.jpeg",
                "20240101000000.jpg"), titles(activity));
        // The grid shows two columns, and the empty-state view is hidden while any file is listed.
        assertEquals(2, ((GridView) activity.findViewById(R.id.rv_mycreation)).getNumColumns());
        assertEquals(View.GONE, activity.findViewById(R.id.noimage).getVisibility());
    }

    @Test
    public void creationTapOpensShareScreenBackFinishes() throws Exception {
        File file = save("20240101000000.jpg");
        MyCreationActivity activity = creations();
        row(activity, 0).findViewById(R.id.iv_creationimage).performClick();
        Intent open = next(activity);
        assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());
        // Tapping a creation must record its full path in MainHome.sharedTitle before the share
        // screen opens.
        assertEquals(file.getPath(), MainHome.sharedTitle);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        share.findViewById(R.id.iv_back).performClick();
        assertTrue(share.isFinishing());
        // Back on a share screen opened from My Creations only finishes it and starts nothing,
        // unlike a share screen reached after a save.
        assertNull(next(share));
    }

    @Test
    public void shareAfterSaveShowsSendsBackGoesHome() throws Exception {
        File file = save("20240101000000.jpg");
        // Stands for a save that has just stored this path.
        MainHome.sharedTitle = file.getPath();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // 64 is the width of the saved JPEG, so the share screen shows the file at the recorded
        // path.
        assertEquals(64, ((ImageView) share.findViewById(R.id.shareimg)).getDrawable().getIntrinsicWidth());
        share.findViewById(R.id.share).performClick();
        assertSends(share, file);
        share.findViewById(R.id.iv_back).performClick();
        assertOpens(share, MainHome.class);
        assertTrue(share.isFinishing());
    }

    @Test
    public void creationDeleteRemovesFileRowThenEmptyState() throws Exception {
        File older = save("20240101000000.jpg");
        File newer = save("20240301000000.jpg");
        MyCreationActivity activity = creations();
        // Newest first, so row 0 holds the newer file in the first round and the older one in the
        // second.
        for (File file : new File[]{newer, older}) {
            assertEquals(View.GONE, activity.findViewById(R.id.noimage).getVisibility());
            option(activity, 0);
            // The positive button confirms the delete. Idling runs any refresh the delete posted
            // before the file and list are checked.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(file.exists());
            assertFalse(titles(activity).contains(file.getName()));
        }
        // Once the last file is gone, the empty-state view is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noimage).getVisibility());
    }

    @Test
    public void creationShareOptionSendsTheFile() throws Exception {
        File file = save("20240101000000.jpg");
        MyCreationActivity activity = creations();
        option(activity, 1);
        assertSends(activity, file);
    }

    @Test
    public void creationsEmptyStateCreateNewPicksThenCrops() {
        MyCreationActivity activity = creations();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noimage).getVisibility());
        activity.findViewById(R.id.txtcreatenew).performClick();
        assertPickOpensCrop(activity);
        // Create new goes through the picker to crop and also finishes My Creations.
        assertTrue(activity.isFinishing());
    }
}
