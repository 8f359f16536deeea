package com.norledor.liveindia.english.data;

/**
 * One comment from get_comment.php. created is epoch seconds.
 */
public class CommentData {

	private String name;
	private String comment_body_value;
	private String created;

	public String getName() {
		return name;
	}

	public String getComment_body_value() {
		return comment_body_value;
	}

	public String getCreated() {
		return created;
	}
}
