package com.norledor.liveindia.english;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

	@Test
	public void homeListsNewestNews() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lstBreakingNews);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 11);
		assertEquals(11, list.getAdapter().getCount());
	}
}
