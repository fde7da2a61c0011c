/*
 * Formatting and UI-building helpers. Two static methods turn a byte count and a millisecond
 * duration into display strings, and the dialogs and the music list use them. Two instance methods
 * build a popup of file options (Properties, Rename, Delete) anchored to a view, and a rename
 * AlertDialog around an EditText that the caller supplies. Neither builder attaches item or button
 * actions, so the caller handles clicks and reads the edited text.
 */
package com.meldalix.VideoPlayer9.helperClasses;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.SimpleAdapter;

import com.meldalix.VideoPlayer9.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileDataHelper {

    public static String getFileSize(long size) {

        String hrSize;
        // A size of zero or less returns "0" with no unit, and this also keeps log10 from being
        // called on a value that isn't positive.
        if (size <= 0) {
            hrSize = "0";
        } else {
            String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
            // This is the number of whole 1024 steps: for 1,572,864 bytes the log ratio is about
            // 2.06, which truncates to 2 and selects "MB". Index 4 (TB) is the last unit, so sizes
            // must stay below 1024^5 bytes.
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            // The pattern adds thousands grouping and at most one decimal: 1,572,864 / 1024^2 =
            // 1.5 gives "1.5 MB", and 1023 bytes gives "1,023 B".
            hrSize = new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
        }
        return hrSize;

    }

    /**
     * Integer division splits the milliseconds into parts: 3,725,000 gives 1 h, 2 min and 5 s,
     * shown as "01:02:05", while 125,000 has no hours and is shown as "02:05".
     */
    public static String getFileDurationFormated(int duration) {
        int hrs = (duration / 3600000);
        int mns = (duration % 3600000) / 60000;
        int scs = ((duration % 3600000) % 60000) / 1000;
        String songTime;
        if (hrs > 0) {
            songTime = String.format("%02d:%02d:%02d", hrs, mns, scs);
        } else {
            songTime = String.format("%02d:%02d", mns, scs);
        }
        return songTime;
    }

    public ListPopupWindow createFileSelectionOptions(Context context, View anchorView) {

        ListPopupWindow popupWindow = new ListPopupWindow(context);

        List<HashMap<String, Object>> data = new ArrayList<>();

        // Creating popupWindow menu items
        if(data.isEmpty()){
            data.clear();

            HashMap< String, Object > item;

            item=new HashMap< String, Object >();
            item.put( "item_title", "Properties" );
            data.add(item);

            item=new HashMap< String, Object >();
            item.put( "item_title", "Rename" );
            data.add(item);

            item=new HashMap< String, Object >();
            item.put( "item_title", "Delete" );
            data.add(item);
        }

        String[] from={"item_title"};
        int[] to = {R.id.item_text};
        // SimpleAdapter maps each map's "item_title" onto R.id.item_text in a media_menu_item row,
        // so the insertion order gives the click positions 0 for Properties, 1 for Rename and 2
        // for Delete.
        ListAdapter menuItems = new SimpleAdapter(context, data, R.layout.media_menu_item, from, to);

        popupWindow.setAnchorView(anchorView);
        popupWindow.setAdapter(menuItems);
        Resources r = context.getApplicationContext().getResources();
        float popupWindowWidthDp = 130;
        // convert dp to px, rounded
        int popupWindowWidthPx=(int) (popupWindowWidthDp * r.getDisplayMetrics().density + 0.5f);
        popupWindow.setWidth(popupWindowWidthPx);
        // The offset lines up the popup's right edge with the anchor's right edge: a 400 px anchor
        // and a 358 px popup give an offset of 42.
        popupWindow.setHorizontalOffset(anchorView.getWidth() - popupWindow.getWidth());
        return popupWindow;

    }

    /**
     * The EditText is prefilled with the current title and becomes the dialog's content view, so
     * it must not already have a parent. Both buttons have null listeners, so either one just
     * closes the dialog, and the caller reads newtitle or attaches its own handling.
     */
    public AlertDialog createRenameDialog(Context context, String title, final EditText newtitle){

        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setTitle("Rename file");
        newtitle.setText(title);
        builder.setView(newtitle);
        builder.setPositiveButton("Ok", null);
        builder.setNegativeButton("Cancel", null);
        return builder.create();
    }

}
