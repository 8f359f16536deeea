/*
 * Shows a ready-made list of news items under a title, with no network request. The list and title
 * arrive as fragment arguments or, after re-creation, from the saved state that
 * onSaveInstanceState writes. They are handed to a NewsListAdapter when the view is built. The
 * background color follows the shared ConstantData.theme_color.
 */
package com.norledor.liveindia.english.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norledor.liveindia.english.MainActivity;
import com.norledor.liveindia.english.R;
import com.norledor.liveindia.english.adapters.NewsListAdapter;
import com.norledor.liveindia.english.model.ConstantData;
import com.norledor.liveindia.english.model.NewsData;

import java.util.ArrayList;

public class CategoryNewsListFragment extends Fragment {

	private ArrayList<NewsData> list = null;
	private String title = "";
	LinearLayout lnrMain;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Saved state is read first so the list survives re-creation; the arguments are read only
		// when there is no saved state.
		if (savedInstanceState != null) {
			list = (ArrayList<NewsData>) savedInstanceState
					.getSerializable("list");
			title = savedInstanceState.getString("title");

		} else if (getArguments() != null) {
			list = (ArrayList<NewsData>) getArguments().getSerializable("list");
			title = getArguments().getString("title");
		}

		setHasOptionsMenu(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Writes the same keys onCreate reads, so a re-created fragment shows the same items and
		// title.
		outState.putSerializable("list", list);
		outState.putString("title", title);
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.newslist, container, false);

		ListView lstNews = (ListView) rootView.findViewById(R.id.lstNews);
		lnrMain = (LinearLayout) rootView.findViewById(R.id.lnrMain);

		// theme_color 2 selects bgcolor2; 1 or any other value selects the default background.
		if (ConstantData.theme_color == 1) {

			lnrMain.setBackgroundColor(getResources().getColor(
					R.color.background));

		} else if (ConstantData.theme_color == 2) {
			lnrMain.setBackgroundColor(getResources().getColor(
					R.color.bgcolor2));
		} else
			lnrMain.setBackgroundColor(getResources().getColor(
					R.color.background));
		lstNews.setAdapter(new NewsListAdapter(getActivity(), list, false));

		return rootView;
	}


	/**
	 * Shows title in the activity's action bar, left-aligned and vertically centered.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		((MainActivity) getActivity()).initActionBar(title, Gravity.LEFT
				| Gravity.CENTER_VERTICAL, false);
		super.onPrepareOptionsMenu(menu);
	}

}
