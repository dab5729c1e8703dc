package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.RelativeLayout;

import ads.Ads;
import vision.lovelocketphotoframe.R;

/**
 * What the screens share: the ads, the picture handed from the edit screen to the final screen,
 * the stickers and where saved pictures go.
 */
public class AppUtils {

	public static final String editBannerId = "edit_banner";
	public static final String finalBannerId = "final_banner";
	public static final String interstitialId = "final_interstitial";
	public static final String folderName = "Locket Frames";
	public static final int[] stickerIds = { R.drawable.sticker1, R.drawable.sticker2,
			R.drawable.sticker3, R.drawable.sticker4, R.drawable.sticker5, R.drawable.sticker6,
			R.drawable.sticker7, R.drawable.sticker8 };

	public static Ads.Banner mainAdView;
	public static Ads.Interstitial interstitialAd;
	public static Bitmap editedBitmap;
	public static Uri savedImageUri;

	public static void loadMainBanner(Activity activity, RelativeLayout container) {
		mainAdView = loadBanner(activity, container, "main_banner");
	}

	public static Ads.Banner loadBanner(Activity activity, RelativeLayout container, String unitId) {
		Ads.Banner banner = new Ads.Banner(activity, unitId);
		// An empty banner takes no height.
		container.addView(banner, RelativeLayout.LayoutParams.MATCH_PARENT, 0);
		return banner;
	}

	public static void loadInterstitial(Activity activity, String unitId) {
		interstitialAd = new Ads.Interstitial(activity, unitId);
	}
}
