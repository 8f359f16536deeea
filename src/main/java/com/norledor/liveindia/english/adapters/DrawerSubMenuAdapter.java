/*
 * Supplies the rows of a drawer submenu from NewsSubCategory items, showing each name. A checked
 * item gets black text and the others white. Rows are reused through a ViewHolder kept in the view
 * tag, and the text colour is set on every bind so recycled rows show the current state.
 */
package com.norledor.liveindia.english.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norledor.liveindia.english.R;
import com.norledor.liveindia.english.model.NewsSubCategory;
import com.norledor.liveindia.english.views.MyTextView;

import java.util.ArrayList;

public class DrawerSubMenuAdapter  extends BaseAdapter {

	
	private LayoutInflater mInflater = null;
	private ArrayList<NewsSubCategory> listData  = null;
	
	
	public DrawerSubMenuAdapter(Context context, ArrayList<NewsSubCategory> listData) {
		
		super();
		
		mInflater = LayoutInflater.from(context);
		
		this.listData = listData;
		
		
	}
	
	@Override
	public int getCount() {

		
		// The list must be non-null; unlike the main menu adapter there is no empty fallback.
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// Every row reports id 0, so ids cannot tell rows apart; use the position instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mHolder;
		
		if(convertView == null)
		{
			convertView=mInflater.inflate(R.layout.row_drawer_sub_menu, parent, false);
			
			mHolder= new ViewHolder();
			
			mHolder.txtCatName = (MyTextView) convertView.findViewById(R.id.txtCatName);
			
			convertView.setTag(mHolder);
			
		}
		else 
		{
			mHolder = (ViewHolder)convertView.getTag();
		}
		
		NewsSubCategory data = listData.get(position);
		
		if(data  != null){
			
			mHolder.txtCatName.setText(data.getName());
		}
		
		// Both branches set a colour, so a recycled row never keeps the checked colour of the item
		// it showed before.
		if (data.isChecked()) {
			
			mHolder.txtCatName.setTextColor(Color.BLACK);
		} else {
			mHolder.txtCatName.setTextColor(Color.WHITE);
		}
		

		
		return convertView;
	}

	private static class ViewHolder{
		
		MyTextView txtCatName;
		
	}
	
}
