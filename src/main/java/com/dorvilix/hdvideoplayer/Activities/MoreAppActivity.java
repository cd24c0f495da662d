/*
 * Shows a two-column grid of sponsor app entries fetched through AdsSpotManager. onCreate binds
 * the views and then starts a background task that loads the list into a field. When the task
 * finishes, populateGridImage either fills the grid or shows the "no app found" text if the list
 * is null or empty. Both the back layout and the back button close the activity.
 */
package com.dorvilix.hdvideoplayer.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvilix.hdvideoplayer.R;

import common.moreapp.adapter.RecyclerViewAdapter;
import common.moreapp.manager.AdsSpotManager;
import common.moreapp.manager.Logging;
import common.moreapp.model.SponsorAdItem;

import java.util.ArrayList;

public class MoreAppActivity extends Activity {

    private Context mContext;
    private ArrayList<SponsorAdItem> mSponsorAdItemsList;
    private FetchCustomAdsTask mFetchCustomAdsTask;
    private GridLayoutManager mGridLayoutManager;
    private RecyclerView mGridRecyclerView;
    private RecyclerViewAdapter mGridRecyclerViewAdapter;
    private TextView no_app_found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_app);
        mContext = this;
        init();
        loadGridAds();
    }

    public void init() {
        no_app_found = findViewById(R.id.no_app_found);
        // Two columns per row. The manager is attached to the RecyclerView only once items exist.
        mGridLayoutManager = new GridLayoutManager(mContext, 2);
        mGridRecyclerView = findViewById(R.id.recycler_view);
        findViewById(R.id.backLayout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
    }

    private void loadGridAds() {
        startFetchAdsLoadTask();
    }

    private void startFetchAdsLoadTask() {
        // Any running fetch is cancelled first. A cancelled AsyncTask does not run onPostExecute,
        // so only the newest task fills the grid.
        if (mFetchCustomAdsTask != null) {
            mFetchCustomAdsTask.cancel(true);
            mFetchCustomAdsTask = null;
        }
        mFetchCustomAdsTask = new FetchCustomAdsTask();
        mFetchCustomAdsTask.execute();

    }

    public class FetchCustomAdsTask extends AsyncTask<Void, Void, Boolean> {
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Written on the background thread and read on the main thread in onPostExecute.
                mSponsorAdItemsList = AdsSpotManager.getSponsorAdsList(mContext);
            } catch (final Exception e) {
                e.printStackTrace();
                Logging.d("FetchCustomAdsTask er->" + e.getLocalizedMessage());
                // onPostExecute ignores this result. After a failure the list keeps its previous
                // value, which is null on the first run, so the empty view is shown.
                return false;
            }
            return true;
        }

        protected void onPostExecute(final Boolean success) {
            if (mContext != null) {
                super.onPostExecute(success);
                populateGridImage();
            }
        }
    }

    private void populateGridImage() {
        if (mSponsorAdItemsList != null && mSponsorAdItemsList.size() > 0) {
            mGridRecyclerView.setHasFixedSize(true);
            mGridRecyclerView.setLayoutManager(mGridLayoutManager);
            // The adapter is created once and reused; later loads only swap its list.
            if (mGridRecyclerViewAdapter == null) {
                mGridRecyclerViewAdapter = new RecyclerViewAdapter(mContext);
            }
            mGridRecyclerViewAdapter.setList(mSponsorAdItemsList);
            mGridRecyclerView.setAdapter(mGridRecyclerViewAdapter);
            mGridRecyclerView.setNestedScrollingEnabled(false);
            // Not focusable, so the grid does not take focus when it becomes visible.
            mGridRecyclerView.setFocusable(false);
            mGridRecyclerView.setVisibility(View.VISIBLE);
            no_app_found.setVisibility(View.GONE);
        } else {
            no_app_found.setVisibility(View.VISIBLE);
            mGridRecyclerView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after the default back handling so the activity is closed.
        finish();
    }
}
