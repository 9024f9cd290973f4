package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity, which no registry here serves. The screens
 * use only what the platform Activity already does, so it hands everything on to it.
 */
public class AppCompatActivity extends Activity {
}
