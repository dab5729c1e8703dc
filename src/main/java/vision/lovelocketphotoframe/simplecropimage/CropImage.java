package vision.lovelocketphotoframe.simplecropimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.TouchController;
import vision.lovelocketphotoframe.R;

/**
 * Crops the picture at "image-path" with a frame of aspect "aspectX":"aspectY", which one finger
 * moves and two fingers resize. Save writes the framed part back to the same path as JPEG.
 */
public class CropImage extends Activity {

	String path;
	Bitmap bitmap;
	CropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image);
		Intent intent = getIntent();
		path = intent.getStringExtra("image-path");
		bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			finish();
			return;
		}
		cropView = new CropView(this, intent.getIntExtra("aspectX", 1), intent.getIntExtra("aspectY", 1));
		((FrameLayout) findViewById(R.id.crop)).addView(cropView);
	}

	/** Save writes the crop and returns RESULT_OK; otherwise the result stays RESULT_CANCELED. */
	public void onClick(View v) {
		if (v.getId() == R.id.save) {
			RectF f = cropView.frame;
			try (FileOutputStream out = new FileOutputStream(path)) {
				if (Bitmap.createBitmap(bitmap, (int) f.left, (int) f.top, (int) f.width(), (int) f.height())
						.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
					setResult(RESULT_OK, new Intent().putExtra("image-path", path));
				}
			} catch (IOException e) {
			}
		}
		finish();
	}

	/** Shows the picture fitted to the view, and moves the frame inside it through TouchController. */
	class CropView extends View implements TouchController.ObjectCanvas {

		/** The frame in picture pixels. */
		final RectF frame;
		final float aspect;
		final TouchController gestureHandler = new TouchController(this);
		final Paint line = new Paint();
		float fit, left, top;

		CropView(Context context, int aspectX, int aspectY) {
			super(context);
			aspect = (float) aspectY / aspectX;
			// The largest frame in the middle of the picture.
			float w = largestWidth();
			frame = new RectF(0, 0, w, w * aspect);
			frame.offset((bitmap.getWidth() - w) / 2, (bitmap.getHeight() - w * aspect) / 2);
			line.setColor(Color.WHITE);
			line.setStyle(Paint.Style.STROKE);
			line.setStrokeWidth(3);
		}

		/** The width of the largest frame of the aspect that fits in the picture. */
		float largestWidth() {
			return Math.min(bitmap.getWidth(), bitmap.getHeight() / aspect);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			fit = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
			left = (w - bitmap.getWidth() * fit) / 2;
			top = (h - bitmap.getHeight() * fit) / 2;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.save();
			canvas.translate(left, top);
			canvas.scale(fit, fit);
			canvas.drawBitmap(bitmap, 0, 0, null);
			canvas.restore();
			canvas.drawRect(left + frame.left * fit, top + frame.top * fit, left + frame.right * fit, top + frame.bottom * fit, line);
		}

		@Override
		public Object findStickerAt(TouchController.PointInfo touchPoint) {
			return frame.contains((touchPoint.getX() - left) / fit, (touchPoint.getY() - top) / fit) ? frame : null;
		}

		@Override
		public void bringToFront(Object sticker, TouchController.PointInfo touchPoint) {
		}

		/** The frame's centre on the view; its scale is its width in picture pixels. */
		@Override
		public void reportStickerState(Object sticker, TouchController.PositionAndScale state) {
			state.set(left + frame.centerX() * fit, top + frame.centerY() * fit, true, frame.width(), false,
					frame.width(), frame.height(), false, 0);
		}

		@Override
		public boolean dragSticker(Object sticker, TouchController.PositionAndScale state, TouchController.PointInfo touchPoint) {
			float w = Math.min(largestWidth(), Math.max(20, state.scale));
			float h = w * aspect;
			float x = Math.max(w / 2, Math.min(bitmap.getWidth() - w / 2, (state.x - left) / fit));
			float y = Math.max(h / 2, Math.min(bitmap.getHeight() - h / 2, (state.y - top) / fit));
			frame.set(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
			invalidate();
			return true;
		}

		@Override
		public boolean canDragSticker(TouchController.PointInfo touchPoint, Object sticker) {
			return false;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			return gestureHandler.onTouchEvent(event);
		}
	}
}
