/*
 * A full-screen frame that centers the suggestion card with 16dp side margins and passes the app
 * list on to it. The card's empty click listener makes it clickable, so taps on it are consumed
 * and only taps on the surrounding frame reach the frame's own listener.
 */
package com.appsflyer.adx.ads.suggest;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.appsflyer.adx.commons.ResourceUtils;

import java.util.List;

public class SuggestLayout extends FrameLayout {
    private SuggestView suggestView;
    public SuggestLayout(@NonNull Context context) {
        super(context);
        int padding = ResourceUtils.dpToPx(getContext(), 16);
        setPadding(padding, 0, padding, 0);
        suggestView = new SuggestView(getContext());
        suggestView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        suggestView.setLayoutParams(params);
        addView(suggestView);
    }

    public void showSuggestAppList(List<AppSuggest> appSuggests) {
        suggestView.showSuggestAppList(appSuggests);
    }
}
