/*
 * Makes the window lay out its content from the top edge of the screen and clears the status bar
 * colour, so the status bar draws over the content.
 */
package com.appsflyer.adx.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * Activity whose content reaches under a transparent status bar.
 */
public class TransparentStatusBarActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LAYOUT_STABLE keeps the insets fixed when system bars change. LAYOUT_FULLSCREEN places
        // the content under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
