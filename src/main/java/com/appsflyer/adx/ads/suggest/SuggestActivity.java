/*
 * Shows a dialog-like grid of suggested apps, filled from a cached app pack or, when none is
 * cached, from a network call. onCreate builds a SuggestLayout whose own clicks close the screen
 * and hands it to loadData. The cached path parses the stored JSON array synchronously. The
 * network path posts encrypted device parameters, parses the reply on the main thread and saves
 * the "apps" array so later opens skip the request. On a parse failure the saved pack is cleared
 * so the next open fetches again, and onDestroy drops the subscription.
 */
package com.appsflyer.adx.ads.suggest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.appsflyer.adx.ads.TransparentStatusBarActivity;
import com.appsflyer.adx.commons.ApiCaller;
import com.appsflyer.adx.commons.AppConfig;
import com.appsflyer.adx.commons.DeviceUtils;
import com.appsflyer.adx.commons.EncryptionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SuggestActivity extends TransparentStatusBarActivity {
    private static final String EXTRA_LIST_APP = "apps";
    private List<AppSuggest> appSuggests;
    /**
     * Kept only so onDestroy can cancel a request still in flight; it stays null on the cached
     * path.
     */
    private Subscription subscription;

    public static void launch(Context context) {
        Intent intent = new Intent(context, SuggestActivity.class);
        // Lets the screen start from an application context too.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List appSuggests = new ArrayList<AppSuggest>();
        SuggestLayout suggestLayout = new SuggestLayout(this);
        // Taps on the area around the card close the screen, while the card consumes its own taps.
        suggestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setContentView(suggestLayout);
        loadData(suggestLayout, appSuggests);
    }

    /**
     * The list argument is filled here and then handed to the layout, which displays that same
     * list object.
     */
    private void loadData(final SuggestLayout suggestLayout, List appSuggests) {
        // Whether a pack is cached decides the path; the cached branch then parses the config
        // value stored under "app_pack".
        String app_pack = AppConfig.getInstance(getApplicationContext()).getAppPack();
        if (app_pack != null) {
            try {
                JSONArray jsonArray = new JSONArray(AppConfig.getInstance(this).getString("app_pack", null));
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject appJson = jsonArray.getJSONObject(i);

                    // Every field is required. One missing key throws, no list is shown at all,
                    // and the pack is dropped so that the next open fetches it again.
                    String title = appJson.getString("title");
                    String packageName = appJson.getString("package_name");
                    String appShortName = appJson.getString("app_shortname");
                    String icon = appJson.getString("icon");
                    String link = appJson.getString("link");
                    String devName = appJson.getString("dev_name");
                    AppSuggest appSuggest = new AppSuggest(title, packageName, appShortName, icon, link, devName);
                    appSuggests.add(appSuggest);
                }
                suggestLayout.showSuggestAppList(appSuggests);
            } catch (Exception e1) {
                // Clearing the pack sends the next open down the network branch.
                AppConfig.getInstance(this).setAppPack(null);
                e1.printStackTrace();
            }
        } else {
            // Device details plus action=app_pack make up the request, which is encrypted as a
            // whole before posting.
            Map<String, String> params = DeviceUtils.getInstance(getApplicationContext()).creatDeviceInfoParams();
            params.put("action", "app_pack");

            // The request runs on a new thread and the reply arrives on the main thread, because
            // the callback updates views.
            subscription = ApiCaller.loadAppsForSuggest(EncryptionUtils.getPostDataStringEncrypt(params))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            // A null reply is ignored, so the card stays empty and nothing is
                            // cached.
                            if (s != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    List appSuggests = new ArrayList<>();
                                    //Save app
                                    AppConfig.getInstance(SuggestActivity.this.getApplicationContext()).setAppPack(jsonObject.getString(EXTRA_LIST_APP));
                                    // The array is saved as a string before its entries are
                                    // checked. If an entry then lacks a field, the catch below
                                    // removes it again, so a bad pack does not stay cached.
                                    JSONArray jsonArray = jsonObject.getJSONArray(EXTRA_LIST_APP);
                                    int size = jsonArray.length();
                                    for (int i = 0; i < size; i++) {
                                        JSONObject appJson = jsonArray.getJSONObject(i);

                                        // Same required fields as the cached branch, so both paths
                                        // accept the same pack format.
                                        String title = appJson.getString("title");
                                        String packageName = appJson.getString("package_name");
                                        String appShortName = appJson.getString("app_shortname");
                                        String icon = appJson.getString("icon");
                                        String link = appJson.getString("link");
                                        String devName = appJson.getString("dev_name");
                                        AppSuggest appSuggest = new AppSuggest(title, packageName, appShortName, icon, link, devName);
                                        appSuggests.add(appSuggest);
                                    }
                                    suggestLayout.showSuggestAppList(appSuggests);
                                } catch (JSONException e) {
                                    // Also reached when the reply has no "apps" key, in which case
                                    // nothing was saved yet.
                                    AppConfig.getInstance(SuggestActivity.this.getApplicationContext()).setAppPack(null);
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A network or stream error is only printed; nothing is cached, so the
                            // next open tries again.
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // A request that is still running no longer reaches the closed screen.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
