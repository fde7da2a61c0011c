/*
 * Summary of one folder, built in MainActivity.showFolderProperties from the loaded files directly
 * inside it; every field is set only in the constructor and read through getters.
 */
package com.meldalix.VideoPlayer9.data;

/**
 * A folder of media files with the totals that MediaFolderPropertiesDialog shows.
 */
public class MediaFolder {

    private String displayName;
    private String path;
    /**
     * Sum of the files' durations in milliseconds, e.g. 65000 + 3725000 = 3790000.
     */
    private int mediaDuration;
    private long mediaSize;
    private int numberOfMediaFiles;

    public MediaFolder(String displayName, String path, int mediaDuration, long mediaSize, int numberOfMediaFiles) {
        this.displayName = displayName;
        this.path = path;
        this.mediaDuration = mediaDuration;
        this.mediaSize = mediaSize;
        this.numberOfMediaFiles = numberOfMediaFiles;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPath() {
        return path;
    }

    public int getMediaDuration() {
        return mediaDuration;
    }

    public long getMediaSize() {
        return mediaSize;
    }

    public int getNumberOfMediaFiles() {
        return numberOfMediaFiles;
    }
}
