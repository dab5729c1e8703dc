package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/** A picture, a sticker or a line of text as an item that can be hit, moved, scaled and turned. */
public class ImageSticker extends StickerEntity {

	/** Pinching stops shrinking an item once a side is this many pixels. */
	private static final float MIN_SIZE = 20;

	public ImageSticker(int resId, Resources resources) {
		this(resources.getDrawable(resId, null), resources);
	}

	public ImageSticker(Drawable drawable, Resources resources) {
		this.drawable = drawable;
		width = drawable.getIntrinsicWidth();
		height = drawable.getIntrinsicHeight();
	}

	/** Whether x, y lies on the item as drawn, turned and scaled. */
	public boolean containsPoint(float x, float y) {
		float dx = x - centerX, dy = y - centerY;
		double cos = Math.cos(angle), sin = Math.sin(angle);
		return Math.abs(dx * cos + dy * sin) <= width * scaleX / 2
				&& Math.abs(dy * cos - dx * sin) <= height * scaleY / 2;
	}

	/** Takes the new centre, scale and angle, unless the item would shrink below MIN_SIZE. */
	public boolean setPos(TouchController.PositionAndScale pos) {
		float newScaleX = pos.updateScaleXY ? pos.scaleX : pos.scale;
		float newScaleY = pos.updateScaleXY ? pos.scaleY : pos.scale;
		if (newScaleX < scaleX && width * newScaleX < MIN_SIZE || newScaleY < scaleY && height * newScaleY < MIN_SIZE) {
			return false;
		}
		centerX = pos.x;
		centerY = pos.y;
		scaleX = newScaleX;
		scaleY = newScaleY;
		angle = pos.angle;
		return true;
	}
}
