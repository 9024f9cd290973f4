/*
 * Displays the image at the path held in the static MainHome.sharedTitle and sends it to other
 * apps through a chooser. onCreate copies the static ContextUtils.fromCreation flag into the
 * instance and clears the static at once, so the flag steers only this one opening. onBackPressed
 * later reads that copy to pick where back leads. onDestroy empties the app's cache folders
 * through ContextUtils.release.
 */
package photo.editor.effect.fightphotoeditor.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;

import photo.editor.effect.fightphotoeditor.R;
import photo.editor.effect.fightphotoeditor.Utilities.ContextUtils;

/**
 * Shows the image named by MainHome.sharedTitle and shares it. Opened from My Creations, back
 * returns there; opened after a save, back returns to the home screen.
 */
public class ShareActivity extends AppCompatActivity {

    /**
     * Snapshot taken in onCreate, so clearing the static flag there does not change where back
     * leads.
     */
    boolean fromCreation;

    private void shareImage() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // getUriForFile turns the file path into a content URI under the package name plus
        // ".provider", which must match a FileProvider the app declares; it throws
        // IllegalArgumentException if the file lies outside that provider's configured paths.
        Uri screenshotUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(MainHome.sharedTitle));
        intent.putExtra(Intent.EXTRA_TEXT, "Hey Buddy .. This Awesome Image Of Mine Was Created On " + getResources().getString(R.string.app_name) + " \n Checkout This App It Has So Cool Features And Its Free :) !! \n https://play.google.com/store/apps/details?id=" + getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        startActivity(Intent.createChooser(intent, "Share Image using"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);
        fromCreation = ContextUtils.fromCreation;
        // Cleared right after reading, so a later opening that does not set it defaults to false.
        ContextUtils.fromCreation = false;
        ImageView sharedImage = (ImageView) findViewById(R.id.shareimg);
        sharedImage.setImageURI(Uri.parse(MainHome.sharedTitle));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (!fromCreation) {
            // CLEAR_TOP with SINGLE_TOP reuses a MainHome already in the task and finishes the
            // screens above it, instead of stacking a new one.
            startActivity(new Intent(this, MainHome.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes everything under the internal and external cache folders each time this screen
        // is destroyed.
        ContextUtils.release(getApplicationContext());
    }
}
