package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * The edit screen's photos, drawn in list order under the frame. The photo last added or touched
 * is the selected one and is outlined until editing is finished.
 */
public class PhotoEditView extends View implements TouchController.ObjectCanvas {

	/** The photos of the current edit screen; the last is on top. */
	public static ArrayList<ImageSticker> images = new ArrayList<ImageSticker>();

	private final TouchController gestureHandler = new TouchController(this);
	private final Paint border = new Paint();
	/** Bit 1 enables rotation, bit 2 separate x/y scaling, as PhotoSortrView123's flags. */
	private final int mode;
	private ImageSticker selected;

	public PhotoEditView(Context context, AttributeSet attrs, RelativeLayout sortLayout,
			RelativeLayout bdv2, RelativeLayout bdv3, int mode) {
		super(context, attrs);
		this.mode = mode;
		images.clear();
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(4);
		border.setColor(Color.CYAN);
	}

	public void addImage(Context context, Drawable drawable) {
		selected = new ImageSticker(drawable, context.getResources());
		selected.load(context, getWidth() / 2, getHeight() / 2);
		images.add(selected);
		invalidate();
	}

	public void removeSelected() {
		images.remove(selected);
		selected = null;
		invalidate();
	}

	/** Drops the selection, so that a capture shows the photos alone. */
	public void finishEditing() {
		selected = null;
		invalidate();
	}

	@Override
	public Object findStickerAt(TouchController.PointInfo touchPoint) {
		for (int i = images.size() - 1; i >= 0; i--) {
			if (images.get(i).containsPoint(touchPoint.getX(), touchPoint.getY())) {
				return images.get(i);
			}
		}
		return null;
	}

	@Override
	public void bringToFront(Object sticker, TouchController.PointInfo touchPoint) {
		if (sticker != null) {
			selected = (ImageSticker) sticker;
			images.remove(selected);
			images.add(selected);
		}
		invalidate();
	}

	@Override
	public void reportStickerState(Object sticker, TouchController.PositionAndScale state) {
		ImageSticker image = (ImageSticker) sticker;
		state.set(image.getCenterX(), image.getCenterY(), (mode & 2) == 0, (image.getScaleX() + image.getScaleY()) / 2,
				(mode & 2) != 0, image.getScaleX(), image.getScaleY(), (mode & 1) != 0, image.getAngle());
	}

	@Override
	public boolean dragSticker(Object sticker, TouchController.PositionAndScale state, TouchController.PointInfo touchPoint) {
		boolean moved = ((ImageSticker) sticker).setPos(state);
		if (moved) {
			invalidate();
		}
		return moved;
	}

	@Override
	public boolean canDragSticker(TouchController.PointInfo touchPoint, Object sticker) {
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (ImageSticker image : images) {
			image.draw(canvas, image == selected ? border : null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureHandler.onTouchEvent(event);
	}
}
