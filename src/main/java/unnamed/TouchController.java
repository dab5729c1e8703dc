package unnamed;

import android.view.MotionEvent;

/**
 * Moves an ObjectCanvas's items: one finger drags, two also scale by their distance and turn by
 * their angle. The state is read again when a finger comes or goes, so the item never jumps.
 */
public class TouchController {

	/** A view whose items TouchController moves. */
	public interface ObjectCanvas {
		/** The topmost item at the point, or null. */
		Object findStickerAt(PointInfo touchPoint);

		/** The item taken at touch down, or null when the fingers are lifted. */
		void bringToFront(Object sticker, PointInfo touchPoint);

		/** Fills in the item's centre, scales and angle, and which of them a gesture may change. */
		void reportStickerState(Object sticker, PositionAndScale state);

		/** Applies a new state to the item; false when it was not taken. */
		boolean dragSticker(Object sticker, PositionAndScale state, PointInfo touchPoint);

		/** Whether a touch on no item may still drag the item taken last. */
		boolean canDragSticker(PointInfo touchPoint, Object sticker);
	}

	/** Up to two fingers, the first at getX(), getY(). */
	public static class PointInfo {
		int count;
		float x, y, x2, y2;

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}

		public void set(PointInfo other) {
			count = other.count;
			x = other.x;
			y = other.y;
			x2 = other.x2;
			y2 = other.y2;
		}

		float midX() {
			return count > 1 ? (x + x2) / 2 : x;
		}

		float midY() {
			return count > 1 ? (y + y2) / 2 : y;
		}

		float span() {
			return (float) Math.hypot(x2 - x, y2 - y);
		}

		float angle() {
			return (float) Math.atan2(y2 - y, x2 - x);
		}
	}

	/** An item's centre, its uniform scale or its x and y scales, and its angle in radians. */
	public static class PositionAndScale {
		public float x, y, scale, scaleX, scaleY, angle;
		public boolean updateScale, updateScaleXY, updateAngle;

		public void set(float x, float y, boolean updateScale, float scale, boolean updateScaleXY,
				float scaleX, float scaleY, boolean updateAngle, float angle) {
			this.x = x;
			this.y = y;
			this.updateScale = updateScale;
			this.scale = scale;
			this.updateScaleXY = updateScaleXY;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.updateAngle = updateAngle;
			this.angle = angle;
		}
	}

	private final ObjectCanvas canvas;
	private final PointInfo point = new PointInfo();
	private final PointInfo start = new PointInfo();
	private final PositionAndScale startState = new PositionAndScale();
	private final PositionAndScale state = new PositionAndScale();
	private Object selected;
	private boolean dragging;

	public TouchController(ObjectCanvas canvas) {
		this.canvas = canvas;
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// A finger that is being lifted is left out.
		int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		point.count = 0;
		for (int i = 0; i < event.getPointerCount() && point.count < 2; i++) {
			if (i == lifted) {
				continue;
			}
			if (point.count++ == 0) {
				point.x = event.getX(i);
				point.y = event.getY(i);
			} else {
				point.x2 = event.getX(i);
				point.y2 = event.getY(i);
			}
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			Object hit = canvas.findStickerAt(point);
			if (hit == null && selected != null && canvas.canDragSticker(point, selected)) {
				hit = selected;
			}
			dragging = hit != null;
			if (dragging) {
				selected = hit;
			}
			canvas.bringToFront(hit, point);
			grab();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			grab();
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				drag();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			canvas.bringToFront(null, point);
			break;
		}
		return true;
	}

	private void grab() {
		if (dragging) {
			canvas.reportStickerState(selected, startState);
			start.set(point);
		}
	}

	private void drag() {
		PositionAndScale s = startState;
		float scale = 1, turn = 0;
		if (point.count > 1 && start.span() > 0) {
			scale = point.span() / start.span();
			turn = point.angle() - start.angle();
		}
		state.set(s.x + point.midX() - start.midX(), s.y + point.midY() - start.midY(), s.updateScale,
				s.scale * scale, s.updateScaleXY, s.scaleX * scale, s.scaleY * scale, s.updateAngle,
				s.updateAngle ? s.angle + turn : s.angle);
		canvas.dragSticker(selected, state, point);
	}
}
