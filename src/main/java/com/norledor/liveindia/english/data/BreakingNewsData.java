package com.norledor.liveindia.english.data;

import com.norledor.liveindia.english.model.NewsData;

/**
 * One row of the home news list from get_news_list.php: a news list row with its page url.
 */
public class BreakingNewsData extends NewsData {

	private String url;

	public String getUrl() {
		return url;
	}
}
