/*
 * Shows the privacy policy page in a WebView with JavaScript on when a network is reported, and
 * otherwise reveals the scroll view holding the bundled policy text. The back image closes the
 * screen, and onDestroy passes the application context to ContextUtils.release.
 */
package photo.editor.effect.fightphotoeditor.Activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import photo.editor.effect.fightphotoeditor.R;
import photo.editor.effect.fightphotoeditor.Utilities.ContextUtils;

@SuppressLint("SetJavaScriptEnabled")
public class PPolicy extends AppCompatActivity {

    ScrollView contentScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppolicy);
        contentScroll = (ScrollView) findViewById(R.id.ppsv);
        // Hidden first so that only one of the two sources is ever visible: the online branch
        // leaves it hidden and the offline branch shows it.
        contentScroll.setVisibility(View.GONE);
        WebView webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (ContextUtils.isNetworkAvailable(PPolicy.this)) {
            Toast.makeText(PPolicy.this, "Loading ....", Toast.LENGTH_SHORT).show();
            webView.loadUrl("https://privacy-policy.example/p/blog-page.html");
            // A plain WebViewClient keeps pages opened by links inside this WebView instead of
            // handing them to an external browser.
            webView.setWebViewClient(new WebViewClient());
        } else {
            // Offline: show the bundled policy text instead
            contentScroll.setVisibility(View.VISIBLE);
        }
        ImageView backbtn = (ImageView) findViewById(R.id.back);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The application context is passed, not the activity, so release gets the same object
        // from every screen that calls it.
        ContextUtils.release(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
