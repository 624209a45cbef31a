/*
 * Robolectric tests for the unlock-by-reward flow. A click on the inflated unlock_function view
 * should load a rewarded video through the RewardAdsHelper singleton, and the reward should write
 * "unlocked" under "dark" in the "features" preferences. After five failures in a row, the flow
 * should fall back to the interstitial unit. The tests step the main looper by hand, switch the
 * shadow network on and off, and count exact log lines.
 */
package com.appsflyer.adx.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.appsflyer.adx.commons.AppConfig;
import com.example.trand.myapplication.R;
import com.google.android.gms.ads.reward.RewardItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RewardUnlockTest implements RewardAdsHelper.OnRewardLoadListener {
    /**
     * The facebook entry is skipped by network. "ca-app-pub-inter" is the first admob id without
     * the "ca-mb-" prefix, so the interstitial uses it. The assertions expect "ca-mb-reward" as
     * the rewarded unit.
     */
    private static final String CONFIG = "[{\"network\":\"facebook\",\"id\":\"ca-mb-facebook\"},"
            + "{\"network\":\"admob\",\"id\":\"ca-app-pub-inter\"},{\"network\":\"admob\",\"id\":\"ca-mb-reward\"}]";
    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * The network is captured while still online, so setOnline(true) can put it back.
     */
    private final NetworkInfo network = connectivity.getActiveNetworkInfo();
    private final SharedPreferences features = context.getSharedPreferences("features", Context.MODE_PRIVATE);
    /**
     * The numberLoadFail values passed to onRewardFailed, in the order they arrive.
     */
    private final List<Integer> failures = new ArrayList<>();
    /**
     * A field rather than a local, so the view and the listener it holds stay reachable through
     * System.gc().
     */
    private View unlockView;

    @Before
    public void setUp() throws Exception {
        // RewardAdsHelper is a process-wide singleton: each test starts with a new one.
        Field instance = RewardAdsHelper.class.getDeclaredField("rewardAdsHelper");
        instance.setAccessible(true);
        // The field is static, so the target object is null. Clearing it makes getInstance build a
        // fresh helper.
        instance.set(null, null);
        AppConfig.getInstance(context).setConfigInterstitial(CONFIG);
    }

    private void setOnline(boolean online) {
        // A null active network is how the shadow reports being offline.
        shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
    }

    private void clickUnlockView() {
        unlockView = LayoutInflater.from(context).inflate(R.layout.unlock_function, null);
        unlockView.performClick();
    }

    private static int logged(String tag, String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only messages that equal the text exactly are counted.
            count += item.msg.equals(text) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void rewardUnlocksTheFeatureThroughTheRewardedUnitAndCloseReloads() {
        clickUnlockView();
        // The helper holds the listener weakly: the view must keep it through a collection.
        System.gc();
        // Stepped, not idled: an ad shown again after each close would never let idle() end.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The reward has unlocked the feature, exactly one rewarded show was logged, and a new ad
        // has loaded after the close.
        assertEquals("unlocked", features.getString("dark", null));
        assertEquals(1, logged("Ads", "Rewarded video shown: ca-mb-reward"));
        assertTrue(RewardAdsHelper.getInstance(context).isLoaded());
    }

    @Test
    public void fifthFailureUnlocksThroughTheInterstitialUnit() {
        setOnline(false);
        clickUnlockView();
        // The sixth look-up of the unit follows the fifth failure and makes no request.
        for (int i = 0; i < 20 && logged("adx", "Reward Video: ca-mb-reward") < 6; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // While offline, no attempt succeeds, so the feature stays locked.
        assertNull(features.getString("dark", null));
        setOnline(true);
        // Back online, draining the looper lets the interstitial fallback load and show, which
        // unlocks the feature.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("unlocked", features.getString("dark", null));
        assertEquals(1, logged("Ads", "Interstitial shown: ca-app-pub-inter"));
    }

    @Test
    public void clickOnAnUnlockedFeatureDoesNothing() {
        // commit writes synchronously, so the earlier value is in place before the click.
        features.edit().putString("dark", "earlier").commit();
        clickUnlockView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("earlier", features.getString("dark", null));
        // An already unlocked feature leads to no look-up of the rewarded unit at all.
        assertEquals(0, logged("adx", "Reward Video: ca-mb-reward"));
    }

    @Test
    public void loadsStopAfterFiveFailuresInARowAndALoadResetsTheCount() {
        RewardAdsHelper helper = RewardAdsHelper.getInstance(context);
        helper.setOnRewardLoadListener(this);
        setOnline(false);
        helper.loadRewardVideo();
        // Each step runs one queued attempt. The two offline failures report counts 1 and 2.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        setOnline(true);
        // Online, the pending attempt loads, and the next failure count starts again from 1.
        shadowOf(Looper.getMainLooper()).idle();
        setOnline(false);
        helper.loadRewardVideo();
        // Ten steps leave room for more than five failures, so the assertion shows that loading
        // stops at five.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Trace: 1, 2 offline; a load resets the count; then 1 through 5 offline, and nothing
        // after the fifth failure.
        assertEquals(Arrays.asList(1, 2, 1, 2, 3, 4, 5), failures);
    }

    @Override
    public void onRewardFailed(int errorCode, int numberLoadFail) {
        failures.add(numberLoadFail);
    }

    /**
     * The remaining callbacks are required by the interface and are not checked here.
     */
    @Override
    public void onRewardLoaded() {
    }

    @Override
    public void onRewardAdOpened() {
    }

    @Override
    public void onRewardAdClosed() {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardLeftApp() {
    }
}
