/*
 * Robolectric tests of the edit screen. A gallery or camera picture goes through CropImage and
 * then onto PhotoEditView. Done needs a photo before it hands a capture to the final screen.
 * Touches move, scale, turn and select the photos.
 */
package unnamed;

import static org.junit.Assert.*;
import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Screens.touch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import vision.lovelocketphotoframe.*;
import vision.lovelocketphotoframe.simplecropimage.CropImage;

@RunWith(RobolectricTestRunner.class)
public class EditScreenTest {

	/**
	 * Writes a blank ARGB picture of the given size as PNG and closes the stream itself.
	 */
	static void writePicture(OutputStream out, int width, int height) throws Exception {
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** The crop that the edit screen opens; checks that it crops the temp file. */
	static CropImage crop(Edit_Activity edit) {
		Intent crop = shadowOf(edit).getNextStartedActivity();
		assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
		// The edit screen crops its copy of the picture in files/temp_photo.jpg, not the picked
		// file.
		assertEquals(new File(edit.getFilesDir(), "temp_photo.jpg").getPath(), crop.getStringExtra("image-path"));
		return Robolectric.buildActivity(CropImage.class, crop).setup().get();
	}

	@Test
	public void galleryPhotoIsCroppedToThreeByFourAndAdded() throws Exception {
		Edit_Activity edit = Screens.edit();
		edit.findViewById(R.id.bgallery).performClick();
		Intent pick = shadowOf(edit).getNextStartedActivity();
		assertEquals("image/*", pick.getType());
		File picked = new File(edit.getCacheDir(), "picked.png");
		writePicture(new FileOutputStream(picked), 400, 400);
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		CropImage crop = crop(edit);
		crop.findViewById(R.id.save).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		Intent result = shadowOf(crop).getResultIntent();
		Bitmap cropped = BitmapFactory.decodeFile(result.getStringExtra("image-path"));
		// With aspect 3:4, aspect is 4/3 and largestWidth is min(400, 400 / (4/3)) = 300, so the
		// crop keeps the middle 300 by 400.
		assertEquals(300, cropped.getWidth());
		assertEquals(400, cropped.getHeight());

		// Handing the crop result back to the edit screen adds the photo to the static list.
		shadowOf(edit).receiveResult(crop.getIntent(), Activity.RESULT_OK, result);
		assertEquals(1, PhotoEditView.images.size());
	}

	@Test
	public void cameraWritesThroughProviderWhenUnmounted() throws Exception {
		Edit_Activity edit = Screens.edit();
		edit.findViewById(R.id.bcamera).performClick();
		Intent camera = shadowOf(edit).getNextStartedActivity();
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera is told to write through InternalImageProvider, so the test writes its
		// picture through the content resolver as a camera would.
		assertEquals(InternalImageProvider.CONTENT_URI, output);
		writePicture(edit.getContentResolver().openOutputStream(output), 30, 40);
		shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
		CropImage crop = crop(edit);
		crop.findViewById(R.id.discard).performClick();
		// Discard finishes without setResult, so the result stays RESULT_CANCELED and the temp
		// file keeps its 30-pixel width.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
		assertEquals(30, BitmapFactory.decodeFile(crop.getIntent().getStringExtra("image-path")).getWidth());
	}

	@Test
	public void doneNeedsAPhotoThenShowsTheCaptureOnTheFinalScreen() {
		Edit_Activity edit = Screens.edit();
		edit.findViewById(R.id.bDone).performClick();
		// Done with no photo only shows a toast and starts nothing.
		assertEquals("Choose Image First", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(edit).getNextStartedActivity());

		ImageView fin = (ImageView) Screens.toFinal(edit).findViewById(R.id.ivfinal);
		Bitmap shown = ((BitmapDrawable) fin.getDrawable()).getBitmap();
		// The final screen shows the very bitmap left in AppUtils.editedBitmap.
		assertSame(AppUtils.editedBitmap, shown);
		// The photo shows in the middle, without the outline that marks it while editing.
		int x = shown.getWidth() / 2, y = shown.getHeight() / 2;
		assertEquals(Color.RED, shown.getPixel(x, y));
		assertEquals(Color.WHITE, shown.getPixel(x + 51, y));
	}

	@Test
	public void photosDragPinchTwistAndTopmostIsTaken() {
		Edit_Activity edit = Screens.edit();
		PhotoEditView view = Screens.photos(edit);
		view.addImage(edit, Screens.picture(edit, 200, 200));
		view.addImage(edit, Screens.picture(edit, 60, 60));
		ImageSticker big = PhotoEditView.images.get(0), small = PhotoEditView.images.get(1);
		float x = small.getCenterX(), y = small.getCenterY();

		// Both photos are centred, so the point lies on both. findStickerAt searches from the end
		// of the list and takes the small one, which was added last.
		touch(view, ACTION_DOWN, x, y);
		touch(view, ACTION_MOVE, x + 30, y + 10);
		touch(view, ACTION_UP, x + 30, y + 10);
		// With one finger the centre moves by the finger's offset, 30 and 10.
		assertEquals(x + 30, small.getCenterX(), 0.01);
		assertEquals(y + 10, small.getCenterY(), 0.01);
		// The big photo is never taken, so it stays put.
		assertEquals(x, big.getCenterX(), 0.01);

		// Fingers 40 apart across the photo turn to 80 apart along it.
		x += 30;
		y += 10;
		touch(view, ACTION_DOWN, x - 20, y);
		// The second finger's index, 1, goes in the action-index bits from bit 8. grab then
		// rereads the state with both fingers down.
		touch(view, ACTION_POINTER_DOWN | 1 << 8, x - 20, y, x + 20, y);
		touch(view, ACTION_MOVE, x, y - 40, x, y + 40);
		// The span goes from 40 to 80, so the scale doubles. The angle goes from atan2(0, 40) = 0
		// to atan2(80, 0) = pi/2. The midpoint stays at x, y, so the centre does not move.
		assertEquals(2, small.getScaleX(), 0.01);
		assertEquals(Math.PI / 2, small.getAngle(), 0.01);
		assertEquals(x, small.getCenterX(), 0.01);

		// A point on the big photo alone takes it to the front; Remove then removes it.
		touch(view, ACTION_DOWN, big.getCenterX() - 70, big.getCenterY() - 70);
		touch(view, ACTION_UP, big.getCenterX() - 70, big.getCenterY() - 70);
		// The tap moves big to the end of the list, the top. The UP passes null to bringToFront,
		// which keeps the selection.
		assertSame(big, PhotoEditView.images.get(1));
		edit.findViewById(R.id.bRemove).performClick();
		// Remove drops the selected big photo.
		assertEquals(1, PhotoEditView.images.size());
		assertSame(small, PhotoEditView.images.get(0));
		view.removeSelected();
		// Nothing is selected any more, so removing null leaves the list as it is.
		assertEquals(1, PhotoEditView.images.size());
	}
}
