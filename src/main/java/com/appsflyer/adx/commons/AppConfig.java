package com.appsflyer.adx.commons;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's configuration in the app's SharedPreferences: the interstitial ad-unit list that the
 * SDK's caller hands in, and the cached pack of suggested apps.
 */
public class AppConfig {
    private static final String PREF_NAME = "adx_config";
    private static final String KEY_APP_PACK = "app_pack";
    private static final String KEY_CONFIG_INTERSTITIAL = "config_interstitial";
    private SharedPreferences preferences;

    private AppConfig(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static AppConfig getInstance(Context context) {
        return new AppConfig(context);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getAppPack() {
        return getString(KEY_APP_PACK, null);
    }

    public void setAppPack(String appPack) {
        putString(KEY_APP_PACK, appPack);
    }

    /**
     * A JSON array of ad units, each {"network": ..., "id": ...}.
     */
    public String getConfigInterstitial() {
        return getString(KEY_CONFIG_INTERSTITIAL, null);
    }

    public void setConfigInterstitial(String configInterstitial) {
        putString(KEY_CONFIG_INTERSTITIAL, configInterstitial);
    }
}
