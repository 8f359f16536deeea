/*
 * Shows one news article, picked by position from a serializable list, with its title, subtitle,
 * edit date, comment count, lead image, HTML body in a WebView, and the title of the article after
 * it. newInstance packs the position, font option and list into arguments. onCreate restores them,
 * preferring saved state. onCreateView binds the views, loads the image, applies the
 * ConstantData.theme_color colours and finally calls setFont. setFont rebuilds the body HTML with
 * a size from the font option and a text colour from the theme, and a local broadcast can trigger
 * it again later. The comments screen returns a new count, which onActivityResult writes into the
 * article and its label.
 */
package com.norledor.liveindia.english.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.norledor.liveindia.english.CommentsActivity;
import com.norledor.liveindia.english.ImagePreviewScreen;
import com.norledor.liveindia.english.R;
import com.norledor.liveindia.english.model.ConstantData;
import com.norledor.liveindia.english.model.ImageData;
import com.norledor.liveindia.english.model.NewsData1;
import com.norledor.liveindia.english.utils.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The suppression covers the pattern-only SimpleDateFormat in getDate, which formats with the
 * device's default locale and time zone.
 */
@SuppressLint("SimpleDateFormat")
public class NewsDetailFragment extends Fragment implements View.OnClickListener {

	/** This fragment's own articles. */
	private ArrayList<NewsData1> list = null;
	/** The list of the most recently created instance; newInstance falls back to it when given null. */
	private static ArrayList<NewsData1> lastList = null;
	private TextView txtTitle, txtSubTitle, txtCity, txtDescription, txtCratedDate, txtNoOfComment;
	/**
	 * Built in onCreateView: the same default_image is shown while loading, for an empty URI and
	 * on failure, and results are cached in memory and on disc.
	 */
	private DisplayImageOptions defaultOptions = null;
	private RelativeLayout btnComment;
	private ImageView imgNews;
	/**
	 * Request code passed to startActivityForResult for the comments screen and matched again in
	 * onActivityResult.
	 */
	private static final int INTENT_COMMENT = 1;
	private LinearLayout lnrNextStory;
	private TextView txtNextStory;
	private ImageLoader imageLoader;
	private WebView webView;
	/**
	 * Index into list of the article shown; onCreateView and every handler read
	 * list.get(selectedPos), so it must be in range.
	 */
	private int selectedPos;
	/**
	 * Hold the last built style header and full HTML document; each load into webView rebuilds
	 * both from the current theme and article.
	 */
	private String head1, text;
	/**
	 * Size option 0, 1 or 2 as handled by setFont; other values leave the sizes from the earlier
	 * loads.
	 */
	private int fontOption;
	private TextView txtComment_pre,txtComment_post;
	private LinearLayout linear_layout;
    ScrollView scroll_layout;

	public NewsDetailFragment() {
	}

	/**
	 * A null list falls back to lastList, the list of the most recently created instance, so
	 * callers can page through the same articles without passing them again. The position and font
	 * option go in unchanged under the keys "pos" and "font".
	 */
	public static NewsDetailFragment newInstance(int pos, ArrayList<NewsData1> list, int fontOption) {
		NewsDetailFragment pageFragment = new NewsDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("pos", pos);
		bundle.putInt("font", fontOption);
		if (list == null) {
			bundle.putSerializable("list", NewsDetailFragment.lastList);
		} else {
			bundle.putSerializable("list", list);
		}
		pageFragment.setArguments(bundle);
		return pageFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Saved state wins over the arguments, so a restored fragment keeps any comment count
		// updated in onActivityResult. If neither bundle exists, list stays null and onCreateView
		// fails at its first list.get.
		if (savedInstanceState != null) {
			list = (ArrayList<NewsData1>)savedInstanceState.getSerializable("list");
			selectedPos = savedInstanceState.getInt("pos");
			fontOption = savedInstanceState.getInt("font");
		} else if (getArguments() != null) {
			list =  (ArrayList<NewsData1>) getArguments().getSerializable("list");
			selectedPos = getArguments().getInt("pos");
			fontOption = getArguments().getInt("font");
		}
		// Updated on every creation, including a restore, so a later newInstance(pos, null, font)
		// reuses whatever list this instance ended up with.
		lastList = list;

		setHasOptionsMenu(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The list is saved along with the position, so updated comment counts survive recreation.
		outState.putSerializable("list", list);
		outState.putInt("pos", selectedPos);
		outState.putInt("font", fontOption);
		super.onSaveInstanceState(outState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.newsdetail, container, false);

		scroll_layout=(ScrollView) rootView.findViewById(R.id.scroll_layout);
		linear_layout=(LinearLayout) rootView.findViewById(R.id.linear_layout);
        txtComment_pre=(TextView) rootView.findViewById(R.id.tv_comment_pre);
		txtComment_post=(TextView) rootView.findViewById(R.id.tv_comment_post);
		imageLoader = ImageLoader.getInstance();

		defaultOptions = new DisplayImageOptions.Builder().considerExifParams(true).showStubImage(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

		txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
		txtCratedDate = (TextView) rootView.findViewById(R.id.txtCratedDate);
		txtSubTitle = (TextView) rootView.findViewById(R.id.txtSubTitle);
		txtCity = (TextView) rootView.findViewById(R.id.txtCity);
		txtDescription = (TextView) rootView.findViewById(R.id.txtDescription);
		txtNoOfComment = (TextView) rootView.findViewById(R.id.txtNoOfComment);

		txtNextStory = (TextView) rootView.findViewById(R.id.txtNextStory);
		lnrNextStory = (LinearLayout) rootView.findViewById(R.id.lnrNextStory);

		webView = (WebView) rootView.findViewById(R.id.webView);

		imgNews = (ImageView) rootView.findViewById(R.id.imgNews);
		btnComment = (RelativeLayout) rootView.findViewById(R.id.btnComment);

		// The comment button starts hidden and nothing here shows it again, so its click branch
		// runs only if another caller makes it visible.
		btnComment.setVisibility(View.GONE);
		// created is a timestamp in seconds
		txtCratedDate
				.setText(getDate(Long.parseLong(list.get(selectedPos).getCreated()) * 1000) + " -Edited By " + list.get(selectedPos).getName());
		// The raw body is also set on this TextView, which is then hidden; the visible body is the
		// WebView.
		txtDescription.setText(list.get(selectedPos).getBody_value(), TextView.BufferType.SPANNABLE);
		txtNoOfComment.setText(list.get(selectedPos).getTotal_num_comment());
		txtDescription.setVisibility(View.GONE);

		head1 = "<head><style>@font-face {font-family: 'arial';src: url('file:///android_asset/font/OpenSans-Bold.ttf');}body {font-family: 'verdana';}img{max-width:100%;height:auto !important;width:auto !important;}</style></head>";

		text = "<html>" + head1 + "<body style=\"font-family: arial; font-size:18;\">" + list.get(selectedPos).getBody_value() + "</body></html>";
		// Later loads replace this one: the theme block below reloads for themes 1 and 2, and
		// setFont, called after it, reloads with the chosen font-size for options 0 to 2.
		webView.loadDataWithBaseURL("", text, "text/html", "utf-8", "");

		// Paired with the unregister in onDestroy. Each broadcast with this action reaches
		// mMessageReceiver, which reapplies setFont.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("custom-event-name"));

		txtSubTitle.setText(list.get(selectedPos).getLong_title());
		txtTitle.setText(list.get(selectedPos).getTitle());

		// The next-story row appears only when another article follows. For example, with 5
		// articles, position 3 shows the title of index 4, and position 4 hides the row.
		if (selectedPos < list.size() - 1) {
			lnrNextStory.setVisibility(View.VISIBLE);
			txtNextStory.setText(list.get(selectedPos + 1).getTitle());
		} else {
			lnrNextStory.setVisibility(View.GONE);
		}

		try {
			// Only the first large image is shown, with spaces escaped: "a b.jpg" becomes
			// "a%20b.jpg". A null or empty image list throws here and is only logged, so the image
			// is never requested.
			String uri = list.get(selectedPos).getLarge_image().get(0).replaceAll(" ", "%20");
			imageLoader.displayImage(uri, imgNews, defaultOptions);
		} catch (Exception e) {
			Log.e("Exception", "" + e);
		}

		imgNews.setOnClickListener(this);
		btnComment.setOnClickListener(this);

		// Theme 1 and theme 2 set background and text colours and reload the body with a regular
		// font file and a colour wrapper. Any other theme value, including 0, keeps the layout's
		// own colours.
		if (ConstantData.theme_color == 1) {
			scroll_layout.setBackgroundColor(Color.parseColor("#ffffff"));
			linear_layout.setBackgroundColor(Color.parseColor("#ffffff"));

			txtSubTitle.setTextColor(Color.parseColor("#323232"));
			txtTitle.setTextColor(Color.parseColor("#323232"));
			txtCratedDate.setTextColor(Color.parseColor("#323232"));
			txtNoOfComment.setTextColor(Color.parseColor("#323232"));
			txtComment_pre.setTextColor(Color.parseColor("#323232"));
			txtComment_post.setTextColor(Color.parseColor("#323232"));

			webView.setBackgroundColor(Color.parseColor("#ffffff"));

			head1 = "<head><style>@font-face {font-family: 'arial';src: url('file:///android_asset/font/OpenSans-Regular.ttf');}body {font-family: 'verdana';}img{max-width:100%;height:auto !important;width:auto !important;}</style></head>";

			// The font tag sits before the body tag and sets the body text colour; this load has
			// no font-size, so the setFont call below decides the size.
			text = "<html>" + head1 + "<font color='black'><body style=\"font-family: arial;\">" + list.get(selectedPos).getBody_value()
					+ "</body></html>";
			webView.loadDataWithBaseURL("", text, "text/html", "utf-8", "");

		} else
		{ if(ConstantData.theme_color ==2){
			scroll_layout.setBackgroundColor(Color.parseColor("#323232"));
			linear_layout.setBackgroundColor(Color.parseColor("#323232"));

			txtTitle.setTextColor(Color.parseColor("#ffffff"));
			txtSubTitle.setTextColor(Color.parseColor("#ffffff"));
			txtCratedDate.setTextColor(Color.parseColor("#ffffff"));
			txtNoOfComment.setTextColor(Color.parseColor("#ffffff"));
			txtComment_pre.setTextColor(Color.parseColor("#ffffff"));
			txtComment_post.setTextColor(Color.parseColor("#ffffff"));

			webView.setBackgroundColor(Color.parseColor("#323232"));


			head1 = "<head><style>@font-face {font-family: 'arial';src: url('file:///android_asset/font/OpenSans-Regular.ttf');}body {font-family: 'verdana';}img{max-width:100%;height:auto !important;width:auto !important;}</style></head>";

			text = "<html>" + head1 + "<font color='white'><body style=\"font-family: arial;\">" + list.get(selectedPos).getBody_value()
					+ "</body></html>";
			webView.loadDataWithBaseURL("", text, "text/html", "utf-8", "");
		 }

		}

		// Runs last so its load replaces the ones above. For option 0, 1 or 2 the body is reloaded
		// at font-size 12, 16 or 20, and the title gets dimension font_15, font_16 or font_17.
		setFont(fontOption);

		return rootView;
	}

	/**
	 * Takes milliseconds since the epoch and gives e.g. a short weekday, then day/month/year, then
	 * a 12-hour clock time with no AM/PM marker, since the pattern uses "hh" and no "a". Any
	 * exception returns the placeholder "xx". Callers multiply the seconds field by 1000 first, so
	 * created "60" becomes 60000 ms. A non-numeric created string fails in parseLong before this
	 * method is reached.
	 */
	private String getDate(long timeStamp) {

		String date = "xx";

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("EEE,dd/MM/yyyy-hh:mm");
			Date netDate = new Date(timeStamp);
			date = sdf.format(netDate);

			return date;
		} catch (Exception ex) {

			return date;
		}

	}

	@Override
	public void onClick(View v) {
		// Views are matched by reference against the two listeners set in onCreateView.
		if (v == btnComment) {
			Intent intent = new Intent(getActivity(), CommentsActivity.class);
			intent.putExtra("title", list.get(selectedPos).getNewsTitle());
			intent.putExtra("from", "news");
			// The article's nid and current comment count go to CommentsActivity. The activity
			// must return an int extra "comment" with RESULT_OK for the count to update.
			intent.putExtra("nid", list.get(selectedPos).getNid());
			intent.putExtra("count", list.get(selectedPos).getTotal_num_comment());
			startActivityForResult(intent, INTENT_COMMENT);
		} else if (v == imgNews && list.get(selectedPos).getLarge_image() != null) {
			ArrayList<ImageData> imageList = new ArrayList<>();
			for (int i = 0; i < list.get(selectedPos).getLarge_image().size(); i++) {
				ImageData data = new ImageData();
				// Every large image becomes one ImageData with an empty name, and the preview
				// always opens at index 0.
				data.setLarge_image(list.get(selectedPos).getLarge_image().get(i));
				data.setName("");
				imageList.add(data);
			}
			Intent intent = new Intent(getActivity(), ImagePreviewScreen.class);
			intent.putExtra("title", "");
			intent.putExtra("selecteIndex", 0);
			intent.putExtra("list", imageList);
			startActivity(intent);

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case INTENT_COMMENT:
				// Assumes data is present with a "comment" int. getInt gives 0 when the key is
				// missing, which would show a count of 0.
				int count = data.getExtras().getInt("comment");
				// The count is stored back as a string in the article, so onSaveInstanceState and
				// any later rebuild of this view show the new value.
				list.get(selectedPos).setTotal_num_comment("" + count);
				txtNoOfComment.setText(list.get(selectedPos).getTotal_num_comment());
				break;

			default:
				break;
			}
		}
	}

	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// A broadcast without "message" defaults to 0, the smallest font option.
			int message = intent.getIntExtra("message", 0);
			setFont(message);
			Log.d("receiver", "Got message: " + message);

		}
	};

	@Override
	public void onDestroy() {
		// Unregister since the fragment is about to be destroyed.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	/**
	 * Picks the body font-size from option (0 → 12, 1 → 16, 2 → 20) and the colour wrapper from
	 * ConstantData.theme_color (black for 0 and 1, white for 2), then reloads the WebView and
	 * resizes the title. For a theme value outside 0 to 2, text keeps its previous HTML and only
	 * the size of the title changes. An option outside 0 to 2 changes nothing.
	 */
	private void setFont(int option) {
		if (option == 0) {
			if (ConstantData.theme_color == 1) {
				head1 = "<head><style>@font-face {font-family: 'arial';src: url('file:///android_asset/font/OpenSans-Regular.ttf');}body {font-family: 'verdana';}img{max-width:100%;height:auto !important;width:auto !important;}</style></head>";
				text = "<html>" + head1 + "<font color='black'><body style=\"font-family: arial; font-size:12;\">" + list.get(selectedPos).getBody_value()
						+ "</body></html>";
			} else if(ConstantData.theme_color == 2){
				head1 = "<head><style>@font-face {font-family: 'arial';src: url('file:///android_asset/font/OpenSans-Regular.ttf');}body {font-family: 'verdana';}img{max-width:100%;height:auto !important;width:auto !important;}</style></head>";
				text = "<html>" + head1 + "<font color='white'><body style=\"font-family: arial; font-size:12;\">" + list.get(selectedPos).getBody_value()
						+ "</body></html>";
			}
			else if(ConstantData.theme_color == 0){
				head1 = "<head><style>@font-face {font-family: 'arial';src: url('file:///android_asset/font/OpenSans-Regular.ttf');}body {font-family: 'verdana';}img{max-width:100%;height:auto !important;width:auto !important;}</style></head>";
				text = "<html>" + head1 + "<font color='black'><body style=\"font-family: arial; font-size:12;\">" + list.get(selectedPos).getBody_value()
						+ "</body></html>";
			}
			// getDimension returns pixels.
			txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_15));
			// loadDataWithBaseURL with an empty base URL replaces the whole page, so scroll
			// position and any earlier size inside the WebView are lost on each call.
			webView.loadDataWithBaseURL("", text, "text/html", "utf-8", "");
		} else if (option == 1) {
			if (ConstantData.theme_color == 1) {
				head1 = "<head><style>@font-face {font-family: 'arial';src: url('file:///android_asset/font/OpenSans-Regular.ttf');}body {font-family: 'verdana';}img{max-width:100%;height:auto !important;width:auto !important;}</style></head>";
				text = "<html>" + head1 + "<font color='black'><body style=\"font-family: arial; font-size:16;\">" + list.get(selectedPos).getBody_value()
						+ "</body></html>";

			} else if(ConstantData.theme_color == 2){
				head1 = "<head><style>@font-face {font-family: 'arial';src: url('file:///android_asset/font/OpenSans-Regular.ttf');}body {font-family: 'verdana';}img{max-width:100%;height:auto !important;width:auto !important;}</style></head>";
				text = "<html>" + head1 + "<font color='white'><body style=\"font-family: arial; font-size:16;\">" + list.get(selectedPos).getBody_value()
						+ "</body></html>";
			}
			else if(ConstantData.theme_color == 0){
				head1 = "<head><style>@font-face {font-family: 'arial';src: url('file:///android_asset/font/OpenSans-Regular.ttf');}body {font-family: 'verdana';}img{max-width:100%;height:auto !important;width:auto !important;}</style></head>";
				text = "<html>" + head1 + "<font color='black'><body style=\"font-family: arial; font-size:16;\">" + list.get(selectedPos).getBody_value()
						+ "</body></html>";
			}
			// The title steps only one dimension per option (font_15 to font_17), while the body
			// steps 4 units per option.
			txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_16));
			webView.loadDataWithBaseURL("", text, "text/html", "utf-8", "");
		} else if (option == 2) {
			if (ConstantData.theme_color == 1){
				head1 = "<head><style>@font-face {font-family: 'arial';src: url('file:///android_asset/font/OpenSans-Regular.ttf');}body {font-family: 'verdana';}img{max-width:100%;height:auto !important;width:auto !important;}</style></head>";
				text = "<html>" + head1 + "<font color='black'><body style=\"font-family: arial; font-size:20;\">" + list.get(selectedPos).getBody_value()
						+ "</body></html>";
			}
			else if(ConstantData.theme_color == 2){
				head1 = "<head><style>@font-face {font-family: 'arial';src: url('file:///android_asset/font/OpenSans-Regular.ttf');}body {font-family: 'verdana';}img{max-width:100%;height:auto !important;width:auto !important;}</style></head>";
				text = "<html>" + head1 + "<font color='white'><body style=\"font-family: arial; font-size:20;\">" + list.get(selectedPos).getBody_value()
						+ "</body></html>";


			}
			else if(ConstantData.theme_color == 0){
				head1 = "<head><style>@font-face {font-family: 'arial';src: url('file:///android_asset/font/OpenSans-Regular.ttf');}body {font-family: 'verdana';}img{max-width:100%;height:auto !important;width:auto !important;}</style></head>";
				text = "<html>" + head1 + "<font color='black'><body style=\"font-family: arial; font-size:20;\">" + list.get(selectedPos).getBody_value()
						+ "</body></html>";
			}
			txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_17));
			// Same reload as the other options; the same HTML applies to each theme apart from the
			// font-size of 20.
			webView.loadDataWithBaseURL("", text, "text/html", "utf-8", "");

		}
	}

}
