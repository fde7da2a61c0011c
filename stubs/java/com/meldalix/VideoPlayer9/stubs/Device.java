package com.meldalix.VideoPlayer9.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldalix.VideoPlayer9.MainActivity;
import com.meldalix.VideoPlayer9.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the phone, run as `mvn test -Dtest=Device` (-Dmedia=DIR for another folder): it
 * fills the MediaStore stand-in and Robolectric's media retriever from a copy of the folder and its
 * listing.txt, starts MainActivity, grants storage access and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Device {

    private static final Map<String, Integer> TAGS = Map.of(
            "artist", MediaMetadataRetriever.METADATA_KEY_ARTIST,
            "album", MediaMetadataRetriever.METADATA_KEY_ALBUM,
            "width", MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
            "height", MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

    private static ThreadPoolExecutor tasks;

    @Test
    public void run() throws Exception {
        MainActivity activity = start(System.getProperty("media", "stubs/media"));
        for (int list : new int[]{R.id.video_list, R.id.music_list}) {
            ListView rows = activity.findViewById(list);
            System.out.println(activity.getResources().getResourceEntryName(list) + ":");
            for (int i = 0; i < rows.getChildCount(); i++)
                System.out.println(String.join("\t", describe(rows.getChildAt(i))));
        }
    }

    public static MainActivity start(String media) throws Exception {
        Path from = Path.of(media), copy = Files.createTempDirectory("media");
        for (Path file : (Iterable<Path>) Files.walk(from)::iterator)
            Files.copy(file, copy.resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        for (String line : Files.readAllLines(copy.resolve("listing.txt"))) {
            if (line.startsWith("#"))
                continue;
            String[] fields = line.split("\t");
            String path = copy.resolve(fields[1]).toString();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, new File(path).getName());
            values.put(MediaStore.MediaColumns.DATA, path);
            values.put(MediaStore.MediaColumns.DURATION, fields[2]);
            values.put(MediaStore.MediaColumns.SIZE, fields[3]);
            // Robolectric's retriever reports only what is added here, whatever the file holds: a
            // field without "=" makes setDataSource throw for that path, and the other fields set
            // its tags. Android's retriever reads both from the media itself.
            for (int i = 4; i < fields.length; i++) {
                String[] tag = fields[i].split("=", 2);
                if (tag.length == 1)
                    ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(path), new IllegalArgumentException(tag[0]));
                else
                    ShadowMediaMetadataRetriever.addMetadata(path, TAGS.get(tag[0]), tag[1]);
            }
            boolean video = fields[0].equals("video");
            if (video)
                values.put("thumbnail", path.replaceAll("\\.[^.]*$", ".png"));
            app.getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
        // Robolectric's native graphics can abort the JVM when threads decode at once: decode once
        // here, and run the AsyncTasks on one thread, as plain execute() does.
        BitmapFactory.decodeStream(new BufferedInputStream(app.getResources().openRawResource(R.drawable.ic_music_item_place_holder)));
        ShadowPausedAsyncTask.overrideExecutor(tasks = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        var request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // On a device this callback comes only after the user answers. Here it is called directly,
        // and a new int array holds zeros, the value of PERMISSION_GRANTED, so every permission
        // counts as granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        settle();
        return activity;
    }

    /** Runs the main looper until no AsyncTask is left running. */
    public static void settle() throws InterruptedException {
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (tasks.getCompletedTaskCount() < tasks.getTaskCount() || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The texts of a view and its children, and whether each image shows a picture. */
    public static List<String> describe(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ImageView)
            texts.add(((ImageView) view).getDrawable() == null ? "no picture" : "picture");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            texts.addAll(describe(((ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
