/*
 * Holds the already formatted strings for one file's properties dialog, set only in the
 * constructor; nothing here formats or checks them.
 */
package com.meldalix.VideoPlayer9.data;

/**
 * The texts that MediaFilePropertiesDialog shows for one file.
 */
public class PropertiesModel {

    private String fileName;
    /**
     * The parent folder's path, not the file's own.
     */
    private String location;
    private String duration;
    private String size;
    /**
     * E.g. "1280x720"; MainActivity passes an empty string, not null, when width or height is
     * missing.
     */
    private String resolution;

    public PropertiesModel(String fileName, String location, String duration, String size, String resolution) {
        this.fileName = fileName;
        this.location = location;
        this.duration = duration;
        this.size = size;
        this.resolution = resolution;
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocation() {
        return location;
    }

    public String getDuration() {
        return duration;
    }

    public String getSize() {
        return size;
    }

    public String getResolution() {
        return resolution;
    }
}
