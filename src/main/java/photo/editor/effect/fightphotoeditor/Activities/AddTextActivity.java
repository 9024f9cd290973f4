/*
 * Lets the user type a caption, style a preview TextView (resultText) and hand a bitmap of it to
 * SecondEditActivity. onCreate calls initViews, which wires the close and done controls, an
 * opacity bar and a pixel-size bar, seven tab buttons that each open one option panel, a shadow
 * toggle, five style buttons and the font, color, background and pattern lists. Every control
 * writes straight to resultText's text, paint, alpha or background, so the preview view itself
 * holds the styling state. The done button copies the EditText into resultText. The done icon then
 * captures resultText with captureView, stores the bitmap in SecondEditActivity.pendingBitmap,
 * records the alpha in EditConstants.textAlpha, sets isTextDone and finishes.
 */
package photo.editor.effect.fightphotoeditor.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import java.io.IOException;

import photo.editor.effect.fightphotoeditor.R;
import photo.editor.effect.fightphotoeditor.Utilities.ContextUtils;
import photo.editor.effect.fightphotoeditor.Utilities.HorizontalListView;
import photo.editor.effect.fightphotoeditor.Utilities.EditConstants;

import unnamed.FontAdapter;
import unnamed.PatternAdapter;
import unnamed.TextBgAdapter;

@SuppressLint({"Range"})
public class AddTextActivity extends AppCompatActivity {
    // Asset paths of the fonts, each prefixed with "font/" by initFontList. The font list's click
    // listener indexes this array by list position, so its order must match the order given to
    // FontAdapter. It stays null when the asset listing fails on a first launch, and then the font
    // list gets no adapter.
    public static String[] fontFiles = null;
    // Set to true only by the done icon, and only after a non-empty text has been captured.
    // Nothing in this class sets it back to false.
    public static boolean isTextDone = false;
    ImageView boldButton;
    Button bgToggleButton;
    LinearLayout bgPanel;
    TextView bgLabel;
    private ImageView closeButton;
    // Filled from the rainbow array resource by loadColorArrays.
    public int[] rainbowColors;
    Button doneButton;
    ImageView doneIcon;
    LinearLayout editTextLayout;
    EditText editText;
    LinearLayout editorPanel;
    TextView editorLabel;
    ImageView editorButton;
    float defaultAlpha = 1.0f;
    HorizontalListView bgList;
    HorizontalListView colorList;
    LinearLayout colorPanel;
    TextView colorLabel;
    ImageView colorButton;
    // Set to true by the font list's click listener when a typeface is applied.
    boolean hasCustomFont;
    ImageView italicButton;
    HorizontalListView fontList;
    LinearLayout fontPanel;
    TextView fontLabel;
    ImageView fontButton;
    ImageView normalButton;
    // Holds the list position of the last font tapped, which is also its index in fontFiles.
    int selectedFontIndex;
    ImageView shadowIcon;
    LinearLayout shadowLayout;
    TextView shadowLabel;
    private SeekBar opacitySeekBar;
    LinearLayout opacityPanel;
    TextView opacityLabel;
    ImageView opacityButton;
    ImageView bgButton;
    LinearLayout listPanel;
    TextView resultText;
    private SeekBar sizeSeekBar;
    LinearLayout sizePanel;
    ImageView sizeButton;
    TextView sizeLabel;
    // True means the next tap on the shadow tab adds the shadow, and false means it removes it.
    // The field starts true, so the first tap adds the shadow.
    boolean shadowEnabled = true;
    ImageView strikeButton;
    private TextView titleText;
    // One palette shared by the text-color list and the background list, and both index it by list
    // position. It is null until loadColorArrays runs, so that call must come before initColorList
    // and initBgList.
    public int[] textColors;
    ImageView textureButton;
    HorizontalListView textureList;
    LinearLayout texturePanel;
    TextView textureLabel;
    ImageView underlineButton;

    // Returns a width × height ARGB_8888 bitmap filled with the colour. The sizes must be positive
    // for createBitmap.
    public static Bitmap createColorBitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0.0f, 0.0f, width, height, paint);
        return bitmap;
    }

    // Renders the view at its current laid-out size into a new ARGB_8888 bitmap, first its
    // background drawable and then the view itself through view.draw. The view must already be
    // measured and laid out, because createBitmap rejects a zero width or height.
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            // With no background the area outside the text stays clear.
            canvas.drawColor(Color.TRANSPARENT);
        }
        view.draw(canvas);
        return bitmap;
    }

    // When no view has focus, a new unattached View is used so that getWindowToken can still be
    // called without a null check. The flags value 0 asks for the keyboard to be hidden without
    // conditions.
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            currentFocus = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    // Resets all eight tab icons to gray, transparent and 35dp, and hides all eight labels. It
    // then enlarges the chosen icon to 40dp, tints it white on the create_new_bg drawable and
    // shows its label in the selector color. Finally it attaches the bottom-up slide animation to
    // the list panel.
    private void selectTab(ImageView imageView, TextView textView) {
        this.fontButton.setColorFilter(getResources().getColor(R.color.gray));
        this.colorButton.setColorFilter(getResources().getColor(R.color.gray));
        this.bgButton.setColorFilter(getResources().getColor(R.color.gray));
        this.opacityButton.setColorFilter(getResources().getColor(R.color.gray));
        this.textureButton.setColorFilter(getResources().getColor(R.color.gray));
        this.sizeButton.setColorFilter(getResources().getColor(R.color.gray));
        this.editorButton.setColorFilter(getResources().getColor(R.color.gray));
        this.shadowIcon.setColorFilter(getResources().getColor(R.color.gray));
        this.fontLabel.setVisibility(View.INVISIBLE);
        this.colorLabel.setVisibility(View.INVISIBLE);
        this.shadowLabel.setVisibility(View.INVISIBLE);
        this.bgLabel.setVisibility(View.INVISIBLE);
        this.opacityLabel.setVisibility(View.INVISIBLE);
        this.sizeLabel.setVisibility(View.INVISIBLE);
        this.textureLabel.setVisibility(View.INVISIBLE);
        this.editorLabel.setVisibility(View.INVISIBLE);
        float density = getResources().getDisplayMetrics().density;
        // The dp size is turned into pixels and truncated by the cast. For example, density 2.0
        // gives 70px unselected and 80px selected, and density 1.5 gives 52.5, which truncates to
        // 52px.
        int size = (int) (35.0f * density);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        this.fontButton.setBackgroundColor(getResources().getColor(R.color.trans));
        this.fontButton.setLayoutParams(layoutParams);
        this.colorButton.setBackgroundColor(getResources().getColor(R.color.trans));
        this.colorButton.setLayoutParams(layoutParams);
        this.bgButton.setBackgroundColor(getResources().getColor(R.color.trans));
        this.bgButton.setLayoutParams(layoutParams);
        this.opacityButton.setBackgroundColor(getResources().getColor(R.color.trans));
        this.opacityButton.setLayoutParams(layoutParams);
        this.textureButton.setBackgroundColor(getResources().getColor(R.color.trans));
        this.textureButton.setLayoutParams(layoutParams);
        this.sizeButton.setBackgroundColor(getResources().getColor(R.color.trans));
        this.sizeButton.setLayoutParams(layoutParams);
        this.editorButton.setBackgroundColor(getResources().getColor(R.color.trans));
        this.editorButton.setLayoutParams(layoutParams);
        this.shadowIcon.setBackgroundColor(getResources().getColor(R.color.trans));
        this.shadowIcon.setLayoutParams(layoutParams);
        int selectedSize = (int) (density * 40.0f);
        LinearLayout.LayoutParams selectedParams = new LinearLayout.LayoutParams(selectedSize, selectedSize);
        imageView.setBackground(getDrawable(R.drawable.create_new_bg));
        imageView.setColorFilter(getResources().getColor(R.color.white));
        imageView.setLayoutParams(selectedParams);
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(getResources().getColor(R.color.selecter_color));
        this.listPanel.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_up_slide));
    }

    // The click listeners refer to resultText and the panels only when they run, so it does not
    // matter that these views are looked up further down. The order of the init calls near the end
    // does matter, as noted there.
    private void initViews() {
        this.closeButton = (ImageView) findViewById(R.id.close);
        this.closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the preview's text, focus, opacity, background and text color before
                // finishing, so the view does not keep the edits from this session.
                AddTextActivity.this.resultText.setText("");
                AddTextActivity.this.resultText.clearFocus();
                AddTextActivity.this.resultText.setAlpha(255.0f);
                // Moving the opacity bar back to 255 also runs its listener when the value
                // changes, and the listener sets the alpha to 255/255 = 1.0.
                AddTextActivity.this.opacitySeekBar.setProgress(255);
                AddTextActivity.this.resultText.setBackgroundColor(Color.TRANSPARENT);
                AddTextActivity.this.resultText.setTextColor(Color.BLACK);
                // RESULT_CANCELED tells the caller that nothing was added. The
                // done path does not call setResult and hands the bitmap over through a static
                // field instead.
                AddTextActivity.this.setResult(RESULT_CANCELED);
                AddTextActivity.this.finish();
            }
        });
        this.titleText = (TextView) findViewById(R.id.titleAddText);
        this.titleText.setTypeface(EditConstants.getTypeface(this));
        this.doneButton = (Button) findViewById(R.id.editDone);
        this.doneButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Copying the text as a plain String replaces resultText's content and drops any
                // bold, italic or normal span. A style chosen before pressing this button has to
                // be chosen again afterwards.
                AddTextActivity.this.resultText.setText(AddTextActivity.this.editText.getText().toString());
                AddTextActivity.hideKeyboard(AddTextActivity.this);
            }
        });
        this.doneIcon = (ImageView) findViewById(R.id.done);
        this.doneIcon.setOnClickListener(new OnClickListener() {
            @SuppressLint("Range")
            public void onClick(View view) {
                // An empty preview does not finish the screen and shows the error on the EditText
                // instead. Text reaches the preview only through the done button, so typing alone
                // is not enough to pass this check.
                if (AddTextActivity.this.resultText.length() != 0) {
                    AddTextActivity.isTextDone = true;
                    // The alpha comes from the opacity bar as progress/255, so for example
                    // progress 128 is stored as about 0.502.
                    EditConstants.textAlpha = AddTextActivity.this.resultText.getAlpha();
                    AddTextActivity.this.resultText.setCursorVisible(false);
                    // The capture has to happen before the reset lines below, because they clear
                    // the text and restore the opacity and background that the bitmap must show.
                    SecondEditActivity.pendingBitmap = AddTextActivity.captureView(AddTextActivity.this.resultText);
                    AddTextActivity.this.resultText.setText("");
                    AddTextActivity.this.resultText.clearFocus();
                    AddTextActivity.this.resultText.setAlpha(255.0f);
                    AddTextActivity.this.opacitySeekBar.setProgress(255);
                    AddTextActivity.this.resultText.setBackgroundColor(Color.TRANSPARENT);
                    AddTextActivity.this.resultText.setTextColor(Color.BLACK);
                    AddTextActivity.this.resultText.setHintTextColor(Color.BLACK);
                    AddTextActivity.this.finish();
                    // Returning here keeps the error branch below from running after a successful
                    // capture.
                    return;
                }
                AddTextActivity.this.editText.setError("Please Enter Something !!");
            }
        });
        this.editTextLayout = (LinearLayout) findViewById(R.id.edittextLL);
        this.editTextLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                ((InputMethodManager) AddTextActivity.this.getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInputFromWindow(AddTextActivity.this.resultText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                AddTextActivity.this.resultText.requestFocus();
            }
        });
        // resultText is the preview that every style control changes and that the done icon
        // captures.
        this.resultText = (TextView) findViewById(R.id.resultTextview);
        this.editText = (EditText) findViewById(R.id.edittext);
        this.fontButton = (ImageView) findViewById(R.id.text_font);
        this.colorButton = (ImageView) findViewById(R.id.text_color);
        this.shadowLayout = (LinearLayout) findViewById(R.id.text_shadow);
        this.listPanel = (LinearLayout) findViewById(R.id.LL_list_panel);
        this.shadowIcon = (ImageView) findViewById(R.id.ic_shadow);
        this.bgButton = (ImageView) findViewById(R.id.text_bg);
        this.sizeButton = (ImageView) findViewById(R.id.text_size);
        this.opacityButton = (ImageView) findViewById(R.id.text_opacity);
        this.textureButton = (ImageView) findViewById(R.id.text_bg_texture);
        this.editorButton = (ImageView) findViewById(R.id.text_editor);
        this.fontPanel = (LinearLayout) findViewById(R.id.textfontLL);
        this.colorPanel = (LinearLayout) findViewById(R.id.textcolorLL);
        this.bgPanel = (LinearLayout) findViewById(R.id.textbgLL);
        this.texturePanel = (LinearLayout) findViewById(R.id.textureLL);
        this.opacityPanel = (LinearLayout) findViewById(R.id.textopacityLL);
        this.sizePanel = (LinearLayout) findViewById(R.id.textsizeLL);
        this.editorPanel = (LinearLayout) findViewById(R.id.editorLL);
        this.fontLabel = (TextView) findViewById(R.id.font_text);
        this.colorLabel = (TextView) findViewById(R.id.color_text);
        this.shadowLabel = (TextView) findViewById(R.id.shadow_text);
        this.bgLabel = (TextView) findViewById(R.id.bg_text);
        this.opacityLabel = (TextView) findViewById(R.id.opacity_text);
        this.sizeLabel = (TextView) findViewById(R.id.size_text);
        this.textureLabel = (TextView) findViewById(R.id.texture_text);
        this.editorLabel = (TextView) findViewById(R.id.editor_text);
        this.fontLabel.setVisibility(View.INVISIBLE);
        this.colorLabel.setVisibility(View.INVISIBLE);
        this.shadowLabel.setVisibility(View.INVISIBLE);
        this.bgLabel.setVisibility(View.INVISIBLE);
        this.opacityLabel.setVisibility(View.INVISIBLE);
        this.sizeLabel.setVisibility(View.INVISIBLE);
        this.textureLabel.setVisibility(View.INVISIBLE);
        this.editorLabel.setVisibility(View.INVISIBLE);
        this.fontList = (HorizontalListView) findViewById(R.id.fontGV);
        this.colorList = (HorizontalListView) findViewById(R.id.colorGV);
        this.bgList = (HorizontalListView) findViewById(R.id.bgGV);
        this.textureList = (HorizontalListView) findViewById(R.id.textureGv);
        this.opacitySeekBar = (SeekBar) findViewById(R.id.seek_opacity);
        this.opacitySeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Maps the progress onto a 0 to 1 alpha for the view. For example, progress 255
                // gives 1.0 and progress 51 gives 0.2.
                AddTextActivity.this.resultText.setAlpha(i / 255.0f);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.sizeSeekBar = (SeekBar) findViewById(R.id.seek_size);
        this.sizeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Progress is used directly as a pixel size, so the
                // same progress looks smaller on denser screens.
                AddTextActivity.this.resultText.setTextSize(TypedValue.COMPLEX_UNIT_PX, i);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // loadColorArrays must run first, because initColorList and initBgList pass textColors to
        // their adapters and index it on each click.
        loadColorArrays();
        initColorList();
        initFontList();
        initBgList();
        initPatternList();
        // The font panel is not hidden here, so it keeps the visibility set in the layout, while
        // the other six panels start hidden.
        this.colorPanel.setVisibility(View.GONE);
        this.bgPanel.setVisibility(View.GONE);
        this.opacityPanel.setVisibility(View.GONE);
        this.sizePanel.setVisibility(View.GONE);
        this.editorPanel.setVisibility(View.GONE);
        this.texturePanel.setVisibility(View.GONE);
        this.editorPanel.setVisibility(View.GONE);
        initStyleButtons();
        this.fontButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                // Each tab only acts when its panel is GONE. Tapping the open tab again does
                // nothing, and exactly one of the seven panels is left visible.
                if (AddTextActivity.this.fontPanel.getVisibility() == View.GONE) {
                    AddTextActivity.this.fontPanel.setVisibility(View.VISIBLE);
                    AddTextActivity.this.colorPanel.setVisibility(View.GONE);
                    AddTextActivity.this.bgPanel.setVisibility(View.GONE);
                    AddTextActivity.this.opacityPanel.setVisibility(View.GONE);
                    AddTextActivity.this.sizePanel.setVisibility(View.GONE);
                    AddTextActivity.this.texturePanel.setVisibility(View.GONE);
                    AddTextActivity.this.editorPanel.setVisibility(View.GONE);
                    AddTextActivity.this.selectTab(AddTextActivity.this.fontButton, AddTextActivity.this.fontLabel);
                }
            }
        });
        this.colorButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                if (AddTextActivity.this.colorPanel.getVisibility() == View.GONE) {
                    // The color list is hidden and then shown again, and it ends VISIBLE before
                    // its panel is shown.
                    AddTextActivity.this.colorList.setVisibility(View.GONE);
                    AddTextActivity.this.colorList.setVisibility(View.VISIBLE);
                    AddTextActivity.this.colorPanel.setVisibility(View.VISIBLE);
                    AddTextActivity.this.fontPanel.setVisibility(View.GONE);
                    AddTextActivity.this.bgPanel.setVisibility(View.GONE);
                    AddTextActivity.this.sizePanel.setVisibility(View.GONE);
                    AddTextActivity.this.opacityPanel.setVisibility(View.GONE);
                    AddTextActivity.this.editorPanel.setVisibility(View.GONE);
                    AddTextActivity.this.texturePanel.setVisibility(View.GONE);
                    AddTextActivity.this.selectTab(AddTextActivity.this.colorButton, AddTextActivity.this.colorLabel);
                }
            }
        });
        this.bgButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                if (AddTextActivity.this.bgPanel.getVisibility() == View.GONE) {
                    AddTextActivity.this.bgPanel.setVisibility(View.VISIBLE);
                    AddTextActivity.this.fontPanel.setVisibility(View.GONE);
                    AddTextActivity.this.sizePanel.setVisibility(View.GONE);
                    AddTextActivity.this.colorPanel.setVisibility(View.GONE);
                    AddTextActivity.this.editorPanel.setVisibility(View.GONE);
                    AddTextActivity.this.opacityPanel.setVisibility(View.GONE);
                    AddTextActivity.this.texturePanel.setVisibility(View.GONE);
                    AddTextActivity.this.selectTab(AddTextActivity.this.bgButton, AddTextActivity.this.bgLabel);
                }
            }
        });
        // Unlike the other tabs, this one acts on every tap. It flips the shadow, highlights its
        // own icon and hides all seven option panels.
        this.shadowLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                // This value becomes the new flag. It stays false after adding the shadow and is
                // set to true after removing it, so each tap alternates the two branches.
                boolean nextShadowEnabled = false;
                if (AddTextActivity.this.shadowEnabled) {
                    // The shadow has radius 3, is offset one pixel left and one down, and is
                    // opaque black.
                    AddTextActivity.this.resultText.setShadowLayer(3.0f, -1.0f, 1.0f, Color.BLACK);
                    AddTextActivity.this.shadowIcon.setImageResource(R.drawable.ic_shadow_fill);
                } else {
                    AddTextActivity.this.shadowIcon.setImageResource(R.drawable.ic_shadow);
                    // A radius of 0 removes the shadow layer, so the white color passed here is
                    // not drawn.
                    AddTextActivity.this.resultText.setShadowLayer(0.0f, 0.0f, 0.0f, Color.WHITE);
                    nextShadowEnabled = true;
                }
                AddTextActivity.this.shadowEnabled = nextShadowEnabled;
                // selectTab runs on every tap, so the shadow tab stays highlighted even though the
                // lines below leave no option panel open.
                AddTextActivity.this.selectTab(AddTextActivity.this.shadowIcon, AddTextActivity.this.shadowLabel);
                AddTextActivity.this.opacityPanel.setVisibility(View.GONE);
                AddTextActivity.this.fontPanel.setVisibility(View.GONE);
                AddTextActivity.this.colorPanel.setVisibility(View.GONE);
                AddTextActivity.this.editorPanel.setVisibility(View.GONE);
                AddTextActivity.this.bgPanel.setVisibility(View.GONE);
                AddTextActivity.this.sizePanel.setVisibility(View.GONE);
                AddTextActivity.this.texturePanel.setVisibility(View.GONE);
            }
        });
        this.opacityButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                if (AddTextActivity.this.opacityPanel.getVisibility() == View.GONE) {
                    AddTextActivity.this.opacityPanel.setVisibility(View.VISIBLE);
                    AddTextActivity.this.fontPanel.setVisibility(View.GONE);
                    AddTextActivity.this.colorPanel.setVisibility(View.GONE);
                    AddTextActivity.this.editorPanel.setVisibility(View.GONE);
                    AddTextActivity.this.bgPanel.setVisibility(View.GONE);
                    AddTextActivity.this.sizePanel.setVisibility(View.GONE);
                    AddTextActivity.this.texturePanel.setVisibility(View.GONE);
                    AddTextActivity.this.selectTab(AddTextActivity.this.opacityButton, AddTextActivity.this.opacityLabel);
                }
            }
        });
        this.sizeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                if (AddTextActivity.this.sizePanel.getVisibility() == View.GONE) {
                    AddTextActivity.this.sizePanel.setVisibility(View.VISIBLE);
                    AddTextActivity.this.fontPanel.setVisibility(View.GONE);
                    AddTextActivity.this.colorPanel.setVisibility(View.GONE);
                    AddTextActivity.this.bgPanel.setVisibility(View.GONE);
                    AddTextActivity.this.editorPanel.setVisibility(View.GONE);
                    AddTextActivity.this.texturePanel.setVisibility(View.GONE);
                    AddTextActivity.this.opacityPanel.setVisibility(View.GONE);
                    AddTextActivity.this.selectTab(AddTextActivity.this.sizeButton, AddTextActivity.this.sizeLabel);
                }
            }
        });
        this.editorButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                if (AddTextActivity.this.editorPanel.getVisibility() == View.GONE) {
                    AddTextActivity.this.editorPanel.setVisibility(View.VISIBLE);
                    AddTextActivity.this.fontPanel.setVisibility(View.GONE);
                    AddTextActivity.this.colorPanel.setVisibility(View.GONE);
                    AddTextActivity.this.bgPanel.setVisibility(View.GONE);
                    AddTextActivity.this.sizePanel.setVisibility(View.GONE);
                    AddTextActivity.this.texturePanel.setVisibility(View.GONE);
                    AddTextActivity.this.opacityPanel.setVisibility(View.GONE);
                    AddTextActivity.this.selectTab(AddTextActivity.this.editorButton, AddTextActivity.this.editorLabel);
                }
            }
        });
        this.textureButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                if (AddTextActivity.this.texturePanel.getVisibility() == View.GONE) {
                    AddTextActivity.this.texturePanel.setVisibility(View.VISIBLE);
                    AddTextActivity.this.fontPanel.setVisibility(View.GONE);
                    AddTextActivity.this.sizePanel.setVisibility(View.GONE);
                    AddTextActivity.this.colorPanel.setVisibility(View.GONE);
                    AddTextActivity.this.editorPanel.setVisibility(View.GONE);
                    AddTextActivity.this.bgPanel.setVisibility(View.GONE);
                    AddTextActivity.this.opacityPanel.setVisibility(View.GONE);
                    AddTextActivity.this.selectTab(AddTextActivity.this.textureButton, AddTextActivity.this.textureLabel);
                }
            }
        });
    }

    // Wires the five style buttons. Normal, bold and italic rebuild resultText with one StyleSpan,
    // while underline and strike-through change its paint flags.
    private void initStyleButtons() {
        this.normalButton = (ImageView) findViewById(R.id.normaltext);
        this.boldButton = (ImageView) findViewById(R.id.boldtext);
        this.italicButton = (ImageView) findViewById(R.id.italictext);
        this.underlineButton = (ImageView) findViewById(R.id.underlinetext);
        this.strikeButton = (ImageView) findViewById(R.id.striketext);
        this.normalButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(AddTextActivity.this.resultText.getText().toString());
                // The span covers the whole current text. Rebuilding
                // from toString() drops earlier style spans first, so only one of normal, bold or
                // italic applies at a time.
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                AddTextActivity.this.resultText.setText(spannableStringBuilder);
                // Clearing the strike-through and underline flags undoes the two buttons below.
                AddTextActivity.this.resultText.setPaintFlags(AddTextActivity.this.resultText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                AddTextActivity.this.resultText.setPaintFlags(AddTextActivity.this.resultText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            }
        });
        this.boldButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(AddTextActivity.this.resultText.getText().toString());
                // The bold span replaces any italic or normal span, because the builder starts
                // from the unstyled String.
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                AddTextActivity.this.resultText.setText(spannableStringBuilder);
            }
        });
        this.italicButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(AddTextActivity.this.resultText.getText().toString());
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                AddTextActivity.this.resultText.setText(spannableStringBuilder);
            }
        });
        this.underlineButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // The flags are read from editText, not from resultText, and nothing in this class
                // changes editText's flags. Any strike-through already set on resultText is
                // therefore dropped when underline is applied.
                AddTextActivity.this.resultText.setPaintFlags(AddTextActivity.this.editText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        });
        this.strikeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Adds the strike-through flag on top of editText's flags, which drops any
                // underline set on resultText.
                AddTextActivity.this.resultText.setPaintFlags(AddTextActivity.this.editText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        });
    }

    private void initPatternList() {
        // Ten pattern drawables, where list position i selects patternIds[i] both in
        // PatternAdapter and in the click listener.
        final int[] patternIds = {R.drawable.pattern_01, R.drawable.pattern_02, R.drawable.pattern_03, R.drawable.pattern_04, R.drawable.pattern_05, R.drawable.pattern_06, R.drawable.pattern_07, R.drawable.pattern_08, R.drawable.pattern_09, R.drawable.pattern_10};
        this.textureList.setAdapter(new PatternAdapter(this, patternIds));
        this.textureList.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // The pattern is decoded from resources again on every tap and is not cached.
                Bitmap pattern = BitmapFactory.decodeResource(AddTextActivity.this.getResources(), patternIds[i]);
                BitmapShader bitmapShader = new BitmapShader(pattern, TileMode.REPEAT, TileMode.REPEAT);
                // A software layer is set before installing the shader, so the pattern
                // shader on the text paint is drawn in software.
                AddTextActivity.this.resultText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                // The shader replaces the paint's plain color, so the text is filled with the
                // pattern tiled across the view. The color list installs its shader on the same
                // paint, so whichever list was tapped last decides the fill.
                AddTextActivity.this.resultText.getPaint().setShader(bitmapShader);
            }
        });
    }

    private void initFontList() {
        try {
            // Lists the files in the assets "font" folder. If an IOException is thrown, fontFiles
            // keeps its earlier static value, which is null on a first launch.
            fontFiles = getAssets().list("font");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (fontFiles != null) {
            for (int i = 0; i < fontFiles.length; i++) {
                // Typeface.createFromAsset needs paths relative to the assets root. For example,
                // "a.ttf" becomes "font/a.ttf".
                fontFiles[i] = "font/" + fontFiles[i];
            }
            this.fontList.setAdapter(new FontAdapter(this, fontFiles));
            this.fontList.setOnItemClickListener(new OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    // A new Typeface is loaded from assets on each tap, and the path is taken from
                    // the static array at the tapped position.
                    AddTextActivity.this.resultText.setTypeface(Typeface.createFromAsset(AddTextActivity.this.getAssets(), AddTextActivity.fontFiles[i]));
                    AddTextActivity.this.hasCustomFont = true;
                    AddTextActivity.this.selectedFontIndex = i;
                }
            });
        }
    }

    private void initColorList() {
        this.colorList.setAdapter(new TextBgAdapter(this, this.textColors));
        this.colorList.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // A solid 100×100 bitmap of the chosen color is tiled as a shader, so the color is
                // applied through the paint's shader rather than through setTextColor. Choosing a
                // color therefore replaces any pattern shader set by the texture list.
                Bitmap colorBitmap = AddTextActivity.createColorBitmap(100, 100, AddTextActivity.this.textColors[i]);
                BitmapShader bitmapShader = new BitmapShader(colorBitmap, TileMode.REPEAT, TileMode.REPEAT);
                AddTextActivity.this.resultText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                AddTextActivity.this.resultText.getPaint().setShader(bitmapShader);
            }
        });
    }

    private void initBgList() {
        this.bgToggleButton = (Button) findViewById(R.id.bgonoff);
        this.bgToggleButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // The button's text serves as the toggle state. "ON" has length 2, so the tap
                // switches to "OFF", hides the list and clears the background. "OFF" has length 3,
                // so the tap switches to "ON" and shows the list without restoring a color until
                // one is tapped.
                if (AddTextActivity.this.bgToggleButton.getText().length() == 2) {
                    AddTextActivity.this.bgToggleButton.setText("OFF");
                    AddTextActivity.this.bgList.setVisibility(View.GONE);
                    AddTextActivity.this.resultText.setBackgroundColor(Color.TRANSPARENT);
                    return;
                }
                AddTextActivity.this.bgToggleButton.setText("ON");
                AddTextActivity.this.bgList.setVisibility(View.VISIBLE);
            }
        });
        this.bgList.setAdapter(new TextBgAdapter(this, this.textColors));
        this.bgList.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // The background uses the same textColors palette as the text-color list, indexed
                // by the tapped position.
                AddTextActivity.this.resultText.setBackgroundColor(AddTextActivity.this.textColors[i]);
            }
        });
    }

    // Copies two color array resources into int arrays. getColor(i, 0) returns 0, which is fully
    // transparent, for any entry that holds no color. Each TypedArray is recycled once its values
    // are read, and the second array is obtained only after the first is recycled.
    public void loadColorArrays() {
        TypedArray colorArray = getApplication().getResources().obtainTypedArray(R.array.rainbow);
        this.rainbowColors = new int[colorArray.length()];
        for (int i = 0; i < colorArray.length(); i++) {
            this.rainbowColors[i] = colorArray.getColor(i, 0);
        }
        colorArray.recycle();
        colorArray = getApplication().getResources().obtainTypedArray(R.array.textcolorarr);
        this.textColors = new int[colorArray.length()];
        for (int i = 0; i < colorArray.length(); i++) {
            this.textColors[i] = colorArray.getColor(i, 0);
        }
        colorArray.recycle();
    }

    // Requests a window without a title bar, sets the fullscreen flag (in both the value and the
    // mask) before the layout is set, then wires every control. Window features have to be
    // requested before setContentView, or the framework throws.
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.textdemolayout);
        initViews();
    }

    protected void onDestroy() {
        super.onDestroy();
        // The application context, not the activity, is passed to ContextUtils.release after the
        // framework's own teardown has run.
        ContextUtils.release(getApplicationContext());
    }
}
