package com.appsflyer.adx.custom.utils;

import android.content.Context;

import com.appsflyer.adx.commons.AppConfig;

import java.util.Arrays;

public class AppUtils {
    private static final String KEY_AD_POTISIONS = "ad_potisions";

    /**
     * Records the ad position in AppConfig, in a comma-separated list that holds each name once.
     */
    public static void registerAdPotision(Context context, String potision) {
        AppConfig appConfig = AppConfig.getInstance(context);
        String potisions = appConfig.getString(KEY_AD_POTISIONS, "");
        if (!Arrays.asList(potisions.split(",")).contains(potision)) {
            appConfig.putString(KEY_AD_POTISIONS, potisions.isEmpty() ? potision : potisions + "," + potision);
        }
    }
}
