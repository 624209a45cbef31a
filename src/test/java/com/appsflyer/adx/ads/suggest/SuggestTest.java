/*
 * Robolectric tests for the suggested-apps screens against a local HTTP stub. The stub is started
 * once per class on a free port, and its address is published as the adx.server system property,
 * which ApiCaller reads on each call. The tests cover a cached pack and a fetched pack, a tap
 * through to the detail screen and its Install link, errors that leave the grid without an
 * adapter, and ImageLoader showing only a view's latest URL. Background answers are collected by
 * sleeping and draining the main looper.
 */
package com.appsflyer.adx.ads.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsflyer.adx.commons.AppConfig;
import com.appsflyer.adx.commons.lazylist.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import java.io.File;

import adserver.SuggestServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SuggestTest {
    /**
     * A single app with an empty icon. The grid is expected to show its app_shortname, "Puzzle".
     */
    private static final String APP = "{\"title\":\"Blue Puzzle\",\"package_name\":\"com.example.bluepuzzle\","
            + "\"app_shortname\":\"Puzzle\",\"icon\":\"\","
            + "\"link\":\"market://details?id=com.example.bluepuzzle\",\"dev_name\":\"Blue Studio\"}";
    private static HttpServer server;
    private static String address;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which getAddress reports on the next line.
        server = SuggestServer.start(0, new File("stubs/server/apps.json"));
        // The trailing slash lets the tests append paths such as "icons/red.png".
        address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("adx.server", address);
    }

    @AfterClass
    public static void stopServer() {
        // The stub is shared by every test and stops only once all of them have run.
        server.stop(0);
    }

    private SuggestActivity launch() {
        SuggestActivity.launch(context);
        // SuggestActivity.launch only records the Intent here, so the activity is built from that
        // recorded Intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(SuggestActivity.class, intent).setup().get();
    }

    /**
     * A depth-first search that returns the first view of the type, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets background calls answer on the main looper for two seconds. */
    private static void waitForBackgroundWork() throws InterruptedException {
        // Forty rounds of 50 ms, about two seconds. Each round runs whatever the background
        // threads have posted to the main looper.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void cachedPackIsShownAndATapOutsideThePanelCloses() {
        // With a pack already stored, the grid is filled without waiting on the server.
        AppConfig.getInstance(context).setAppPack("[" + APP + "]");
        SuggestActivity activity = launch();
        GridView grid = find(activity.getWindow().getDecorView(), GridView.class);
        assertEquals("Puzzle", find(grid.getAdapter().getView(0, null, grid), TextView.class).getText().toString());
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void packIsFetchedFromTheServerShownWithIconsAndCached() throws Exception {
        // No pack is stored, so the screen has to fetch the pack from the stub.
        GridView grid = find(launch().getWindow().getDecorView(), GridView.class);
        waitForBackgroundWork();
        // The stub's apps.json is expected to hold three apps, one of them com.example.redrunner,
        // which must now also be stored.
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(AppConfig.getInstance(context).getAppPack().contains("com.example.redrunner"));
        View cell = grid.getAdapter().getView(2, null, grid);
        // The icon downloads on ImageLoader's pool, so the test waits again before checking the
        // drawable.
        waitForBackgroundWork();
        assertNotNull(find(cell, ImageView.class).getDrawable());
    }

    @Test
    public void tapOnAnAppLogsItOpensItsDetailAndClosesTheList() {
        AppConfig.getInstance(context).setAppPack("[" + APP + "]");
        SuggestActivity activity = launch();
        find(activity.getWindow().getDecorView(), GridView.class).performItemClick(null, 0, 0);
        // The tap must log a SUGGEST_INSTALL event whose parameters include the app's package.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.matches("Logging event: SUGGEST_INSTALL, .*package=com.example.bluepuzzle.*"));
        assertTrue(activity.isFinishing());
        // The detail screen is built from the Intent that the list started.
        Activity detail = Robolectric.buildActivity(DetailSuggestAppActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Blue Puzzle", find(detail.findViewById(android.R.id.content), TextView.class).getText().toString());
    }

    @Test
    public void detailInstallOpensTheAppsLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DetailSuggestAppActivity.launch(activity, new AppSuggest("Blue Puzzle", "com.example.bluepuzzle", "Puzzle", "", "market://details?id=com.example.bluepuzzle", "Blue Studio"));
        Activity detail = Robolectric.buildActivity(DetailSuggestAppActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        find(detail.getWindow().getDecorView(), Button.class).performClick();
        Intent install = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // Install opens the app's link with ACTION_VIEW.
        assertEquals(Uri.parse("market://details?id=com.example.bluepuzzle"), install.getData());
    }

    @Test
    public void serverErrorOrAPackWithAMissingFieldShowsNoList() throws Exception {
        // A stored pack that lacks fields leaves the grid without an adapter.
        AppConfig.getInstance(context).setAppPack("[{\"title\":\"No package\"}]");
        assertNull(find(launch().getWindow().getDecorView(), GridView.class).getAdapter());
        AppConfig.getInstance(context).setAppPack(null);
        // The stored pack is cleared, so the screen fetches from the stub, but at a path the stub
        // does not serve as an app list.
        System.setProperty("adx.server", address + "icons/missing.png");
        try {
            GridView grid = find(launch().getWindow().getDecorView(), GridView.class);
            waitForBackgroundWork();
            assertNull(grid.getAdapter());
            // A failed fetch leaves no adapter and stores no pack.
            assertNull(AppConfig.getInstance(context).getAppPack());
        } finally {
            // The property is process-wide, so it is restored even when an assertion fails.
            System.setProperty("adx.server", address);
        }
    }

    @Test
    public void recycledImageViewShowsOnlyItsLatestImage() throws Exception {
        ImageLoader imageLoader = ImageLoader.getInstance(context);
        ImageView red = new ImageView(context);
        ImageView cell = new ImageView(context);
        // Red downloads and goes into the shared memory cache.
        imageLoader.DisplayImage(address + "icons/red.png", red);
        waitForBackgroundWork();
        imageLoader.DisplayImage(address + "icons/green.png", cell);
        // Red is already cached, so the cell shows it at once, and the cell's latest URL becomes
        // red. When green finishes downloading, the URL no longer matches, so green is cached but
        // not shown.
        imageLoader.DisplayImage(address + "icons/red.png", cell);
        waitForBackgroundWork();
        // Both views show the same cached red Bitmap instance.
        assertSame(((BitmapDrawable) red.getDrawable()).getBitmap(), ((BitmapDrawable) cell.getDrawable()).getBitmap());
    }
}
