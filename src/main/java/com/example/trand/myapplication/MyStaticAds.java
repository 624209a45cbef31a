/*
 * Holds one rewarded video and one interstitial in static fields shared across the app, with
 * public flags that mirror their load state. initVideoReward must run first: it creates the
 * rewarded ad, starts the interstitial through initAds and records the activity that
 * showVideoReward and showInterstitial later use to reach the UI thread. Every request asks for
 * non-personalized ads. The interstitial reloads itself whenever it is closed, while the rewarded
 * video is reloaded through reLoadVideo.
 */
package com.example.trand.myapplication;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MyStaticAds {

    /**
     * Set only by initVideoReward, and only after both loads have started.
     */
    private static Activity _myActivity;
    private static String _videoID = "ca-app-pub-";
    private static String intersID = "ca-app-pub-";
    public static RewardedVideoAd mRewardedVideoAd;
    private static InterstitialAd mInterstitialAd;


    public static void initVideoReward(Activity ctx) {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(ctx);
        mRewardedVideoAd.loadAd(_videoID, MyAdsRequest());
        initAds(ctx);
        _myActivity = ctx;
    }

    public static void reLoadVideo() {
        mRewardedVideoAd.loadAd(_videoID, MyAdsRequest());
    }


    public static boolean isInterstitialLoaded = false;
    public static boolean isRewardedVideoLoaded = false;


    public static void showVideoReward() {
        // Posting to the UI thread lets callers on other threads ask for a show, and the isLoaded
        // check inside skips it when nothing is ready.
        _myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            }
        });
    }

    public static void initAds(Activity activity) {

        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(intersID);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloads right after closing so that the same InterstitialAd has a new ad for the
                // next showInterstitial.
                mInterstitialAd.loadAd(MyAdsRequest());
            }

            @Override
            public void onAdFailedToLoad(int error) {
                isInterstitialLoaded = false;
            }

            @Override
            public void onAdLoaded() {
                isInterstitialLoaded = true;
            }
        });
        mInterstitialAd.loadAd(MyAdsRequest());
    }

    // Requests non-personalized ads
    private static AdRequest MyAdsRequest() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }
    public static void showInterstitial() {
        _myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }
}
