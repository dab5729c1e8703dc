/*
 * Robolectric tests of the final screen, each reached from a fresh edit screen. They cover
 * stickers from the strip, text items coloured through ColorPickerDialog, saving a PNG into
 * AppUtils.folderName and going back.
 */
package unnamed;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Screens.touch;

import android.app.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.*;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import vision.lovelocketphotoframe.*;
import vision.lovelocketphotoframe.Splash.Activity2;

@RunWith(RobolectricTestRunner.class)
public class FinalScreenTest {

	/**
	 * JUnit builds a new instance for each test, so each test starts from its own edit and final
	 * screens.
	 */
	Edit_Activity edit = Screens.edit();
	Final_Activity fin = Screens.toFinal(edit);

	@Test
	public void stickersFromTheStripDragAndRemoveTopFirst() throws Exception {
		fin.findViewById(R.id.ivsticker).performClick();
		Gallery strip = fin.findViewById(R.id.gview);
		assertEquals(View.VISIBLE, strip.getVisibility());
		// Two taps add sticker 0 and then sticker 1, both at the overlay's centre, the second on
		// top.
		strip.performItemClick(null, 0, 0);
		strip.performItemClick(null, 1, 1);
		List<ImageSticker> stickers = Screens.stickers(fin);
		ImageSticker bottom = stickers.get(0), top = stickers.get(1);
		View overlay = fin.findViewById(R.id.photosortr123);
		float x = overlay.getWidth() / 2, y = overlay.getHeight() / 2;
		assertEquals(x, top.getCenterX(), 0.01);

		// The touch lands on both stickers. The later one is taken, being last in the list.
		touch(overlay, ACTION_DOWN, x, y);
		touch(overlay, ACTION_MOVE, x + 40, y);
		touch(overlay, ACTION_UP, x + 40, y);
		assertEquals(x + 40, top.getCenterX(), 0.01);
		assertEquals(x, bottom.getCenterX(), 0.01);

		View remove = fin.findViewById(R.id.ivtextremove);
		// Remove takes the topmost sticker first.
		remove.performClick();
		assertEquals(List.of(bottom), stickers);
		remove.performClick();
		// Further clicks on an empty list just leave it empty.
		remove.performClick();
		assertTrue(stickers.isEmpty());
	}

	/** Opens the text dialog, mixes red into the colour if asked, and taps a font. */
	Dialog text(String words, int red, boolean ok) {
		fin.findViewById(R.id.ivtext).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (red >= 0) {
			dialog.findViewById(R.id.bcolor).performClick();
			AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
			((SeekBar) ((LinearLayout) shadowOf(picker).getView()).getChildAt(1)).setProgress(red);
			picker.getButton(ok ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
			// The dialog button's click runs from a message on the main looper, so the looper is
			// idled before going on.
			ShadowLooper.idleMainLooper();
		}
		((EditText) dialog.findViewById(R.id.edtText)).setText(words);
		((GridView) dialog.findViewById(R.id.list)).performItemClick(null, 1, 1);
		// Tapping font 1 in the grid is what makes the text item.
		return dialog;
	}

	@Test
	public void textNeedsWordsAndTakesTheColourPickedWithOk() throws Exception {
		List<ImageSticker> stickers = Screens.stickers(fin);
		// Empty words close the dialog with a toast and add no item.
		assertFalse(text("", -1, true).isShowing());
		assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
		assertTrue(stickers.isEmpty());

		// White less its red is cyan; the cancelled mix back to white is dropped.
		text("i", 0, true);
		// Cancel goes to onCancel, so the text keeps the cyan from before. Four letters make a
		// wider item than one.
		text("iiii", 255, false);
		assertTrue(stickers.get(1).width > stickers.get(0).width);
		Bitmap drawn = ((BitmapDrawable) stickers.get(1).drawable).getBitmap();
		assertEquals(Color.CYAN, drawn.getPixel(drawn.getWidth() / 8, (int) (drawn.getHeight() * 0.4)));
	}

	@Test
	public void saveWritesPngAndShowsIt() throws Exception {
		// A file where the folder goes makes the write fail.
		File folder = new File(Environment.getExternalStorageDirectory(), AppUtils.folderName);
		// A plain file named like the folder stands where the folder should be made.
		assertTrue(folder.createNewFile());
		fin.findViewById(R.id.ivsave).performClick();
		assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(fin).getNextStartedActivity());
		assertTrue(folder.delete());

		fin.findViewById(R.id.ivsave).performClick();
		assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
		// The saved file's URI is kept in AppUtils.savedImageUri for Activity2.
		File saved = new File(AppUtils.savedImageUri.getPath());
		assertEquals(folder, saved.getParentFile());
		assertTrue(saved.getName().startsWith("Locket "));
		BitmapFactory.Options png = new BitmapFactory.Options();
		png.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(saved.getPath(), png);
		assertEquals("image/png", png.outMimeType);
		// The first broadcast carries the saved file's URI.
		assertEquals(AppUtils.savedImageUri, shadowOf(fin.getApplication()).getBroadcastIntents().get(0).getData());

		Intent next = shadowOf(fin).getNextStartedActivity();
		ImageView shown = Robolectric.buildActivity(Activity2.class, next).setup().get().findViewById(R.id.saved);
		// Activity2 shows the saved picture at its full width.
		assertEquals(png.outWidth, shown.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void backClosesAndEndsTheEditCapture() {
		fin.onBackPressed();
		// Back broadcasts ACTION_CLOSE, turns off the edit layout's drawing cache and finishes the
		// final screen.
		assertEquals("ACTION_CLOSE", shadowOf(fin.getApplication()).getBroadcastIntents().get(0).getAction());
		assertFalse(edit.findViewById(R.id.relsave).isDrawingCacheEnabled());
		assertTrue(fin.isFinishing());
	}
}
