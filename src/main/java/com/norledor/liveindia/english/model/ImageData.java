package com.norledor.liveindia.english.model;

import java.io.Serializable;

/**
 * One image of the gallery: its url, caption name and the id it belongs to.
 */
public class ImageData implements Serializable {

	private String large_image;
	private String name;
	private String tid;

	public String getLarge_image() {
		return large_image;
	}

	public void setLarge_image(String large_image) {
		this.large_image = large_image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}
}
