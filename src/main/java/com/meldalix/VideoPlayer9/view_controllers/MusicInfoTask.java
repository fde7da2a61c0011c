/*
 * Loads an audio file's artist and album on a background thread and shows them in a list row.
 * MusicListAdapter creates the task with the row's holder. doInBackground reads the tags with
 * MediaMetadataRetriever, builds a display string and stores it on the MediaFile, so later rows
 * can skip the task. onPostExecute writes the string to the row only if the holder still shows the
 * position recorded at construction.
 */
package com.meldalix.VideoPlayer9.view_controllers;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import com.meldalix.VideoPlayer9.data.MediaFile;

import java.io.IOException;

public class MusicInfoTask extends AsyncTask<Void, Void, String> {


    /**
     * This is the holder's position at creation, and onPostExecute compares it with the live
     * holder.position.
     */
    private int mPosition;
    private MusicListItemViewHolder holder;
    private MediaFile audioFile;
    private Activity context;

    public MusicInfoTask(MusicListItemViewHolder holder, MediaFile audioFile, Activity context) {
        //keep track of the ViewHolders associated Row item
        mPosition = holder.position;
        this.holder = holder;
        this.audioFile = audioFile;
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
        try {
            // If the path cannot be opened, the error is only printed and the task goes on to
            // extraction.
            metaRetriver.setDataSource(audioFile.getPath());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        audioFile.setArtist(metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
        audioFile.setAlbum(metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM));
        try {
            metaRetriver.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A missing or empty tag becomes "Unknown", so the album comparison below never sees null.
        if (audioFile.getArtist() == null || audioFile.getArtist().isEmpty())
            audioFile.setArtist("Unknown");

        if (audioFile.getAlbum() == null || audioFile.getAlbum().isEmpty())
            audioFile.setAlbum("Unknown");

        // When album and artist match, the name appears only once: "A" and "A" give "A", while "A"
        // and "B" give "A | B"; two missing tags give "Unknown".
        if (audioFile.getAlbum().equals(audioFile.getArtist()))
            audioFile.setMusicInfoString(audioFile.getArtist());
        else
            audioFile.setMusicInfoString(audioFile.getArtist() + " | " + audioFile.getAlbum());

        return audioFile.getMusicInfoString();
    }

    @Override
    protected void onPostExecute(String musicInfo) {
        // Any exception while updating the row is printed and not rethrown.
        try {
            // only update the row if the holder was not recycled for another item meanwhile
            if (holder.position == mPosition)
                holder.musicInfo.setText(audioFile.getMusicInfoString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
