/*
 * Hosts the app screen and acts as the rewarded-video listener for the shared ad state in
 * MyStaticAds. onCreate starts the static rewarded video and interstitial loads, then registers
 * itself as listener. The callbacks keep MyStaticAds.isRewardedVideoLoaded in step with load
 * results and request a new video once one is closed.
 */
package com.example.trand.myapplication;

import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener{
    public IMOGameAds imopUtilis = new IMOGameAds();
    private PublisherAdRequest adRequestFull;
    private String rewardID="ca-app-pub-";
    private AdView mAdView;
    private PublisherInterstitialAd interstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Loads secondary dex files so that classes outside the primary dex can be resolved.
        MultiDex.install(this);
        MyStaticAds.initVideoReward(this);
        // Must follow initVideoReward, which is what assigns mRewardedVideoAd; before that the
        // field is null.
        MyStaticAds.mRewardedVideoAd.setRewardedVideoAdListener(this);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        MyStaticAds.isRewardedVideoLoaded=true;

        Log.e("IMO-MRDUA","onRewardedVideoAdLoadeddddddddddddddddddddddd");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.e("IMO-MRDUA","ooooooooooooooooooooonRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {

        // Starts the next load as soon as the current video closes, so that another is ready for
        // showVideoReward.
        MyStaticAds.reLoadVideo();

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.e("IMO-MRDUA","onRRRRRRRRRRRRRRRewarded");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Cleared here so that code reading the flag does not treat a failed request as ready.
        MyStaticAds.isRewardedVideoLoaded = false;
    }

    public void onRewardedVideoCompleted() {
        Log.e("IMO-MRDUA","onRewardedVVVVVVVVVVVVVVVVVVideoCompleted");
    }

}
