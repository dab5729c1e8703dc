/*
 * Stand-in for the ad service, which is not rebuilt here. It reaches no network and has no ad to
 * serve: a banner is an empty view and an interstitial never loads.
 */
package ads;

import android.content.Context;
import android.view.View;

public class Ads {

	public static class Banner extends View {
		public Banner(Context context, String unitId) {
			super(context);
		}

		public void destroy() {
		}
	}

	public static class Interstitial {
		public Interstitial(Context context, String unitId) {
		}

		public boolean isAdLoaded() {
			return false;
		}

		public void showAd() {
		}
	}
}
