package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.view.*;

import java.lang.reflect.Field;
import java.util.List;

import org.robolectric.Robolectric;

import vision.lovelocketphotoframe.*;

/** Starts the screens as the app joins them, and touches their views. */
class Screens {

	static Edit_Activity edit() {
		return Robolectric.buildActivity(Edit_Activity.class, new Intent().putExtra("data", 1)).setup().get();
	}

	static PhotoEditView photos(Activity edit) {
		return (PhotoEditView) ((ViewGroup) edit.findViewById(R.id.photosortr)).getChildAt(0);
	}

	static BitmapDrawable picture(Activity a, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		return new BitmapDrawable(a.getResources(), bitmap);
	}

	/** The final screen as Done on the edit screen with one photo opens it. */
	static Final_Activity toFinal(Edit_Activity edit) {
		photos(edit).addImage(edit, picture(edit, 100, 100));
		edit.findViewById(R.id.bDone).performClick();
		return Robolectric.buildActivity(Final_Activity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
	}

	@SuppressWarnings("unchecked")
	static List<ImageSticker> stickers(Activity fin) throws Exception {
		Field field = PhotoSortrView123.class.getDeclaredField("stickers");
		field.setAccessible(true);
		return (List<ImageSticker>) field.get(fin.findViewById(R.id.photosortr123));
	}

	/** Sends a touch, a pair of x, y a finger, through the view's window. */
	static void touch(View view, int action, float... xy) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		int n = xy.length / 2;
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = at[0] + xy[2 * i];
			coords[i].y = at[1] + xy[2 * i + 1];
		}
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, new int[] { 0, 1 }, coords, 0, 1, 1, 0, 0, 0, 0));
	}
}
