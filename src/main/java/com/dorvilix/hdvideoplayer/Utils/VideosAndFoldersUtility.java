/*
 * Reads every external video from MediaStore into Video objects, then groups them into Folder
 * objects with counts. fetchAllFolders works on the list stored by the last fetchAllVideos call,
 * so both must be called in that order on the same instance.
 */
package com.dorvilix.hdvideoplayer.Utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Video.Media;

import com.dorvilix.hdvideoplayer.Models.Folder;
import com.dorvilix.hdvideoplayer.Models.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class VideosAndFoldersUtility {

    private Context mContext;
    private List<Video> videos;

    public VideosAndFoldersUtility(Context context) {
        mContext = context;
    }

    public List<Video> fetchAllVideos() {
        videos = new ArrayList<Video>();
        // The projection's column order fixes the indices read below: 0 is the id, 1 the title and
        // 2 the file path.
        Cursor cursor = mContext.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                new String[]{Media._ID, Media.TITLE, Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                videos.add(new Video(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
            cursor.close();
        }
        return videos;
    }

    /** The folders of the videos that fetchAllVideos found. */
    public List<Folder> fetchAllFolders() {
        List<String> paths = new ArrayList<String>();
        for (Video video : videos) {
            paths.add(video.getFolderPath());
        }
        List<Folder> folders = new ArrayList<Folder>();
        // The set drops duplicate paths, and frequency counts each path's videos, so two videos in
        // /s/DCIM give DCIM (2). Folder order follows the set's iteration order, not the order of
        // the videos.
        for (String path : new HashSet<String>(paths)) {
            folders.add(new Folder(path, Collections.frequency(paths, path)));
        }
        return folders;
    }
}
