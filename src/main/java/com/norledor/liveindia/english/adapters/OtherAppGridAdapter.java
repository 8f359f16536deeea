/*
 * Fills a grid with one cell per app, showing its image and its name, and reuses recycled cells.
 */
package com.norledor.liveindia.english.adapters;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norledor.liveindia.english.R;
import com.norledor.liveindia.english.data.OtherAppData;

import java.util.ArrayList;

/**
 * Grid cells of an app's image and name. imagePath holds a drawable id.
 */
public class OtherAppGridAdapter extends BaseAdapter {

	private FragmentActivity activity;
	private ArrayList<OtherAppData> list;

	public OtherAppGridAdapter(FragmentActivity activity, ArrayList<OtherAppData> list) {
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
		// A recycled cell is reused, and both of its views are overwritten below, so no content
		// from its previous row is left.
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.row_other_app, parent, false);
		((ImageView) convertView.findViewById(R.id.imgApp)).setImageResource(
				Integer.parseInt(list.get(position).getImagePath()));
		((TextView) convertView.findViewById(R.id.txtAppName)).setText(list.get(position).getAppName());
		return convertView;
	}
}
