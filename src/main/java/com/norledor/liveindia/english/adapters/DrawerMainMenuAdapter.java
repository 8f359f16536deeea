/*
 * Supplies the rows of the main drawer menu from NewsCategoryData, one label per category. The
 * checked category is drawn as white text on the app's red colour, and the others get theme
 * colours from ConstantData.theme_color. The inflater is created once from the given context, and
 * rows are reused through a ViewHolder in the view tag.
 */
package com.norledor.liveindia.english.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norledor.liveindia.english.R;
import com.norledor.liveindia.english.model.ConstantData;
import com.norledor.liveindia.english.model.NewsCategoryData;
import com.norledor.liveindia.english.views.MyTextView;

import java.util.ArrayList;

public class DrawerMainMenuAdapter extends BaseAdapter {

	

	private LayoutInflater mInflater = null;
	private ArrayList<NewsCategoryData> listData  = null;
	private Context mContext;
	
	public DrawerMainMenuAdapter(Context context, ArrayList<NewsCategoryData> listData) {
		
		super();
		
		mInflater = LayoutInflater.from(context);
		
		this.listData = listData;
		
		this.mContext = context;
		
	}
	
	@Override
	public int getCount() {

		// A null list counts as empty, so the drawer can be set up before categories load.
		return (listData == null ? 0 : listData.size());
	}

	@Override
	public Object getItem(int position) {
		
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The row position is the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mHolder;
		
		if(convertView == null)
		{
			convertView=mInflater.inflate(R.layout.row_drawer_main_menu, parent, false);
			
			mHolder= new ViewHolder();
			
			mHolder.txtCatName = (MyTextView) convertView.findViewById(R.id.txtCatName);
			
			
			convertView.setTag(mHolder);
			
		}
		else 
		{
			mHolder = (ViewHolder)convertView.getTag();
		}
		
		NewsCategoryData data = listData.get(position);
		
		if(data  != null){
			
			mHolder.txtCatName.setText(data.getName());
			
			// The checked state drives the highlight, so the owner must update isChecked on the
			// data and redraw the list to move the highlight.
			if(data.isChecked()){
				
				mHolder.txtCatName.setTextColor(Color.WHITE);
				
				mHolder.txtCatName.setBackgroundColor(mContext.getResources().getColor(R.color.red));
				
			} else{
				
				// For a theme_color other than 1 or 2 no colour is set here, so a recycled row
				// keeps the colours from its previous binding.
				if(ConstantData.theme_color == 1) {
					mHolder.txtCatName.setBackgroundColor(Color.parseColor("#ffffff"));
					mHolder.txtCatName.setTextColor(Color.parseColor("#323232"));
				} else if(ConstantData.theme_color == 2){
					mHolder.txtCatName.setBackgroundColor(Color.parseColor("#323232"));
					mHolder.txtCatName.setTextColor(Color.parseColor("#ffffff"));

				} 
				
			}
			
			
		}
		

		
		return convertView;
	}

	private static class ViewHolder{
		
		MyTextView txtCatName;
		
	}
	
}
