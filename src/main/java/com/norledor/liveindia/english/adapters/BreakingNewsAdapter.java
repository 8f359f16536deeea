/*
 * Fills breaking-news list rows with a title, a formatted date and a thumbnail, plus a play marker
 * on rows that have a video image. Images come from the shared ImageLoader, and default_image is
 * shown while loading, for an empty URI and on failure. Text colours follow
 * ConstantData.theme_color, and the title colour is set again on every bind according to whether
 * the row has a URL. A tap on the thumbnail opens either ImagePreviewScreen, with the whole list
 * as a gallery starting at the tapped row, or WebViewActivity with the row's URL when the row has
 * a video image.
 */
package com.norledor.liveindia.english.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.norledor.liveindia.english.ImagePreviewScreen;
import com.norledor.liveindia.english.R;
import com.norledor.liveindia.english.WebViewActivity;
import com.norledor.liveindia.english.data.BreakingNewsData;
import com.norledor.liveindia.english.model.ConstantData;
import com.norledor.liveindia.english.model.ImageData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BreakingNewsAdapter extends BaseAdapter {

	private ArrayList<BreakingNewsData> list;
	private Activity context;
	private String title;
	private ImageLoader imageLoader;
	private DisplayImageOptions defaultOptions = null;
	boolean flag;
	
	public BreakingNewsAdapter(FragmentActivity activity,
			ArrayList<BreakingNewsData> list, String title) {
		context = activity;
		this.list = list;
		this.title = title;
		
		imageLoader = ImageLoader.getInstance();

		// Shared by every row; images are kept in memory and on disc and sampled down by a power
		// of two to limit decode size.
		defaultOptions = new DisplayImageOptions.Builder()
												.considerExifParams(true)
												.showStubImage(R.drawable.default_image)
												.showImageForEmptyUri(R.drawable.default_image)
												.showImageOnFail(R.drawable.default_image)
												.cacheInMemory(true)
												.cacheOnDisc(true)
												.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
												.build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId do not describe rows; row data is reached only through the list
		// held here.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_breaking_news, null);

			mHolder = new ViewHolder();
			mHolder.txtTitle = (TextView) convertView
					.findViewById(R.id.tv_title);
			mHolder.txtDate = (TextView) convertView.findViewById(R.id.tv_date);
			mHolder.btnplay = (TextView) convertView.findViewById(R.id.btnPlay);
			mHolder.imgNewsSmall = (ImageView) convertView.findViewById(R.id.imgNewsSmall);

			convertView.setTag(mHolder);
			
			

			// Applied only when a row is inflated, so a recycled row keeps its date colour from
			// inflation even if theme_color has changed since then.
			if (ConstantData.theme_color == 1) {

				mHolder.txtTitle.setTextColor(Color.parseColor("#323232"));
				mHolder.txtDate.setTextColor(Color.parseColor("#323232"));

			} else if (ConstantData.theme_color == 2) {

				mHolder.txtTitle.setTextColor(Color.parseColor("#ffffff"));
				mHolder.txtDate.setTextColor(Color.parseColor("#ffffff"));

			} else {
				mHolder.txtTitle.setTextColor(Color.parseColor("#323232"));
				mHolder.txtDate.setTextColor(Color.parseColor("#323232"));

			}

		} else {

			mHolder = (ViewHolder) convertView.getTag();

		}

		mHolder.txtTitle.setText(list.get(position).getTitle());
		// created holds seconds since the epoch as a string, and it is multiplied by 1000 for
		// milliseconds; "1400000000" becomes 1400000000000.
		mHolder.txtDate.setText(getDate(Long.parseLong(list.get(position)
				.getCreated()) * 1000));
		
		try {
			// The title colour from the URL check replaces the theme colour set at inflation. Rows
			// with a URL get blue, the others the theme's title colour.
			if (!list.get(position).getUrl().equals("")) {
	
					mHolder.txtTitle.setTextColor(Color.parseColor("#0099ff"));
				} else {
	
					mHolder.txtTitle.setTextColor(Color.parseColor(ConstantData.theme_color == 2 ? "#ffffff" : "#323232"));
	
				}

			// A non-empty video image is shown with the play marker; otherwise the large image is
			// shown and the marker is removed from layout.
			if(!list.get(position).getVideo_image().equals("")){
				imageLoader.displayImage(list.get(position).getVideo_image(), mHolder.imgNewsSmall, defaultOptions);
				mHolder.btnplay.setVisibility(View.VISIBLE);
				
			} else{
				imageLoader.displayImage(list.get(position).getLarge_image(), mHolder.imgNewsSmall, defaultOptions);
				mHolder.btnplay.setVisibility(View.GONE);
			}
		} catch (Exception e) {

			// On an exception such as a null URL the error is only logged, and the row keeps the
			// image and marker left from its last binding.
			Log.e("Exception@NewsListAdapter :", "" + e);

		}
		
		// A new listener is set on every bind so the captured position matches the row now shown,
		// not the one the recycled view showed before.
		mHolder.imgNewsSmall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(list.get(position).getVideo_image().equals("")){
					Intent intent = new Intent(context, ImagePreviewScreen.class);
					ArrayList<ImageData> imageList = new ArrayList<ImageData>();
					
					// Each row is copied into an ImageData, so the preview can page through the
					// whole list; "selecteIndex" is the extra key spelled as the receiver reads
					// it.
					for (int i = 0; i < list.size(); i++){
						ImageData data = new ImageData();
						data.setLarge_image(list.get(i).getLarge_image());
						data.setName(list.get(i).getTitle());
						data.setTid(list.get(i).getNid());
						
						imageList.add(data);
					}
					intent.putExtra("title", title);
					intent.putExtra("selecteIndex", position);
					intent.putExtra("list", imageList);
					context.startActivity(intent);
					
					
				} else{
					String url = list.get(position).getUrl();

					Intent intent = new Intent(context, WebViewActivity.class);
					intent.putExtra("url", url);

					Log.e("url", url + "");

					context.startActivity(intent);
				
				}
			}
		});

		return convertView;
	}

	private static class ViewHolder {

		TextView txtTitle;
		TextView txtDate;
		TextView btnplay;
		ImageView imgNewsSmall;
	}

	/**
	 * Formats milliseconds with the device's default locale and time zone as abbreviated month,
	 * day, comma, four-digit year, then 12-hour time with an AM/PM marker; returns "xx" if
	 * formatting throws.
	 */
	private String getDate(long timeStamp) {

		try {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"MMM dd,yyyy, hh:mm a");
			Date netDate = new Date(timeStamp);
			return sdf.format(netDate);
		} catch (Exception ex) {
			return "xx";
		}
	}

}
