/*
 * Home screen of sixteen frame thumbnails: a tap starts Edit_Activity with a "data" extra from 1
 * to 16 naming the frame, and the main banner is loaded on create.
 */
package vision.lovelocketphotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.AppUtils;

public class MainActivity extends Activity {

	@Override
	public void onBackPressed() {
		sendBroadcast(new Intent("ACTION_CLOSE"));
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		AppUtils.loadMainBanner(this, (RelativeLayout)findViewById(R.id.adView_container));
		
	}

	@Override
	protected void onDestroy() {
		// AppUtils.mainAdView is a shared static; it is destroyed only when it is set, and before
		// the superclass teardown.
		if (AppUtils.mainAdView != null) {
			AppUtils.mainAdView.destroy(); 
		}
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	public void onclick(View v) {
		Intent i = new Intent(MainActivity.this, Edit_Activity.class);
		// CLEAR_TOP closes any activities above an existing Edit_Activity in the task rather than
		// stacking another editor.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		// Button i<n> sends n, which Edit_Activity turns into frames[n - 1]; an unknown view id
		// returns without starting anything.
		switch (v.getId()) {
		case R.id.i1:
			i.putExtra("data", 1);
			break;
		case R.id.i2:
			i.putExtra("data", 2);
			break;
		case R.id.i3:
			i.putExtra("data", 3);
			break;
		case R.id.i4:
			i.putExtra("data", 4);
			break;
		case R.id.i5:
			i.putExtra("data", 5);
			break;
		case R.id.i6:
			i.putExtra("data", 6);
			break;
		case R.id.i7:
			i.putExtra("data", 7);
			break;
		case R.id.i8:
			i.putExtra("data", 8);
			break;
		case R.id.i9:
			i.putExtra("data", 9);
			break;
		case R.id.i10:
			i.putExtra("data", 10);
			break;
		case R.id.i11:
			i.putExtra("data", 11);
			break;
		case R.id.i12:
			i.putExtra("data", 12);
			break;
		case R.id.i13:
			i.putExtra("data", 13);
			break;
		case R.id.i14:
			i.putExtra("data", 14);
			break;
		case R.id.i15:
			i.putExtra("data", 15);
			break;
		case R.id.i16:
			i.putExtra("data", 16);
			break;
		default:
			return;
		}
		
		startActivity(i,ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1,R.anim.animation2).toBundle());
	}
}
