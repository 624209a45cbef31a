/*
 * Sends named events with string parameters to Firebase Analytics. getInstance builds a new
 * wrapper on each call around FirebaseAnalytics.getInstance. logEvent copies every map entry into
 * a Bundle as a string.
 */
package com.appsflyer.adx.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * Logs the SDK's events to Firebase Analytics.
 */
public class MonsterLog {
    private FirebaseAnalytics firebaseAnalytics;

    private MonsterLog(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public static MonsterLog getInstance(Context context) {
        return new MonsterLog(context);
    }

    public void logEvent(String name, Map<String, String> params) {
        Bundle bundle = new Bundle();
        // An empty map sends the event with an empty Bundle.
        for (Map.Entry<String, String> param : params.entrySet()) {
            bundle.putString(param.getKey(), param.getValue());
        }
        firebaseAnalytics.logEvent(name, bundle);
    }
}
