/*
 * Draws the suggestion card: a rounded white panel with a grey 48dp header holding an embedded
 * icon and the "Suggest" label, above a five-column grid of apps. showSuggestAppList sets a new
 * adapter for each list. A tap on a cell logs an install event with the app's package, opens the
 * detail screen for that app and finishes the host activity. For that reason the view must be
 * created with an Activity context.
 */
package com.appsflyer.adx.ads.suggest;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.adx.commons.BitmapUtils;
import com.appsflyer.adx.commons.ResourceUtils;
import com.appsflyer.adx.firebase.MonsterLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestView extends LinearLayout implements AdapterView.OnItemClickListener {
    /**
     * Base64 image data that BitmapUtils turns into the header icon.
     */
    private final String BASE64_ICON = "iVBORw0KGgoAAAANSUhEUgAAAGAAAABgCAYAAADimHc4AAAAv0lEQVR42u3aoQ0AMAhFQfaXf2E6BKKBnHi2glOkVJLSvwwBAAABACAAAAQAgAAAEAAAAgBASwB62PX3AQAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAgAsAAgBAAAAIAAABcBdkEQMAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAADcBQkAAAEAIAAAABiCuyCLGAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAOAuyIeMAAAQAAACAEAAAAgAAAEAIAAANOsBPiGTG7HVM+YAAAAASUVORK5CYII=";
    private GridView gridView;

    public SuggestView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setBackground(createBgSuggestView());

        // Header height; with 8dp padding on each side it leaves 32dp inside, room for the 24dp
        // icon centered vertically.
        int actionbar = ResourceUtils.dpToPx(getContext(), 48);

        LinearLayout topView = new LinearLayout(getContext());
        int padding = ResourceUtils.dpToPx(getContext(), 8);
        topView.setPadding(padding, padding, padding, padding);
        topView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, actionbar));
        topView.setOrientation(LinearLayout.HORIZONTAL);
        topView.setBackground(createBgTopSuggestView());
        addView(topView);

        ImageView icon = new ImageView(getContext());
        LayoutParams iconParams = new LayoutParams(ResourceUtils.dpToPx(getContext(), 24), ResourceUtils.dpToPx(getContext(), 24));
        iconParams.leftMargin = ResourceUtils.dpToPx(getContext(), 8);
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        icon.setLayoutParams(iconParams);
        icon.setImageBitmap(BitmapUtils.bitmapFromBase64(BASE64_ICON));
        topView.addView(icon);

        TextView title = new TextView(getContext());
        LayoutParams paramsTitle = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsTitle.leftMargin = ResourceUtils.dpToPx(getContext(), 16);
        paramsTitle.gravity = Gravity.CENTER_VERTICAL;
        title.setLayoutParams(paramsTitle);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextColor(Color.parseColor("#929292"));
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setText("Suggest");
        topView.addView(title);
        gridView = new GridView(getContext());
        gridView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Fixed column count. The grid width is shared among five columns, and the square icons
        // follow each cell's width.
        gridView.setNumColumns(5);

        int paddingGridView = ResourceUtils.dpToPx(getContext(), 8);
        gridView.setPadding(paddingGridView, paddingGridView, paddingGridView, paddingGridView);
        // Lets cells draw into the padding while the grid scrolls instead of being cut off at its
        // edge.
        gridView.setClipToPadding(false);
        gridView.setOnItemClickListener(this);
        addView(gridView);

    }

    public void showSuggestAppList(List<AppSuggest> appSuggests) {
        // Each call sets a fresh adapter, so the grid is rebuilt from the given list rather than
        // updated in place.
        gridView.setAdapter(new SuggestAdapter(appSuggests));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading the app by position works because SuggestAdapter.getItem returns the AppSuggest
        // itself.
        AppSuggest app = (AppSuggest) gridView.getAdapter().getItem(position);
        //Install app
        Map<String, String> params = new HashMap<>();
        params.put("package", app.getPackageName());
        // The analytics logger receives this event name with the package of the tapped suggestion.
        MonsterLog.getInstance(getContext()).logEvent("SUGGEST_INSTALL", params);

        // The detail screen is started before the host is finished. The cast that follows throws
        // ClassCastException unless the view's context is an Activity, which SuggestActivity
        // provides.
        DetailSuggestAppActivity.launch(getContext(), app);
        ((Activity) getContext()).finish();
    }

    private Drawable createBgSuggestView() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        // One radius for all four corners of the card.
        gradientDrawable.setCornerRadius(ResourceUtils.dpToPx(getContext(), 7));
        return gradientDrawable;
    }

    private Drawable createBgTopSuggestView() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor("#eeeeee"));
        float radii = ResourceUtils.dpToPx(getContext(), 7);
        // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left. Only the
        // top corners are rounded, so the header meets the grid along a straight edge.
        gradientDrawable.setCornerRadii(new float[]{radii, radii, radii, radii, 0, 0, 0, 0});
        return gradientDrawable;
    }
}
