package com.norledor.liveindia.english.adapters;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norledor.liveindia.english.MainActivity;
import com.norledor.liveindia.english.R;
import com.norledor.liveindia.english.model.NewsData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * News rows of title, date and image. Tapping a row opens that article through MainActivity's
 * "nid" intent, as a notification does.
 */
public class NewsListAdapter extends BaseAdapter {

	private FragmentActivity activity;
	private ArrayList<NewsData> list;
	/** Video rows show the video image and the play marker, and leave the tap to the list. */
	protected boolean isVideo;
	private DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image)
			.cacheInMemory(true).build();

	/** isFavorite is taken for favorite rows, which look the same. */
	public NewsListAdapter(FragmentActivity activity, ArrayList<NewsData> list, boolean isFavorite) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.row_breaking_news, parent, false);
		final NewsData data = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(data.getTitle());
		// created holds epoch seconds.
		((TextView) convertView.findViewById(R.id.tv_date)).setText(new SimpleDateFormat("MMM dd,yyyy, hh:mm a")
				.format(new Date(Long.parseLong(data.getCreated()) * 1000)));
		convertView.findViewById(R.id.btnPlay).setVisibility(isVideo ? View.VISIBLE : View.GONE);
		ImageLoader.getInstance().displayImage(isVideo ? data.getVideo_image() : data.getLarge_image(),
				(ImageView) convertView.findViewById(R.id.imgNewsSmall), defaultOptions);
		if (!isVideo) {
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					activity.startActivity(new Intent(activity, MainActivity.class).putExtra("nid", data.getNid())
							.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
				}
			});
		}
		return convertView;
	}
}
