/*
 * Builds one grid cell in code: a square icon above a single-line title, both as wide as the cell,
 * with 8dp padding around them. showApp fills the cell from an AppSuggest and runs again each time
 * the adapter reuses the cell.
 */
package com.appsflyer.adx.ads.suggest;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.adx.commons.ResourceUtils;

public class SuggestAppView extends LinearLayout {
    private SuggestAppIcon icon;
    private TextView title;

    public SuggestAppView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        int padding = ResourceUtils.dpToPx(getContext(), 8);
        setPadding(padding, padding, padding, padding);

        icon = new SuggestAppIcon(getContext());
        icon.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(icon);

        title = new TextView(getContext());
        LayoutParams paramsTitle = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsTitle.topMargin = ResourceUtils.dpToPx(getContext(), 4);
        paramsTitle.gravity = Gravity.CENTER_HORIZONTAL;
        title.setLayoutParams(paramsTitle);
        title.setMaxLines(1);
        // Long names are cut with an ellipsis, so each cell keeps to a single line of text.
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(title);
    }

    public void showApp(AppSuggest app) {
        icon.loadImage(app.getIcon());
        // The short name is shown, not the full title.
        title.setText(app.getAppShortName());
    }
}
