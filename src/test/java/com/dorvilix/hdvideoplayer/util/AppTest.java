/*
 * Robolectric tests that drive MainActivity, its list fragments, the drawer actions, the purchase
 * flow and the sponsor-apps screen. start() routes media queries to MediaStoreStandIn, which
 * serves the shared rows, and runs background tasks inline. The helpers tap drawer items or list
 * rows, idle the main looper, and read back the shown fragment's tag and rows, the title and the
 * checked drawer item as one string that each test compares.
 */
package com.dorvilix.hdvideoplayer.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.dorvilix.hdvideoplayer.Activities.MainActivity;
import com.dorvilix.hdvideoplayer.Activities.MoreAppActivity;
import com.dorvilix.hdvideoplayer.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Rows served to every query, as id, title and path in the projection's order. The field is
     * static so a test can add a row before a refresh.
     */
    static List<Object[]> rows;

    /**
     * SearchRecentSuggestionsProvider already implements ContentProvider's abstract methods, so
     * only onCreate and query are overridden here.
     */
    public static class MediaStoreStandIn extends SearchRecentSuggestionsProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The uri and selection are ignored, so every query gets all rows. addRow needs one
            // value per projected column, which the three-column projection of fetchAllVideos
            // gives.
            MatrixCursor cursor = new MatrixCursor(projection);
            rows.forEach(cursor::addRow);
            return cursor;
        }
    }

    private static MainActivity start() {
        // Four videos in three folders: DCIM holds two, Movies and albums one each.
        rows = new ArrayList<>(List.of(new Object[][]{{1L, "beach", "/s/Movies/beach.mp4"},
                {2L, "cat", "/s/DCIM/cat.mp4"}, {3L, "dog", "/s/DCIM/dog.mp4"}, {4L, "zoo", "/s/albums/zoo.mp4"}}));
        // AsyncTask work runs inline on the calling thread instead of on a pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registers the provider under the media authority, so queries to MediaStore's URIs reach
        // it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static NavigationView drawer(MainActivity activity) {
        return activity.findViewById(R.id.nav_view);
    }

    private static Intent tap(MainActivity activity, int id) {
        // The tap goes through the menu's item handling, then idle runs the posted work. The
        // result is the next started activity, or null if none was started.
        drawer(activity).getMenu().performIdentifierAction(id, 0);
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void tapItem(MainActivity activity, int position) {
        // The view passed is null, but ListView still passes the position on to the item-click
        // listener.
        shown(activity).getListView().performItemClick(null, position, 0);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListFragment shown(MainActivity activity) {
        return (ListFragment) activity.getFragmentManager().findFragmentById(R.id.flyt_show_frag);
    }

    /**
     * Builds a string such as: folders, DCIM (2), Movies (1), albums (1) | Folders | Folders. Its
     * parts are the fragment tag, each row's toString, the action bar title and the checked drawer
     * item.
     */
    private static String screen(MainActivity activity) {
        ListFragment fragment = shown(activity);
        String text = fragment.getTag();
        for (int i = 0; i < fragment.getListAdapter().getCount(); i++) {
            text += ", " + fragment.getListAdapter().getItem(i);
        }
        return text + " | " + activity.getSupportActionBar().getTitle() + " | " + drawer(activity).getCheckedItem();
    }

    private static boolean removeAdsShown(MainActivity activity) {
        return drawer(activity).getMenu().findItem(R.id.nav_remove_ads).isVisible();
    }

    private static void back(MainActivity activity, String expected) {
        activity.onBackPressed();
        idle();
        assertEquals(expected, shown(activity).getTag());
    }

    @Test
    public void startLoadsVideosAndFoldersAndShowsHome() {
        MainActivity activity = start();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals("home, Folders (3), All videos (4) | HD Video Player | Home", screen(activity));
        // Left while the scan runs: home shows on return.
        List<Runnable> scans = new ArrayList<>();
        // Scans are queued instead of run, so this second activity is stopped with its state saved
        // before its scan completes.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        var left = Robolectric.buildActivity(MainActivity.class).setup().pause().saveInstanceState(new Bundle()).stop();
        scans.forEach(Runnable::run);
        idle();
        assertEquals("home", shown(left.restart().resume().get()).getTag());
    }

    @Test
    public void homeOpensAllVideosARefreshKeepsThemAndAVideoPlays() {
        MainActivity activity = start();
        tapItem(activity, 1);
        assertEquals("videos, beach, cat, dog, zoo | All videos | All videos", screen(activity));
        rows.add(new Object[]{5L, "new", "/s/New/new.mp4"});
        // The refresh re-reads the provider, which now has five rows, and the videos fragment must
        // stay on screen.
        activity.loadVideosAndFoldersList(true);
        idle();
        assertEquals(5, MainActivity.videos.size());
        assertEquals("videos", shown(activity).getTag());
        // Row 1 is cat, whose id is 2, whether or not the list was rebuilt with the new row
        // appended at the end.
        tapItem(activity, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.VIEW content://media/external/video/media/2 video/*",
                intent.getAction() + " " + intent.getData() + " " + intent.getType());
    }

    @Test
    public void homeOpensFoldersAFolderOpensAfterTheAdAndBackLeavesStepByStep() {
        MainActivity activity = start();
        tapItem(activity, 0);
        assertEquals("folders, DCIM (2), Movies (1), albums (1) | Folders | Folders", screen(activity));
        tapItem(activity, 1);
        assertEquals("open_folder, beach | Movies | Folders", screen(activity));
        // InterstitialAd.show logs one InterstitialAd line, so a single line means one ad was
        // shown on the folder tap.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        // With the drawer open, the first Back should only close it and leave open_folder shown.
        drawerLayout.openDrawer(Gravity.LEFT, false);
        back(activity, "open_folder");
        // The drawer's closing animation never settles under Robolectric: end it.
        drawerLayout.closeDrawer(Gravity.LEFT, false);
        back(activity, "folders");
        back(activity, "home");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerActions() {
        MainActivity activity = start();
        Intent mail = tap(activity, R.id.nav_feedback);
        assertEquals("android.intent.action.SENDTO mailto:feedback@developer.example HD Video Player 1.0 feedback",
                mail.getAction() + " " + mail.getData() + " " + mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://developer.example/PP/policy.html", tap(activity, R.id.nav_pp).getDataString());
        tap(activity, R.id.nav_about);
        assertEquals("HD Video Player 1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        tap(activity, R.id.nav_remove_ads);
        assertTrue(removeAdsShown(activity));
    }

    @Test
    public void paidRemoveAdsHidesTheEntryAndTheAdsFromThenOn() {
        // This client succeeds only for the remove-ads product id, so the test also checks which
        // id was passed.
        InAppPurchaseManager.getInstance().billingClient = new BillingClient() {
            public boolean purchase(Activity activity, String productId) {
                return productId.equals("com.dorvilix.hdvideoplayer.removeads");
            }
        };
        MainActivity activity = start();
        tap(activity, R.id.nav_remove_ads);
        // The singleton outlives this test, so the unpaid client is put back.
        InAppPurchaseManager.getInstance().billingClient = new BillingClient();
        assertFalse(removeAdsShown(activity));
        activity.showInterstitialAd();
        // No log line means the interstitial was skipped once ads were removed.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        assertFalse(removeAdsShown(start()));
    }

    @Test
    public void rateUsShowsTheServedAppsOrNoAppFound() throws Exception {
        String json = "[{'name':'Notes','link':'http://n'},{'name':'Radio','link':'http://r'}]";
        // Port 0 lets the system choose a free port, which getAddress then reports.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, json.length());
            exchange.getResponseBody().write(json.getBytes());
            exchange.close();
        });
        server.start();
        // AdsSpotManager reads this property as the address it fetches from.
        System.setProperty("moreapp.url", "http://127.0.0.1:" + server.getAddress().getPort());
        Intent intent = tap(start(), R.id.nav_rate_us);
        Activity activity = Robolectric.buildActivity(MoreAppActivity.class, intent).setup().get();
        // With the server stopped, the second launch's fetch fails, which must show the
        // no-app-found view.
        server.stop(0);
        ViewGroup grid = activity.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getChildCount());
        assertEquals("Radio", ((TextView) grid.getChildAt(1)).getText());
        grid.getChildAt(1).performClick();
        assertEquals("http://r", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.backLayout).performClick();
        assertTrue(activity.isFinishing());
        activity = Robolectric.buildActivity(MoreAppActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_app_found).getVisibility());
    }
}
