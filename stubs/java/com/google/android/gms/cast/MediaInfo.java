/*
 * Stand-in for the Cast SDK's media description: no Cast device or served cast package works here.
 * The Builder fills the fields it is given.
 */
package com.google.android.gms.cast;

import java.util.List;

public class MediaInfo {

	public static final int STREAM_TYPE_BUFFERED = 1;

	String contentId, contentType;
	int streamType;
	MediaMetadata metadata;
	List<MediaTrack> tracks;

	public static class Builder {

		private final MediaInfo info = new MediaInfo();

		public Builder(String contentId) {
			info.contentId = contentId;
		}

		public Builder setStreamType(int streamType) {
			info.streamType = streamType;
			return this;
		}

		public Builder setContentType(String contentType) {
			info.contentType = contentType;
			return this;
		}

		public Builder setMetadata(MediaMetadata metadata) {
			info.metadata = metadata;
			return this;
		}

		public Builder setMediaTracks(List<MediaTrack> tracks) {
			info.tracks = tracks;
			return this;
		}

		public MediaInfo build() {
			return info;
		}
	}
}
