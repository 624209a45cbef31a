/*
 * An image view that loads its picture from a URL through the shared ImageLoader and sizes its
 * height by the same rule as its width.
 */
package com.appsflyer.adx.ads.suggest;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.appsflyer.adx.commons.lazylist.ImageLoader;

public class SuggestAppIcon extends ImageView {

    public SuggestAppIcon(Context context) {
        super(context);
    }

    public void loadImage(String url) {
        Log.wtf("SuggestAppIcon", url);
        ImageLoader.getInstance(getContext()).DisplayImage(url, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec measures the height under the width's
        // constraint, so with a fixed cell width the icon comes out square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
