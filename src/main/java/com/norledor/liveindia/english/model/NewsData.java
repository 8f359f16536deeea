package com.norledor.liveindia.english.model;

import java.io.Serializable;

/**
 * One row of a news or video list from get_news_list.php. created is epoch seconds.
 */
public class NewsData implements Serializable {

	private String nid;
	private String title;
	private String created;
	private String large_image;
	private String video_image;
	private String video_url;

	public String getNid() {
		return nid;
	}

	public String getTitle() {
		return title;
	}

	public String getCreated() {
		return created;
	}

	public String getLarge_image() {
		return large_image;
	}

	public String getVideo_image() {
		return video_image;
	}

	public String getVideo_url() {
		return video_url;
	}
}
