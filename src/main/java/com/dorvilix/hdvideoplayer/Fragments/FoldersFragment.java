/*
 * Lists the folders in MainActivity's shared folders list, one row per Folder shown through its
 * toString, and opens a VideosListFragment for the tapped folder. The tapped folder's path reaches
 * that fragment as the ARG_FOLDER_PATH argument.
 */
package com.dorvilix.hdvideoplayer.Fragments;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorvilix.hdvideoplayer.Activities.MainActivity;
import com.dorvilix.hdvideoplayer.Models.Folder;
import com.dorvilix.hdvideoplayer.R;
import com.dorvilix.hdvideoplayer.Utils.Constants;

public class FoldersFragment extends ListFragment implements Constants {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivity activity = (MainActivity) getActivity();
        activity.setActionBarTitle("Folders");
        activity.checkNavigationDrawerItem("folders");
        // The adapter wraps MainActivity.folders itself, so row positions are indices into that
        // list, which onListItemClick relies on.
        setListAdapter(new ArrayAdapter<Folder>(activity, android.R.layout.simple_list_item_1, MainActivity.folders));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ((MainActivity) getActivity()).showInterstitialAd();
        Bundle args = new Bundle();
        args.putString(ARG_FOLDER_PATH, MainActivity.folders.get(position).getPath());
        VideosListFragment fragment = new VideosListFragment();
        fragment.setArguments(args);
        // Replacing keeps a single fragment in flyt_show_frag, and addToBackStack lets Back bring
        // this list back.
        getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, fragment, "open_folder")
                .addToBackStack(null).commit();
    }
}
