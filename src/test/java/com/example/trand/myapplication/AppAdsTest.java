/*
 * Robolectric tests for the sample app's ad helpers. They cover MyStaticAds loading, showing and
 * reloading a rewarded video and an interstitial, IMOGameAds placing a banner, and the capped day
 * counter. They also check TestActivity's button registering its ad position once, and a Play
 * services task cancelled through its token. Every log line under the "Ads" tag counts as one
 * shown ad.
 */
package com.example.trand.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.appsflyer.adx.commons.AppConfig;
import com.example.removethis.TestActivity;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppAdsTest {

    private static MainActivity startMainActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Draining the looper lets the loads started during setup finish before the assertions
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int shown() {
        return ShadowLog.getLogsForTag("Ads").size();
    }

    @Test
    public void mainActivityLoadsTheRewardedVideoAndReloadsItAfterAShow() {
        startMainActivity();
        assertTrue(MyStaticAds.isRewardedVideoLoaded);
        MyStaticAds.showVideoReward();
        assertTrue(ShadowLog.getLogsForTag("IMO-MRDUA").toString().contains("onRRRRRRRRRRRRRRRewarded"));
        // A shown rewarded video is used up until the looper runs the reload.
        assertFalse(MyStaticAds.mRewardedVideoAd.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyStaticAds.mRewardedVideoAd.isLoaded());
    }

    @Test
    public void interstitialShowsOnceAndReloadsOnClose() {
        startMainActivity();
        assertTrue(MyStaticAds.isInterstitialLoaded);
        MyStaticAds.showInterstitial();
        // The second call comes before any reload, so only one show is expected.
        MyStaticAds.showInterstitial();
        assertEquals(1, shown());
        // Draining the looper processes the close, which reloads the interstitial for the third
        // call.
        shadowOf(Looper.getMainLooper()).idle();
        MyStaticAds.showInterstitial();
        assertEquals(2, shown());
    }

    @Test
    public void nothingIsShownWhileNothingIsLoaded() {
        Context context = RuntimeEnvironment.getApplication();
        // Going offline before the activity starts makes both loads fail.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        startMainActivity();
        assertFalse(MyStaticAds.isRewardedVideoLoaded);
        assertFalse(MyStaticAds.isInterstitialLoaded);
        MyStaticAds.showVideoReward();
        MyStaticAds.showInterstitial();
        assertEquals(0, shown());
    }

    @Test
    public void imoGameAdsPutsTheBannerOnScreenAndShowsTheInterstitial() {
        MainActivity activity = startMainActivity();
        IMOGameAds imoGameAds = activity.imopUtilis;
        // initAds runs again on the started activity, and the banner must end up inside the
        // content frame.
        imoGameAds.initAds(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.findViewById(android.R.id.content), imoGameAds.adView.getParent());
        imoGameAds.hideBanner();
        assertFalse(imoGameAds.adView.isShown());
        imoGameAds.showBanner();
        assertTrue(imoGameAds.adView.isShown());
        imoGameAds.showInterstitial();
        assertEquals(1, shown());
    }

    @Test
    public void createEvent30DaysStopsCountingAt30() {
        MainActivity activity = startMainActivity();
        // Thirty-one calls, while the stored count is expected to stop at 30.
        for (int i = 0; i < 31; i++) {
            activity.imopUtilis.createEvent30Days(activity, "days");
        }
        assertEquals(30, activity.getSharedPreferences("days", Context.MODE_PRIVATE).getInt("days", 0));
    }

    @Test
    public void testActivityButtonRegistersItsAdPositionOnce() {
        View button = Robolectric.buildActivity(TestActivity.class).setup().get().findViewById(R.id.button);
        // Registering "potision0" first stores "potision0". The first click appends "potision1".
        // The second click finds "potision1" already in the split list and changes nothing.
        com.appsflyer.adx.custom.utils.AppUtils.registerAdPotision(RuntimeEnvironment.getApplication(), "potision0");
        button.performClick();
        button.performClick();
        assertEquals("potision0,potision1", AppConfig.getInstance(RuntimeEnvironment.getApplication()).getString("ad_potisions", null));
    }

    @Test
    public void cancelledTokenCancelsTheTaskOfItsCompletionSource() {
        CancellationTokenSource cancellation = new CancellationTokenSource();
        TaskCompletionSource<String> completion = new TaskCompletionSource<>(cancellation.getToken());
        cancellation.cancel();
        // The looper is drained so that the cancellation has reached the task before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(completion.getTask().isCanceled());
    }
}
