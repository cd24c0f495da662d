/*
 * Holds a MediaStore video's id, title and file path. The title is its row text, and the parent
 * directory groups videos into folders.
 */
package com.dorvilix.hdvideoplayer.Models;

import java.io.File;

public class Video {

    private long id;
    private String title;
    private String path;

    public Video(long id, String title, String path) {
        this.id = id;
        this.title = title;
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getFolderPath() {
        return new File(path).getParent();
    }

    @Override
    public String toString() {
        return title;
    }
}
