package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * An item on an edit view: a drawable around a centre, scaled on x and y and turned by an angle
 * in radians.
 */
public abstract class StickerEntity {

	protected Drawable drawable;
	protected int width, height;
	protected float centerX, centerY, scaleX = 1, scaleY = 1, angle;

	/** Places the item at x, y, shrunk where needed to half the shorter side of the screen. */
	public void load(Context context, float x, float y) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float fit = Math.min(metrics.widthPixels, metrics.heightPixels) / 2f / Math.max(width, height);
		scaleX = scaleY = Math.min(1, fit);
		centerX = x;
		centerY = y;
	}

	public void draw(Canvas canvas) {
		draw(canvas, null);
	}

	/** Draws the item, and a frame around it with the given paint unless that is null. */
	public void draw(Canvas canvas, Paint border) {
		canvas.save();
		canvas.translate(centerX, centerY);
		canvas.rotate((float) Math.toDegrees(angle));
		if (border != null) {
			canvas.drawRect(-width * scaleX / 2, -height * scaleY / 2, width * scaleX / 2, height * scaleY / 2, border);
		}
		canvas.scale(scaleX, scaleY);
		drawable.setBounds(-width / 2, -height / 2, width - width / 2, height - height / 2);
		drawable.draw(canvas);
		canvas.restore();
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public float getAngle() {
		return angle;
	}
}
