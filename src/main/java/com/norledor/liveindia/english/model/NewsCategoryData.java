package com.norledor.liveindia.english.model;

import java.util.ArrayList;

/**
 * A category of the drawer menu, as get_menu.php sends it. type is news, video, otherapp or
 * favorite.
 */
public class NewsCategoryData {

	private String tid;
	private String name;
	private String type;
	private ArrayList<NewsSubCategory> sub_category;
	private boolean checked;

	public String getTid() {
		return tid;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	/** Never null, so a category without sub categories shows an empty sub menu. */
	public ArrayList<NewsSubCategory> getSub_category() {
		if (sub_category == null)
			sub_category = new ArrayList<NewsSubCategory>();
		return sub_category;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
