/*
 * Fills the sticker strip with one 96 by 96 image per drawable resource id, in the order of the
 * given array, reusing a recycled ImageView when one comes in.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/** The sticker strip: an image a sticker. */
public class StickerAdapter extends ArrayAdapter<Integer> {

	public StickerAdapter(Context context, int[] stickerIds) {
		// Resource 0 means no layout is inflated; getView builds each cell itself.
		super(context, 0);
		for (int id : stickerIds) {
			add(id);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView cell = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
		cell.setImageResource(getItem(position));
		// Gallery layout params, because the strip is a Gallery.
		cell.setLayoutParams(new Gallery.LayoutParams(96, 96));
		return cell;
	}
}
