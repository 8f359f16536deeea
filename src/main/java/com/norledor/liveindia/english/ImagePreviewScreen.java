/*
 * Pages through a serialized list of images in a ViewPager, one GalleryFragmentNew per image,
 * opening at the passed index.
 */
package com.norledor.liveindia.english;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;

import com.norledor.liveindia.english.fragment.GalleryFragmentNew;
import com.norledor.liveindia.english.model.ImageData;

import java.util.ArrayList;

/**
 * Pages through the images of the "list" extra, starting at "selecteIndex".
 */
public class ImagePreviewScreen extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_preview);
		final ArrayList<ImageData> list = (ArrayList<ImageData>) getIntent().getSerializableExtra("list");
		final String title = getIntent().getStringExtra("title");
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// The state pager adapter keeps only pages near the current one, so getItem may be called
		// again for a page the user returns to.
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Each page gets its position, its own image, the total number of images and the
				// shared title.
				return GalleryFragmentNew.newInstance(position, list.get(position), list.size(), title);
			}

			@Override
			public int getCount() {
				return list.size();
			}
		});
		// Without the extra the pager opens on the first image.
		pager.setCurrentItem(getIntent().getIntExtra("selecteIndex", 0));
	}
}
