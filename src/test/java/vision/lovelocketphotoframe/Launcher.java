/*
 * Captures the launched main screen as a PNG; it asserts nothing, so it fails only when launching,
 * drawing or writing the file throws.
 */
package vision.lovelocketphotoframe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as the launcher does and saves its screen to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		View screen = MainActivityTest.launch().getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so the decor view must already be measured
		// by the launch.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
