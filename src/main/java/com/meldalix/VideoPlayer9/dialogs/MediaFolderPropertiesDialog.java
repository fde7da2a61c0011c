/*
 * Shows a centered dialog with no title bar that lists a media folder's name, parent location,
 * total duration, total size and number of files. Constructing the dialog shows it at once.
 * onCreate then inflates the layout, attaches the OK button and fills the views through setView,
 * which formats the duration and size with FileDataHelper's static formatters. Finally the window
 * is widened to 92 percent of the screen width.
 */
package com.meldalix.VideoPlayer9.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meldalix.VideoPlayer9.R;
import com.meldalix.VideoPlayer9.data.MediaFolder;
import com.meldalix.VideoPlayer9.helperClasses.FileDataHelper;

public class MediaFolderPropertiesDialog extends Dialog implements View.OnClickListener{

    public Activity activity;
    MediaFolder mediaFolder;

    public MediaFolderPropertiesDialog(Activity activity, MediaFolder mediaFolder) {
        super(activity);
        this.activity = activity;
        this.mediaFolder=mediaFolder;
        // show() runs onCreate, which reads mediaFolder, so the assignment must stay above
        // this call.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_folder_properties_dialog);
        findViewById(R.id.ok_button).setOnClickListener(this);
        setView(mediaFolder);
        setDialogPosition();
        setCancelable(true);
    }

    public void setView(MediaFolder mediaFolder){
        TextView tv= (TextView)findViewById(R.id.dialog_title);
        tv.setText(mediaFolder.getDisplayName());

        TextView tv2=(TextView)findViewById(R.id.file_location);
        // The parent path is everything before the last '/', so "/storage/emulated/0/Movies" gives
        // "/storage/emulated/0". For a path with no '/', lastIndexOf returns -1 and substring
        // throws.
        String parentPath=mediaFolder.getPath().substring(0,mediaFolder.getPath().lastIndexOf("/"));
        tv2.setText(parentPath);

        TextView tv3=(TextView)findViewById(R.id.file_duration);
        // The folder's total duration is passed as milliseconds and shown as mm:ss, or as hh:mm:ss
        // once it reaches an hour.
        tv3.setText(FileDataHelper.getFileDurationFormated(mediaFolder.getMediaDuration()));

        TextView tv4=(TextView)findViewById(R.id.file_size);
        tv4.setText(FileDataHelper.getFileSize(mediaFolder.getMediaSize()));

        TextView tv5=(TextView)findViewById(R.id.no_of_files);
        // Appending "" turns the count into text; passing an int to setText would instead be taken
        // as a string resource ID.
        tv5.setText(mediaFolder.getNumberOfMediaFiles() + "");
    }

    public void setDialogPosition(){
        Window window = getWindow();
        // gravity of the alertDialog
        window.setGravity(Gravity.CENTER);
        // set width of the window to be a % of the screen size
        WindowManager.LayoutParams params = window.getAttributes();
        // The integer arithmetic works as in the file dialog: a 720 px screen gives 720 - 57 = 663
        // px.
        params.width = this.activity.getResources().getDisplayMetrics().widthPixels - this.activity.getResources().getDisplayMetrics().widthPixels * 8 / 100;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_button:
                break;
        }
        // Any click closes the dialog, and the OK button is the only view this class registers.
        dismiss();
    }
}
