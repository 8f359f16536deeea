/*
 * Keeps zoom and pan in one Matrix, with a scale factor held between 1 and 5 relative to
 * fit-center. A pinch scales about the gesture's focus point, and a one-finger drag moves the
 * matrix only while zoomed in. Each change passes through applyMatrix, which pulls the image back
 * into bounds. reset rebuilds fit-center and scale 1 whenever the drawable or the view size
 * changes.
 */
package com.norledor.liveindia.english.pinch_zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with a pinch, pans with one finger while zoomed and goes back to
 * fit-center on a double tap.
 */
public class GestureImageView extends ImageView {

	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 5f;

	private Matrix matrix;
	private float scale = 1f;
	private float lastX;
	private float lastY;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector tapDetector;

	public GestureImageView(Context context) {
		super(context);
		init(context);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		matrix = new Matrix();
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// Clamping applies only the part of a step that fits: at scale 4.5 a
						// factor of 1.5 would give 6.75, so next is 5 and the matrix scales by
						// 5/4.5, about 1.11.
						float next = Math.max(MIN_SCALE,
								Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
						float factor = next / scale;
						scale = next;
						matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						applyMatrix();
						return true;
					}
				});
		tapDetector = new GestureDetector(context, new DoubleTapListener(this));
		reset();
	}

	/** Puts the image back to fit-center in the view. */
	public void reset() {
		if (matrix == null) {
			return; // called by the super constructor before init
		}
		scale = 1f;
		matrix.reset();
		Drawable d = getDrawable();
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		// Before layout, or with a drawable of no intrinsic size, the matrix stays identity;
		// onSizeChanged calls reset again once the view has a size.
		if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
		}
		setImageMatrix(matrix);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		reset();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		reset();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		reset();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Both detectors see every event before the drag check, so isInProgress already reflects
		// this event.
		tapDetector.onTouchEvent(ev);
		scaleDetector.onTouchEvent(ev);
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 1
				&& !scaleDetector.isInProgress() && scale > MIN_SCALE) {
			// lastX and lastY are updated on every event, so each move shifts the image only by
			// the distance since the previous event.
			matrix.postTranslate(ev.getX() - lastX, ev.getY() - lastY);
			applyMatrix();
		}
		if (action == MotionEvent.ACTION_POINTER_UP) {
			// keep following the finger that stays down
			int keep = ev.getActionIndex() == 0 ? 1 : 0;
			lastX = ev.getX(keep);
			lastY = ev.getY(keep);
		} else {
			lastX = ev.getX();
			lastY = ev.getY();
		}
		// while zoomed, keep a paging parent from taking the drag
		if (getParent() != null) {
			// At scale 1 the parent may intercept, so a surrounding pager can still change pages.
			getParent().requestDisallowInterceptTouchEvent(scale > MIN_SCALE);
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	/** Keeps the image centred when smaller than the view and its edges inside otherwise. */
	private void applyMatrix() {
		Drawable d = getDrawable();
		if (d != null) {
			RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(r);
			int w = getWidth() - getPaddingLeft() - getPaddingRight();
			int h = getHeight() - getPaddingTop() - getPaddingBottom();
			matrix.postTranslate(offset(r.left, r.right, w), offset(r.top, r.bottom, h));
		}
		setImageMatrix(matrix);
	}

	private static float offset(float start, float end, int size) {
		// With a span of 0 to 300 in a size of 500, the result is (500 - 300) / 2 - 0 = 100, which
		// centres the image.
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		// With a span of 50 to 1050 in a size of 500, the result is -50, which moves the left edge
		// back to 0.
		if (start > 0) {
			return -start;
		}
		// With a span of -600 to 400 in a size of 500, the result is 100, which brings the right
		// edge to 500; a span already covering the view gives 0.
		return end < size ? size - end : 0;
	}
}
