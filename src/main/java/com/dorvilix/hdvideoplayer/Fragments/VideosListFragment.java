/*
 * Shows videos from MainActivity's shared videos list, either all of them or only those directly
 * inside one folder, and hands a tapped video to whatever app views video. The folder comes from
 * the ARG_FOLDER_PATH argument that FoldersFragment sets. With no arguments, every video is
 * listed.
 */
package com.dorvilix.hdvideoplayer.Fragments;

import android.app.ListFragment;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorvilix.hdvideoplayer.Activities.MainActivity;
import com.dorvilix.hdvideoplayer.Models.Video;
import com.dorvilix.hdvideoplayer.Utils.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideosListFragment extends ListFragment implements Constants {

    /**
     * This filtered copy backs the adapter, and onListItemClick indexes it by row position, so the
     * two must stay the same list.
     */
    private List<Video> videos;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivity activity = (MainActivity) getActivity();
        String folderPath = getArguments() == null ? null : getArguments().getString(ARG_FOLDER_PATH);
        videos = new ArrayList<Video>();
        for (Video video : MainActivity.videos) {
            // The match is exact against the parent directory, so a video in /s/DCIM/sub is not
            // listed under /s/DCIM.
            if (folderPath == null || folderPath.equals(video.getFolderPath())) {
                videos.add(video);
            }
        }
        activity.setActionBarTitle(folderPath == null ? "All videos" : new File(folderPath).getName());
        // An open folder's tag checks no item, so Folders stays checked.
        activity.checkNavigationDrawerItem(getTag());
        setListAdapter(new ArrayAdapter<Video>(activity, android.R.layout.simple_list_item_1, videos));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(ContentUris.withAppendedId(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videos.get(position).getId()), "video/*"));
    }
}
