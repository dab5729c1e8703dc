/*
 * Lets the user place photos inside the chosen locket frame, then hands the composed picture to
 * Final_Activity. onCreate shows the frame named by the "data" extra and attaches a PhotoEditView.
 * The gallery and camera buttons both route a photo into mFileTemp. That file is cropped, and on
 * return it is decoded and added to the PhotoEditView. Done snapshots saveLayout's drawing cache
 * into AppUtils.editedBitmap before starting Final_Activity; saveLayout is static so
 * Final_Activity can reach it, and onDestroy clears it.
 */
package vision.lovelocketphotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.AppUtils;
import unnamed.InternalImageProvider;
import unnamed.PhotoEditView;

import vision.lovelocketphotoframe.simplecropimage.CropImage;

public class Edit_Activity extends Activity {

	/**
	 * 101 marks an unset mode; onCreate turns it into 1 before building the PhotoEditView, so in
	 * the shown code the view is always given 1.
	 */
	int sortMode = 101;
	ImageView backImage;
	RelativeLayout sortLayouthre,bdv2,bdv3,sortLayout;
	/**
	 * Static so Final_Activity.onBackPressed can turn its drawing cache off; every new instance
	 * overwrites it in onCreate.
	 */
	static RelativeLayout saveLayout;
	PhotoEditView newSort;
	int position;
	File mFileTemp;

	/**
	 * Indexed by the "data" extra minus one, so extras 1 to 16 map to entries 0 to 15.
	 */
	Integer[] frames = { R.drawable.frame1,
	R.drawable.frame2, R.drawable.frame3,
	R.drawable.frame4, R.drawable.frame5,
	R.drawable.frame6, R.drawable.frame7,
	R.drawable.frame8,R.drawable.frame9,
	R.drawable.frame10,R.drawable.frame11,
	R.drawable.frame12,R.drawable.frame13,
	R.drawable.frame14,R.drawable.frame15,
	R.drawable.frame16 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_activity);
		
		AppUtils.loadBanner(this,(RelativeLayout) findViewById(R.id.adView),AppUtils.editBannerId);

		backImage = (ImageView) findViewById(R.id.imgBack);
		saveLayout = (RelativeLayout) findViewById(R.id.relsave);
		sortLayout = (RelativeLayout) findViewById(R.id.photosortr);

		bdv2 = (RelativeLayout) findViewById(R.id.bdv2);
		bdv3 = (RelativeLayout) findViewById(R.id.bdv3);
		sortLayouthre= (RelativeLayout) findViewById(R.id.photosortr1);

		if (sortMode == 101) {
			sortMode = 1;
		}

		newSort = new PhotoEditView(getApplicationContext(), null,sortLayouthre,bdv2,bdv3,sortMode);
		sortLayout.addView(newSort);

		// The extra must be in 1 to 16 to index frames; a missing extra defaults to 1, which gives
		// frame1.
		position = getIntent().getIntExtra("data", 1) - 1;
		
		backImage.setImageResource(frames[position]);
		
		// This temp file is the shared hand-off between picking, camera capture and cropping. It
		// lives on external storage when that is mounted, otherwise in app-private files.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
	        mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
	    } else {
	        mFileTemp = new File(getFilesDir(), "temp_photo.jpg");
	    }

	}
	

	@Override
	protected void onDestroy() {
		// Clears the static only if it still points at this instance's view, so a newer
		// Edit_Activity that has already replaced it keeps its reference.
		if (saveLayout == findViewById(R.id.relsave)) {
			saveLayout = null;
		}
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		
		sendBroadcast(new Intent("ACTION_CLOSE"));
		finish();
	}

	@SuppressLint("NewApi")
	public void onClickbtn(View v) {
		switch (v.getId()) {
		case R.id.bgallery:
			try {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, 1);
			} catch (Exception e) {
			}
		break;


		case R.id.bcamera:
			Intent iCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			// Camera output goes to mFileTemp when external storage is mounted, otherwise to
			// InternalImageProvider.CONTENT_URI; if no camera app handles the intent, nothing
			// happens.
			iCamera.putExtra(MediaStore.EXTRA_OUTPUT,Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
	            ? Uri.fromFile(mFileTemp) : InternalImageProvider.CONTENT_URI);
	        iCamera.putExtra("return-data", true);
	        startActivityForResult(iCamera, 2);

		} catch (ActivityNotFoundException e) {

		}
		
		break;

		case R.id.bRemove:
			newSort.removeSelected();
		break;

		case R.id.bDone:
			
			newSort.finishEditing();
			// Refuses to continue until at least one photo has been added, showing a toast
			// instead.
			if (PhotoEditView.images.size() < 1) {
				Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
			} else {
				// getDrawingCache returns the cache bitmap only while caching is enabled;
				// Final_Activity.onBackPressed later disables it through the static saveLayout.
				saveLayout.setDrawingCacheEnabled(true);
				AppUtils.editedBitmap=saveLayout.getDrawingCache();
				Intent intent = new Intent(getApplicationContext(),Final_Activity.class);
				startActivity(intent, ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1,R.anim.animation2).toBundle());
			}

		break;

		default:
		break;

		}
	}

	/**
	 * Asks the crop screen to crop mFileTemp at a 3:4 aspect ratio with scaling; the request-3
	 * result handler reads the cropped image back from mFileTemp.
	 */
	private void startCrop() {
		Intent i = new Intent(this, CropImage.class);
		i.putExtra("image-path", mFileTemp.getPath());
		i.putExtra("scale", true);
		i.putExtra("aspectX", 3);
		i.putExtra("aspectY", 4);
		startActivityForResult(i, 3);
	}
	
	/**
	 * Copies in 1024-byte chunks until read reports end of stream with -1. It closes neither
	 * stream; the caller's try-with-resources does that.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {

            output.write(buffer, 0, bytesRead);

        }

    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	
		// Cancelled or failed results are ignored. Request codes are 1 for a gallery pick, 2 for a
		// camera capture and 3 for a crop.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// The picked content is copied into mFileTemp so the crop screen can work on a
				// file path; if opening or copying fails, the toast shows and cropping is skipped.
				try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
						FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
					copyStream(inputStream, fileOutputStream);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Could not open the image", Toast.LENGTH_SHORT).show();
					break;
				}
				startCrop();
				break;
				

			case 2:
	            startCrop();
	    		break;
	    		
			case 3:
	            final String path = data.getStringExtra("image-path");
	            // A null path is treated as no crop; otherwise the photo is decoded from
	            // mFileTemp, not from the returned path.
	            if (path == null) {
	                return;
	            }
	            Bitmap bitmap = BitmapFactory.decodeFile(mFileTemp.getPath());
				BitmapDrawable d = new BitmapDrawable(getResources(),bitmap);
				newSort.addImage(getApplicationContext(),d);
	            break;

			}
		}
	}

	
}
