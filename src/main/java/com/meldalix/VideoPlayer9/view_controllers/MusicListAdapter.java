/*
 * Adapts a list of audio MediaFiles into rows showing a thumbnail, title, artist/album line and
 * duration. getView reuses rows through a MusicListItemViewHolder kept in the view tag. It
 * refreshes the holder's position on each reuse so that a finishing MusicInfoTask can tell when
 * its row has moved to another item. Thumbnails come from the file path through Glide unless the
 * MediaFile already holds a bitmap. The artist/album line comes from a MusicInfoTask the first
 * time and from the MediaFile's stored string after that.
 */
package com.meldalix.VideoPlayer9.view_controllers;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bumptech.glide.Glide;
import com.meldalix.VideoPlayer9.R;
import com.meldalix.VideoPlayer9.data.MediaFile;
import com.meldalix.VideoPlayer9.helperClasses.FileDataHelper;

import java.util.ArrayList;

public class MusicListAdapter extends ArrayAdapter<MediaFile> {


    Activity context;
    private LayoutInflater mInflater;

    public MusicListAdapter(@NonNull Activity context, @LayoutRes int resource, @NonNull ArrayList<MediaFile> objects) {
        super(context, resource, objects);
        this.context = context;
        // The inflater is fetched once and reused for every new row.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // view holder pattern: the row is inflated only when convertView is null, otherwise the recycled row is reused
        MusicListItemViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.music_list_item, parent, false);
            holder = new MusicListItemViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (MusicListItemViewHolder) convertView.getTag();
            // Updating the position is what makes a MusicInfoTask still running for the row's
            // previous item skip its write when it finishes.
            holder.position = position;
        }

        MediaFile audioFile = getItem(position);

        if (audioFile.getThumbnailBitmap() == null) {
            // Glide loads the image from the file path, with the placeholder shown while loading
            // and also on failure.
            Glide.with(context)
                    .load(audioFile.getPath())
                    .centerCrop()
                    .placeholder(R.drawable.ic_music_item_place_holder)
                    .crossFade()
                    .error(R.drawable.ic_music_item_place_holder)
                    .into(holder.thumbImage);
        }

        // music info is loaded only once and reused on later scrolls
        if (audioFile.getMusicInfoString() == null) {
            // THREAD_POOL_EXECUTOR lets the tasks for many rows run in parallel; plain execute()
            // would run AsyncTasks one after another.
            new MusicInfoTask(holder, audioFile, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } else {
            holder.musicInfo.setText(audioFile.getMusicInfoString());
        }


        holder.txtTitle.setText(audioFile.getFileName());
        // A TextView set to marquee ellipsizing scrolls only while it is selected.
        holder.txtTitle.setSelected(true);
        holder.txtduration.setText(FileDataHelper.getFileDurationFormated(audioFile.getDuration()));

        return convertView;
    }

}
