/*
 * Runs CommentsActivity for article 104 against the news server. Once the empty comment list has
 * loaded, a click on add while logged out must open LoginActivity. A click while logged in must
 * post the typed text, grow the list to one row and leave RESULT_OK with the new count.
 */
package com.norledor.liveindia.english;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.norledor.liveindia.english.model.ConstantData;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CommentsActivityTest extends AppTestBase {

	@Test
	public void loggedInUserAddsCommentAndCountComesBack() {
		Intent intent = new Intent().putExtra("title", "Late goal").putExtra("from", "news")
				.putExtra("nid", "104").putExtra("count", "0");
		CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lstComments);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(0, list.getAdapter().getCount());

		// not logged in: the login screen opens
		ConstantData.userId = "";
		activity.findViewById(R.id.btnAddComment).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// The activity reads the user from these static fields when the button is clicked, so
		// setting them here is enough for it to count the user as logged in.
		ConstantData.userId = "1";
		ConstantData.name = "Demo User";
		((EditText) activity.findViewById(R.id.edtComment)).setText("A fine match");
		activity.findViewById(R.id.btnAddComment).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		activity.finish();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("comment", -1));
	}
}
