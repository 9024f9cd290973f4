/*
 * Lets the user lay stickers over the image left in ImageEditingActivity.capturedBitmap, then
 * flattens the square sticker container into a JPEG under external storage and opens
 * ShareActivity. Stickers come from four horizontal drawable lists, switched by tab buttons, or
 * from a bitmap placed in the static pendingBitmap, which onResume consumes. All stickers are
 * tracked in stickerViews, with at most one in edit mode through activeSticker. An interstitial ad
 * is loaded in onCreate, reloaded on each click when not ready, and shown after a save or on back
 * when loaded.
 */
package photo.editor.effect.fightphotoeditor.Activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import photo.editor.effect.fightphotoeditor.R;
import photo.editor.effect.fightphotoeditor.Utilities.ContextUtils;
import photo.editor.effect.fightphotoeditor.Utilities.EditConstants;
import photo.editor.effect.fightphotoeditor.Utilities.HorizontalListView;
import photo.editor.effect.fightphotoeditor.Utilities.StickerView;

import unnamed.PatternAdapter;

public class SecondEditActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * A static handoff slot. onResume adds it as a sticker and then clears it, so each bitmap
     * placed here is added exactly once.
     */
    public static Bitmap pendingBitmap = null;
    FrameLayout stickerContainer;
    ImageView stickerTab1, stickerTab2, stickerTab3, stickerTab4, mainImage, backButton, textButton, saveButton;
    LinearLayout listPanel;
    HorizontalListView stickerList1, stickerList2, stickerList3, stickerList4;
    /**
     * Null until the first sticker is added; afterwards it keeps pointing at the last selected
     * sticker even after deselection.
     */
    private StickerView activeSticker;
    /**
     * Insertion order of the stickers; onBringToFront moves an entry to the end of this list.
     */
    private ArrayList<View> stickerViews = new ArrayList<>();

    public InterstitialAd interstitialAd;


    /**
     * Draws the container and its children into a new ARGB_8888 bitmap at the container's laid-out
     * size, so it must run after layout. A container 1080 px wide is square, giving 1080 × 1080 ×
     * 4 = 4,665,600 bytes.
     */
    private Bitmap captureLayout(FrameLayout layout) {
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingBitmap != null) {
            addSticker(pendingBitmap);
            // Cleared right away so a later resume, for instance after the share screen, doesn't
            // add the same bitmap again.
            pendingBitmap = null;

            if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
                interstitialAd.loadAd();

            }
        }
    }

    /**
     * Wraps a bitmap in a StickerView with EditConstants.textAlpha applied, wires its delete,
     * select and bring-to-front callbacks, adds it to both the container and stickerViews, and
     * makes it the active sticker.
     */
    private void addSticker(Bitmap bitmap) {
        deselectActiveSticker();
        final StickerView sticker = new StickerView(this);
        sticker.setBitmap(bitmap);
        sticker.setAlpha(EditConstants.textAlpha);

        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                stickerViews.remove(sticker);
                stickerContainer.removeView(sticker);
            }

            @Override
            public void onSelect(StickerView styleView) {
                // Moves edit mode from the current sticker to the tapped one, keeping at most one
                // sticker in edit mode.
                activeSticker.setInEdit(false);
                activeSticker = styleView;
                activeSticker.setInEdit(true);
            }

            @Override
            public void onBringToFront(StickerView styleView) {
                int index = stickerViews.indexOf(styleView);
                // Already last means nothing to move. Otherwise remove returns the sticker and add
                // appends it, so [a, b, c] with a brought forward becomes [b, c, a].
                if (index == stickerViews.size() - 1) return;
                stickerViews.add(stickerViews.remove(index));
            }
        });

        // Match-parent on both axes makes each sticker cover the whole square container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        stickerContainer.addView(sticker, params);
        stickerViews.add(sticker);
        setActiveSticker(sticker);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_second_edit);
        // initViews has to run before highlightTab, which uses the tab and panel fields it
        // assigns; the first tab starts highlighted.
        loadInterstitialAd();
        initViews();
        highlightTab(stickerTab1);


    }


    /**
     * Resets all four tabs and the text button to gray, transparent and 35 dp square, then marks
     * the chosen one with a white tint, the create_new_bg background and 40 dp. At density 3.0
     * that is 105 px versus 120 px. getDrawable needs API 21, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void highlightTab(ImageView selected) {
        stickerTab1.setColorFilter(getResources().getColor(R.color.gray));
        stickerTab2.setColorFilter(getResources().getColor(R.color.gray));
        stickerTab3.setColorFilter(getResources().getColor(R.color.gray));
        stickerTab4.setColorFilter(getResources().getColor(R.color.gray));
        textButton.setColorFilter(getResources().getColor(R.color.gray));
        final float scale = getResources().getDisplayMetrics().density;
        int normalWidth = (int) (35 * scale);
        int normalHeight = (int) (35 * scale);
        // One params object is shared by the five buttons; they all get the same size until the
        // chosen one receives its own below.
        LinearLayout.LayoutParams normalParams = new LinearLayout.LayoutParams(normalWidth, normalHeight);

        stickerTab1.setBackgroundColor(getResources().getColor(R.color.trans));
        stickerTab1.setLayoutParams(normalParams);

        stickerTab2.setBackgroundColor(getResources().getColor(R.color.trans));
        stickerTab2.setLayoutParams(normalParams);

        stickerTab3.setBackgroundColor(getResources().getColor(R.color.trans));
        stickerTab3.setLayoutParams(normalParams);

        stickerTab4.setBackgroundColor(getResources().getColor(R.color.trans));
        stickerTab4.setLayoutParams(normalParams);

        textButton.setBackgroundColor(getResources().getColor(R.color.trans));
        textButton.setLayoutParams(normalParams);


        int width = (int) (40 * scale);
        int height = (int) (40 * scale);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(width, height);

        selected.setBackground(getDrawable(R.drawable.create_new_bg));
        selected.setColorFilter(getResources().getColor(R.color.white));
        selected.setLayoutParams(lparams);

        // Attaches the slide-up animation to the list panel on every tab change.
        listPanel.setAnimation(AnimationUtils.loadAnimation(SecondEditActivity.this, R.anim.bottom_up_slide));
    }

    /**
     * Turns edit mode off on the previous sticker before turning it on for the new one; the null
     * check covers the very first sticker.
     */
    private void setActiveSticker(StickerView stickerView) {
        if (this.activeSticker != null) {
            this.activeSticker.setInEdit(false);
        }
        this.activeSticker = stickerView;
        this.activeSticker.setInEdit(true);
    }

    /**
     * Same wiring as addSticker, but the image comes from a drawable id and no alpha is applied.
     */
    private void addStickerFromResource(int resId) {
        deselectActiveSticker();
        final StickerView sticker = new StickerView(this);
        sticker.setImageResource(resId);

        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                stickerViews.remove(sticker);
                stickerContainer.removeView(sticker);
            }

            @Override
            public void onSelect(StickerView styleView) {
                activeSticker.setInEdit(false);
                activeSticker = styleView;
                activeSticker.setInEdit(true);
            }

            @Override
            public void onBringToFront(StickerView styleView) {
                int index = stickerViews.indexOf(styleView);
                if (index == stickerViews.size() - 1) return;
                stickerViews.add(stickerViews.remove(index));
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        stickerContainer.addView(sticker, params);
        stickerViews.add(sticker);
        setActiveSticker(sticker);
    }


    /**
     * Writes the bitmap as a JPEG at quality 100 into a folder named after app_name at the
     * external storage root, and returns false, with a toast, on any exception. The name is the
     * time to the second as fourteen digits, so two saves within one second write to the same
     * file.
     */
    private boolean saveBitmap(Bitmap finalBitmap) {
        File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + getResources().getString(R.string.app_name));
        myDir.mkdirs();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String fname = simpleDateFormat.format(new Date()) + ".jpg";
        File file = new File(myDir, fname);
        file.renameTo(file);
        String muri = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + getResources().getString(R.string.app_name) + "/" + fname;
        // Set before the write, so it holds this path even when the write fails and false is
        // returned.
        MainHome.sharedTitle = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + getResources().getString(R.string.app_name) + "/" + fname;
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // compress answers false, not an exception, when the stream can't be written (a full storage)
                if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out))
                    throw new IOException("Image not written");
                out.flush();
            } finally {
                // The finally block closes the stream even when compress fails and the IOException
                // is thrown.
                out.close();
            }
            // Both the broadcast and scanFile ask the media scanner to index the new file; the
            // callback only logs the path and the resulting uri.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(muri)));
            MediaScannerConnection.scanFile(SecondEditActivity.this,
                    new String[]{file.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image can't be saved, please try again", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Looks up and wires every view, sizes the sticker container, and fills the four sticker
     * lists. This activity is the click listener for the back, save, base image, tab and text
     * buttons.
     */
    private void initViews() {
        this.listPanel = findViewById(R.id.LL_list_panel);

        this.backButton = findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(this);

        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        this.mainImage = findViewById(R.id.mainimg);

        // Without a captured bitmap the base image keeps whatever the layout defines.
        if (ImageEditingActivity.capturedBitmap != null)
            this.mainImage.setImageBitmap(ImageEditingActivity.capturedBitmap);
        // Tapping the base image only deselects the active sticker (see onClick).
        this.mainImage.setOnClickListener(this);

        stickerTab1 = findViewById(R.id.str1);
        stickerTab1.setOnClickListener(this);

        stickerTab2 = findViewById(R.id.str2);
        stickerTab2.setOnClickListener(this);

        stickerTab3 = findViewById(R.id.str3);
        stickerTab3.setOnClickListener(this);

        stickerTab4 = findViewById(R.id.str4);
        stickerTab4.setOnClickListener(this);

        textButton = findViewById(R.id.text);
        textButton.setOnClickListener(this);

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        this.stickerContainer = findViewById(R.id.strRL);

        // Square canvas as wide as the screen
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width, Gravity.CENTER);
        // Making the container square and centered also fixes the size of the saved image, because
        // captureLayout uses the container's size.
        stickerContainer.setLayoutParams(params);


        stickerList1 = findViewById(R.id.strHLV11);
        stickerList2 = findViewById(R.id.strHLV22);
        stickerList3 = findViewById(R.id.strHLV33);
        stickerList4 = findViewById(R.id.strHLV44);

        setupStickerList1();
        setupStickerList2();
        setupStickerList3();
        setupStickerList4();
    }

    /**
     * The click position indexes the same array the adapter was built from, so both must stay in
     * the same order; the other three lists follow the same pattern.
     */
    private void setupStickerList1() {
        final int[] stickerIds = new int[]{
        };

        PatternAdapter adapter = new PatternAdapter(this, stickerIds);
        stickerList1.setAdapter(adapter);

        stickerList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                addStickerFromResource(stickerIds[position]);
            }
        });
    }

    private void setupStickerList2() {
        final int[] stickerIds = new int[]{


        };

        PatternAdapter adapter = new PatternAdapter(this, stickerIds);
        stickerList2.setAdapter(adapter);

        stickerList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                addStickerFromResource(stickerIds[position]);
            }
        });
    }

    private void setupStickerList3() {
        final int[] stickerIds = new int[]{


        };

        PatternAdapter adapter = new PatternAdapter(this, stickerIds);
        stickerList3.setAdapter(adapter);

        stickerList3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                addStickerFromResource(stickerIds[position]);
            }
        });
    }

    /**
     * Fifteen drawable ids; the adapter shows them in this order and a tap adds the matching one.
     */
    private void setupStickerList4() {
        final int[] stickerIds = new int[]{
                R.drawable.str4_001, R.drawable.str4_002, R.drawable.str4_003,
                R.drawable.str4_004, R.drawable.str4_005, R.drawable.str4_006,
                R.drawable.str4_007, R.drawable.str4_008, R.drawable.str4_009,
                R.drawable.str4_010, R.drawable.str4_011, R.drawable.str4_012,
                R.drawable.str4_013, R.drawable.str4_014, R.drawable.str4_015
        };

        PatternAdapter adapter = new PatternAdapter(this, stickerIds);
        stickerList4.setAdapter(adapter);

        stickerList4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                addStickerFromResource(stickerIds[position]);
            }
        });
    }


    /**
     * Only leaves edit mode; activeSticker is kept so a later onSelect can still switch it off.
     */
    private void deselectActiveSticker() {
        if (this.activeSticker != null) {
            this.activeSticker.setInEdit(false);
        }
    }

    /**
     * The flattened composite replaces ImageEditingActivity.capturedBitmap before it is saved, so
     * from here on that static holds the stickered result rather than the base image.
     */
    private boolean prepareShare() {
        ImageEditingActivity.capturedBitmap = captureLayout(stickerContainer);
        return saveBitmap(ImageEditingActivity.capturedBitmap);
    }

    /**
     * Creates the interstitial with the fb_interstitial placement id and starts loading
     * immediately. Every listener callback is empty, so load errors and dismissals have no effect
     * here.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Starts another load only when one isn't already loaded, so a ready ad is not replaced.
     */
    private void requestAd() {
        if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd();
        }
    }

    /**
     * Does nothing unless an ad has finished loading.
     */
    public void showAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }


    }

    @Override
    public void onBackPressed() {
        // The activity is finished first and the ad, if loaded, is shown afterwards.
        finish();
        showAd();
    }

    @Override
    public void onClick(View v) {
        // Every click, whatever the button, first asks for an ad to be loaded when none is ready.
        requestAd();
        switch (v.getId()) {

            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.save:
                // Deselecting before the capture takes the active sticker out of edit mode before
                // the container is drawn.
                deselectActiveSticker();
                // ShareActivity opens only when the save succeeded; the ad is offered either way.
                if (prepareShare())
                    startActivity(new Intent(SecondEditActivity.this, ShareActivity.class));
                showAd();
                break;
            case R.id.mainimg:
                deselectActiveSticker();
                break;


            case R.id.str1:
                // Tapping the tab that is already open skips the visibility and highlight work.
                if (stickerList1.getVisibility() == View.VISIBLE) {
                    break;
                }
                stickerList1.setVisibility(View.VISIBLE);
                stickerList2.setVisibility(View.GONE);
                stickerList3.setVisibility(View.GONE);
                stickerList4.setVisibility(View.GONE);
                highlightTab(stickerTab1);
                break;

            case R.id.str2:
                if (stickerList2.getVisibility() == View.VISIBLE) {
                    break;
                }
                stickerList2.setVisibility(View.VISIBLE);
                stickerList1.setVisibility(View.GONE);
                stickerList3.setVisibility(View.GONE);
                stickerList4.setVisibility(View.GONE);
                highlightTab(stickerTab2);
                break;

            case R.id.str3:
                if (stickerList3.getVisibility() == View.VISIBLE) {
                    break;
                }
                stickerList3.setVisibility(View.VISIBLE);
                stickerList2.setVisibility(View.GONE);
                stickerList1.setVisibility(View.GONE);
                stickerList4.setVisibility(View.GONE);
                highlightTab(stickerTab3);
                break;

            case R.id.str4:
                if (stickerList4.getVisibility() == View.VISIBLE) {
                    break;
                }
                stickerList4.setVisibility(View.VISIBLE);
                stickerList3.setVisibility(View.GONE);
                stickerList2.setVisibility(View.GONE);
                stickerList1.setVisibility(View.GONE);
                highlightTab(stickerTab4);
                break;
            case R.id.text:

                // Opens the text screen; a bitmap left in pendingBitmap is turned into a sticker
                // by onResume when this screen returns.
                startActivity(new Intent(this, AddTextActivity.class));
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The application context is passed here as well, matching the other screens that call
        // release.
        ContextUtils.release(getApplicationContext());
    }
}
