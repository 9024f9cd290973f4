/*
 * Lets the user crop and rotate the bitmap held in EditConstants.sourceBitmap, starting with a
 * square crop frame, and writes the cropped result back into that same shared field. On Done it
 * either opens ImageEditingActivity or, when ImageEditingActivity.pickedNewImage is set, only
 * clears that flag, and then it finishes. A Facebook interstitial starts loading on creation and
 * is shown, if it has loaded, when the screen is left through Done, back or close.
 */
package photo.editor.effect.fightphotoeditor.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.isseiaoki.simplecropview.CropImageView;

import photo.editor.effect.fightphotoeditor.R;
import photo.editor.effect.fightphotoeditor.Utilities.ContextUtils;
import photo.editor.effect.fightphotoeditor.Utilities.EditConstants;

public class CropImageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created and loading from onCreate. showInterstitialAd checks that it exists and has loaded,
     * so leaving before the load completes shows nothing.
     */
    public InterstitialAd interstitialAd;
    private CropImageView cropImageView;
    private ImageView squareRatioView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop_image);
        loadInterstitialAd();
        initViews();
    }

    private void initViews() {
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        // The launching screen must already have stored the bitmap in EditConstants. The crop view
        // reads it once, here.
        cropImageView.setImageBitmap(EditConstants.sourceBitmap);
        // Square mode keeps the crop frame at a 1:1 aspect ratio.
        cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
        squareRatioView = (ImageView) findViewById(R.id.ll_1_1);
        findViewById(R.id.buttonclose).setOnClickListener(this);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(this);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this);
        findViewById(R.id.buttonDone).setOnClickListener(this);
    }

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

    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity first, so the ad, when loaded, is shown
        // as the user leaves this screen.
        super.onBackPressed();
        showInterstitialAd();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.buttonDone:

                try {
                    // Replaces the shared source bitmap with the cropped region, so the next
                    // screen reads the cropped image from EditConstants. Any exception here or in
                    // the navigation below lands in the toast, and this screen stays open.
                    EditConstants.sourceBitmap = cropImageView.getCroppedBitmap();

                    // When the flag is false, a new editing screen is started. When it is true, it
                    // is only flipped back to false, and finish() alone returns to the screen
                    // underneath.
                    if (!ImageEditingActivity.pickedNewImage)
                        startActivity(new Intent(this, ImageEditingActivity.class));
                    else
                        ImageEditingActivity.pickedNewImage = !ImageEditingActivity.pickedNewImage;
                    finish();
                    showInterstitialAd();
                } catch (Exception e)

                {
                    Toast.makeText(this, "Something Want Wrong Please Choose another Image !!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.buttonRotateLeft:
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case R.id.buttonRotateRight:
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
            case R.id.buttonclose:
                // Close takes the same path as back, including the interstitial.
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ContextUtils.release(getApplicationContext());
    }
}
