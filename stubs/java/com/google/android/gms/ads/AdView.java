// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: called members only.
// A loaded banner shows as a plain amber bar of its size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        MobileAds.load(getContext(), adUnitId, new AdListener() {
            @Override
            public void onAdLoaded() {
                setBackgroundColor(Color.rgb(255, 193, 7));
            }
        });
    }
}
