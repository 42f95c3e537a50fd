package com.example.livedemo.models;

/**
 * A named link with an availability flag: a web-view entry or a popup app.
 */
public class CustomWebViewDto {

	private String webName, webLink;
	private boolean avail;

	public String getWebName() {
		return webName;
	}

	public void setWebName(String webName) {
		this.webName = webName;
	}

	public String getWebLink() {
		return webLink;
	}

	public void setWebLink(String webLink) {
		this.webLink = webLink;
	}

	public boolean isAvail() {
		return avail;
	}

	public void setAvail(boolean avail) {
		this.avail = avail;
	}
}
