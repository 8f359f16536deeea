/*
 * Shows an article's comments and lets a logged-in user post one, with every request going through
 * the shared NetworManager. onCreate registers the activity as a listener and asks for the list.
 * The manager hands every reply to every listener, so onSuccess first drops any reply whose id is
 * neither of the two saved request ids. A successful post stores the new total from the reply,
 * clears the input and fetches the list again, and finish hands that total back.
 */
package com.norledor.liveindia.english;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norledor.liveindia.english.adapters.CommentsListAdapter;
import com.norledor.liveindia.english.data.CommentData;
import com.norledor.liveindia.english.listeners.Requestlistener;
import com.norledor.liveindia.english.model.ConstantData;
import com.norledor.liveindia.english.network.NetworManager;
import com.norledor.liveindia.english.network.RequestMethod;
import com.norledor.liveindia.english.request.RequestBuilder;
import com.norledor.liveindia.english.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Comments of the article "nid". A logged-in user adds one; leaving returns RESULT_OK with the
 * comment count as the int extra "comment".
 */
public class CommentsActivity extends ActionBarActivity implements View.OnClickListener, Requestlistener {

	private String nid, title;
	private int count;
	/**
	 * Ids that addRequest returned for the latest list and post requests; a newer request of the
	 * same kind overwrites its id, so only the newest reply of each kind is acted on.
	 */
	private int commentListId = -1, addCommentId = -1;
	private ListView lstComments;
	private EditText edtComment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comments);
		nid = getIntent().getStringExtra("nid");
		title = getIntent().getStringExtra("title");
		String countText = getIntent().getStringExtra("count");
		// The count comes as text: a missing or empty extra gives 0, "12" gives 12, and any other
		// non-numeric text makes parseInt throw.
		count = Utils.isEmpty(countText) ? 0 : Integer.parseInt(countText);
		getSupportActionBar().setTitle(title);
		lstComments = (ListView) findViewById(R.id.lstComments);
		edtComment = (EditText) findViewById(R.id.edtComment);
		findViewById(R.id.btnAddComment).setOnClickListener(this);
		// Registering before getComments ensures the list reply is handed to this activity.
		NetworManager.getInstance().addListener(this);
		getComments();
	}

	private void getComments() {
		NetworManager networManager = NetworManager.getInstance();
		// The flag is read when addRequest creates the request, so it must be set right before
		// each call.
		networManager.isProgressVisible(true);
		commentListId = networManager.addRequest(RequestBuilder.getComment("1", nid), RequestMethod.POST, this,
				RequestBuilder.METHOD_GETCOMMENT);
	}

	@Override
	public void onClick(View view) {
		// An empty user id counts as logged out, so the login screen opens, nothing is sent and
		// the typed text stays in the field.
		if (Utils.isEmpty(ConstantData.userId)) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			NetworManager networManager = NetworManager.getInstance();
			networManager.isProgressVisible(true);
			addCommentId = networManager.addRequest(RequestBuilder.addComment(nid, ConstantData.userId, title,
					ConstantData.name, edtComment.getText().toString()), RequestMethod.POST, this,
					RequestBuilder.METHOD_ADDCOMMENT);
		}
	}

	@Override
	public void onSuccess(int requestId, String response) {
		// Replies to other screens' requests also arrive here and are ignored.
		if (requestId != commentListId && requestId != addCommentId)
			return;
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Any status other than 1 only shows the server's message, leaving the list, the count
			// and the typed text as they were.
			if (jsonObject.getInt("status") != 1) {
				Toast.makeText(this, jsonObject.getString("status_message"), Toast.LENGTH_LONG).show();
			} else if (requestId == commentListId) {
				ArrayList<CommentData> list = new Gson().fromJson(jsonObject.getJSONArray("data").toString(),
						new TypeToken<ArrayList<CommentData>>() {
						}.getType());
				lstComments.setAdapter(new CommentsListAdapter(this, list));
			} else {
				// The new total is read from the first element of data; the list is then fetched
				// again so the new comment shows.
				count = Integer.parseInt(jsonObject.getJSONArray("data").getJSONObject(0)
						.getString("total_num_comment"));
				edtComment.setText("");
				getComments();
			}
		} catch (Exception e) {
			// A malformed reply or a non-numeric total is only logged, and count keeps its
			// previous value.
			e.printStackTrace();
		}
	}

	@Override
	public void onError(int requestId, String message) {
	}

	@Override
	public void finish() {
		// Every exit through finish, back included, returns the latest count; that is the launch
		// value when nothing was posted.
		setResult(RESULT_OK, new Intent().putExtra("comment", count));
		super.finish();
	}
}
