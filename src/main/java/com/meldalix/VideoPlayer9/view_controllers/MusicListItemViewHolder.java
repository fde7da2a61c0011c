/*
 * Holds one music row's views, found once when the row is inflated, plus the adapter position the
 * row currently shows. The adapter updates that position when the row is reused, and MusicInfoTask
 * checks it before writing.
 */
package com.meldalix.VideoPlayer9.view_controllers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldalix.VideoPlayer9.R;

public class MusicListItemViewHolder {

    TextView txtTitle;
    TextView musicInfo;
    TextView txtduration;
    ImageView thumbImage;
    int position;

    MusicListItemViewHolder(View convertView, int position) {
        txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        musicInfo = (TextView) convertView.findViewById(R.id.txt_music_info);
        txtduration = (TextView) convertView.findViewById(R.id.txtduration);
        thumbImage = (ImageView) convertView.findViewById(R.id.imgIcon);
        this.position = position;
    }
}
