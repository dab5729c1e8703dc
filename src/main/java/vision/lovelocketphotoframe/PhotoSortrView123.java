/*
 * Transparent overlay that draws a stack of stickers and lets TouchController move, scale and
 * rotate them. TouchController calls back through ObjectCanvas. findStickerAt picks the topmost
 * sticker under a touch, and bringToFront moves it to the end of the list. reportStickerState
 * seeds the gesture with the sticker's current centre, scale and angle, and dragSticker applies
 * the updated values. List order is both draw order and hit-test priority: the last item is drawn
 * on top and found first.
 */
package vision.lovelocketphotoframe;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import unnamed.ImageSticker;
import unnamed.StickerEntity;
import unnamed.TouchController;

public class PhotoSortrView123 extends View implements TouchController.ObjectCanvas {

	/**
	 * Every entry is an ImageSticker, because both add methods create one and bringToFront only
	 * re-adds an existing item; findStickerAt relies on this when it casts.
	 */
	private ArrayList<StickerEntity> stickers = new ArrayList<StickerEntity>();
	// bit 1 enables rotation, bit 2 enables separate x/y scaling
	private int flags = 1;
	private TouchController gestureHandler = new TouchController(this);
	private TouchController.PointInfo touchState = new TouchController.PointInfo();
	private int screenHeight;
	private int screenWidth;
	Context context;
	
	public PhotoSortrView123(Context context) {
		this(context, null);
	}
	
	public PhotoSortrView123(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public PhotoSortrView123(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
	
	private void init(Context context) {
		this.context = context;

        Resources resources = context.getResources();

        setBackgroundColor(Color.TRANSPARENT);
        
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Width takes the larger display dimension in landscape and the smaller in portrait, and
        // height the opposite; a 1080x1920 display in portrait gives width 1080 and height 1920.
        screenWidth = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math
                .max(displayMetrics.widthPixels, displayMetrics.heightPixels) : Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        screenHeight = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math
                .min(displayMetrics.widthPixels, displayMetrics.heightPixels) : Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
	}

	@Override
	public StickerEntity findStickerAt(TouchController.PointInfo hitPoint) {
		float x = hitPoint.getX();
		float y = hitPoint.getY();
		// Searches from the end so the sticker drawn last, which covers the others, wins an
		// overlapping touch; null means no sticker is there.
		for(int i = stickers.size() - 1; i >= 0; i--) {
            ImageSticker sticker = (ImageSticker)stickers.get(i);
            if(sticker.containsPoint(x, y)) {
                return sticker;
            }
        }

		return null;
	}
	
	public void removeLastSticker() {
		try {
			// On an empty list remove(-1) throws and is caught, so the call does nothing.
			stickers.remove(stickers.size() - 1);
			invalidate();
		} catch(Exception e) {
			
		}
	}
	
	public void addStickerRes(Context context, int res) {
		stickers.add(new ImageSticker(res, context.getResources()));
		// New stickers start at the view's centre; the halving is integer division, so a width of
		// 721 gives 360.
		float dx = getWidth()/2;
		float dy = getHeight()/2;
		stickers.get(stickers.size() - 1).load(context, dx, dy);
		invalidate();
	}

	public void addStickerDrawable(Context context, Drawable d) {
		stickers.add(new ImageSticker(d, context.getResources()));
		float dx = getWidth()/2;
		float dy = getHeight()/2;
		stickers.get(stickers.size() - 1).load(context, dx, dy);
		invalidate();
	}
	
	public void bringToFront(StickerEntity sticker, TouchController.PointInfo touchPoint)
    {
        touchState.set(touchPoint);
        // Removing and then re-adding moves the sticker to the end, so it is drawn on top and hit
        // first; a null sticker still records the touch point and redraws.
        if(sticker != null)
        {
            stickers.remove(sticker);
            stickers.add(sticker);
        }
        invalidate();
    }

	/**
	 * The Object overloads cast and forward, adapting the generic ObjectCanvas interface to the
	 * StickerEntity versions.
	 */
	@Override
	public void bringToFront(Object sticker, TouchController.PointInfo touchPoint) {
		bringToFront((StickerEntity) sticker, touchPoint);
	}
	
	public void reportStickerState(StickerEntity targetSticker, TouchController.PositionAndScale detector) {
        // Since flags is 1, bit 2 is clear, so uniform scaling is used with the mean of both
        // scales: scaleX 1.2 and scaleY 0.8 give 1.0. Bit 1 is set, so rotation starts from the
        // current angle.
        detector.set(targetSticker.getCenterX(), targetSticker.getCenterY(), (flags & 2) == 0, (targetSticker.getScaleX() + targetSticker.getScaleY()) / 2.0F, (flags & 2) != 0, targetSticker.getScaleX(), targetSticker.getScaleY(), (flags & 1) != 0, targetSticker.getAngle());
    }

	@Override
	public void reportStickerState(Object targetSticker, TouchController.PositionAndScale detector) {
		reportStickerState((StickerEntity) targetSticker, detector);
	}

	public boolean dragSticker(StickerEntity sticker, TouchController.PositionAndScale detector,TouchController.PointInfo touchPoint) {
		touchState.set(touchPoint);
		// Redraws only when setPos reports that the sticker changed; the same result goes back to
		// TouchController.
		boolean flag = ((ImageSticker)sticker).setPos(detector);
		if(flag)
		invalidate();
		
		return flag;
	}

	@Override
	public boolean dragSticker(Object sticker, TouchController.PositionAndScale detector, TouchController.PointInfo touchPoint) {
		return dragSticker((StickerEntity) sticker, detector, touchPoint);
	}

	public boolean canDragSticker(TouchController.PointInfo touchPoint, StickerEntity sticker) {
		return false;
	}

	@Override
	public boolean canDragSticker(TouchController.PointInfo touchPoint, Object sticker) {
		return canDragSticker(touchPoint, (StickerEntity) sticker);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size=stickers.size();
		for(int i=0;i<size;i++){
			StickerEntity sticker=stickers.get(i);
			sticker.draw(canvas);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// All touch handling is delegated; the return value decides whether Android keeps sending
		// the rest of the gesture to this view.
		return gestureHandler.onTouchEvent(event);
	}
}
