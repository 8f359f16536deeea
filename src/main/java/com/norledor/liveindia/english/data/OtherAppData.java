package com.norledor.liveindia.english.data;

/**
 * A companion app of the other-apps grid. imagePath holds a drawable id as text.
 */
public class OtherAppData {

	private String appName;
	private String appPackage;
	private String imagePath;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppPackage() {
		return appPackage;
	}

	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
