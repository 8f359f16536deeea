package com.norledor.liveindia.english.data;

/**
 * One row of the home news list from get_news_list.php. created is epoch seconds.
 */
public class BreakingNewsData {

	private String nid;
	private String title;
	private String created;
	private String url;
	private String video_image;
	private String large_image;

	public String getNid() {
		return nid;
	}

	public String getTitle() {
		return title;
	}

	public String getCreated() {
		return created;
	}

	public String getUrl() {
		return url;
	}

	public String getVideo_image() {
		return video_image;
	}

	public String getLarge_image() {
		return large_image;
	}
}
