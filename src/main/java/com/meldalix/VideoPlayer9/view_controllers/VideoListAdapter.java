/*
 * Draws video rows, reusing recycled row views through a VideoListItemViewHolder kept as each
 * view's tag. Title and formatted duration are set at once. The thumbnail is shown from the
 * MediaFile when it is cached; otherwise a ThumbnailTask is started with the holder and the file.
 * The holder's current position lets that task tell whether the row still shows the file.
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

import com.meldalix.VideoPlayer9.R;
import com.meldalix.VideoPlayer9.data.MediaFile;
import com.meldalix.VideoPlayer9.helperClasses.FileDataHelper;

import java.util.ArrayList;

/**
 * Adapter for video rows. Thumbnails come from ThumbnailTask and are cached on the MediaFile.
 */
public class VideoListAdapter extends ArrayAdapter<MediaFile> {


    /**
     * Passed to every ThumbnailTask this adapter starts.
     */
    Activity context;
    private LayoutInflater mInflater;

    public VideoListAdapter(@NonNull Activity context, @LayoutRes int resource, @NonNull ArrayList<MediaFile> objects) {
        super(context, resource, objects);
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        VideoListItemViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.video_list_item, parent, false);
            holder = new VideoListItemViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (VideoListItemViewHolder) convertView.getTag();
            // A recycled row gets its new position, so a task still running for the old one can
            // see that the row has moved on.
            holder.position = position;
        }

        MediaFile videoFile = getItem(position);

        // Until a task caches the bitmap, every redraw of this row starts another task for the
        // same file.
        if (videoFile.getThumbnailBitmap() == null) {
            new ThumbnailTask(holder, videoFile, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } else {
            holder.thumbImage.setImageBitmap(videoFile.getThumbnailBitmap());
        }

        holder.txtTitle.setText(videoFile.getFileName());
        holder.txtTitle.setSelected(true);
        // E.g. 3725000 ms shows as 01:02:05.
        holder.txtduration.setText(FileDataHelper.getFileDurationFormated(videoFile.getDuration()));

        return convertView;
    }

}
