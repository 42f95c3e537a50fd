package com.example.livedemo.models;

import android.graphics.Bitmap;

/**
 * An own ad or the live score row: a link, a show flag and the downloaded banner.
 */
public class AdDto {

	private String appLink;
	private boolean shallAdShow;
	private Bitmap appBannerImage;

	public String getAppLink() {
		return appLink;
	}

	public void setAppLink(String appLink) {
		this.appLink = appLink;
	}

	public boolean isShallAdShow() {
		return shallAdShow;
	}

	public void setShallAdShow(boolean shallAdShow) {
		this.shallAdShow = shallAdShow;
	}

	public void setAppBannerImage(Bitmap appBannerImage) {
		this.appBannerImage = appBannerImage;
	}
}
