package vision.lovelocketphotoframe.Splash;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import unnamed.AppUtils;
import vision.lovelocketphotoframe.R;

/** Shows the picture that the final screen has just saved. */
public class Activity2 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity2);
		((ImageView) findViewById(R.id.saved)).setImageURI(AppUtils.savedImageUri);
	}
}
