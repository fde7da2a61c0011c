/*
 * Checks that ThumbnailTask and MusicInfoTask drop their result when their holder's position
 * changes before they finish, and that ThumbnailTask gives null for a path MediaStore does not
 * list.
 */
package com.meldalix.VideoPlayer9.view_controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.meldalix.VideoPlayer9.MainActivity;
import com.meldalix.VideoPlayer9.R;
import com.meldalix.VideoPlayer9.data.MediaFile;
import com.meldalix.VideoPlayer9.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecycledRowTest {

    @Test
    public void tasksDropTheResultOfARecycledRowOrAnUnscannedVideo() throws Exception {
        MainActivity activity = Device.start("stubs/media");
        MediaFile video = (MediaFile) ((ListView) activity.findViewById(R.id.video_list)).getItemAtPosition(0);
        MediaFile song = (MediaFile) ((ListView) activity.findViewById(R.id.music_list)).getItemAtPosition(1);
        // Cleared so that any result the task kept would show in the checks below.
        video.setThumbnailBitmap(null);
        VideoListItemViewHolder videoRow = new VideoListItemViewHolder(activity.getLayoutInflater().inflate(R.layout.video_list_item, null), 0);
        MusicListItemViewHolder musicRow = new MusicListItemViewHolder(activity.getLayoutInflater().inflate(R.layout.music_list_item, null), 0);
        new ThumbnailTask(videoRow, video, activity).execute();
        new MusicInfoTask(musicRow, song, activity).execute();
        // Changed before settle idles the main looper, where AsyncTask results are delivered.
        videoRow.position = musicRow.position = 1;
        Device.settle();
        assertNull(videoRow.thumbImage.getDrawable());
        assertNull(video.getThumbnailBitmap());
        assertEquals("", musicRow.musicInfo.getText().toString());
        video.setPath("unscanned.mp4");
        // execute().get() waits for the task and yields its result.
        assertNull(new ThumbnailTask(videoRow, video, activity).execute().get());
    }
}
