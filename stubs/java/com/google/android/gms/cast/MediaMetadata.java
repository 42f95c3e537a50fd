/*
 * Stand-in for the Cast SDK's media metadata: no Cast device or served cast package works here.
 * It keeps the strings and images it is given.
 */
package com.google.android.gms.cast;

import android.os.Bundle;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;

public class MediaMetadata {

	public static final int MEDIA_TYPE_MOVIE = 1;
	public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
	public static final String KEY_SUBTITLE = "com.google.android.gms.cast.metadata.SUBTITLE";

	private final Bundle values = new Bundle();
	private final List<WebImage> images = new ArrayList<WebImage>();

	public MediaMetadata(int mediaType) {
	}

	public void putString(String key, String value) {
		values.putString(key, value);
	}

	public void addImage(WebImage image) {
		images.add(image);
	}
}
