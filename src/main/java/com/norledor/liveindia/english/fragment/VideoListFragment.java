/*
 * Lists videos for one tid in pages of ten, with pull-to-refresh and load-more, and opens a tapped
 * video's URL in an external viewer. Every fetch goes through getVideoList, which registers this
 * fragment with the shared NetworManager and keeps only the newest request id in videoListId.
 * onSuccess ignores responses carrying any other id. pageNo, loadMore, refreshFlag and list are
 * shared between the list callbacks and onSuccess: refresh resets them and swaps in a fresh list,
 * load-more advances the page, and onSuccess appends parsed items and decides whether another page
 * may be requested.
 */
package com.norledor.liveindia.english.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.costum.android.widget.PullAndLoadListView;
import com.costum.android.widget.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norledor.liveindia.english.MainActivity;
import com.norledor.liveindia.english.R;
import com.norledor.liveindia.english.adapters.VideoListAdapter;
import com.norledor.liveindia.english.listeners.Requestlistener;
import com.norledor.liveindia.english.model.ConstantData;
import com.norledor.liveindia.english.model.NewsData;
import com.norledor.liveindia.english.network.NetworManager;
import com.norledor.liveindia.english.network.RequestMethod;
import com.norledor.liveindia.english.request.RequestBuilder;
import com.norledor.liveindia.english.utils.Log;
import com.norledor.liveindia.english.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoListFragment extends Fragment implements Requestlistener {

	private String title;
	private PullAndLoadListView lstNews;
	private VideoListAdapter videoListAdapter;
	private ArrayList<NewsData> list;
	private String tid;
	private int videoListId;
	/**
	 * Stays false until a response returns a full page, so load-more events are ignored before the
	 * first full page arrives.
	 */
	private boolean loadMore;
	/**
	 * One-based page number sent to the server.
	 */
	private int pageNo = 1;
	LinearLayout lnrMain;
	/**
	 * Set by a pull-to-refresh so that the next successful response rebuilds the adapter around
	 * the replaced list.
	 */
	private boolean refreshFlag = false;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			title = savedInstanceState.getString("title");
			tid = savedInstanceState.getString("tid");
		} else if (getArguments() != null) {
			title = getArguments().getString("title");
			tid = getArguments().getString("tid");
		}
		setHasOptionsMenu(true);

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.newslist, container, false);
		lnrMain=(LinearLayout)rootView.findViewById(R.id.lnrMain);
		if(ConstantData.theme_color==1)
		{
			lnrMain.setBackgroundColor(getResources().getColor(R.color.background));
		}
		else if(ConstantData.theme_color==2)
		{
			lnrMain.setBackgroundColor(getResources().getColor(R.color.bgcolor2));
		}
		else
		{
			lnrMain.setBackgroundColor(getResources().getColor(R.color.background));
		}
		lstNews = (PullAndLoadListView) rootView.findViewById(R.id.lstNews);
		list = new ArrayList<NewsData>();
		lstNews.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				if (loadMore) {
					// Pre-increment: after page 1 the first load-more asks for page 2, and pageNo
					// keeps that value even if the request fails.
					getVideoList("" + (++pageNo), tid, "10");
				}
			}

		});
		lstNews.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageNo = 1;
				loadMore = true;
				refreshFlag = true;
				// A new list object leaves the existing adapter holding the old one, which is why
				// refreshFlag forces a new adapter.
				list = new ArrayList<NewsData>();
				getVideoList("" + pageNo, tid, "10");
			}

		});
		// The first page is requested as soon as the view is built.
		getVideoList("" + pageNo, tid, "10");
		lstNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Skip the pull-to-refresh header row; the header and a load-more footer row are
				// no video
				int pos = position - 1;
				if (pos < 0 || pos >= list.size())
					return;
				if (!Utils.isEmpty(list.get(pos).getVideo_url())) {
					try{
						String url=list.get(pos).getVideo_url().replace("embed/", "watch?v=");
						if (!url.startsWith("http")) {
							url = "https://" + url;
						}
						Log.e("video URL", ""+url);
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}catch(Exception e){
						android.util.Log.e("Exception@VideoListFragment", ""+e);
						// Reached when no app handles the URL.
						Toast.makeText(getActivity(), "Please install youtube application to play the video", Toast.LENGTH_SHORT).show();
					}
					
				}
			}
		});

		return rootView;
	}

	private void getVideoList(String page, String tid, String per_page) {
		NetworManager networManager = NetworManager.getInstance();
		networManager.isProgressVisible(true);
		networManager.addListener(this);
		// Each call overwrites videoListId, so a response to an earlier request that is still
		// pending no longer matches in onSuccess.
		videoListId = networManager.addRequest(RequestBuilder.getnewsList(page, tid, per_page), RequestMethod.POST, getActivity(),
				RequestBuilder.METHOD_NEWSLIST);
		android.util.Log.e("returned_newsListId", videoListId + "");
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		((MainActivity) getActivity()).initActionBar(title, Gravity.LEFT | Gravity.CENTER_VERTICAL, false);
		try {
			menu.removeItem(R.id.menuSettings);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onSuccess(int requestid, String result) {
		// Responses for other request ids are ignored, including those meant for other listeners
		// on the shared manager.
		if (requestid == videoListId) {
			try {
				JSONObject json = new JSONObject(result);
				android.util.Log.e("NewsListId Response _success", result);
				if (json.getInt("status") == 1) {
					try {
						Type type = new TypeToken<List<NewsData>>() {
						}.getType();
						ArrayList<NewsData> tempList;
						tempList = new Gson().fromJson(json.getJSONArray("data").toString(), type);
						// Fewer than ten items marks the last page. For example, 7 items stops
						// load-more, while exactly 10 keeps it on even if the next page turns out
						// to be empty.
						if (tempList.size() < 10) {
							loadMore = false;
						} else {
							lstNews.onLoadMoreComplete();
							loadMore = true;
						}
						// Items are appended, so pages accumulate in the order their responses
						// arrive.
						list.addAll(tempList);
						android.util.Log.e("listSize_testing :", "" + list.size());

					} catch (Exception e) {
						android.util.Log.e("Exception : ", "" + e);
					}
					// The adapter is created on the first successful response and around the new
					// list of a refresh; later responses only notify it.
					if (videoListAdapter == null || refreshFlag) {
						videoListAdapter = new VideoListAdapter(getActivity(), list);
						lstNews.setAdapter(videoListAdapter);
						lstNews.onRefreshComplete();
					} else {
						videoListAdapter.notifyDataSetChanged();
					}
					// Clears the flag so that later load-more responses only notify the adapter.
					if(refreshFlag){
						refreshFlag = false;
						lstNews.onRefreshComplete();
					}
				} else {
					// Any status other than 1 shows the server's status_message and leaves the
					// list unchanged.
					Toast.makeText(getActivity(), json.getString("status_message"), Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onError(int requestid, String error) {

	}

}
