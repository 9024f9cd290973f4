/*
 * Home screen that gets a photo from the gallery (request 111) or from the camera into an
 * app-private file (request 222), decodes it into EditConstants.sourceBitmap and opens
 * CropImageActivity. Before acting, both of these buttons run the storage permission check, which
 * records its outcome in permissionsGranted. Other buttons open the creations list, the store
 * listing, a developer page, the privacy screen, or a share sheet for the app banner. It also
 * manages two interstitials (AdMob and Facebook) and two Facebook native ads; refreshAds runs on
 * resume and on most clicks and reloads any ad that is not loaded. Back opens an exit dialog
 * instead of closing.
 */
package photo.editor.effect.fightphotoeditor.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import photo.editor.effect.fightphotoeditor.R;
import photo.editor.effect.fightphotoeditor.Utilities.ContextUtils;
import photo.editor.effect.fightphotoeditor.Utilities.EditConstants;

public class MainHome extends AppCompatActivity {

    public static String sharedTitle;
    ImageView moreButton;
    ImageView galleryButton;
    ImageView myCreationButton;
    ImageView privacyButton;
    LinearLayout cameraButton;
    LinearLayout shareButton;
    LinearLayout bannerContainer;
    LinearLayout mainLayout;
    ImageView rateUsButton;
    /**
     * Absolute path of the file the camera is asked to write into. createImageFile sets it, and
     * the camera branch of onActivityResult reads it.
     */
    String photoPath;
    /**
     * Content or file URI of the banner image from the most recent share.
     */
    Uri sharedImageUri;
    LinearLayout nativeAdContainer;
    public InterstitialAd interstitialAd;
    /**
     * Only requestStoragePermissions sets this, and it sets true only when nothing needed
     * requesting. The user's answer to a permission dialog therefore takes effect on the next
     * camera or gallery tap.
     */
    boolean permissionsGranted = false;
    // Admob Ads
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    // Native Ads
    private NativeAd topNativeAd, bottomNativeAd;

    /**
     * Builds the AdMob interstitial with the unit id from resources but does not load it; onCreate
     * calls requestAdMobAd right after. Each close requests a fresh ad, so one is loading for the
     * next show.
     */
    private void loadAdMobInterstitial(Context mContext) {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(mContext);
        adMobInterstitial.setAdUnitId(mContext.getResources().getString(R.string.admob_interstitial));
        adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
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
                requestAdMobAd();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }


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
     * Adds the permission to the list when it is not yet granted on API 23 or later. It returns
     * false only when the permission is missing and shouldShowRequestPermissionRationale is false,
     * which the system reports both before the first request and after the user chose not to be
     * asked again. In every other case it returns true.
     */
    private boolean addMissingPermission(List<String> permissions, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    private void openDeveloperPage() {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On API 23 and later, collects each storage permission not yet granted. If any are missing,
     * it asks for all of them in one dialog under request code 1 and leaves permissionsGranted
     * false. With nothing missing, or below API 23 where grants come at install time, it sets the
     * flag true.
     */
    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionRequestId = 1;

            List<String> requestPermissions = new ArrayList<>();
            List<String> missingPermissions = new ArrayList<>();
            if (!addMissingPermission(requestPermissions, Manifest.permission.READ_EXTERNAL_STORAGE))
                missingPermissions.add("Read Storage");


            if (!addMissingPermission(requestPermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                missingPermissions.add("Write Storage");


            // Example: with READ granted and WRITE not, the list holds one entry, the dialog asks
            // only for WRITE, and the method returns before the flag can be set true.
            if (requestPermissions.size() > 0) {
                requestPermissions(requestPermissions.toArray(new String[requestPermissions.size()]), permissionRequestId);
                permissionsGranted = false;
                return;
            }
        }
        permissionsGranted = true;
    }

    /**
     * Reloads whichever ads are not currently loaded. The top native ad is rebuilt through
     * loadTopNativeAd, the Facebook interstitial is loaded again in place, and the AdMob one is
     * requested again. The null checks skip any ad not yet created.
     */
    private void refreshAds() {
        if (topNativeAd != null && !topNativeAd.isAdLoaded())
            loadTopNativeAd(MainHome.this, nativeAdContainer);
        if (interstitialAd != null && !interstitialAd.isAdLoaded())
            interstitialAd.loadAd();
        if (adMobInterstitial != null)
            if (!adMobInterstitial.isLoaded())
                requestAdMobAd();
    }

    private void pickImageFromGallery() {
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_PICK);
        // Request code 111 routes the result to the gallery branch of onActivityResult.
        startActivityForResult(photoPickerIntent, 111);
    }

    private void captureImage() {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra("android.intent.extra.finishOnCompletion", true);
        File photoFile = null;
        // When no camera app can handle the intent, everything is skipped and the tap has no
        // visible effect.
        if (capture.resolveActivity(getPackageManager()) != null) {
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                Toast.makeText(this, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            if (photoFile != null) {
                // The authority, package name plus ".provider", has to match a FileProvider
                // declared for the app, or getUriForFile throws. The content URI lets the camera
                // app write into this app's private pictures directory.
                Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
                capture.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Request code 222 selects the camera branch of onActivityResult, which reads
                // photoPath rather than the returned intent.
                startActivityForResult(capture, 222);
            }
        }
    }

    private File createImageFile() throws IOException {
        // A 14-digit local timestamp, from year down to second, orders the names by creation time.
        // createTempFile also inserts random digits before the .jpg suffix, so two shots in the
        // same second still get distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File image = File.createTempFile(
                "ZOFTINO_" + timeStamp,
                ".jpg",
                getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        );
        // Remembered in a field because the camera result does not carry the path back. It is kept
        // in the saved instance state, so a screen recreated in between still has it.
        photoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Writes the app banner resource to a fixed image.png in the external cache, overwriting the
     * previous one. It then offers that image through a chooser, with text naming the app and its
     * store listing.
     */
    private void shareAppImage() {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.banner);
        File file = new File(getExternalCacheDir() + "/image.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            // Any decode or write failure is rethrown unchecked, and no share sheet opens.
            throw new RuntimeException(e);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");

        intent.putExtra(Intent.EXTRA_TEXT, " " + "\n" + " Check Out *"
                + getResources().getString(R.string.app_name) + "*" + "\n\n"
                + "https://play.google.com/store/apps/details?id=" + getPackageName());

        sharedImageUri = Build.VERSION.SDK_INT >= 23 ? FileProvider.getUriForFile(this, getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.putExtra(Intent.EXTRA_STREAM, sharedImageUri);
        startActivity(Intent.createChooser(intent, "Share Image using"));
    }

    /**
     * Shows a full-screen translucent dialog with rate, exit and stay buttons. Each time it opens,
     * it loads a fresh bottom native ad into the dialog's own container.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.thanksdialog);
        LinearLayout rateus = (LinearLayout) dialog.findViewById(R.id.rateme);
        CardView exit = (CardView) dialog.findViewById(R.id.exit);
        CardView stayhere = (CardView) dialog.findViewById(R.id.stay);
        LinearLayout nativeAdContainer2 = (LinearLayout) dialog.findViewById(R.id.native_ad_container);
        loadBottomNativeAd(getApplicationContext(), nativeAdContainer2);
        exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity, which ends the app's visible stack.
                MainHome.this.finishAffinity();
            }
        });
        rateus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openPlayStoreListing();
            }
        });
        stayhere.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Each call starts a new load with a default request and does not check whether an ad is
     * already loaded, so refreshAds checks isLoaded first.
     */
    private void requestAdMobAd() {
        if (adMobInterstitial != null) {
            adMobInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Shows only an ad that is already loaded. Otherwise the call does nothing, and nothing is
     * queued for later.
     */
    private void showAdMobInterstitial() {
        if (adMobInterstitial != null) {
            if (adMobInterstitial.isLoaded()) {
                adMobInterstitial.show();
            }
        }
    }

    /**
     * Creates a new Facebook interstitial on each call and replaces the field. After a dismissal
     * the listener calls this method again, so a fresh ad is loading for the next show.
     */
    private void loadFacebookInterstitial() {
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
                loadFacebookInterstitial();

            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Builds a Facebook native ad. Once it loads, the listener inflates ad_unit_fb_second_splash
     * into container, fills the title, social context, body, call to action and sponsored label,
     * and registers the title and button as clickable. While the ad shows, bannerContainer is
     * hidden; on error the banner returns and the container is hidden. Each call replaces
     * topNativeAd, which is how refreshAds rebuilds an unloaded ad.
     */
    public void loadTopNativeAd(final Context context, final LinearLayout container) {
        topNativeAd = new NativeAd(context, getString(R.string.fb_native));
        topNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

                {
                    bannerContainer.setVisibility(View.GONE);
                    container.setVisibility(View.VISIBLE);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.ad_unit_fb_second_splash, container, false);
                    if (container != null) {
                        // Clearing first keeps a reload from stacking a second ad view beside the
                        // first.
                        container.removeAllViews();
                    }
                    container.addView(adView);

                    AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                    TextView sponsoredLabel = (TextView) adView.findViewById(R.id.sponsored_label);
                    MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);

                    TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);

                    TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);

                    Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                    nativeAdTitle.setText(topNativeAd.getAdvertiserName());
                    nativeAdSocialContext.setText(topNativeAd.getAdSocialContext());
                    nativeAdBody.setText(topNativeAd.getAdBodyText());


                    // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                    // shift when an ad lacks a call to action.
                    nativeAdCallToAction.setVisibility(topNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(topNativeAd.getAdCallToAction());
                    sponsoredLabel.setText(topNativeAd.getSponsoredTranslation());


                    LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(context, topNativeAd, true);
                    adChoicesContainer.addView(adChoicesView);

                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // Only the title and call-to-action views are registered as clickable. The
                    // media and icon views are handed over to display the ad's creatives.
                    topNativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, Arrays.asList(new View[]{nativeAdTitle, nativeAdCallToAction}));
                }

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                bannerContainer.setVisibility(View.VISIBLE);
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                bannerContainer.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }


        });
        topNativeAd.loadAd();
    }

    /**
     * Same filling steps as loadTopNativeAd, but for the exit dialog's container, inflated with
     * the context passed in (the application context from showExitDialog). A load error is only
     * logged and leaves the container as the dialog layout defines it.
     */
    public void loadBottomNativeAd(final Context context, final LinearLayout container) {
        bottomNativeAd = new NativeAd(context, getString(R.string.fb_native));
        bottomNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

                {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.ad_unit_fb_second_splash, container, false);
                    if (container != null) {
                        container.removeAllViews();
                    }
                    container.addView(adView);

                    AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                    TextView sponsoredLabel = (TextView) adView.findViewById(R.id.sponsored_label);
                    MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);

                    TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);

                    TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);

                    Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);


                    nativeAdTitle.setText(bottomNativeAd.getAdvertiserName());
                    nativeAdSocialContext.setText(bottomNativeAd.getAdSocialContext());
                    nativeAdBody.setText(bottomNativeAd.getAdBodyText());


                    nativeAdCallToAction.setVisibility(bottomNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(bottomNativeAd.getAdCallToAction());
                    sponsoredLabel.setText(bottomNativeAd.getSponsoredTranslation());


                    LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(context, bottomNativeAd, true);
                    adChoicesContainer.addView(adChoicesView);

                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);


                    bottomNativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, Arrays.asList(new View[]{nativeAdTitle, nativeAdCallToAction}));
                }

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Also hides the home screen's banner, even though this ad sits in the dialog.
                bannerContainer.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);

            }

            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }
        });
        bottomNativeAd.loadAd();
    }

    /**
     * Opens this app's own store page through a web URL, which the store app or a browser can
     * handle. The toast covers devices where no activity resolves the intent.
     */
    public void openPlayStoreListing() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same guard as showAdMobInterstitial, applied to the Facebook ad.
     */
    public void showFacebookInterstitial() {
        // show the interstitial

        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: the picked content URI is decoded at full size into the shared bitmap,
        // the crop screen is opened, and the AdMob interstitial is shown if loaded. A cancelled
        // pick or an intent without data does nothing.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri imgUri = data.getData();
                try {
                    EditConstants.sourceBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imgUri);
                    startActivity(new Intent(this, CropImageActivity.class));
                    showAdMobInterstitial();
                } catch (IOException e) {
                    Toast.makeText(this, "Something Want Wrong Please Choose another Image !!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        } else if (requestCode == 222 && resultCode == RESULT_OK) {
            // With EXTRA_OUTPUT set, the picture goes to the file named by photoPath, so the
            // returned intent is not read. After a recreation, photoPath comes from the saved
            // state restored in onCreate.
            File imageFile = new File(photoPath);
            if (imageFile.exists()) {
                try {
                    EditConstants.sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(imageFile));
                    startActivity(new Intent(this, CropImageActivity.class));
                    showAdMobInterstitial();
                } catch (IOException e) {
                    Toast.makeText(this, "Something Want Wrong Please Choose another Image !!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }


    }

    @Override
    public void onBackPressed() {
        showExitDialog();
        showAdMobInterstitial();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            photoPath = savedInstanceState.getString("photoPath");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_home);
        // Registers a device id so that Facebook ads served to that device are test ads.
        AdSettings.addTestDevice("6e2b671d-b4ba-4d15-82dc-d79020dc5f5c");
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        loadTopNativeAd(MainHome.this, nativeAdContainer);
        loadAdMobInterstitial(getApplicationContext());
        requestAdMobAd();
        loadFacebookInterstitial();
        // Checking at launch means the system dialog may appear right away. Its answer is read
        // only on the next camera or gallery tap.
        requestStoragePermissions();
        moreButton = (ImageView) findViewById(R.id.more);
        galleryButton = (ImageView) findViewById(R.id.gallery);
        myCreationButton = (ImageView) findViewById(R.id.myc);
        cameraButton = (LinearLayout) findViewById(R.id.camera);
        shareButton = (LinearLayout) findViewById(R.id.share);
        privacyButton = (ImageView) findViewById(R.id.privacy);
        bannerContainer = (LinearLayout) findViewById(R.id.banner);
        mainLayout = (LinearLayout) findViewById(R.id.mainll);
        rateUsButton = (ImageView) findViewById(R.id.rateus);

        cameraButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // The check runs again on each tap, so a grant made since the last check is seen
                // before the camera opens. When permissions are still missing, the request is
                // repeated and the toast asks the user to allow them.
                requestStoragePermissions();
                if (permissionsGranted) {
                    captureImage();
                    refreshAds();
                } else {
                    requestStoragePermissions();
                    Toast.makeText(MainHome.this, "Please Allow All The Permissions !!", Toast.LENGTH_SHORT).show();
                }


            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                requestStoragePermissions();
                if (permissionsGranted) {
                    pickImageFromGallery();
                    refreshAds();
                } else {
                    requestStoragePermissions();
                    Toast.makeText(MainHome.this, "Please Allow All The Permissions !!", Toast.LENGTH_SHORT).show();
                }

            }
        });
        myCreationButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The Facebook interstitial, if loaded, is shown after the creations screen
                // starts, so it appears over that screen.
                startActivity(new Intent(MainHome.this, MyCreationActivity.class));
                refreshAds();
                showFacebookInterstitial();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                refreshAds();
                openDeveloperPage();
            }
        });
        rateUsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                refreshAds();
                openPlayStoreListing();
            }
        });
        privacyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                refreshAds();
                MainHome.this.startActivity(new Intent(MainHome.this, PPolicy.class));
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                refreshAds();
                shareAppImage();

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ContextUtils.release(getApplicationContext());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen reloads any ad that was used up or failed while away.
        refreshAds();

    }

}
