/*
 * Fills comment rows with the author name, the comment body and a formatted date, and on every
 * bind sets the row background and text colours from ConstantData.theme_color. Views are inflated
 * once and then reused through a ViewHolder stored in each view's tag. Dates use the same
 * seconds-to-milliseconds conversion and pattern as the breaking-news list.
 */
package com.norledor.liveindia.english.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norledor.liveindia.english.R;
import com.norledor.liveindia.english.data.CommentData;
import com.norledor.liveindia.english.model.ConstantData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CommentsListAdapter extends BaseAdapter {
	private FragmentActivity context;

	private ArrayList<CommentData> list;

	public CommentsListAdapter(FragmentActivity context,
			ArrayList<CommentData> list) {

		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		// Rows are read straight from the list; getItem and getItemId carry no row data.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mHolder;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_row, null);
			mHolder = new ViewHolder();
			mHolder.linear_layout_comment = (LinearLayout) convertView
					.findViewById(R.id.linear_layout_comment);
			mHolder.txtName = (TextView) convertView.findViewById(R.id.txtName);
			mHolder.txtCity = (TextView) convertView.findViewById(R.id.txtCity);
			mHolder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
			mHolder.txtComment = (TextView) convertView
					.findViewById(R.id.txtComment);
			mHolder.imgUser = (ImageView) convertView
					.findViewById(R.id.imgUser);
			
			convertView.setTag(mHolder);

		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.txtName.setText(list.get(position).getName());
		mHolder.txtComment.setText(list.get(position).getComment_body_value());
		// Seconds from created are scaled to milliseconds before formatting; a value that does not
		// parse as a long throws here.
		mHolder.txtDate.setText(getDate(Long.parseLong(list.get(position)
				.getCreated()) * 1000));
		
		// Colours are set on every bind, so recycled rows always match the current theme. Value 2
		// gives white text on dark grey; 1 and any other value give dark text on white.
		if(ConstantData.theme_color == 1){
			
			mHolder.linear_layout_comment.setBackgroundColor(Color.parseColor("#ffffff"));
			mHolder.txtName.setTextColor(Color.parseColor("#323232"));
			mHolder.txtComment.setTextColor(Color.parseColor("#323232"));
			mHolder.txtDate.setTextColor(Color.parseColor("#323232"));

			
		} else if(ConstantData.theme_color == 2){
			
			mHolder.linear_layout_comment.setBackgroundColor(Color.parseColor("#323232"));
			mHolder.txtName.setTextColor(Color.parseColor("#ffffff"));
			mHolder.txtComment.setTextColor(Color.parseColor("#ffffff"));
			mHolder.txtDate.setTextColor(Color.parseColor("#ffffff"));

			
		} else{
			mHolder.linear_layout_comment.setBackgroundColor(Color.parseColor("#ffffff"));
			mHolder.txtName.setTextColor(Color.parseColor("#323232"));
			mHolder.txtComment.setTextColor(Color.parseColor("#323232"));
			mHolder.txtDate.setTextColor(Color.parseColor("#323232"));

		}

		return convertView;
	}

	private static class ViewHolder {

		LinearLayout linear_layout_comment;
		TextView txtName;
		TextView txtCity;
		TextView txtDate;
		TextView txtComment;
		ImageView imgUser;

	}

	/**
	 * Same formatting as the list adapters: default locale and time zone, 12-hour time with an
	 * AM/PM marker, and "xx" on failure.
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
