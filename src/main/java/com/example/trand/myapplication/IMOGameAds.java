/*
 * Manages one banner and one interstitial from the Google Mobile Ads library for a host activity
 * passed in as a parameter, plus a capped per-key counter kept in shared preferences. initAds must
 * run before showBanner, hideBanner or showInterstitial, because those read the adView and
 * interstitialAd fields that only initBanner and initInterstitial assign, and until then the
 * fields are null.
 */
package com.example.trand.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class IMOGameAds extends Activity {
    InterstitialAd interstitialAd;
    AdView adView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Counts calls per key, which names both the preferences file and the int entry; stops at 30,
     * so a stored 29 becomes 30 and later calls change nothing.
     */
    public void createEvent30Days(Activity activity,String key){
        SharedPreferences sharedPreferences=activity.getApplicationContext().getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        // A key never stored reads as 0, so the first call writes 1.
        int count=sharedPreferences.getInt(key,0);
        if (count<30)
        {
            editor.putInt(key,(count+1));
            editor.commit();
        }

    }
    private void initInterstitial(Activity activity) {
        String intersID = "ca-app-pub-";
        interstitialAd=new InterstitialAd(activity);
        interstitialAd.setAdUnitId(intersID);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
    private void initBanner(Activity activity){
        String bannerID="ca-app-pub-";
        adView=new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerID);
        adView.loadAd(new AdRequest.Builder().build());
        // The banner is laid over the activity's existing content, at its own wrapped size and
        // pinned bottom-centre.
        activity.addContentView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }
    public void showInterstitial(){

        // Loading is asynchronous, so a call made while the request is still in flight shows
        // nothing.
        if (interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }
    public void showBanner(){
        adView.setVisibility(View.VISIBLE);
    }
    public void hideBanner(){
        adView.setVisibility(View.GONE);

    }
    /**
     * The banner is built and attached first, then the interstitial request starts.
     */
    public void initAds(Activity activity){

        initBanner(activity);
        initInterstitial(activity);
    }
}
