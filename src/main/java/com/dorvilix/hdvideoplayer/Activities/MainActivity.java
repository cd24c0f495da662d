/*
 * Runs the app's main screen: a toolbar with a navigation drawer whose items either swap a
 * fragment into the flyt_show_frag container or start rating, feedback, purchase, about and policy
 * actions. onCreate starts a background task that fills the static video and folder lists. On that
 * first load, the task then installs the home fragment tagged "home". The fragment tags "home",
 * "folders", "videos" and "open_folder" drive both drawer checking and back navigation. An
 * interstitial ad is requested on every resume and shown only once it has loaded and banner ads
 * are still required. A receiver registered in onCreate and unregistered in onDestroy hides the
 * remove-ads item when the purchase broadcast arrives.
 */
package com.dorvilix.hdvideoplayer.Activities;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.dorvilix.hdvideoplayer.Fragments.FoldersFragment;
import com.dorvilix.hdvideoplayer.Fragments.HomeFragment;
import com.dorvilix.hdvideoplayer.Fragments.VideosListFragment;
import com.dorvilix.hdvideoplayer.Models.Folder;
import com.dorvilix.hdvideoplayer.Models.Video;
import com.dorvilix.hdvideoplayer.R;
import com.dorvilix.hdvideoplayer.Utils.Constants;
import com.dorvilix.hdvideoplayer.Utils.VideosAndFoldersUtility;
import com.dorvilix.hdvideoplayer.util.AppUtils;
import com.dorvilix.hdvideoplayer.util.InAppPurchaseManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, Constants{

    private static final String TAG = "MainActivity";
    /**
     * Reassigned on a background thread by AsyncLoadVideosAndFolder; folders is sorted before it
     * is assigned.
     */
    public static List<Folder> folders = new ArrayList<Folder>();
    /**
     * Replaced on the load task's background thread with the unsorted result of fetchAllVideos.
     */
    public static List<Video> videos = new ArrayList<Video>();
    private Context mContext;
    private NavigationView navigationView;
    private InterstitialAd interstitialAd;
    /**
     * Set to null after unregistering, so unRegisterBroadcast does nothing if it is called a
     * second time.
     */
    private ActionBrodcastListener mActionBroadcastReceiver;
    private ProgressBar prgsLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        setContentView(R.layout.activity_main);
        // Created here so the interstitial is never null by the time onResume calls
        // loadInterstitialAd.
        interstitialAd = new InterstitialAd(mContext);
        registerBroadcast();
        setupActionBarAndNavigationDrawer();
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        prgsLoading=findViewById(R.id.loading);
        // Hidden until the load task's onPreExecute shows it; onPostExecute hides it again.
        prgsLoading.setVisibility(View.INVISIBLE);
        // Passing false makes the task's onPostExecute replace the container with HomeFragment
        // once the lists are loaded.
        loadVideosAndFoldersList(false);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // A new ad request is made on each resume, so returning to this screen fetches a fresh
        // interstitial.
        loadInterstitialAd();
    }

    /**
     * With refresh true, only the lists are reloaded and the current fragment stays. Each call
     * starts a new task and does not cancel earlier ones.
     */
    public void loadVideosAndFoldersList(boolean refresh){
        new AsyncLoadVideosAndFolder().execute(refresh);
    }

    private void setupActionBarAndNavigationDrawer() {
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer=findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView=findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The remove-ads drawer item is shown only while banner ads still need to be shown; the
        // broadcast receiver hides it later.
        if (AppUtils.isBannerAdsNeedToShow(mContext)) {
            navigationView.getMenu().findItem(R.id.nav_remove_ads).setVisible(true);
        } else {
            navigationView.getMenu().findItem(R.id.nav_remove_ads).setVisible(false);
        }
    }

    public void setActionBarTitle(String title){
        getSupportActionBar().setTitle(title);
    }

    public void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
    private boolean isInterstitialLoaded() {
        return interstitialAd.isLoaded();
    }

    public void showInterstitialAd() {
        // All three conditions must hold: the ad exists, has finished loading, and ads are still
        // required.
        if (interstitialAd != null && isInterstitialLoaded() && AppUtils.isBannerAdsNeedToShow(mContext)) {
            interstitialAd.show();
        }
    }
    /**
     * Maps a fragment tag to menu positions 0, 1 and 2, so it depends on the drawer menu's item
     * order. An unknown tag leaves the checked item unchanged.
     */
    public void checkNavigationDrawerItem(String tag){
        switch (tag){
            case "home":
                navigationView.setCheckedItem(navigationView.getMenu().getItem(0).getItemId());
                break;
            case "folders":
                navigationView.setCheckedItem(navigationView.getMenu().getItem(1).getItemId());
                break;
            case "videos":
                navigationView.setCheckedItem(navigationView.getMenu().getItem(2).getItemId());
                break;
        }
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer=findViewById(R.id.drawer_layout);
        // Back is handled in this order: close an open drawer; otherwise drop the open folder
        // fragment and pop the back stack; otherwise return to home with a fade-in; only from home
        // does the activity itself go back.
        if(drawer.isDrawerOpen(Gravity.LEFT))
            drawer.closeDrawer(Gravity.LEFT);
        else {
            if (getFragmentManager().findFragmentByTag("open_folder") != null) {
                getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.flyt_show_frag)).commit();
                getFragmentManager().popBackStack();
            } else if (getFragmentManager().findFragmentByTag("home") == null) {
                getFragmentManager().beginTransaction().setCustomAnimations(android.R.animator.fade_in, 0).replace(R.id.flyt_show_frag, HomeFragment.newInstance(), "home").commit();
            }
            else
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // fragmentClass stays null for the action items. newInstance below then throws, and the
        // catch skips the fragment swap while the drawer still closes.
        Class fragmentClass=null;
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        String fragTag="";
        switch (id){
            case R.id.nav_all_videos:
                fragmentClass = VideosListFragment.class;
                fragTag="videos";
                break;
            case R.id.nav_folders:
                fragmentClass = FoldersFragment.class;
                fragTag="folders";
                break;
            case R.id.nav_rate_us:
                AppUtils.moreAppClicked(this);
                break;
            case R.id.nav_home:
                fragmentClass = HomeFragment.class;
                fragTag="home";
                break;
            case R.id.nav_feedback:
                AppUtils.sendFeedbackByEmail(this);
                break;
            case R.id.nav_remove_ads:
                InAppPurchaseManager.getInstance().startPurchaseFlow(this, "com.dorvilix.hdvideoplayer.removeads");
                break;
            case R.id.nav_about:
                AppUtils.showAbout(this);
                break;
            case R.id.nav_pp:
                AppUtils.launchUrl(mContext, "http://developer.example/PP/policy.html");
                break;
            default:
                // Unmatched ids fall back to the all-videos list with an empty tag, so
                // checkNavigationDrawerItem and onBackPressed cannot find it by tag.
                fragmentClass = VideosListFragment.class;
                break;
        }
        try {
            // Reflection needs each fragment class to have a public no-argument constructor.
            Fragment fragment = (Fragment) fragmentClass.newInstance();
            getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, fragment, fragTag).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DrawerLayout drawer=findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.LEFT);
        // Returning true marks the tapped item as selected in the drawer.
        return true;
    }

    private void registerBroadcast(){
        mActionBroadcastReceiver = new ActionBrodcastListener();
        IntentFilter intentFilter=new IntentFilter();
        // Only broadcasts carrying exactly this action string reach the receiver.
        intentFilter.addAction("android.action.ACTION_REMOVE_ADS_PURCHASED");
        registerReceiver(mActionBroadcastReceiver,intentFilter);
    }

    private void unRegisterBroadcast(){
        if (mActionBroadcastReceiver != null) {
            unregisterReceiver(mActionBroadcastReceiver);
            mActionBroadcastReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        unRegisterBroadcast();
        super.onDestroy();
    }

    public class ActionBrodcastListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.d("TEST","onReceive");
            if (mContext != null) {
                // The item is hidden only for the remove-ads action, and only while the activity's
                // context and drawer are set.
                if ((action.equals("android.action.ACTION_REMOVE_ADS_PURCHASED")) && navigationView != null) {
                    navigationView.getMenu().findItem(R.id.nav_remove_ads).setVisible(false);
                }
            }
        }
    }

    public class AsyncLoadVideosAndFolder extends AsyncTask<Boolean,Void,Void>{
        boolean refresh;

        @Override
        protected void onPreExecute() {
            prgsLoading.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Boolean... params) {
            // Kept in a field so onPostExecute, which gets no parameters, knows whether this was a
            // refresh.
            refresh=params[0];
            VideosAndFoldersUtility videosAndFoldersUtility = new VideosAndFoldersUtility(MainActivity.this);
            videos = videosAndFoldersUtility.fetchAllVideos();
            List<Folder> sortedFolders = videosAndFoldersUtility.fetchAllFolders();
            // Folders are sorted by name using String.compareTo, which is case-sensitive. For
            // example, "Zoo" sorts before "apps" because uppercase letters have lower char codes.
            Collections.sort(sortedFolders, new Comparator<Folder>() {
                @Override
                public int compare(Folder o1, Folder o2) {
                    return o1.getName().compareTo(o2.getName());
                }
            });
            // The sorted list is assigned only after sorting, so readers of the static field never
            // see it half-sorted.
            folders = sortedFolders;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            prgsLoading.setVisibility(View.INVISIBLE);
            // isDestroyed prevents a transaction on a destroyed activity. commitAllowingStateLoss
            // lets the commit happen even after the state has been saved.
            if(!refresh && !isDestroyed())
                getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, HomeFragment.newInstance(),"home").commitAllowingStateLoss();
        }
    }
}
