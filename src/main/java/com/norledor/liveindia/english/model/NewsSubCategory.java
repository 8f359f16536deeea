package com.norledor.liveindia.english.model;

/**
 * A sub category of the drawer menu, as get_menu.php sends it.
 */
public class NewsSubCategory {

	private String tid;
	private String name;
	private boolean checked;

	public String getTid() {
		return tid;
	}

	public String getName() {
		return name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
