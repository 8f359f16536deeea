package com.norledor.liveindia.english.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norledor.liveindia.english.R;

import java.util.ArrayList;

/**
 * Shows either a no-favorites message or the favorites list, chosen by the from value passed to
 * the constructor. The value is kept in the arguments, so a fragment the system re-creates
 * through the no-argument constructor keeps it.
 */
public class FavoriteNewsFragment extends Fragment {

	private ArrayList favNewslist;
	private ListView lstFavorite;
	private TextView txtNoFav;
	private int from = -1;

	public FavoriteNewsFragment() {
	}

	public FavoriteNewsFragment(int from) {
		this.from = from;
		Bundle bundle = new Bundle();
		bundle.putInt("from", from);
		setArguments(bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
			from = getArguments().getInt("from", -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.favorite_list, container,
				false);
		lstFavorite = (ListView) rootView.findViewById(R.id.lstFavorite);
		txtNoFav = (TextView) rootView.findViewById(R.id.txtNoFav);

		// from == 1 shows only the no-favorites text. Any other value shows the list and starts an
		// empty favNewslist.
		if (from == 1) {

			lstFavorite.setVisibility(View.GONE);
			txtNoFav.setVisibility(View.VISIBLE);

		} else {

			lstFavorite.setVisibility(View.VISIBLE);
			txtNoFav.setVisibility(View.GONE);

			favNewslist = new ArrayList();

		}
		return rootView;
	}
}
