/*
 * Runs the first editing screen for the photo held in the shared EditConstants.sourceBitmap. The
 * photo sits in a square frame layout with a blurred copy behind it, and a bottom bar offers
 * effects, frames, overlays, color adjustments, a new gallery pick, reset and save. Effects redraw
 * the image view from a fresh copy of the source bitmap. Brightness, contrast, saturation and hue
 * live only as a color filter on that view, rebuilt from all four seek bars on each change. Adjust
 * mode is entered from onClick and left through Save, which records the bar values, or Back, which
 * restores them. Saving draws the square layout into the static capturedBitmap and opens the next
 * activity; an interstitial ad is requested on clicks and on resume and shown on save or exit.
 */
package photo.editor.effect.fightphotoeditor.Activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.IOException;
import java.util.ArrayList;

import photo.editor.effect.fightphotoeditor.R;
import photo.editor.effect.fightphotoeditor.Utilities.BlurUtil;
import photo.editor.effect.fightphotoeditor.Utilities.ContextUtils;
import photo.editor.effect.fightphotoeditor.Utilities.HorizontalListView;
import photo.editor.effect.fightphotoeditor.Utilities.EditConstants;
import photo.editor.effect.fightphotoeditor.Utilities.HueFilter;

import unnamed.FilterFactory;
import unnamed.FrameAdapter;
import unnamed.OverlayAdapter;
import unnamed.TransformTouchListener;
import unnamed.ImageItem;
import unnamed.EditListener;
import unnamed.EditStateHolder;

/**
 * Acts as the click listener for every tool button, and onClick dispatches on the clicked view's
 * id.
 */
public class ImageEditingActivity extends AppCompatActivity implements View.OnClickListener {

    static {
        // Loaded once, when the class is initialized, so the native image processing code is in
        // place before any effect's Filter runs.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Created in loadInterstitialAd with the application context; each ad helper below checks it
     * for null before use.
     */
    private InterstitialAd interstitialAd;

    /**
     * Seek bar progress values recorded when Save is pressed in adjust mode, and written back by
     * restoreAdjustments on Back. They start at 0, which restoreAdjustments reads as no saved
     * value.
     */
    public int savedBrightness, savedContrast, savedSaturation, savedHue;

    /**
     * Shows the photo being edited. Effects replace its bitmap, while the adjust bars set its
     * color filter, and that filter stays on when the bitmap changes.
     */
    private ImageView galleryImage;
    private ImageView frameImage;
    /**
     * Drawn over the photo when an overlay is picked; its alpha follows opacitySeek.
     */
    ImageView overlayImage;
    /**
     * Holds the BlurUtil.blurBitmap result for the source image, set again on each onResume.
     */
    private ImageView blurBackground;

    /**
     * Square container, one screen width on each side, whose drawing becomes capturedBitmap on
     * save.
     */
    private FrameLayout mainFrame;
    /**
     * Its children are removed on reset, and a touch on it hides the opacity bar.
     */
    private FrameLayout stickerLayer;
    /**
     * Gets the slide-up animation each time highlightTool selects a tool.
     */
    private FrameLayout listPanel;

    private HorizontalListView frameList;
    /**
     * Position 0 is the no-frame entry; every other position supplies the frame drawable shown
     * over the photo.
     */
    private ArrayList<ImageItem> frameItems;
    private FrameAdapter frameAdapter;

    private LinearLayout adjustPanel;
    private LinearLayout brightnessPanel;
    private LinearLayout contrastPanel;
    private LinearLayout saturationPanel;
    private LinearLayout huePanel;
    private LinearLayout mainOptions;
    private LinearLayout adjustOptions;

    private SeekBar brightnessSeek;
    private SeekBar contrastSeek;
    private SeekBar saturationSeek;
    private SeekBar hueSeek;
    SeekBar opacitySeek;

    private HorizontalListView effectList;
    ArrayList<ImageItem> effectItems;
    private FrameAdapter effectAdapter;
    /**
     * Last clicked effect position, used as the switch key in the effect click handler.
     */
    private int selectedEffect;
    /**
     * Mutable copy made on each effect pick from positions 1 to 16; the view ends up showing this
     * bitmap.
     */
    private Bitmap editedCopy;
    /**
     * Filter built for the last effect picked at positions 1 to 16; picking position 0 leaves it
     * as it was.
     */
    Filter imageProcessor;

    HorizontalListView overlayList;


    public LinearLayout effectProgressLayout;

    private ImageView backButton, saveButton;
    private TextView titleView;

    /**
     * screenWidth is used for both sides of mainFrame, which makes the edit area square.
     */
    private int screenWidth, screenHeight;

    private ImageView galleryButton, frameButton, adjustButton, overlayButton, brightnessButton, contrastButton,
            saturationButton, hueButton, effectButton;

    private ImageView resetButton;

    /**
     * Set by effect position 0 and cleared by the posted runnable once it has put the untouched
     * source bitmap back.
     */
    private boolean resetPending = false;

    TextView galleryLabel;

    TextView overlayLabel;

    TextView adjustLabel;

    TextView effectLabel;

    TextView frameLabel;

    TextView hueLabel;

    TextView saturationLabel;

    TextView contrastLabel;

    TextView brightnessLabel;

    /**
     * Cleared on reset together with stickerLayer's children.
     */
    private ArrayList<View> appliedViews = new ArrayList<>();

    /**
     * Result of the last Save made outside adjust mode. It is static so that code outside this
     * activity can reach it after the next activity starts.
     */
    public static Bitmap capturedBitmap;

    /**
     * Set true once a gallery image has been decoded into EditConstants.sourceBitmap, just before
     * the crop screen opens; nothing in this class sets it back.
     */
    public static boolean pickedNewImage = false;


    /**
     * Draws the layout's current view tree into a new ARGB_8888 bitmap of the same pixel size. The
     * layout must already be measured, because a zero width or height makes Bitmap.createBitmap
     * throw. On a screen 1080 pixels wide, mainFrame yields a 1080 by 1080 bitmap.
     */
    private Bitmap captureLayout(FrameLayout layout) {
        Bitmap cBitmap = Bitmap.createBitmap(layout.getWidth(),
                layout.getHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(cBitmap));
        return cBitmap;
    }

    /**
     * Creates the interstitial with the unit id from resources but sends no request; loadAdRequest
     * does that. Only onAdClosed does work beyond the base class: a shown interstitial cannot be
     * shown again, so it requests a fresh ad for the next save or exit.
     */
    private void loadInterstitialAd(final Context context) {


        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadAdRequest();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    /**
     * Swaps the view's bitmap between two animations. The fade-out runs first, the new bitmap is
     * set only in its end callback, and then the fade-in starts. Setting the bitmap before the
     * fade-out ends would show the new image fading away. The context is used only to load the
     * platform fade animations, so the application context works.
     */
    public static void fadeInBitmap(Context context, final ImageView imageView, final Bitmap newBitmap) {

        final Animation animationOut = AnimationUtils
                .loadAnimation(context, android.R.anim.fade_out);
        final Animation animationIn = AnimationUtils
                .loadAnimation(context, android.R.anim.fade_in);

        animationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setImageBitmap(newBitmap);

                animationIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                imageView.startAnimation(animationIn);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Starts the chain; every later step runs from the fade-out's end callback.
        imageView.startAnimation(animationOut);

    }


    /**
     * Marks one tool as selected. First every tool icon, plus reset and save, is tinted gray and
     * every label hidden, and the nine tool icons get a transparent background and a 35 dp square.
     * Then the chosen icon gets the highlight background, a white tint and a 40 dp square, and its
     * label is shown. Sizes are dp times display density, so at density 3.0 the icons are 105 and
     * 120 pixels. The API 21 annotation covers Context.getDrawable(int).
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void highlightTool(ImageView iv, TextView tv) {
        galleryButton.setColorFilter(getResources().getColor(R.color.gray));
        frameButton.setColorFilter(getResources().getColor(R.color.gray));
        effectButton.setColorFilter(getResources().getColor(R.color.gray));
        overlayButton.setColorFilter(getResources().getColor(R.color.gray));
        adjustButton.setColorFilter(getResources().getColor(R.color.gray));
        contrastButton.setColorFilter(getResources().getColor(R.color.gray));
        saturationButton.setColorFilter(getResources().getColor(R.color.gray));
        hueButton.setColorFilter(getResources().getColor(R.color.gray));
        brightnessButton.setColorFilter(getResources().getColor(R.color.gray));
        // Reset and save are tinted gray but keep their size and background.
        resetButton.setColorFilter(getResources().getColor(R.color.gray));
        saveButton.setColorFilter(getResources().getColor(R.color.gray));
        galleryLabel.setVisibility(View.INVISIBLE);
        overlayLabel.setVisibility(View.INVISIBLE);
        adjustLabel.setVisibility(View.INVISIBLE);
        effectLabel.setVisibility(View.INVISIBLE);
        frameLabel.setVisibility(View.INVISIBLE);
        hueLabel.setVisibility(View.INVISIBLE);
        saturationLabel.setVisibility(View.INVISIBLE);
        contrastLabel.setVisibility(View.INVISIBLE);
        brightnessLabel.setVisibility(View.INVISIBLE);

        float density = getResources().getDisplayMetrics().density;
        // One params object is shared by all nine icons, so each of them gets the same 35 dp size.
        LinearLayout.LayoutParams reset = new LinearLayout.LayoutParams((int) (35 * density),
                (int) (35 * density));
        galleryButton.setBackgroundColor(getResources().getColor(R.color.trans));
        galleryButton.setLayoutParams(reset);
        frameButton.setBackgroundColor(this.getResources().getColor(R.color.trans));
        frameButton.setLayoutParams(reset);
        effectButton.setBackgroundColor(this.getResources().getColor(R.color.trans));
        effectButton.setLayoutParams(reset);
        overlayButton.setBackgroundColor(this.getResources().getColor(R.color.trans));
        overlayButton.setLayoutParams(reset);
        adjustButton.setBackgroundColor(this.getResources().getColor(R.color.trans));
        adjustButton.setLayoutParams(reset);
        contrastButton.setBackgroundColor(this.getResources().getColor(R.color.trans));
        contrastButton.setLayoutParams(reset);
        saturationButton.setBackgroundColor(this.getResources().getColor(R.color.trans));
        saturationButton.setLayoutParams(reset);
        hueButton.setBackgroundColor(this.getResources().getColor(R.color.trans));
        hueButton.setLayoutParams(reset);
        brightnessButton.setBackgroundColor(this.getResources().getColor(R.color.trans));
        brightnessButton.setLayoutParams(reset);


        LinearLayout.LayoutParams selectedParams = new LinearLayout.LayoutParams((int) (density * 40),
                (int) (density * 40));
        iv.setBackground(getDrawable(R.drawable.create_new_bg));
        iv.setColorFilter(getResources().getColor(R.color.white));
        iv.setLayoutParams(selectedParams);
        tv.setVisibility(View.VISIBLE);
        tv.setTextColor(getResources().getColor(R.color.selecter_color));
        Animation animation1 = AnimationUtils.loadAnimation(ImageEditingActivity.this, R.anim.bottom_up_slide);
        // setAnimation only attaches the slide-up; it plays when the panel is next drawn.
        listPanel.setAnimation(animation1);
    }

    /**
     * Binds the views, wires the click and touch listeners, sizes the edit area and builds the
     * four tool panels. Order matters: the labels and listPanel must be bound before the final
     * highlightTool call, which touches all of them, and the lists must exist before any click can
     * arrive.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindViews() {

        overlayImage = (ImageView) findViewById(R.id.overlay_img);

        frameButton = (ImageView) findViewById(R.id.frame);
        frameButton.setOnClickListener(this);

        adjustButton = (ImageView) findViewById(R.id.adjust);
        adjustButton.setOnClickListener(this);

        mainOptions = (LinearLayout) findViewById(R.id.LL_mainOptions);

        adjustOptions = (LinearLayout) findViewById(R.id.ll_adjust_option);
        // Adjust controls stay hidden until the adjust tool is opened.
        adjustOptions.setVisibility(View.GONE);

        saturationButton = (ImageView) findViewById(R.id.saturation);
        saturationButton.setOnClickListener(this);

        contrastButton = (ImageView) findViewById(R.id.contrast);
        contrastButton.setOnClickListener(this);

        hueButton = (ImageView) findViewById(R.id.hue);
        hueButton.setOnClickListener(this);

        overlayButton = (ImageView) findViewById(R.id.overlay);
        overlayButton.setOnClickListener(this);


        brightnessButton = (ImageView) findViewById(R.id.brightness);
        brightnessButton.setOnClickListener(this);

        effectButton = (ImageView) findViewById(R.id.effect);
        effectButton.setOnClickListener(this);

        effectProgressLayout = findViewById(R.id.effectProgressLL);

        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.titleImageEditing);
        backButton.setOnClickListener(this);


        resetButton = (ImageView) findViewById(R.id.reset);
        resetButton.setOnClickListener(this);

        saveButton = (ImageView) findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;

        mainFrame = (FrameLayout) findViewById(R.id.fl_main);
        // Width is used for both sides, so the edit area is a screen-wide square centered in its
        // parent.
        mainFrame.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenWidth, Gravity.CENTER));
        mainFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs for touches that the children leave unconsumed. It ends sticker editing and
                // returns false, so the frame's own touch handling still runs.
                editListener.clearSelection();
                return false;
            }
        });

        galleryImage = (ImageView) findViewById(R.id.fl_gallery_img);
        // The view starts with the shared source bitmap, and onResume sets it again whenever the
        // screen returns.
        galleryImage.setImageBitmap(EditConstants.sourceBitmap);
        galleryImage.setOnTouchListener(new TransformTouchListener());

        frameImage = (ImageView) findViewById(R.id.frame_img);

        blurBackground = (ImageView) findViewById(R.id.blurbg);

        blurBackground.setImageBitmap(BlurUtil.blurBitmap(ImageEditingActivity.this, EditConstants.sourceBitmap));


        stickerLayer = (FrameLayout) findViewById(R.id.fl_sticker);

        stickerLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // opacitySeek is bound later, in setupOverlayPanel, but touches only arrive after
                // bindViews has finished.
                if (opacitySeek.getVisibility() == View.VISIBLE) {
                    opacitySeek.setVisibility(View.GONE);
                }


                return false;
            }
        });

        galleryButton = (ImageView) findViewById(R.id.gallery);
        galleryButton.setOnClickListener(this);


        galleryLabel = findViewById(R.id.gallary_text);

        overlayLabel = findViewById(R.id.overlay_text);

        adjustLabel = findViewById(R.id.adjust_text);

        effectLabel = findViewById(R.id.effect_text);

        frameLabel = findViewById(R.id.frame_text);

        hueLabel = findViewById(R.id.hue_text);

        saturationLabel = findViewById(R.id.saturation_text);

        contrastLabel = findViewById(R.id.contrast_text);

        brightnessLabel = findViewById(R.id.brightness_text);

        // Labels start hidden; highlightTool shows only the selected tool's label.
        galleryLabel.setVisibility(View.INVISIBLE);
        overlayLabel.setVisibility(View.INVISIBLE);
        adjustLabel.setVisibility(View.INVISIBLE);
        effectLabel.setVisibility(View.INVISIBLE);
        frameLabel.setVisibility(View.INVISIBLE);
        hueLabel.setVisibility(View.INVISIBLE);
        saturationLabel.setVisibility(View.INVISIBLE);
        contrastLabel.setVisibility(View.INVISIBLE);
        brightnessLabel.setVisibility(View.INVISIBLE);

        listPanel = (FrameLayout) findViewById(R.id.fl_list_panel);

        // Panel setup must run before the highlightTool call below, which relies on views these
        // calls bind.
        setupFramePanel();
        setupAdjustPanel();
        setupEffectPanel();
        setupOverlayPanel();

        // Effects are the starting tool, which matches setupEffectPanel leaving the effect list
        // visible.
        highlightTool(effectButton, effectLabel);

    }

    /**
     * Wires the overlay list and the opacity bar. Position 0 is the no-overlay choice and hides
     * both the overlay view and the bar. Every other position indexes overlayResIds directly, so
     * that array must line up with the adapter's positions, and its index 0 is never read.
     */
    private void setupOverlayPanel() {
        final int[] overlayResIds = {};

        overlayList = (HorizontalListView) findViewById(R.id.hlv_overlay);
        final OverlayAdapter overlayAdapter = new OverlayAdapter(ImageEditingActivity.this, overlayResIds);
        overlayList.setAdapter(overlayAdapter);

        opacitySeek = (SeekBar) findViewById(R.id.seek_opacity);

        opacitySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Maps progress to alpha by dividing by 255: progress 255 gives full opacity, and
                // 51 gives 0.2.
                float alphaVal = i / 255.0f;
                overlayImage.setAlpha(alphaVal);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        overlayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    overlayImage.setVisibility(View.GONE);
                    opacitySeek.setVisibility(View.GONE);
                } else {
                    overlayImage.setVisibility(View.VISIBLE);
                    overlayImage.setImageResource(overlayResIds[i]);
                    opacitySeek.setVisibility(View.VISIBLE);
                }
                // The adapter is told about the pick and refreshed, so the highlight moves to the
                // new item.
                overlayAdapter.setSelected(i);
                overlayAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the frame list with twenty entries: the no-frame entry at position 0 and nineteen
     * frames, each passing one drawable for both ImageItem arguments. A click at 0 hides
     * frameImage, and any other position shows that item's drawable over the photo. The list
     * starts hidden.
     */
    private void setupFramePanel() {

        frameList = (HorizontalListView) findViewById(R.id.hlv_frame);

        frameItems = new ArrayList<>();
        frameItems.add(new ImageItem(R.drawable.nofram, R.drawable.nofram));
        frameItems.add(new ImageItem(R.drawable.frame_00001, R.drawable.frame_00001));
        frameItems.add(new ImageItem(R.drawable.frame_00002, R.drawable.frame_00002));
        frameItems.add(new ImageItem(R.drawable.frame_00003, R.drawable.frame_00003));
        frameItems.add(new ImageItem(R.drawable.frame_00004, R.drawable.frame_00004));
        frameItems.add(new ImageItem(R.drawable.frame_00005, R.drawable.frame_00005));
        frameItems.add(new ImageItem(R.drawable.frame_00006, R.drawable.frame_00006));
        frameItems.add(new ImageItem(R.drawable.frame_00007, R.drawable.frame_00007));
        frameItems.add(new ImageItem(R.drawable.frame_00008, R.drawable.frame_00008));
        frameItems.add(new ImageItem(R.drawable.frame_00009, R.drawable.frame_00009));
        frameItems.add(new ImageItem(R.drawable.frame_00010, R.drawable.frame_00010));
        frameItems.add(new ImageItem(R.drawable.frame_00011, R.drawable.frame_00011));
        frameItems.add(new ImageItem(R.drawable.frame_00012, R.drawable.frame_00012));
        frameItems.add(new ImageItem(R.drawable.frame_00013, R.drawable.frame_00013));
        frameItems.add(new ImageItem(R.drawable.frame_00014, R.drawable.frame_00014));
        frameItems.add(new ImageItem(R.drawable.frame_00015, R.drawable.frame_00015));
        frameItems.add(new ImageItem(R.drawable.frame_00016, R.drawable.frame_00016));
        frameItems.add(new ImageItem(R.drawable.frame_00017, R.drawable.frame_00017));
        frameItems.add(new ImageItem(R.drawable.frame_00018, R.drawable.frame_00018));
        frameItems.add(new ImageItem(R.drawable.frame_00019, R.drawable.frame_00019));

        frameAdapter = new FrameAdapter(this, frameItems);
        frameList.setAdapter(frameAdapter);

        // Only the list highlight comes from the shared EditConstants.selectedFrameIndex;
        // frameImage keeps its layout state until a click.
        frameAdapter.setSelectedPosition(EditConstants.selectedFrameIndex);
        frameAdapter.notifyDataSetChanged();

        frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                frameAdapter.setSelectedPosition(i);

                frameAdapter.notifyDataSetChanged();

                if (i == 0) {
                    frameImage.setVisibility(View.GONE);
                } else {
                    frameImage.setVisibility(View.VISIBLE);
                    frameImage.setImageResource(frameItems.get(i).getImageRes());
                }
            }
        });
        frameList.setVisibility(View.GONE);
    }

    /**
     * Sets up four seek bars. Each listener rebuilds the whole color filter from all four current
     * values, not just its own, so changing one bar never drops the others. Brightness progress 0
     * to 200 becomes an offset of progress minus 100. Contrast 0 to 150 becomes a factor of
     * progress over 75, saturation 0 to 512 becomes progress over 256, and hue 0 to 360 is read by
     * buildColorFilter itself. Neutral settings are 100, 75, 256 and 0, giving offset 0 and
     * factors of 1.0.
     */
    private void setupAdjustPanel() {
        adjustPanel = (LinearLayout) findViewById(R.id.ll_adjust);
        contrastPanel = (LinearLayout) findViewById(R.id.ll_contrast);
        saturationPanel = (LinearLayout) findViewById(R.id.ll_saturation);
        brightnessPanel = (LinearLayout) findViewById(R.id.ll_brightness);
        huePanel = (LinearLayout) findViewById(R.id.ll_hue);

        brightnessSeek = (SeekBar) findViewById(R.id.seek_brightness);
        brightnessSeek.setProgress(100);
        brightnessSeek.setMax(200);

        brightnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Example: brightness 150 with contrast 75 and saturation 256 gives a factor of
                // 1.0, an offset of +50 on each color channel and a saturation of 1.0.
                ColorMatrixColorFilter filter = buildColorFilter(contrastSeek.getProgress() / 75f, i - 100,
                        saturationSeek.getProgress() / 256f);

                galleryImage.setColorFilter(filter);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        contrastSeek = (SeekBar) findViewById(R.id.seek_contrast);
        contrastSeek.setProgress(75);
        contrastSeek.setMax(150);
        contrastSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Contrast 150 gives 150 / 75 = 2.0, which doubles each color channel before the
                // brightness offset is added.
                ColorMatrixColorFilter filter = buildColorFilter(i / 75f, brightnessSeek.getProgress() - 100,
                        saturationSeek.getProgress() / 256f);

                galleryImage.setColorFilter(filter);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        saturationSeek = (SeekBar) findViewById(R.id.seek_saturation);
        saturationSeek.setProgress(256);
        saturationSeek.setMax(512);
        saturationSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Saturation 0 gives 0.0, a grayscale image, and 512 gives 2.0.
                ColorMatrixColorFilter filter = buildColorFilter(contrastSeek.getProgress() / 75f, brightnessSeek.getProgress() - 100, i / 256f);
                galleryImage.setColorFilter(filter);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        hueSeek = (SeekBar) findViewById(R.id.seek_hue);
        hueSeek.setProgress(0);
        hueSeek.setMax(360);
        hueSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // No hue is passed here: buildColorFilter reads hueSeek itself, so this rebuild
                // picks up the new angle.
                ColorMatrixColorFilter filter = buildColorFilter(contrastSeek.getProgress() / 75f, brightnessSeek.getProgress() - 100, saturationSeek.getProgress() / 256f);
                galleryImage.setColorFilter(filter);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Builds seventeen effect entries, all with the same thumbnail, matching positions 0 to 16 in
     * the click switch. Position 0 means no effect and only sets resetPending; each other position
     * builds its Filter from FilterFactory. The redraw is posted to the main thread's handler, so
     * it runs after the click and the adapter refresh have been handled.
     */
    private void setupEffectPanel() {
        effectList = (HorizontalListView) findViewById(R.id.hlv_effect);

        effectItems = new ArrayList<>();
        effectItems.add(new ImageItem(R.mipmap.theme_thumb));
        effectItems.add(new ImageItem(R.mipmap.theme_thumb));
        effectItems.add(new ImageItem(R.mipmap.theme_thumb));
        effectItems.add(new ImageItem(R.mipmap.theme_thumb));
        effectItems.add(new ImageItem(R.mipmap.theme_thumb));
        effectItems.add(new ImageItem(R.mipmap.theme_thumb));
        effectItems.add(new ImageItem(R.mipmap.theme_thumb));
        effectItems.add(new ImageItem(R.mipmap.theme_thumb));
        effectItems.add(new ImageItem(R.mipmap.theme_thumb));
        effectItems.add(new ImageItem(R.mipmap.theme_thumb));
        effectItems.add(new ImageItem(R.mipmap.theme_thumb));
        effectItems.add(new ImageItem(R.mipmap.theme_thumb));
        effectItems.add(new ImageItem(R.mipmap.theme_thumb));
        effectItems.add(new ImageItem(R.mipmap.theme_thumb));
        effectItems.add(new ImageItem(R.mipmap.theme_thumb));
        effectItems.add(new ImageItem(R.mipmap.theme_thumb));
        effectItems.add(new ImageItem(R.mipmap.theme_thumb));

        effectAdapter = new FrameAdapter(this, effectItems);
        effectList.setAdapter(effectAdapter);

        // Visible from the start, unlike the frame list, because effects are the tool highlighted
        // first.
        effectList.setVisibility(View.VISIBLE);

        effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                effectAdapter.setSelectedPosition(i);
                effectAdapter.notifyDataSetChanged();
                selectedEffect = i;
                switch (selectedEffect) {
                    case 0:
                        // imageProcessor keeps the previous effect, and resetPending tells the
                        // posted runnable to skip it.
                        resetPending = true;
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 1:
                        imageProcessor = FilterFactory.createEffect1Filter(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 2:
                        imageProcessor = FilterFactory.createEffect2Filter(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 3:
                        imageProcessor = FilterFactory.createEffect3Filter(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 4:
                        imageProcessor = FilterFactory.createEffect4Filter(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 5:
                        imageProcessor = FilterFactory.createEffect5Filter(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 6:
                        imageProcessor = FilterFactory.createEffect6Filter(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 7:
                        imageProcessor = FilterFactory.createEffect7Filter(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 8:
                        imageProcessor = FilterFactory.createEffect8Filter(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 9:
                        imageProcessor = FilterFactory.createEffect9Filter(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 10:
                        imageProcessor = FilterFactory.createEffect10Filter(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 11:
                        imageProcessor = FilterFactory.createEffect11Filter(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 12:
                        imageProcessor = FilterFactory.createEffect12Filter(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 13:
                        imageProcessor = FilterFactory.createEffect13Filter(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 14:
                        imageProcessor = FilterFactory.createEffect14Filter(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 15:
                        imageProcessor = FilterFactory.createEffect15Filter(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 16:
                        imageProcessor = FilterFactory.createEffect16Filter(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Position 0 puts back the untouched source bitmap and clears the flag, so
                        // the next pick filters again.
                        if (resetPending) {
                            galleryImage.setImageBitmap(EditConstants.sourceBitmap);
                            resetPending = false;
                        } else {
                            // Each effect starts from a fresh mutable ARGB_8888 copy of the
                            // source, so effects replace each other instead of stacking; the
                            // source bitmap itself is never passed to the filter. Any adjust color
                            // filter on the view stays on top.
                            editedCopy = EditConstants.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                            galleryImage.setImageBitmap(imageProcessor.processFilter(editedCopy));

                            // The fade-out and fade-in end with editedCopy, the bitmap that was
                            // passed to processFilter, as the view's image.
                            ImageEditingActivity.fadeInBitmap(getApplication(), galleryImage, editedCopy);
                        }
                    }
                }, 0);


            }
        });
    }

    /**
     * Asks for any image type through a chooser; request code 110 is the value onActivityResult
     * checks for.
     */
    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 110);
    }

    /**
     * Asks before undoing every edit. YES puts the source bitmap back, removes the frame, overlay
     * and stickers, moves all four seek bars to their neutral values and restores the starting
     * layout with the effect tool selected. NO just closes the dialog.
     */
    private void confirmReset() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("Are you sure you want to revert all changes?");

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                galleryImage.invalidate();
                galleryImage = (ImageView) findViewById(R.id.fl_gallery_img);
                galleryImage.setImageBitmap(EditConstants.sourceBitmap);
                frameImage.setVisibility(View.GONE);
                stickerLayer.removeAllViews();
                appliedViews.clear();
                // Each setProgress that changes a value fires that bar's listener, which rebuilds
                // the color filter from the bars as they stand, so the filter follows the bars
                // back to neutral.
                brightnessSeek.setProgress(100);
                contrastSeek.setProgress(75);
                saturationSeek.setProgress(256);
                hueSeek.setProgress(0);

                // Back gets its normal icon again, in case the reset was made from adjust mode.
                backButton.setImageResource(R.drawable.ic_black);

                frameList.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                effectList.setVisibility(View.VISIBLE);
                overlayList.setVisibility(View.GONE);
                mainOptions.setVisibility(View.VISIBLE);
                adjustOptions.setVisibility(View.GONE);
                opacitySeek.setVisibility(View.GONE);
                overlayImage.setVisibility(View.GONE);
                // Brightness is the sub-panel shown when adjust mode is next opened, which matches
                // the brightness highlight in onClick.
                brightnessPanel.setVisibility(View.VISIBLE);
                contrastPanel.setVisibility(View.GONE);
                saturationPanel.setVisibility(View.GONE);
                huePanel.setVisibility(View.GONE);
                highlightTool(effectButton, effectLabel);


            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Stores what mainFrame currently draws in the static capturedBitmap, replacing any earlier
     * capture.
     */
    private void captureEditedImage() {
        capturedBitmap = captureLayout(mainFrame);
    }

    /**
     * Warns that the edits will be lost. Yes finishes the activity and then shows the interstitial
     * if one is loaded. No only shows a toast, and the dialog's own button handling closes the
     * dialog.
     */
    private void confirmExit() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(ImageEditingActivity.this);
        builder.setTitle("Are You Sure ?");
        builder.setMessage("Your All Editing Will be lost :(  ");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                showAdIfLoaded();

            }
        });


        builder.setNegativeButton("No Stay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(ImageEditingActivity.this, "Thank You For Staying With Me :)", Toast.LENGTH_SHORT).show();
                builder.setCancelable(true);

            }
        });


        builder.show();
    }

    /**
     * Starts a load only when no ad is ready, so repeated tool clicks do not replace a loaded ad.
     */
    private void requestAdIfNeeded() {
        if (interstitialAd != null) {
            if (!interstitialAd.isLoaded()) {
                loadAdRequest();
            }
        }
    }

    /**
     * Every ad load goes through here with a default request, and nothing happens while the ad
     * object is null.
     */
    private void loadAdRequest() {
        if (interstitialAd != null) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Shows the ad only when it is loaded; otherwise save and exit go ahead without one.
     */
    private void showAdIfLoaded() {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * Handles every tool button by view id, and each click first makes sure an ad is being
     * fetched. Top-level tools toggle their own list and hide the other lists, while adjust enters
     * a mode where the adjust options replace the main bar. The four adjust sub-tools each toggle
     * one panel and hide the other three. Save either leaves adjust mode or, outside it, captures
     * the edit and moves on.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onClick(View v) {
        requestAdIfNeeded();
        switch (v.getId()) {
            case R.id.frame:
                if (frameList.getVisibility() == View.VISIBLE) {
                    frameList.setVisibility(View.GONE);
                } else {
                    frameList.setVisibility(View.VISIBLE);
                }

                effectList.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);

                highlightTool(frameButton, frameLabel);

                break;
            case R.id.adjust:

                if (adjustPanel.getVisibility() == View.VISIBLE) {
                    adjustPanel.setVisibility(View.GONE);
                } else {
                    adjustPanel.setVisibility(View.VISIBLE);
                }
                // Back shows a close icon while adjust mode is open, and onBackPressed then
                // cancels the adjustments instead of leaving.
                backButton.setImageResource(R.drawable.ic_close);
                adjustOptions.setVisibility(View.VISIBLE);
                overlayList.setVisibility(View.GONE);
                mainOptions.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);


                // Brightness is highlighted because it is the sub-panel shown by default in adjust
                // mode.
                highlightTool(brightnessButton, brightnessLabel);

                break;
            case R.id.contrast:
                // Opening a sub-tool ends any sticker editing first.
                editListener.clearSelection();
                if (contrastPanel.getVisibility() == View.VISIBLE) {
                    contrastPanel.setVisibility(View.GONE);
                } else {
                    contrastPanel.setVisibility(View.VISIBLE);
                }
                brightnessPanel.setVisibility(View.GONE);
                huePanel.setVisibility(View.GONE);
                saturationPanel.setVisibility(View.GONE);
                highlightTool(contrastButton, contrastLabel);

                break;
            case R.id.saturation:
                editListener.clearSelection();
                if (saturationPanel.getVisibility() == View.VISIBLE) {
                    saturationPanel.setVisibility(View.GONE);
                } else {
                    saturationPanel.setVisibility(View.VISIBLE);
                }
                brightnessPanel.setVisibility(View.GONE);
                contrastPanel.setVisibility(View.GONE);
                huePanel.setVisibility(View.GONE);
                highlightTool(saturationButton, saturationLabel);

                break;
            case R.id.brightness:
                editListener.clearSelection();
                if (brightnessPanel.getVisibility() == View.VISIBLE) {
                    brightnessPanel.setVisibility(View.GONE);
                } else {
                    brightnessPanel.setVisibility(View.VISIBLE);
                }
                contrastPanel.setVisibility(View.GONE);
                huePanel.setVisibility(View.GONE);
                saturationPanel.setVisibility(View.GONE);
                highlightTool(brightnessButton, brightnessLabel);

                break;
            case R.id.hue:
                editListener.clearSelection();
                if (huePanel.getVisibility() == View.VISIBLE) {
                    huePanel.setVisibility(View.GONE);
                } else {
                    huePanel.setVisibility(View.VISIBLE);
                }
                brightnessPanel.setVisibility(View.GONE);
                contrastPanel.setVisibility(View.GONE);
                saturationPanel.setVisibility(View.GONE);
                highlightTool(hueButton, hueLabel);

                break;
            case R.id.gallery:
                openGallery();
                break;
            case R.id.overlay:
                editListener.clearSelection();
                if (overlayList.getVisibility() == View.VISIBLE) {
                    overlayList.setVisibility(View.GONE);
                } else {
                    overlayList.setVisibility(View.VISIBLE);
                }
                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);

                highlightTool(overlayButton, overlayLabel);
                break;
            case R.id.effect:
                if (effectList.getVisibility() == View.VISIBLE) {
                    effectList.setVisibility(View.GONE);
                } else {
                    effectList.setVisibility(View.VISIBLE);
                }
                frameList.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);
                highlightTool(effectButton, effectLabel);
                break;
            case R.id.iv_back:
                onBackPressed();

                break;
            case R.id.reset:
                confirmReset();
                break;


            case R.id.save:

                // In adjust mode, Save commits: the current bar values become the saved ones that
                // a later Back restores, and the screen returns to the effect tool.
                if (adjustPanel.getVisibility() == View.VISIBLE) {

                    adjustPanel.setVisibility(View.GONE);
                    adjustOptions.setVisibility(View.GONE);
                    mainOptions.setVisibility(View.VISIBLE);
                    effectList.setVisibility(View.VISIBLE);
                    highlightTool(effectButton, effectLabel);

                    backButton.setImageResource(R.drawable.ic_black);
                    savedBrightness = brightnessSeek.getProgress();
                    savedContrast = contrastSeek.getProgress();
                    savedSaturation = saturationSeek.getProgress();
                    savedHue = hueSeek.getProgress();


                } else {
                    // Outside adjust mode, the lists and the opacity bar are hidden and the edit
                    // area is captured. Then the next activity starts and a loaded ad is shown
                    // over it.
                    mainOptions.setVisibility(View.VISIBLE);
                    frameList.setVisibility(View.GONE);
                    adjustPanel.setVisibility(View.GONE);
                    effectList.setVisibility(View.GONE);
                    overlayList.setVisibility(View.GONE);
                    opacitySeek.setVisibility(View.GONE);
                    adjustOptions.setVisibility(View.GONE);
                    captureEditedImage();
                    startActivity(new Intent(ImageEditingActivity.this, SecondEditActivity.class));
                    showAdIfLoaded();
                }


                break;
        }
    }

    /**
     * Sets up a fullscreen window with no title, then the layout. The ad is created and requested
     * before the views are bound, and bindViews needs the layout set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_image_editing);


        loadInterstitialAd(getApplicationContext());
        loadAdRequest();
        bindViews();


    }

    /**
     * In adjust mode, Back cancels. The layout returns to the effect tool with brightness as the
     * next default sub-panel, and restoreAdjustments puts the bars and the filter back to the last
     * saved values. Otherwise it asks first, so leaving goes through confirmExit.
     */
    @Override
    public void onBackPressed() {

        if (adjustPanel.getVisibility() == View.VISIBLE) {

            adjustPanel.setVisibility(View.GONE);
            effectList.setVisibility(View.VISIBLE);
            mainOptions.setVisibility(View.VISIBLE);
            frameList.setVisibility(View.GONE);
            adjustOptions.setVisibility(View.GONE);
            overlayList.setVisibility(View.GONE);
            brightnessPanel.setVisibility(View.VISIBLE);
            contrastPanel.setVisibility(View.GONE);
            saturationPanel.setVisibility(View.GONE);
            huePanel.setVisibility(View.GONE);
            highlightTool(effectButton, effectLabel);
            backButton.setImageResource(R.drawable.ic_black);

            restoreAdjustments();

        } else {
            confirmExit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ContextUtils.release(getApplicationContext());
    }

    /**
     * Reloads the shared source bitmap and its blur each time the screen comes back, so a new
     * EditConstants.sourceBitmap set while away, such as after a gallery pick, shows here. This
     * also replaces any effect bitmap on the view, but its color filter stays. For ads, a missing
     * ad object is created and a request is sent unless an ad is already loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        galleryImage.setImageBitmap(EditConstants.sourceBitmap);
        blurBackground.setImageBitmap(BlurUtil.blurBitmap(ImageEditingActivity.this, EditConstants.sourceBitmap));


        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                // A ready ad needs no new request.
                return;
            }
        } else {
            loadInterstitialAd(getApplicationContext());
        }
        loadAdRequest();
    }


    /**
     * Builds one matrix in three stages. The first scales each color channel by contrast and adds
     * the brightness offset, leaving alpha alone; then comes saturation, then the hue rotation for
     * hueSeek's current progress. postConcat applies each later matrix after the earlier ones.
     * Results are clamped to 0 to 255. At contrast 1.0, an offset of -100 turns a channel value of
     * 180 into 80; at contrast 2.0 with offset 0, 100 becomes 200.
     */
    public ColorMatrixColorFilter buildColorFilter(float contrast, float brightness, float saturation) {

        ColorMatrix saturationMatrix = new ColorMatrix();
        saturationMatrix.setSaturation(saturation);

        ColorMatrix matrix = new ColorMatrix(new float[]{
                contrast, 0, 0, 0, brightness,
                0, contrast, 0, 0, brightness,
                0, 0, contrast, 0, brightness,
                0, 0, 0, 1, 0});

        // A saturation of 1.0 leaves colors unchanged, and 0.0 gives gray.
        matrix.postConcat(saturationMatrix);
        // Hue comes from the seek bar, not a parameter, so callers must set hueSeek before
        // building.
        matrix.postConcat(HueFilter.buildHueMatrix(hueSeek.getProgress()));

        return new ColorMatrixColorFilter(matrix);
    }

    /**
     * Puts the saved values back on the bars and rebuilds the filter. Values of 0 or less, which
     * the fields hold until the first adjust Save, become the neutral defaults, so cancelling
     * before any save returns to neutral; a saved contrast of 0, for example, becomes 75, a factor
     * of 1.0. A saved progress of exactly 0 for brightness, contrast or saturation is replaced the
     * same way. Hue is set on its bar before buildColorFilter runs, because that method reads hue
     * from the bar.
     */
    public void restoreAdjustments() {
        if (savedBrightness <= 0) savedBrightness = 100;  // Default
        if (savedContrast <= 0) savedContrast = 75;       // Default
        if (savedSaturation <= 0) savedSaturation = 256;  // Default
        if (savedHue <= 0) savedHue = 0;

        brightnessSeek.setProgress(savedBrightness);
        contrastSeek.setProgress(savedContrast);
        saturationSeek.setProgress(savedSaturation);
        hueSeek.setProgress(savedHue);

        galleryImage.setColorFilter(buildColorFilter(
                savedContrast / 75f,
                savedBrightness - 100,
                savedSaturation / 256f
        ));
    }

    /**
     * Acts only on the gallery request from openGallery, with RESULT_OK and a returned URI; any
     * other result leaves everything as it was. The decoded bitmap replaces the shared source
     * before the crop screen starts, and onResume later puts it in the view. If decoding throws
     * IOException, a toast is shown and the source stays unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 110 && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri selectedImageUri = data.getData();
                try {
                    // MediaStore decodes the picked image at its full stored size.
                    EditConstants.sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);

                    pickedNewImage = true;

                    startActivity(new Intent(ImageEditingActivity.this, CropImageActivity.class));
                } catch (IOException e) {
                    Toast.makeText(this, "Something Want Wrong Please Choose another Image !!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Shared static listener whose only action clears the in-edit flag on editState. mainFrame
     * touches and the overlay tool and adjust sub-tool clicks call it.
     */
    public static EditListener editListener = new EditListener() {

        @Override
        public void clearSelection() {
            if (editState != null)
                editState.setInEdit(false);
        }
    };

    /**
     * Starts null, and clearSelection does nothing while it is null.
     */
    public static EditStateHolder editState;

}
