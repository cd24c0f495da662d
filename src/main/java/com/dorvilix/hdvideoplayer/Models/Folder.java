/*
 * Holds one folder path and the number of videos in it. toString gives the row text, so /s/DCIM
 * with 2 videos reads DCIM (2).
 */
package com.dorvilix.hdvideoplayer.Models;

import java.io.File;

public class Folder {

    private String path;
    private int videoCount;

    public Folder(String path, int videoCount) {
        this.path = path;
        this.videoCount = videoCount;
    }

    public String getName() {
        return new File(path).getName();
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return getName() + " (" + videoCount + ")";
    }
}
