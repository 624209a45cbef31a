// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: called members only.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * Unlike the SDK's RewardedVideoAd interface, this stub is a class whose loads depend only on
 * MobileAds.load's local checks.
 */
public class RewardedVideoAd {
    private final Context context;
    private RewardedVideoAdListener listener;
    private String adUnitId;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(final String adUnitId, AdRequest adRequest) {
        MobileAds.load(context, adUnitId, new AdListener() {
            @Override
            public void onAdLoaded() {
                RewardedVideoAd.this.adUnitId = adUnitId;
                loaded = true;
                listener.onRewardedVideoAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                loaded = false;
                listener.onRewardedVideoAdFailedToLoad(errorCode);
            }
        });
    }

    /** Plays what a video watched to its end gives: opened, started, rewarded, completed, closed. */
    public void show() {
        // Displays nothing; all callbacks fire immediately.
        if (loaded) {
            loaded = false;
            Log.i("Ads", "Rewarded video shown: " + adUnitId);
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewarded(new RewardItem() {
            });
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoAdClosed();
        }
    }
}
