/*
 * Fetches a video's mini thumbnail from MediaStore on a background thread and puts it into a video
 * list row. The constructor records the holder's position. doInBackground looks up the video's
 * MediaStore ID by its file path and then requests the thumbnail for that ID. onPostExecute sets
 * the image and stores the bitmap on the MediaFile only if the holder still shows the recorded
 * position.
 */
package com.meldalix.VideoPlayer9.view_controllers;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.meldalix.VideoPlayer9.data.MediaFile;
import com.meldalix.VideoPlayer9.utils.AppConstants;

public class ThumbnailTask extends AsyncTask<Void, Void, Bitmap> {


	private int mPosition;
	private VideoListItemViewHolder holder;
	private MediaFile videoFile;
	private Activity context;

	public ThumbnailTask(VideoListItemViewHolder holder, MediaFile videoFile, Activity context) {
		//keep track of the ViewHolders associated Row item
		mPosition = holder.position;
		this.holder = holder;
		this.videoFile=videoFile;
		this.context=context;
	}
	@Override
	protected Bitmap doInBackground( Void... arg0) {

		String[] proj = { AppConstants.VIDEO_ID ,AppConstants.VIDEO_DISPLAY_NAME ,AppConstants.VIDEO_DATA};
		// The selection matches rows whose DATA column equals the file path, and only the ID
		// column is read from the result.
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				proj,
				MediaStore.Video.Media.DATA+"=?",
				new String[]{videoFile.getPath()},
				null);

		// With no matching row the result is null, and setting a null bitmap clears the row's
		// ImageView.
		if (!cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		long id=cursor.getLong(cursor.getColumnIndex(AppConstants.VIDEO_ID));
		cursor.close();

		BitmapFactory.Options options=new BitmapFactory.Options();
		// A sample size of 1 decodes the thumbnail at full resolution, with no downscaling.
		options.inSampleSize = 1;

		return MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(),id,MediaStore.Video.Thumbnails.MINI_KIND,options);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		try{
			// If the holder was reused for another item, both the image update and the caching are
			// skipped.
			if(holder.position==mPosition){
				holder.thumbImage.setImageBitmap(bitmap);
				videoFile.setThumbnailBitmap(bitmap);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
}
