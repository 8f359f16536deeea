/*
 * Waits for the home list to get an adapter, prints the title of every news row and then renders
 * the whole window to a PNG file. Rows start after the list's header views, because headers take
 * the first adapter positions. The window is measured and laid out at a fixed 720 by 1280 before
 * drawing, so the picture's size does not depend on the host.
 */
package com.norledor.liveindia.english;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: launches the app in Robolectric, its host, against the news server
 * stand-in, prints the titles of the home list and writes a screenshot to target/home.png.
 */
public class AppStart extends AppTestBase {

	/**
	 * Native graphics mode is needed for draw to produce real pixels.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void start() throws Exception {
		MainActivity activity = launch();
		ListView list = (ListView) activity.findViewById(R.id.lstBreakingNews);
		// The list has no adapter until the app sets one, so reading it earlier would fail.
		waitFor(() -> list.getAdapter() != null);
		ListAdapter adapter = list.getAdapter();
		System.out.println("Home news:");
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++)
			System.out.println("  " + ((TextView) adapter.getView(i, null, list).findViewById(R.id.tv_title)).getText());

		View root = activity.getWindow().getDecorView();
		// The decor view is measured and laid out at exactly the bitmap size so that everything
		// drawn fits the 720 by 1280 image.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist, or FileOutputStream throws; the 100 is ignored
		// because PNG is lossless.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/home.png");
	}
}
