/*
 * Stand-in for a small pull-to-refresh list library, written for this app's tests and start.
 * It is not the real library: a plain text header row and a pull threshold only.
 */
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/** ListView with one header row; pulling down at the top asks the listener to refresh. */
public class PullToRefreshListView extends ListView {

	/** Called when the user pulls the list down at its top. */
	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final float PULL_DP = 60f;

	private final TextView header;
	private final float threshold;
	private OnRefreshListener refreshListener;
	private boolean refreshing;
	private float startY = -1;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = context.getResources().getDisplayMetrics().density;
		threshold = PULL_DP * density;
		header = new TextView(context);
		int pad = (int) (12 * density);
		header.setPadding(pad, pad, pad, pad);
		header.setText("Pull down to refresh");
		addHeaderView(header, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/** Ends the refreshing state. */
	public void onRefreshComplete() {
		refreshing = false;
		header.setText("Pull down to refresh");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startY = isAtTop() ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (startY < 0 && isAtTop()) {
					startY = ev.getY();
				}
				checkPull(ev);
				break;
			case MotionEvent.ACTION_UP:
				checkPull(ev);
				startY = -1;
				break;
			case MotionEvent.ACTION_CANCEL:
				startY = -1;
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	private void checkPull(MotionEvent ev) {
		if (startY >= 0 && !refreshing && ev.getY() - startY > threshold) {
			refreshing = true;
			startY = -1;
			header.setText("Refreshing...");
			if (refreshListener != null) {
				refreshListener.onRefresh();
			}
		}
	}

	private boolean isAtTop() {
		if (getChildCount() == 0) {
			return true;
		}
		View first = getChildAt(0);
		return getFirstVisiblePosition() == 0 && first.getTop() >= getListPaddingTop();
	}
}
