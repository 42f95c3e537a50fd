/*
 * Serializable, so a whole channel can travel in an Intent extra. fromOwnServer decides whether
 * the player first fetches a token and appends it to channelLink. Favourites restore only catId
 * and channelName.
 */
package com.example.livedemo.models;

import java.io.Serializable;

/**
 * One channel. catId holds the channel's own objectId; it travels in the "catData" extra.
 */
public class CatChannelsDto implements Serializable {

	private String catId, channelName, channelLink;
	private boolean fromOwnServer;

	public String getCatId() {
		return catId;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelLink() {
		return channelLink;
	}

	public void setChannelLink(String channelLink) {
		this.channelLink = channelLink;
	}

	public boolean isFromOwnServer() {
		return fromOwnServer;
	}

	public void setFromOwnServer(boolean fromOwnServer) {
		this.fromOwnServer = fromOwnServer;
	}
}
