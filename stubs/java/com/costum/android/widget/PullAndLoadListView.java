/*
 * Stand-in for a small pull-to-refresh list library, written for this app's tests and start.
 * It is not the real library.
 */
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/** Pull-to-refresh list that also asks for more rows when the last row comes into view. */
public class PullAndLoadListView extends PullToRefreshListView {

	/** Called when the list is scrolled to its last row. */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener loadMoreListener;
	/** Set when onLoadMore is called; no further call until onLoadMoreComplete or a new adapter. */
	private boolean loading;

	public PullAndLoadListView(Context context) {
		super(context);
		init();
	}

	public PullAndLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PullAndLoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		super.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				if (loadMoreListener != null && !loading
						&& totalItemCount > getHeaderViewsCount()
						&& firstVisibleItem + visibleItemCount >= totalItemCount) {
					loading = true;
					loadMoreListener.onLoadMore();
				}
			}
		});
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/** Ends the loading state. */
	public void onLoadMoreComplete() {
		loading = false;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		loading = false;
		super.setAdapter(newAdapter);
	}
}
