/*
 * Picks an interstitial ad unit from the stored JSON config, loads it through the Google Mobile
 * Ads InterstitialAd, and relays the outcome to one MonsterAdListener. Call setMonsterAdListener,
 * then loadAd, then showAd once onAdLoaded has arrived.
 */
package com.appsflyer.adx.ads;

import android.content.Context;

import com.appsflyer.adx.commons.AppConfig;
import com.appsflyer.adx.commons.LogUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An AdMob interstitial whose ad unit comes from AppConfig's interstitial config.
 */
public class MonsterInterstitialAd {
    private Context context;
    private InterstitialAd interstitialAd;
    /**
     * Must be set before loadAd, because loadAd and its callbacks call it directly.
     */
    private MonsterAdListener monsterAdListener;

    public MonsterInterstitialAd(Context context) {
        this.context = context;
    }

    public void setMonsterAdListener(MonsterAdListener monsterAdListener) {
        this.monsterAdListener = monsterAdListener;
    }

    /**
     * Loads the first "admob" entry that is not a rewarded "ca-mb-" unit. With none, or when the
     * load fails, the listener gets onAdError.
     */
    public void loadAd() {
        String adUnitId = null;
        try {
            JSONArray jsonArray = new JSONArray(AppConfig.getInstance(context).getConfigInterstitial());
            // The loop ends at the first match, because adUnitId is then no longer null. With the
            // test config [facebook, admob "ca-app-pub-inter", admob "ca-mb-reward"], the loop
            // stops at the second entry.
            for (int i = 0; i < jsonArray.length() && adUnitId == null; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString("network").equals("admob") && !jsonObject.getString("id").startsWith("ca-mb-")) {
                    adUnitId = jsonObject.getString("id");
                }
            }
        } catch (Exception e) {
            LogUtils.log("Interstitial config: " + e);
        }
        if (adUnitId == null) {
            monsterAdListener.onAdError();
            return;
        }
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                monsterAdListener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                monsterAdListener.onAdError();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Does nothing when no ad has been requested yet or the request has not finished loading.
     */
    public void showAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
