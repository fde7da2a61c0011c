package com.meldalix.VideoPlayer9.view_controllers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldalix.VideoPlayer9.R;

/**
 * Caches one video row's views. position is the index the row shows now, and ThumbnailTask
 * checks it before updating.
 */
public class VideoListItemViewHolder {

    TextView txtTitle;
    TextView txtduration;
    ImageView thumbImage;
    int position;

    VideoListItemViewHolder(View convertView, int position) {
        txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        txtduration = (TextView) convertView.findViewById(R.id.txtduration);
        thumbImage = (ImageView) convertView.findViewById(R.id.imgIcon);
        this.position = position;
    }
}
