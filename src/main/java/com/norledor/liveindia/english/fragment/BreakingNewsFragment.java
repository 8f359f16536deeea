/*
 * Shows a paged, pull-to-refresh list of news items for a topic id. Each page is fetched as a POST
 * through the shared NetworManager singleton, and the response arrives through the Requestlistener
 * callbacks. onCreate reads the title and topic id from saved state or arguments and applies the
 * theme; onCreateView wires the list's refresh and load-more hooks and requests page 1. onSuccess
 * parses the data array with Gson, appends to or replaces list, and uses the page size to decide
 * whether more pages may exist. Tapping an item opens its url in WebViewActivity.
 */
package com.norledor.liveindia.english.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.costum.android.widget.PullAndLoadListView;
import com.costum.android.widget.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norledor.liveindia.english.MainActivity;
import com.norledor.liveindia.english.R;
import com.norledor.liveindia.english.SettingActivity;
import com.norledor.liveindia.english.WebViewActivity;
import com.norledor.liveindia.english.adapters.BreakingNewsAdapter;
import com.norledor.liveindia.english.data.BreakingNewsData;
import com.norledor.liveindia.english.listeners.Requestlistener;
import com.norledor.liveindia.english.model.ConstantData;
import com.norledor.liveindia.english.network.NetworManager;
import com.norledor.liveindia.english.network.RequestMethod;
import com.norledor.liveindia.english.request.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BreakingNewsFragment extends Fragment implements Requestlistener {

	private PullAndLoadListView lstNews;
	private BreakingNewsAdapter newsListAdapter;
	private int gravity;
	private String title;
	/**
	 * Held by the adapter by reference, so responses change it in place; item clicks index into it
	 * with position minus one.
	 */
	private ArrayList<BreakingNewsData> list = null;
	/**
	 * True while more pages may exist. It starts from tid in onCreate, is re-enabled by a refresh,
	 * and is cleared when a page brings fewer than 10 items; load-more requests go out only while
	 * it is true.
	 */
	private boolean loadMore;
	/**
	 * Id that NetworManager returned for this fragment's latest request; onSuccess ignores
	 * responses carrying any other id.
	 */
	private int newsListId;
	private TextView txtTitle;
	private LinearLayout lnrMain;
	private int currentTheme;
	private boolean isLight;
	/**
	 * Topic id sent with every page request; empty when none was supplied, which also leaves
	 * paging off at the start.
	 */
	private String tid = "";
	/**
	 * One-based page number of the last request; load-more pre-increments it, and a refresh or a
	 * new view resets it to 1.
	 */
	private int pageNo = 1;
	/**
	 * Set by a pull-to-refresh so that the next successful response clears list before adding and
	 * then ends the refresh animation.
	 */
	private boolean refreshFlag = false;
	private int oldTheme;

	public void setHomeTitle() {
		title = getString(R.string.app_name);
		gravity = Gravity.CENTER;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets ConstantData.theme_color from the preference; onCreateView later reads that value
		// to pick the background.
		toggleTheme();

		// Saved state takes priority over the arguments; with neither, title is normalised to ""
		// below and tid keeps its empty default.
		if (savedInstanceState != null) {

			title = savedInstanceState.getString("title");
			tid = savedInstanceState.getString("tid");

		} else if (getArguments() != null) {
			title = getArguments().getString("title");
			tid = getArguments().getString("tid");

		}
		if (title == null)
			title = "";

		// A title equal to this literal is replaced by the centered app name; any other title is
		// left-aligned and vertically centered.
		if (title.equals("होम")) {
			title = getString(R.string.app_name);
			gravity = Gravity.CENTER;
		} else
			gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

		// A non-empty topic id turns paging on from the start, while a null or empty one becomes
		// "" and keeps loadMore off until a refresh.
		if (tid != null && tid.length() > 0)
			loadMore = true;
		else {
			tid = "";
			loadMore = false;
		}

		refreshFlag = false;

		setHasOptionsMenu(true);

	}

	/**
	 * Parses list_preference (default "1"): 2 selects the dark HoloCustom theme and any other
	 * number the light HoloLightCustom theme, so "1" gives light. The value is also stored in the
	 * static ConstantData.theme_color that the fragments read for their background.
	 */
	private void toggleTheme() {
		String listPreference = PreferenceManager.getDefaultSharedPreferences(
				getActivity()).getString("list_preference", "1");
		currentTheme = Integer.parseInt(listPreference);
		ConstantData.theme_color = currentTheme;
		Log.e("currentTheme :", "" + currentTheme);
		if (currentTheme == 2)
			isLight = false;
		else
			isLight = true;

		if (isLight)
			getActivity().setTheme(R.style.HoloLightCustom);
		else
			getActivity().setTheme(R.style.HoloCustom);
		if (oldTheme != currentTheme) {

			oldTheme = currentTheme;

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		String listPreference = PreferenceManager.getDefaultSharedPreferences(
				getActivity()).getString("list_preference", "1");
		oldTheme = Integer.parseInt(listPreference);

		toggleTheme();
		View rootView = inflater.inflate(R.layout.breaking_news, container,
				false);

		lnrMain = (LinearLayout) rootView.findViewById(R.id.lnrMainBreaking);
		txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
		txtTitle.setText(title);
		lstNews = (PullAndLoadListView) rootView
				.findViewById(R.id.lstBreakingNews);

		// A new list and no adapter for each view, so the first response after the view is built
		// creates a fresh adapter.
		list = new ArrayList<BreakingNewsData>();
		newsListAdapter = null;

		// Example: with pageNo at 1, reaching the end increments it and requests page "2" with 10
		// per page; once loadMore is false, neither the request nor the increment happens.
		lstNews.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
			public void onLoadMore() {

				if (loadMore)
					getNewsList(++pageNo + "", tid, "10");
			}
		});

		// A pull restarts from page 1 and re-enables paging; refreshFlag makes onSuccess replace
		// the list rather than add to it.
		lstNews.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			public void onRefresh() {

				pageNo = 1;

				loadMore = true;
				refreshFlag = true;

				getNewsList(pageNo + "", tid, "10");

			}
		});

		// theme_color 2 gives the bgcolor2 background; 1 and any other value give the default
		// background.
		if (ConstantData.theme_color == 1) {

			lnrMain.setBackgroundColor(getResources().getColor(
					R.color.background));

		} else if (ConstantData.theme_color == 2) {
			lnrMain.setBackgroundColor(getResources().getColor(
					R.color.bgcolor2));
		} else
			lnrMain.setBackgroundColor(getResources().getColor(
					R.color.background));

		// Each new view starts again from page 1.
		pageNo = 1;
		getNewsList(pageNo + "", tid, "10");

		lstNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// the list view has a pull-to-refresh header at position 0; the header and a
				// load-more footer row are no article
				if (position < 1 || position > list.size())
					return;
				// Example: a tap at position 3 opens the third item, which is list index 2.
				String url = list.get(position - 1).getUrl();

				// Items whose url is empty open nothing.
				if (!url.equals("")) {

					Intent intent = new Intent(getActivity(),
							WebViewActivity.class);
					intent.putExtra("url", url);
					Log.e("url", url);
					startActivity(intent);
					Log.e("clicked position : ", "" + (position - 1));
				}

				Log.e("clicked position : ", "" + (position - 1));

			}
		});

		return rootView;
	}

	/**
	 * Registers this fragment as a listener and queues a POST built by RequestBuilder with the
	 * progress indicator shown. The returned id replaces newsListId, so a reply to any earlier
	 * request no longer matches in onSuccess. All arguments travel as strings, for example page
	 * "1" and per_page "10".
	 */
	private void getNewsList(String page, String tid, String per_page) {

		NetworManager networManager = NetworManager.getInstance();
		networManager.isProgressVisible(true);
		networManager.addListener(this);
		newsListId = networManager.addRequest(
				RequestBuilder.getnewsList(page, tid, per_page),
				RequestMethod.POST, getActivity(), RequestBuilder.METHOD_NEWSLIST);

		Log.e("returned_newsListId", "" + newsListId);
	}

	/**
	 * Shows title in the activity's action bar, left-aligned and vertically centered, and drops
	 * the settings item from the menu while this fragment is shown.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		((MainActivity) getActivity()).initActionBar(title, Gravity.LEFT
				| Gravity.CENTER_VERTICAL, false);

		try {
			menu.removeItem(R.id.menuSettings);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case R.id.menuSettings:
			Intent intent = new Intent(getActivity(), SettingActivity.class);
			startActivity(intent);
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	public void onSuccess(int id, String response) {
		// Only the reply to this fragment's latest request is handled.
		if (id == newsListId) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				Log.e("NewsListId Response _success", response);
				// Any status other than 1 shows the server's status_message in a toast and leaves
				// list and the loading states unchanged.
				if (jsonObject.getInt("status") == 1) {

					try {

						ArrayList<BreakingNewsData> tempList = new Gson()
								.fromJson(
										jsonObject.getJSONArray("data")
												.toString(),
										new TypeToken<List<BreakingNewsData>>() {
										}.getType());

						// A short page marks the end: 7 items turn loadMore off, while exactly 10
						// keep it on, so a last page of exactly 10 items leads to one more
						// request.
						if (tempList.size() < 10)
							loadMore = false;
						else
							loadMore = true;

						// Pages are appended, so list keeps every page loaded since the view was
						// created or last refreshed.
						if (refreshFlag)
							list.clear();
						list.addAll(tempList);
						Log.e("listSize_testing :", "" + list.size());

					} catch (Exception e) {
						Log.e("Exception : ", "" + e);
					}

					// The adapter is created once per view around list. Later responses only notify
					// it that list changed.
					if (newsListAdapter == null) {
						newsListAdapter = new BreakingNewsAdapter(
								getActivity(), list, title);
						lstNews.setAdapter(newsListAdapter);
					} else {
						newsListAdapter.notifyDataSetChanged();
					}

					// Only a refresh reply ends the pull-to-refresh animation; clearing the flag
					// makes later pages add to the list again.
					if (refreshFlag) {
						refreshFlag = false;
						lstNews.onRefreshComplete();
					}
					// Ends the loading state, so reaching the end again loads the next page.
					lstNews.onLoadMoreComplete();

				} else {
					Toast.makeText(getActivity(),
							jsonObject.getString("status_message"),
							Toast.LENGTH_LONG).show();
				}

			} catch (Exception e) {
				// A response that is not valid JSON, or that lacks a status, is only printed.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onError(int id, String message) {

	}
}
