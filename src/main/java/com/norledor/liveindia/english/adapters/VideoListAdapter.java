package com.norledor.liveindia.english.adapters;

import android.support.v4.app.FragmentActivity;

import com.norledor.liveindia.english.model.NewsData;

import java.util.ArrayList;

/**
 * Video rows of title, date and video image; VideoListFragment plays a tapped row.
 */
public class VideoListAdapter extends NewsListAdapter {

	public VideoListAdapter(FragmentActivity activity, ArrayList<NewsData> list) {
		super(activity, list, false);
		isVideo = true;
	}
}
