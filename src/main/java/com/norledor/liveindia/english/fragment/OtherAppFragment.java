/*
 * Shows a grid of companion apps and sends the user to an app's store listing when its cell is
 * tapped. onCreate restores the title. onCreateView colors the background by theme, builds one
 * OtherAppData for each index of the three parallel static arrays, hands that list to the grid
 * adapter, and uses the same list to resolve the tapped position. onPrepareOptionsMenu puts the
 * title in the host's action bar and drops the settings item.
 */
package com.norledor.liveindia.english.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.norledor.liveindia.english.MainActivity;
import com.norledor.liveindia.english.R;
import com.norledor.liveindia.english.adapters.OtherAppGridAdapter;
import com.norledor.liveindia.english.data.OtherAppData;
import com.norledor.liveindia.english.model.ConstantData;

import java.util.ArrayList;

public class OtherAppFragment extends Fragment {
	    /**
	     * Read in onCreate and shown in the action bar; stays null when neither the saved state
	     * nor the arguments carry "title".
	     */
	    private String title;	
	    private ArrayList<OtherAppData> list = null;
	    /**
	     * The name, package and image arrays are parallel: index i of each describes one app, so
	     * all three must keep the same length and order.
	     */
	    private static final String[] otherAppArray = {"Live India Hindi", "Mi Marathi"};
	    private static final String[] otherAppPackageArray = {"com.test.liveindia", "com.test.liveindia.marathi"};
	    private static final int[] otherAppPackageImage = {R.drawable.default_image_hindi, R.drawable.default_image_marathi};
	    private GridView gridImage ; 

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);

	        // Saved state takes precedence over the creation arguments.
	        if (savedInstanceState != null) {
	            title = savedInstanceState.getString("title");
	        } else if (getArguments() != null) {
	            title = getArguments().getString("title");
	        }
	        setHasOptionsMenu(true);
	    }

	    @Override
	    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
	        View rootView = inflater.inflate(R.layout.image_grid_otherapp, container, false);
	        gridImage = (GridView) rootView.findViewById(R.id.gridImage);
	        LinearLayout layout_linear=(LinearLayout)rootView.findViewById(R.id.layout_linear);
			// Theme 2 selects bgcolor2; 1 and any other value fall back to background.
			if(ConstantData.theme_color==1)
			{
				layout_linear.setBackgroundColor(getResources().getColor(R.color.background));
			}
			else if(ConstantData.theme_color==2)
			{
				layout_linear.setBackgroundColor(getResources().getColor(R.color.bgcolor2));
			}
			else
			{
				layout_linear.setBackgroundColor(getResources().getColor(R.color.background));
			}				
	        // Rebuilt on every view creation, and shared by the adapter and the click handler
	        // below.
	        list = new ArrayList<OtherAppData>();
	        
	        // The bound comes from the name array, so a shorter package or image array would throw
	        // ArrayIndexOutOfBoundsException.
	        for (int i = 0; i < otherAppArray.length; i++) {
	            OtherAppData otherappData = new OtherAppData();
	            otherappData.setAppName(otherAppArray[i]);
	            otherappData.setAppPackage(otherAppPackageArray[i]);
	            // Stores the drawable resource id as decimal text, not a file path.
	            otherappData.setImagePath(""+otherAppPackageImage[i]);
	            list.add(otherappData);

	        }
	        
	        gridImage.setAdapter(new OtherAppGridAdapter(getActivity(),list));
	        gridImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            	// The grid has no header rows, so the position indexes list directly.
	            	String appPackage=list.get(position).getAppPackage();
	            	// Open the Play Store app, falling back to the web store page
	            	try {
	            		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appPackage)));
	            	} catch (ActivityNotFoundException anfe) {
	            		// Reached when no activity handles the market scheme; the same package id
	            		// is then put into the web store page.
	            		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+appPackage)));
	            	}
	            }
	        });


	        return rootView;
	    }


	    @Override
	    public void onPrepareOptionsMenu(Menu menu) {
	        ((MainActivity) getActivity()).initActionBar(title, Gravity.LEFT | Gravity.CENTER_VERTICAL, false);
	        try {
	            menu.removeItem(R.id.menuSettings);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        super.onPrepareOptionsMenu(menu);
	    }

	}
