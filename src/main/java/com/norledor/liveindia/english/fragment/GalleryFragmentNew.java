/*
 * Shows one photo of a gallery as a pinch-zoom page, with a title line that gives its place in the
 * gallery. newInstance puts the position, count, title and image data into the arguments. onCreate
 * reads them back, preferring saved state, and onSaveInstanceState writes the same four keys so
 * they survive re-creation. onCreateView loads the large image through the shared ImageLoader and
 * replaces the action bar content with a custom title view.
 */
package com.norledor.liveindia.english.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.norledor.liveindia.english.R;
import com.norledor.liveindia.english.model.ImageData;
import com.norledor.liveindia.english.pinch_zoom.GestureImageView;
import com.norledor.liveindia.english.views.MyTextView;

public class GalleryFragmentNew extends Fragment implements View.OnClickListener {

	private TextView txtTitle;
	private GestureImageView imgPhoto;

	private TextView txtDescription;

	private RelativeLayout btnComment;

	private DisplayImageOptions defaultOptions = null;
	private ImageLoader imageLoader;
	private ImageData imageData;
	/**
	 * Zero-based index of this photo in the gallery; the title shows it one-based.
	 */
	private int selectedPos;
	/**
	 * Number of photos in the gallery, shown after the slash.
	 */
	private int size;
	private String title;

	/**
	 * Public for the system, which re-creates the fragment from its arguments; the app makes
	 * instances with newInstance, which puts every field into the arguments bundle.
	 */
	public GalleryFragmentNew() {
	}

	/**
	 * Builds the page for the item at pos out of size items. Only values placed in this bundle
	 * reach onCreate on first creation.
	 */
	public static GalleryFragmentNew newInstance(int pos, ImageData imageData,
			int size, String title) {
		GalleryFragmentNew pageFragment = new GalleryFragmentNew();
		Bundle bundle = new Bundle();
		bundle.putInt("pos", pos);
		bundle.putInt("size", size);
		bundle.putString("title", title);
		bundle.putSerializable("data", imageData);
		pageFragment.setArguments(bundle);
		return pageFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Saved state, written under the same keys by onSaveInstanceState, takes priority over the
		// arguments.
		if (savedInstanceState != null) {
			imageData = (ImageData) savedInstanceState.getSerializable("data");
			selectedPos = savedInstanceState.getInt("pos");
			size = savedInstanceState.getInt("size");
			title = savedInstanceState.getString("title");

		} else if (getArguments() != null) {
			imageData = (ImageData) getArguments().getSerializable("data");
			selectedPos = getArguments().getInt("pos");
			size = getArguments().getInt("size");
			title = getArguments().getString("title");
		}

		// Needed so that onCreateOptionsMenu is called and the gallery menu is added.
		setHasOptionsMenu(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("data", imageData);
		outState.putInt("pos", selectedPos);
		outState.putInt("size", size);
		outState.putString("title", title);
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.image_gallery_row_new,
				container, false);

		imgPhoto = (GestureImageView) rootView.findViewById(R.id.imgPhoto);

		txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);

		txtDescription = (TextView) rootView.findViewById(R.id.txtDescription);

		// Example: selectedPos 2 and size 5 give "title (3/5)".
		txtTitle.setText(title + " (" + (selectedPos + 1) + "/" + size + ")");

		imageLoader = ImageLoader.getInstance();

		// Builds options that show the default image while loading, for an empty uri and on
		// failure, cache in memory and on disk, and subsample by an integer factor.
		defaultOptions = new DisplayImageOptions.Builder()
				.considerExifParams(true).showStubImage(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image)
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

		// Loads the large image into the zoomable view. imageData must be non-null here, so the
		// fragment needs the data argument or saved state.
		imageLoader.displayImage(imageData.getLarge_image(),
				imgPhoto);
		// Runs each time a page builds its view, so that page's title replaces the one in the
		// action bar.
		initActionBar();
		return rootView;
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Adds the gallery menu items to the activity's menu.
		inflater.inflate(R.menu.menu_gallery, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Hides the standard title, home and up elements and shows custom_action_field in their place,
	 * with title left-aligned and vertically centered. The custom view wraps its content's width
	 * and fills the bar's height.
	 */
	private void initActionBar() {

		final ActionBar actionBar = ((ActionBarActivity) getActivity())
				.getSupportActionBar();

		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);

		View mActionBarView = getActivity().getLayoutInflater().inflate(
				R.layout.custom_action_field, null);
		MyTextView mActionBarTitle = (MyTextView) mActionBarView
				.findViewById(R.id.txtActionBarTitle);

		mActionBarTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		mActionBarTitle.setText(title);

		actionBar.setTitle("");
		actionBar.setCustomView(mActionBarView, new ActionBar.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.MATCH_PARENT));
		actionBar.setDisplayShowCustomEnabled(true);

		// tapping the title closes the gallery screen
		mActionBarTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

	}

}
