/*
 * Builds its screen in code from the AppSuggest passed in the launching Intent. The screen is a
 * centred vertical column of icon, title, developer name and an Install button. launch is the way
 * in: it packs the app into the extra that onCreate reads back, and a tap on Install fires an
 * ACTION_VIEW intent on the app's link.
 */
package com.appsflyer.adx.ads.suggest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.adx.ads.TransparentStatusBarActivity;
import com.appsflyer.adx.commons.ResourceUtils;

/**
 * One suggested app: its icon, title and developer, and a button that opens its link to install
 * it.
 */
public class DetailSuggestAppActivity extends TransparentStatusBarActivity {
    private static final String EXTRA_APP = "app";

    public static void launch(Context context, AppSuggest app) {
        Intent intent = new Intent(context, DetailSuggestAppActivity.class);
        // AppSuggest travels as a Parcelable under EXTRA_APP, which onCreate reads with
        // getParcelableExtra.
        intent.putExtra(EXTRA_APP, app);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AppSuggest app = getIntent().getParcelableExtra(EXTRA_APP);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);

        SuggestAppIcon icon = new SuggestAppIcon(this);
        // The width is 96 dp turned into pixels, so density 2.0 gives 192 px. The height follows
        // the content.
        icon.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.dpToPx(this, 96), LinearLayout.LayoutParams.WRAP_CONTENT));
        // The icon is loaded from the app's icon value.
        icon.loadImage(app.getIcon());
        layout.addView(icon);

        TextView title = new TextView(this);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setText(app.getTitle());
        layout.addView(title);

        TextView devName = new TextView(this);
        devName.setTextColor(Color.parseColor("#929292"));
        devName.setText(app.getDevName());
        layout.addView(devName);

        Button install = new Button(this);
        install.setText("Install");
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
            }
        });
        layout.addView(install);
        // The column is attached only once all four children have been added.
        setContentView(layout);
    }
}
