/*
 * Shows the home screen as two rows that count MainActivity's shared folders and videos. A tapped
 * row is handed to MainActivity's drawer handling as if the matching drawer item had been chosen.
 * The counts are read once, when the activity is created, so the rows show the list sizes at that
 * moment.
 */
package com.dorvilix.hdvideoplayer.Fragments;

import android.app.ListFragment;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorvilix.hdvideoplayer.Activities.MainActivity;
import com.dorvilix.hdvideoplayer.R;

public class HomeFragment extends ListFragment {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivity activity = (MainActivity) getActivity();
        activity.setActionBarTitle(getString(R.string.app_name));
        activity.checkNavigationDrawerItem("home");
        // Example: with 3 folders and 4 videos, the rows read Folders (3) and All videos (4).
        setListAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[]{
                "Folders (" + MainActivity.folders.size() + ")", "All videos (" + MainActivity.videos.size() + ")"}));
    }

    // Folders and All videos are the drawer's items 1 and 2.
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        NavigationView navigationView = getActivity().findViewById(R.id.nav_view);
        ((MainActivity) getActivity()).onNavigationItemSelected(navigationView.getMenu().getItem(position + 1));
    }
}
