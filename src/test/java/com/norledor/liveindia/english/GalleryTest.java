/*
 * Checks the thumbnails of the home news list and the gallery they open. A video row's thumbnail
 * opens its page URL, and a picture row's thumbnail starts ImagePreviewScreen with the whole list
 * and the picked index. The gallery must come back from re-creation on that page, where a pinch
 * changes the image matrix and a double tap restores the fitted one.
 */
package com.norledor.liveindia.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norledor.liveindia.english.pinch_zoom.GestureImageView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GalleryTest extends AppTestBase {

	/**
	 * Builds a touch event for any number of fingers from flat x, y pairs, so {100, 100, 150, 150}
	 * gives two pointers with ids 0 and 1; the trailing obtain arguments are all zero except the x
	 * and y precisions of 1.
	 */
	private static MotionEvent touch(long down, long t, int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(down, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void thumbnailOpensGalleryAtItsImage() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.lstBreakingNews);
		// More than three laid-out children are needed because rows 1 and 2 are read with
		// getChildAt.
		waitFor(() -> list.getChildCount() > 3);
		// row 1 is a video: its thumbnail opens its url
		list.getChildAt(1).findViewById(R.id.imgNewsSmall).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://newshub.example/ws2/pages/126.html", web.getStringExtra("url"));
		// a video row recycled for a picture row hides its play marker
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.btnPlay).getVisibility());
		// The row just built for video position 1 is handed back as convertView for picture
		// position 2, which must hide the play marker it carried over.
		assertEquals(View.GONE, list.getAdapter().getView(2, row, list).findViewById(R.id.btnPlay).getVisibility());

		list.getChildAt(2).findViewById(R.id.imgNewsSmall).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Row 2 maps to index 1 of the ten-item list, the list's row 0 being its header.
		assertEquals(1, intent.getIntExtra("selecteIndex", -1));
		assertEquals(10, ((ArrayList<?>) intent.getSerializableExtra("list")).size());

		// the system re-creates the gallery's pages, e.g. on rotation
		ImagePreviewScreen gallery = Robolectric.buildActivity(ImagePreviewScreen.class, intent).setup().recreate().get();
		ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		View page = null;
		// The pager holds neighbouring pages as children too, so the page for index 1 is found by
		// its title text rather than by child position.
		for (int i = 0; i < pager.getChildCount(); i++)
			if ("Live India (2/10)".equals(((TextView) pager.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString()))
				page = pager.getChildAt(i);

		// a pinch zooms in, a double tap goes back to fit
		GestureImageView image = (GestureImageView) page.findViewById(R.id.imgPhoto);
		// A known drawable gives the view a fixed image to fit, and the matrix is copied before
		// any touch so later matrices can be compared with it.
		image.setImageResource(R.drawable.default_image);
		Matrix fit = new Matrix(image.getImageMatrix());
		long t = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_DOWN, 100, 100));
		// Pointer index 1 is packed into the action bits to mark the second finger as the one
		// going down; the fingers start about 70.7 px apart.
		image.dispatchTouchEvent(touch(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 150));
		// Five moves spread each finger 15 px per axis per step, ending at (25, 25) and (225,
		// 225), about 282.8 px apart, four times the starting gap.
		for (int i = 1; i <= 5; i++)
			image.dispatchTouchEvent(touch(t, t + 10 + 20 * i, MotionEvent.ACTION_MOVE, 100 - 15 * i, 100 - 15 * i, 150 + 15 * i, 150 + 15 * i));
		image.dispatchTouchEvent(touch(t, t + 130, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 25, 25, 225, 225));
		image.dispatchTouchEvent(touch(t, t + 140, MotionEvent.ACTION_UP, 25, 25));
		assertNotEquals(fit, image.getImageMatrix());
		t = SystemClock.uptimeMillis();
		// Two down-up taps at one spot, 100 ms apart and 30 ms each, make the double tap.
		for (int i = 0; i < 2; i++) {
			image.dispatchTouchEvent(touch(t + 100 * i, t + 100 * i, MotionEvent.ACTION_DOWN, 60, 60));
			image.dispatchTouchEvent(touch(t + 100 * i, t + 100 * i + 30, MotionEvent.ACTION_UP, 60, 60));
		}
		assertEquals(fit, image.getImageMatrix());

		// tapping the title closes the gallery
		gallery.getSupportActionBar().getCustomView().findViewById(R.id.txtActionBarTitle).performClick();
		assertTrue(gallery.isFinishing());
	}
}
