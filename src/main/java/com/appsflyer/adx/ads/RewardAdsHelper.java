/*
 * Wraps the single process-wide rewarded video ad from the Mobile Ads SDK, picking its ad unit
 * from the interstitial config and passing SDK callbacks on to one weakly held listener. Callers
 * get the shared instance, set a listener, then call loadRewardVideo, and the SDK answers through
 * the RewardedVideoAdListener methods here. A successful load resets the failure count. Each
 * failed load raises the count and retries, and retrying stops once the count reaches
 * MAX_LOAD_FAIL. Closing an ad starts loading the next one.
 */
package com.appsflyer.adx.ads;

import android.content.Context;

import com.appsflyer.adx.commons.AppConfig;
import com.appsflyer.adx.commons.LogUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardAdsHelper implements RewardedVideoAdListener {
    private static RewardAdsHelper rewardAdsHelper;
    /**
     * Consecutive failed loads allowed. UnlockFunctionView compares the count it receives against
     * this value to switch to its fallback.
     */
    static final int MAX_LOAD_FAIL = 5;
    private String DEBUG_DEVICE = null;
    private Context context;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Consecutive load failures since the last successful load. Only a successful load resets it,
     * and at MAX_LOAD_FAIL no load is started, so once the cap is hit no further load is attempted
     * for the life of the instance.
     */
    private int numberLoadFail = 0;
    /**
     * Held weakly so the helper, which lives as long as the process, does not keep a view or
     * screen alive; callers must hold their own strong reference to the listener.
     */
    private WeakReference<OnRewardLoadListener> onRewardLoadListener;

    private RewardAdsHelper(Context context) {
        // The singleton outlives any screen, so only the application context is kept.
        this.context = context.getApplicationContext();
        this.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        this.rewardedVideoAd.setRewardedVideoAdListener(this);
    }

    /**
     * Synchronized lazy creation: the first caller's context builds the instance, and contexts
     * passed by later callers are ignored.
     */
    public static synchronized RewardAdsHelper getInstance(Context context) {
        if (rewardAdsHelper == null) {
            rewardAdsHelper = new RewardAdsHelper(context);
        }
        return rewardAdsHelper;
    }

    public void addTestDevice(String DEBUG_DEVICE) {
        this.DEBUG_DEVICE = DEBUG_DEVICE;
    }

    /**
     * Returns the id of the first entry in the JSON array whose network is "admob" and whose id
     * starts with "ca-mb-", or null. Any parse error is caught and also gives null, including an
     * entry before the match that lacks "network" or "id"; loadRewardVideo then does nothing.
     * Example: [{"network":"x","id":"a"},{"network":"admob","id":"ca-mb-1"}] returns "ca-mb-1".
     */
    private String getKeyRewardAd(String configInterstitial) {
        try {
            JSONArray jsonArray = new JSONArray(configInterstitial);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String network = jsonObject.getString("network");
                String adUnitId = jsonObject.getString("id");
                if (adUnitId.startsWith("ca-mb-") && network.equals("admob")) {
                    LogUtils.log("Reward Video: " + adUnitId);
                    return adUnitId;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public boolean isLoaded() {
        return rewardedVideoAd.isLoaded();
    }

    public void showRewardVideo() {
        rewardedVideoAd.show();
    }

    /**
     * Reads the config on every call, so a changed config takes effect on the next load. Nothing
     * is requested when no ad unit matches or when the failure count has reached the cap.
     */
    public void loadRewardVideo() {
        String configInterstitial = AppConfig.getInstance(context).getConfigInterstitial();
        String keyRewarded = getKeyRewardAd(configInterstitial);
        if (keyRewarded != null && numberLoadFail < MAX_LOAD_FAIL) {
            rewardedVideoAd.loadAd(keyRewarded, new AdRequest.Builder().addTestDevice(DEBUG_DEVICE).build());
        }
    }

    public void setOnRewardLoadListener(OnRewardLoadListener onRewardLoadListener) {
        this.onRewardLoadListener = new WeakReference<>(onRewardLoadListener);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // A success clears the streak, so later failures get the full set of retries again.
        numberLoadFail = 0;
        if (onRewardLoadListener != null && onRewardLoadListener.get() != null) {
            onRewardLoadListener.get().onRewardLoaded();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        if (onRewardLoadListener != null && onRewardLoadListener.get() != null) {
            onRewardLoadListener.get().onRewardAdOpened();
        }
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Requests the next ad before the listener hears about the close, so a fresh ad is on its
        // way for the next show.
        loadRewardVideo();
        if (onRewardLoadListener != null && onRewardLoadListener.get() != null) {
            onRewardLoadListener.get().onRewardAdClosed();
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        if (onRewardLoadListener != null && onRewardLoadListener.get() != null) {
            onRewardLoadListener.get().onRewarded(rewardItem);
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        if (onRewardLoadListener != null && onRewardLoadListener.get() != null) {
            onRewardLoadListener.get().onRewardLeftApp();
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Counts the failure, then retries at once; the retry is skipped once the count reaches
        // MAX_LOAD_FAIL. Trace: failures one to four each start a new load, the fifth sets the
        // count to 5 and stops, and the listener receives 1 through 5 in turn.
        numberLoadFail++;
        loadRewardVideo();
        if (onRewardLoadListener != null && onRewardLoadListener.get() != null) {
            onRewardLoadListener.get().onRewardFailed(errorCode, numberLoadFail);
        }
    }

    public void onRewardedVideoCompleted() {

    }

    public interface OnRewardLoadListener {
        void onRewardLoaded();

        void onRewardAdOpened();

        void onRewardAdClosed();

        void onRewarded(RewardItem rewardItem);

        void onRewardLeftApp();

        /**
         * numberLoadFail is the count after this failure has been added, running from 1 up to
         * MAX_LOAD_FAIL.
         */
        void onRewardFailed(int errorCode, int numberLoadFail);
    }

}
