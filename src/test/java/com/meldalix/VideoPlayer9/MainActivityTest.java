/*
 * Robolectric tests that drive MainActivity over stubs/media, which Device.start copies and loads
 * into MediaStoreProvider before each test. Helpers find rows and their files, tap a row to get
 * the latest popup, pick a menu item to get the latest dialog, and count video store rows by path.
 * Device.settle runs after each step so that tasks and dialogs finish before the checks.
 */
package com.meldalix.VideoPlayer9;

import static com.meldalix.VideoPlayer9.stubs.Device.describe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.meldalix.VideoPlayer9.data.MediaFile;
import com.meldalix.VideoPlayer9.stubs.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Fresh for each test; Device.start works on a new temporary copy of the folder, so renames
     * and deletes never touch stubs/media.
     */
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = Device.start("stubs/media");
    }

    private View row(int list, int position) {
        // getChildAt counts visible rows, so indexes match list positions only while the list is
        // not scrolled.
        return ((ListView) activity.findViewById(list)).getChildAt(position);
    }

    private File file(int list, int position) {
        return new File(((MediaFile) ((ListView) activity.findViewById(list)).getItemAtPosition(position)).getPath());
    }

    private ListPopupWindow tap(int list, int position) throws Exception {
        ListView rows = activity.findViewById(list);
        rows.performItemClick(rows.getChildAt(position), position, position);
        Device.settle();
        // The latest popup is taken to be the one this tap opened.
        return ShadowListPopupWindow.getLatestListPopupWindow();
    }

    private Dialog choose(int list, int position, int item) throws Exception {
        // item is the menu position: 0 Properties, 1 Rename, 2 Delete.
        tap(list, position).performItemClick(item);
        Device.settle();
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> texts(Dialog dialog, int id) {
        // Takes the parent of the view with that id, so the list holds the texts of the view and
        // its siblings in layout order, e.g. every text in the properties dialog up to "OK".
        return describe((View) dialog.findViewById(id).getParent());
    }

    private int storeRows(String path) {
        // Counts only video rows, matched exactly on _data.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data=?", new String[]{path}, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void listsVideosAndMusicFromMediaStore() {
        // Rows come sorted by name, and durations gain an hours field only from one hour on.
        assertEquals(List.of("picture", "beach.mp4", "01:05"), describe(row(R.id.video_list, 0)));
        assertEquals(List.of("picture", "harbour.mp4", "01:02:05"), describe(row(R.id.video_list, 1)));
        // Music rows carry an info text between the name and the duration, "Unknown" for
        // voice_note.
        assertEquals(List.of("picture", "live.mp3", "Harbour Lights", "05:01"), describe(row(R.id.music_list, 0)));
        assertEquals(List.of("picture", "morning.mp3", "Some Band | First Light", "03:35"), describe(row(R.id.music_list, 1)));
        assertEquals(List.of("picture", "voice_note", "Unknown", "00:42"), describe(row(R.id.music_list, 2)));
    }

    @Test
    public void tapShowsTheFileMenuOnItsRow() throws Exception {
        ListPopupWindow popup = tap(R.id.video_list, 1);
        // The menu is anchored on the tapped row itself.
        assertSame(row(R.id.video_list, 1), popup.getAnchorView());
        assertEquals(List.of("Properties", "Rename", "Delete"), describe(popup.getListView()));
    }

    @Test
    public void propertiesShowTheFileAndOkClosesThem() throws Exception {
        Dialog dialog = choose(R.id.video_list, 0, 0);
        String folder = file(R.id.video_list, 0).getParent();
        // Expected: 1.5 MB for the size and 1280x720 built from the width and height.
        assertEquals(List.of("beach", "beach.mp4", folder, "01:05", "1.5 MB", "1280x720", "OK"), texts(dialog, R.id.ok_button));
        dialog.findViewById(R.id.ok_button).performClick();
        assertFalse(dialog.isShowing());
        // The voice_note entry shows an empty resolution, not "null".
        assertEquals("", describe(choose(R.id.music_list, 2, 0).findViewById(R.id.file_resolution)).get(0));
    }

    @Test
    public void renameRenamesTheFileItsStoreRowAndItsRowAndCancelChangesNothing() throws Exception {
        File old = file(R.id.video_list, 0), renamed = new File(old.getParent(), "sunset.mp4");
        AlertDialog dialog = (AlertDialog) choose(R.id.video_list, 0, 1);
        ((EditText) shadowOf(dialog).getView()).setText("sunset");
        // Pressing Cancel after typing must leave the file where it was.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Device.settle();
        assertTrue(old.exists() && !renamed.exists());
        assertFalse(dialog.isShowing());
        // A name without an extension is offered whole as the title.
        assertEquals("voice_note", ((EditText) shadowOf((AlertDialog) choose(R.id.music_list, 2, 1)).getView()).getText().toString());

        dialog = (AlertDialog) choose(R.id.video_list, 0, 1);
        EditText title = (EditText) shadowOf(dialog).getView();
        assertEquals("beach", title.getText().toString());
        title.setText("sunset");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.settle();
        assertTrue(renamed.exists() && !old.exists());
        // Exactly one video row now carries the new path, so the update rewrote _data.
        assertEquals(1, storeRows(renamed.getPath()));
        // The renamed row stays at position 0; the list is not re-sorted.
        assertEquals("sunset.mp4", describe(row(R.id.video_list, 0)).get(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deleteRemovesTheFileItsStoreRowAndItsRow() throws Exception {
        File beach = file(R.id.video_list, 0);
        choose(R.id.video_list, 0, 2);
        assertFalse(beach.exists());
        assertEquals(0, storeRows(beach.getPath()));
        // Of the two videos, only harbour.mp4 remains.
        assertEquals(1, ((ListView) activity.findViewById(R.id.video_list)).getCount());
        assertEquals("harbour.mp4", describe(row(R.id.video_list, 0)).get(1));
    }

    @Test
    public void longPressShowsTheFolderTotals() throws Exception {
        File folder = file(R.id.video_list, 1).getParentFile();
        row(R.id.video_list, 1).performLongClick();
        // Expected: the name, a count of 2, the folder's own parent as location, 01:03:10 from 65
        // s + 3725 s, and 51.5 MB.
        assertEquals(List.of("Movies", "2", folder.getParent(), "01:03:10", "51.5 MB", "OK"), texts(ShadowDialog.getLatestDialog(), R.id.ok_button));
    }
}
