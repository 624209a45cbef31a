package com.appsflyer.adx.commons;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Facts about the device and the app that the SDK sends with its requests.
 */
public class DeviceUtils {
    private Context context;

    private DeviceUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DeviceUtils getInstance(Context context) {
        return new DeviceUtils(context);
    }

    /**
     * A new map on each call, so the caller may add its own parameters.
     */
    public Map<String, String> creatDeviceInfoParams() {
        Map<String, String> params = new HashMap<>();
        params.put("package_name", context.getPackageName());
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        params.put("language", Locale.getDefault().getLanguage());
        return params;
    }
}
