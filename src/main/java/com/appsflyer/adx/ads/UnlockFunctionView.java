/*
 * A clickable layout that unlocks a feature once the user earns a rewarded video, recording the
 * unlock as a string in SharedPreferences. XML attributes give the preference file name, the key
 * and the value to store. A click checks the stored key and, only when it is absent, registers a
 * listener with RewardAdsHelper and starts a load. The listener shows the ad as soon as it loads
 * and stores the value on reward. After the helper's last failed retry it loads an interstitial
 * instead and stores the value when that loads.
 */
package com.appsflyer.adx.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.appsflyer.adx.commons.LogUtils;
import com.google.android.gms.ads.reward.RewardItem;

public class UnlockFunctionView extends RelativeLayout {
    private Context context;
    private String id;
    private String key;
    private String name;
    private String value;
    // RewardAdsHelper holds its listener weakly, so this view keeps it alive.
    private RewardAdsHelper.OnRewardLoadListener onRewardLoadListener;
    /**
     * Reads no attributes and sets no click listener, so a view built this way never starts an ad.
     */
    public UnlockFunctionView(Context context) {
        super(context);
        this.context = context;
    }

    public UnlockFunctionView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        if (attrs != null) {
            // All four attributes come from one custom namespace, and any attribute that is
            // missing stays null.
            id = attrs.getAttributeValue("http://red.com/ui/scheme", "id");
            key = attrs.getAttributeValue("http://red.com/ui/scheme", "key");
            name = attrs.getAttributeValue("http://red.com/ui/scheme", "name");
            value = attrs.getAttributeValue("http://red.com/ui/scheme", "value");
        }

    setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log("Button: " + id + " click!");
                rewardVideo();
            }
        });
    }


    /**
     * A value already stored under key means the feature is unlocked, and the click does nothing.
     * The value stored is the value attribute itself, not a flag.
     */
    private void rewardVideo() {
        final SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        String storedValue = pref.getString(key, null);
        if (storedValue == null) {
            final RewardAdsHelper rewardAdsHelper = RewardAdsHelper.getInstance(context);
            onRewardLoadListener = new RewardAdsHelper.OnRewardLoadListener() {
                @Override
                public void onRewardLoaded() {
                    rewardAdsHelper.showRewardVideo();
                }

                @Override
                public void onRewardAdOpened() {

                }

                @Override
                public void onRewardAdClosed() {
                    // This click's ad is over. The ad that the helper reloads on close waits for
                    // the next click instead of showing as soon as it loads.
                    rewardAdsHelper.setOnRewardLoadListener(null);
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    // Besides the interstitial fallback, this is the only place the unlock is
                    // written; afterwards the next click finds the key and skips the ad.
                    pref.edit().putString(key, value).apply();
                }

                @Override
                public void onRewardLeftApp() {

                }

                @Override
                public void onRewardFailed(int errorCode, int numberLoadFail) {
                    // At RewardAdsHelper's failure cap no more rewarded loads will be attempted,
                    // so an interstitial is used as the fallback.
                    if (numberLoadFail == RewardAdsHelper.MAX_LOAD_FAIL) {
                        final MonsterInterstitialAd monsterInterstitialAd = new MonsterInterstitialAd(context);
                        monsterInterstitialAd.setMonsterAdListener(new MonsterAdListener() {
                            @Override
                            public void onAdLoaded() {
                                monsterInterstitialAd.showAd();
                                // The fallback unlocks as soon as the interstitial loads, with no
                                // reward callback involved.
                                pref.edit().putString(key, value).apply();
                            }

                            @Override
                            public void onAdError() {

                            }
                        });
                        monsterInterstitialAd.loadAd();
                    }
                }
            };
            // Replaces any listener from an earlier click, since the helper keeps only one.
            rewardAdsHelper.setOnRewardLoadListener(onRewardLoadListener);
            rewardAdsHelper.loadRewardVideo();
        }
    }
}
