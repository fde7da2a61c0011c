/*
 * Shared string constants: MediaStore column names for video and audio queries, key names for
 * Intent extras that carry a folder's name, items and path and an item position, and a key string
 * for the last played media.
 */
package com.meldalix.VideoPlayer9.utils;

import android.provider.MediaStore;

public class AppConstants {
    /**
     * These alias the MediaStore columns, so queries such as ThumbnailTask's projection and
     * selection use the same names.
     */
    public static final String VIDEO_ID = MediaStore.Video.Media._ID;
    public static final String VIDEO_DISPLAY_NAME = MediaStore.Video.Media.DISPLAY_NAME;
    public static final String VIDEO_DURATION = MediaStore.Video.Media.DURATION;
    public static final String VIDEO_DATA = MediaStore.Video.Media.DATA;
    public static final String VIDEO_SIZE = MediaStore.Video.Media.SIZE;

    public static final String AUDIO_ID = MediaStore.Audio.Media._ID;
    public static final String AUDIO_DISPLAY_NAME = MediaStore.Audio.Media.DISPLAY_NAME;
    public static final String AUDIO_DURATION = MediaStore.Audio.Media.DURATION;
    public static final String AUDIO_DATA = MediaStore.Audio.Media.DATA;
    public static final String AUDIO_SIZE = MediaStore.Audio.Media.SIZE;


    /**
     * The sending and receiving sides must use the same constant, or the extra comes back missing.
     */
    public static final String INTENT_FOLDER_NAME = "FOLDER_NAME";
    public static final String INTENT_FOLDER_ITEMS = "FOLDER_ITEMS";
    public static final String INTENT_FOLDER_PATH = "FOLDER_PATH";
    public static final String INTENT_ITEM_POSITION = "ITEM_POSITION";

    public static final String LAST_PLAYED_MEDIA = "last_played_media";
}
