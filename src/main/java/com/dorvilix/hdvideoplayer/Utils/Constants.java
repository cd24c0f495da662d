/*
 * Keys for the folder-path fragment argument and the ads-removed preference.
 */
package com.dorvilix.hdvideoplayer.Utils;

public interface Constants {
    String ARG_FOLDER_PATH = "folder_path";
    String PREF_ADS_REMOVED = "ads_removed";
}
