/*
 * Shows a centered dialog with no title bar that lists a media file's name, location, duration,
 * size and resolution, all read from a PropertiesModel. The constructor stores the activity and
 * the model, then calls show(). That triggers onCreate, which inflates the layout, attaches the OK
 * button, fills the text views through setView and then sets the window width through
 * setDialogPosition. A click on the only registered view, the OK button, closes the dialog.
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
import com.meldalix.VideoPlayer9.data.PropertiesModel;

public class MediaFilePropertiesDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    PropertiesModel propertiesModel;

    public MediaFilePropertiesDialog(Activity activity, PropertiesModel propertiesModel) {
        super(activity);
        this.activity = activity;
        this.propertiesModel = propertiesModel;
        // show() runs onCreate, which reads propertiesModel, so both fields must be assigned
        // before this call; constructing the dialog is enough to display it.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before any content is added, so this
        // call has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_file_properties_dialog);
        findViewById(R.id.ok_button).setOnClickListener(this);
        setView(propertiesModel);
        setDialogPosition();
        setCancelable(true);
    }

    public void setView(PropertiesModel propertiesModel) {
        TextView tv = (TextView) findViewById(R.id.dialog_title);
        // The regex removes the last dot and everything after it, so "clip.final.mp4" becomes
        // "clip.final"; a name without a dot is shown unchanged.
        tv.setText(propertiesModel.getFileName().replaceFirst("\\.[^.]*$", ""));
        TextView tv1 = (TextView) findViewById(R.id.file_name);
        tv1.setText(propertiesModel.getFileName());
        TextView tv2 = (TextView) findViewById(R.id.file_location);
        tv2.setText(propertiesModel.getLocation());
        TextView tv3 = (TextView) findViewById(R.id.file_duration);
        tv3.setText(propertiesModel.getDuration());
        TextView tv4 = (TextView) findViewById(R.id.file_size);
        tv4.setText(propertiesModel.getSize());
        TextView tv5 = (TextView) findViewById(R.id.file_resolution);
        tv5.setText(propertiesModel.getResolution());
    }

    public void setDialogPosition() {
        Window window = getWindow();
        // gravity of the alertDialog
        window.setGravity(Gravity.CENTER);
        // set width of the window to be a % of the screen size
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the screen width minus 8 percent, using integer arithmetic: for 1080 px,
        // 1080 * 8 / 100 = 86, so the width is 994 px.
        params.width = this.activity.getResources().getDisplayMetrics().widthPixels - this.activity.getResources().getDisplayMetrics().widthPixels * 8 / 100;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_button:
                break;
        }
        // The dialog is dismissed after any click, whichever view it came from; the switch adds
        // nothing for the OK case.
        dismiss();
    }
}
