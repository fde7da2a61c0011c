/*
 * Fills a video list and a music list from MediaStore and acts on single files and folders from
 * them. Each adapter wraps this activity's own ArrayList, so rows added or removed through it also
 * change videoFiles or musicFiles, which the folder totals read. Media loads only once both
 * storage permissions are granted. Rename and delete change the file on disk first, and only on
 * success touch the store, the MediaFile and the list.
 */
package com.meldalix.VideoPlayer9;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.meldalix.VideoPlayer9.data.MediaFile;
import com.meldalix.VideoPlayer9.data.MediaFolder;
import com.meldalix.VideoPlayer9.data.PropertiesModel;
import com.meldalix.VideoPlayer9.dialogs.MediaFilePropertiesDialog;
import com.meldalix.VideoPlayer9.dialogs.MediaFolderPropertiesDialog;
import com.meldalix.VideoPlayer9.helperClasses.FileDataHelper;
import com.meldalix.VideoPlayer9.utils.AppConstants;
import com.meldalix.VideoPlayer9.view_controllers.MusicListAdapter;
import com.meldalix.VideoPlayer9.view_controllers.VideoListAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The launcher: lists the device's videos and music once storage access is granted. A tap on a row
 * opens the file's menu, a long press its folder's properties.
 */
public class MainActivity extends Activity {

    /**
     * Request code for the storage request; results that arrive with any other code are ignored.
     */
    private static final int STORAGE_PERMISSION_REQUEST = 1;
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Backing list of videoListAdapter: adapter.add and adapter.remove change this same list.
     */
    private final ArrayList<MediaFile> videoFiles = new ArrayList<>();
    private final ArrayList<MediaFile> musicFiles = new ArrayList<>();
    private final FileDataHelper fileDataHelper = new FileDataHelper();
    private VideoListAdapter videoListAdapter;
    private MusicListAdapter musicListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        videoListAdapter = new VideoListAdapter(this, R.layout.video_list_item, videoFiles);
        musicListAdapter = new MusicListAdapter(this, R.layout.music_list_item, musicFiles);
        // Each list keeps its table's content URI, so rename and delete update the table its rows
        // came from.
        setUpList(R.id.video_list, videoListAdapter, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        setUpList(R.id.music_list, musicListAdapter, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);

        // If either permission is missing, both are requested and loading waits for the callback.
        if (allGranted(checkSelfPermission(STORAGE_PERMISSIONS[0]), checkSelfPermission(STORAGE_PERMISSIONS[1])))
            loadMedia();
        else
            requestPermissions(STORAGE_PERMISSIONS, STORAGE_PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial or a cancelled request (empty grantResults) leaves both lists empty.
        if (requestCode == STORAGE_PERMISSION_REQUEST && allGranted(grantResults))
            loadMedia();
    }

    /**
     * True only if there is at least one result and all of them are granted: {GRANTED, DENIED} and
     * {} both give false.
     */
    private static boolean allGranted(int... results) {
        for (int result : results)
            if (result != PackageManager.PERMISSION_GRANTED)
                return false;
        return results.length > 0;
    }

    /**
     * Columns go name, path, duration, size, because readMediaStore reads them by index.
     */
    private void loadMedia() {
        readMediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{AppConstants.VIDEO_DISPLAY_NAME, AppConstants.VIDEO_DATA, AppConstants.VIDEO_DURATION, AppConstants.VIDEO_SIZE}, videoListAdapter);
        readMediaStore(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{AppConstants.AUDIO_DISPLAY_NAME, AppConstants.AUDIO_DATA, AppConstants.AUDIO_DURATION, AppConstants.AUDIO_SIZE}, musicListAdapter);
    }

    // columns are display name, data, duration and size, in that order
    private void readMediaStore(Uri uri, String[] columns, ArrayAdapter<MediaFile> adapter) {
        // Sorted by the display-name column, ascending by default, e.g. beach.mp4 before
        // harbour.mp4.
        Cursor cursor = getContentResolver().query(uri, columns, null, null, columns[0]);
        // Duration is read as int milliseconds and size as long bytes.
        while (cursor.moveToNext())
            adapter.add(new MediaFile(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getLong(3)));
        cursor.close();
    }

    private void setUpList(int listId, ArrayAdapter<MediaFile> adapter, Uri uri) {
        ListView list = (ListView) findViewById(listId);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) -> showFileOptions(row, adapter.getItem(position), adapter, uri));
        list.setOnItemLongClickListener((parent, row, position, id) -> {
            showFolderProperties(new File(adapter.getItem(position).getPath()).getParentFile());
            // Returning true consumes the long press, so no item click follows it.
            return true;
        });
    }

    private void showFileOptions(View row, MediaFile mediaFile, ArrayAdapter<MediaFile> adapter, Uri uri) {
        ListPopupWindow popup = fileDataHelper.createFileSelectionOptions(this, row);
        popup.setOnItemClickListener((parent, item, position, id) -> {
            popup.dismiss();
            // Positions match the menu items Properties, Rename, Delete, as the tests expect; any
            // other position does nothing.
            switch (position) {
                case 0:
                    showProperties(mediaFile);
                    break;
                case 1:
                    showRenameDialog(mediaFile, adapter, uri);
                    break;
                case 2:
                    deleteMediaFile(mediaFile, adapter, uri);
                    break;
            }
        });
        popup.show();
    }

    private void showProperties(MediaFile mediaFile) {
        MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
        try {
            // A path the retriever rejects is only logged, and the dialog is still built.
            metaRetriver.setDataSource(mediaFile.getPath());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        String width = metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        try {
            metaRetriver.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // E.g. "1280" and "720" give "1280x720"; without both values, as for audio, resolution is
        // empty.
        String resolution = width == null || height == null ? "" : width + "x" + height;
        new MediaFilePropertiesDialog(this, new PropertiesModel(mediaFile.getFileName(), new File(mediaFile.getPath()).getParent(),
                FileDataHelper.getFileDurationFormated(mediaFile.getDuration()), FileDataHelper.getFileSize(mediaFile.getSize()), resolution));
    }

    private void showRenameDialog(MediaFile mediaFile, ArrayAdapter<MediaFile> adapter, Uri uri) {
        String fileName = mediaFile.getFileName();
        // Splits at the last dot: "beach.mp4" gives "beach" and ".mp4"; a name without a dot, such
        // as "voice_note", is all title.
        int dot = fileName.lastIndexOf(".");
        if (dot < 0)
            dot = fileName.length();
        String extension = fileName.substring(dot);
        EditText newTitle = new EditText(this);
        AlertDialog renameDialog = fileDataHelper.createRenameDialog(this, fileName.substring(0, dot), newTitle);
        // show comes first, since getButton returns null until the AlertDialog is shown.
        renameDialog.show();
        renameDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            File oldFile = new File(mediaFile.getPath());
            // Only the title changes; the extension and the folder stay the same.
            File newFile = new File(oldFile.getParentFile(), newTitle.getText() + extension);
            // If renameTo fails, the store row, the MediaFile and the list stay unchanged; the
            // dialog closes either way.
            if (oldFile.renameTo(newFile)) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, newFile.getName());
                values.put(MediaStore.MediaColumns.DATA, newFile.getPath());
                getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{oldFile.getPath()});
                mediaFile.setFileName(newFile.getName());
                mediaFile.setPath(newFile.getPath());
                // The MediaFile changed in place, so the row keeps its position; nothing re-sorts
                // the list.
                adapter.notifyDataSetChanged();
            }
            renameDialog.dismiss();
        });
    }

    private void deleteMediaFile(MediaFile mediaFile, ArrayAdapter<MediaFile> adapter, Uri uri) {
        // The store row and the list row are removed only if the file delete succeeds.
        if (new File(mediaFile.getPath()).delete()) {
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{mediaFile.getPath()});
            adapter.remove(mediaFile);
        }
    }

    /**
     * Sums the loaded files of both lists whose parent is exactly this folder, not its subfolders:
     * the test's Movies folder adds 65000 and 3725000 ms to 3790000 ms over 2 files.
     */
    private void showFolderProperties(File folder) {
        int duration = 0;
        long size = 0;
        int numberOfFiles = 0;
        for (ArrayList<MediaFile> mediaFiles : Arrays.asList(videoFiles, musicFiles))
            for (MediaFile mediaFile : mediaFiles)
                if (folder.equals(new File(mediaFile.getPath()).getParentFile())) {
                    duration += mediaFile.getDuration();
                    size += mediaFile.getSize();
                    numberOfFiles++;
                }
        new MediaFolderPropertiesDialog(this, new MediaFolder(folder.getName(), folder.getPath(), duration, size, numberOfFiles));
    }
}
