/*
 * Lists the app's saved images as a two-column grid. onCreate clears the static imagePaths list,
 * fills it from the folder named after the app at the root of external storage, and hands it to
 * CreationAdapter. When the list is empty, the noImageLayout panel is shown, and its text opens
 * the gallery. A picked image is decoded into EditConstants.sourceBitmap, and the crop screen
 * replaces this one. An AdMob banner stays hidden until a load succeeds and is requested again on
 * every resume.
 */
package photo.editor.effect.fightphotoeditor.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import photo.editor.effect.fightphotoeditor.R;
import photo.editor.effect.fightphotoeditor.Utilities.ContextUtils;
import photo.editor.effect.fightphotoeditor.Utilities.EditConstants;

import unnamed.CreationAdapter;

public class MyCreationActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this screen. onCreate clears it before collecting, otherwise each
     * visit would append duplicates of the same files.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public static LinearLayout noImageLayout;
    ImageView backButton;
    TextView titleView;
    RecyclerView recyclerView;
    CreationAdapter adapter;
    AdView adView;
    private TextView createNewText;

    /**
     * Collects image paths from the folder's direct children, without descending into subfolders.
     * Files of 1024 bytes or less are skipped, and the rest are kept when the path contains .jpg,
     * .png or .jpeg anywhere. The list is then sorted and reversed, so the backward loop has no
     * effect on the final order: photo_1.jpg and photo_2.jpg end up as photo_2 then photo_1.
     */
    private void collectImages(File file) {
        File listFile[] = file.listFiles();


        // listFiles returns null when the folder does not exist or cannot be read, which leaves
        // the list empty and shows the no-image panel.
        if (listFile != null) {
            for (int i = listFile.length - 1; i >= 0; i--) {
                String path = listFile[i].toString();
                File imageFile = new File(path);
                Log.d(imageFile.length() + "", imageFile.length() + "");
                if (imageFile.length() <= 1024) {
                    Log.e("Invalid Image", "Delete Image");
                } else if (imageFile.toString().contains(".jpg") || imageFile.toString().contains(".png") || imageFile.toString().contains(".jpeg")) {
                    imagePaths.add(path);
                }
                System.out.println(path);
            }
            Collections.sort(imagePaths);
            Collections.reverse(imagePaths);
        } else {
            System.out.println("Empty Folder");
        }
    }

    private void pickImage() {
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_PICK);
        startActivityForResult(photoPickerIntent, 111);
    }

    private void loadAd() {

        // The request starts before the listener is attached. onResume calls this method again,
        // which issues another request and attaches a new listener.
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {

                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdOpened() {

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri imgUri = data.getData();

                try {
                    EditConstants.sourceBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imgUri);
                    startActivity(new Intent(getApplicationContext(), CropImageActivity.class));
                    // Finishing removes this screen, so going back from the crop screen does not
                    // return to the list.
                    finish();
                } catch (IOException e) {
                    Toast.makeText(this, "Something Want Wrong Please Choose another Image !!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_creation);
        adView = (AdView) findViewById(R.id.adView);
        // Hidden until the listener reports a loaded ad, so an empty ad slot never shows.
        adView.setVisibility(View.GONE);
        loadAd();
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.tv_title);
        noImageLayout = (LinearLayout) findViewById(R.id.noimage);
        createNewText = (TextView) findViewById(R.id.txtcreatenew);
        createNewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage();
            }
        });
        imagePaths.clear();
        // The path is built from the app_name string, so changing that resource points this screen
        // at a different folder.
        collectImages(new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/"));
        if (imagePaths.size() == 0)
            noImageLayout.setVisibility(View.VISIBLE);
        else
            noImageLayout.setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.rv_mycreation);
        // A fixed size tells RecyclerView that changes to the list's contents do not change the
        // view's own dimensions.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));

        adapter =
                new CreationAdapter(this, imagePaths);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ContextUtils.release(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAd();
    }
}
