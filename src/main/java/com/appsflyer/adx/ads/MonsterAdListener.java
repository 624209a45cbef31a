/*
 * Callbacks by which an ad reports that it has loaded or has failed.
 */
package com.appsflyer.adx.ads;

public interface MonsterAdListener {
    void onAdLoaded();

    void onAdError();
}
