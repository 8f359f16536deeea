/*
 * Article record filled by Gson; MainActivity passes a list of these to NewsDetailFragment, which
 * is why it must be Serializable.
 */
package com.norledor.liveindia.english.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One whole article from get_article_detail.php. created is epoch seconds and name is the editor.
 */
public class NewsData1 implements Serializable {

	private String nid;
	private String title;
	private String long_title;
	private String body_value;
	private String created;
	private String name;
	private String total_num_comment;
	/**
	 * One article can carry several images, unlike the single image string of a list row.
	 */
	private ArrayList<String> large_image;

	public String getNid() {
		return nid;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns the same field as getTitle.
	 */
	public String getNewsTitle() {
		return title;
	}

	public String getLong_title() {
		return long_title;
	}

	public String getBody_value() {
		return body_value;
	}

	public String getCreated() {
		return created;
	}

	public String getName() {
		return name;
	}

	public String getTotal_num_comment() {
		return total_num_comment;
	}

	/**
	 * The only setter here; every other field is set only when the reply is parsed.
	 */
	public void setTotal_num_comment(String total_num_comment) {
		this.total_num_comment = total_num_comment;
	}

	public ArrayList<String> getLarge_image() {
		return large_image;
	}
}
