/*
 * Tests the main screen under Robolectric, started through the app's resolved launch intent: a
 * frame button must start the edit screen with its number in the "data" extra, and back must
 * broadcast a close action and finish.
 */
package vision.lovelocketphotoframe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static MainActivity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("vision.lovelocketphotoframe");
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	@Test
	public void frameButtonOpensEditScreenWithItsNumber() {
		MainActivity main = launch();
		main.findViewById(R.id.i16).performClick();
		// The shadow only records the intent for startActivity, so the edit screen itself is never
		// created here.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(Edit_Activity.class.getName(), next.getComponent().getClassName());
		assertEquals(16, next.getIntExtra("data", 0));
	}

	@Test
	public void backSendsCloseAndFinishes() {
		MainActivity main = launch();
		main.onBackPressed();
		assertEquals("ACTION_CLOSE", shadowOf(main.getApplication()).getBroadcastIntents().get(0).getAction());
		assertTrue(main.isFinishing());
	}
}
