/*
 * Runs the app's network manager against a local news server and checks, by request id, what
 * reaches the listener. Replies is added to the shared NetworManager singleton and records every
 * callback in id-keyed maps; each test submits requests and then polls with waitFor until its ids
 * show up. The server's call log tells the test how each request was sent.
 */
package com.norledor.liveindia.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.norledor.liveindia.english.layout.MyProgressDialog;
import com.norledor.liveindia.english.listeners.Requestlistener;
import com.norledor.liveindia.english.network.NetworManager;
import com.norledor.liveindia.english.network.RequestMethod;
import com.norledor.liveindia.english.network.RestClient;
import com.norledor.liveindia.english.request.RequestBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class NetworkTest extends AppTestBase {

	/** Records each reply and error by request id. */
	static class Replies implements Requestlistener {
		/**
		 * Results are looked up by id, so a second reply for the same id would overwrite the
		 * first; concurrent maps let waitFor read while callbacks write.
		 */
		final Map<Integer, String> ok = new ConcurrentHashMap<>();
		final Map<Integer, String> errors = new ConcurrentHashMap<>();

		public void onSuccess(int requestId, String response) {
			ok.put(requestId, response);
		}

		public void onError(int requestId, String message) {
			// ConcurrentHashMap rejects null values, so a null message is stored as the text
			// "null" instead of throwing inside the callback.
			errors.put(requestId, String.valueOf(message));
		}
	}

	@Test
	public void postSendsFormGetSendsQueryAndEachReplyReachesItsId() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		NetworManager manager = NetworManager.getInstance();
		Replies replies = new Replies();
		manager.addListener(replies);
		int login, comments;
		// The progress flag is on only while the login request is added, so that request shows the
		// dialog and the comment request does not.
		manager.isProgressVisible(true);
		try {
			login = manager.addRequest(RequestBuilder.getLogin("demo@example.com", "secret1"),
					RequestMethod.POST, activity, RequestBuilder.METHOD_LOGIN);
		} finally {
			manager.isProgressVisible(false);
		}
		// The dialog opened by addRequest is the latest one shown, which is how the test gets hold
		// of it.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof MyProgressDialog);
		assertTrue(progress.isShowing());
		comments = manager.addRequest(RequestBuilder.getComment("1", "101"), RequestMethod.GET,
				activity, RequestBuilder.METHOD_GETCOMMENT);
		assertTrue("ids distinct and increasing", comments > login);

		// Both replies must arrive before the dialog can be expected to close.
		waitFor(() -> replies.ok.containsKey(login) && replies.ok.containsKey(comments));
		assertFalse(progress.isShowing());
		assertTrue(replies.ok.get(login).contains("\"name\":\"Demo User\""));
		assertTrue(replies.ok.get(comments).startsWith("{\"status\":1,\"data\":["));
		assertTrue(replies.errors.isEmpty());
		// containsAll is used because the call log also holds calls from other work; each entry
		// gives the method, the script and whether the parameters went as a form body or a query
		// string.
		assertTrue(NewsServer.calls().containsAll(
				List.of("POST login.php form", "GET get_comment.php query")));
	}

	@Test
	public void failureReachesOnErrorOnceWithItsIdAndCause() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		NetworManager manager = NetworManager.getInstance();
		Replies replies = new Replies();
		manager.addListener(replies);
		// an error status is a failure, its page no data
		int missing = manager.addRequest(new HashMap<String, String>(), RequestMethod.POST, activity, "missing.php");
		waitFor(() -> replies.errors.containsKey(missing));
		// The listener gets the HTTP status text as the message.
		assertEquals("Not Found", replies.errors.get(missing));
		assertFalse(replies.ok.containsKey(missing));

		// a refused connection: RestClient keeps the cause for NetworkClient, which reports it on
		// the main thread; its own thread calls no listener
		RestClient client = new RestClient("http://127.0.0.1:1/x", replies, 7);
		client.Execute(RequestMethod.POST);
		assertFalse(replies.errors.containsKey(7));
		assertNull(client.getResponse());
		assertTrue(client.getErrorMessage().contains("refused"));
	}
}
