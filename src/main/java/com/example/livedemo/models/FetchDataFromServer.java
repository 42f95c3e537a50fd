/*
 * Starts asynchronous Parse queries against several server classes, each passing its matches to
 * the caller's FindCallback once the background fetch finishes. Every method creates a typed list
 * and returns it without adding anything to it, so results reach the caller only through the
 * callback, never through the return value. A few queries add a filter or sort order before the
 * fetch; the rest fetch their class with no filter or sort.
 */
package com.example.livedemo.models;

import com.parse.FindCallback;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;

public class FetchDataFromServer {

	/**
	 * Sort choices read by getSubCategory; each of the three values maps to one ordering there.
	 */
	public enum CATTYPE{ NAME, UPDATED, CREATED; };

	public static ArrayList<CategoryDto> getAllCategory(FindCallback<ParseObject> mFindCallBack) {

		ArrayList<CategoryDto> categoryDtos = new ArrayList<CategoryDto>();

		ParseQuery<ParseObject> query = ParseQuery.getQuery("Category");
		// Sorting on categoryName means the callback receives categories in alphabetical order.
		query.orderByAscending("categoryName");
		// Returns at once, so this method returns its empty list before the callback runs.
		query.findInBackground(mFindCallBack);

		return categoryDtos;
	}

	/**
	 * Matches catObjectId against catId. NAME sorts by channel name A to Z. UPDATED and CREATED
	 * put the newest first. A null catetype throws on equals.
	 */
	public static ArrayList<CatChannelsDto> getSubCategory(String catId, FindCallback<ParseObject> mFindCallBack,
			CATTYPE catetype) {

		ArrayList<CatChannelsDto> categoryDtos = new ArrayList<CatChannelsDto>();
		ParseQuery<ParseObject> query = ParseQuery.getQuery("CategoryChannelsNew");
		query.whereEqualTo("catObjectId", catId);
		if (catetype.equals(CATTYPE.NAME)) {
			query.orderByAscending("ChannelName");
		} else if(catetype.equals(CATTYPE.UPDATED)){
			query.orderByDescending("updatedAt");
		} else if (catetype.equals(CATTYPE.CREATED)){
			query.orderByDescending("createdAt");
		}

		// The filter and the chosen order must be set before this call, since the fetch starts
		// here.
		query.findInBackground(mFindCallBack);
		return categoryDtos;
	}

	public static ArrayList<CatChannelsDto> getCategoryByObjectId(String objectId,
			FindCallback<ParseObject> mFindCallBack) {

		ArrayList<CatChannelsDto> categoryDtos = new ArrayList<CatChannelsDto>();
		ParseQuery<ParseObject> query = ParseQuery.getQuery("CategoryChannelsNew");
		// objectId identifies a single Parse object, so the callback gets at most one match.
		query.whereEqualTo("objectId", objectId);
		query.findInBackground(mFindCallBack);
		return categoryDtos;
	}

	public static ArrayList<AdDto> getAdsdata(FindCallback<ParseObject> mFindCallBack) {

		ArrayList<AdDto> categoryDtos = new ArrayList<AdDto>();
		ParseQuery<ParseObject> query = ParseQuery.getQuery("LiveTvCustomAds");

		query.findInBackground(mFindCallBack);
		return categoryDtos;
	}

	public static ArrayList<AdDto> getWebViewdemo(FindCallback<ParseObject> mFindCallBack) {

		ArrayList<AdDto> categoryDtos = new ArrayList<AdDto>();
		ParseQuery<ParseObject> query = ParseQuery.getQuery("WebViewCustom");
		// Most recently updated row first, so the first result is the latest edit.
		query.orderByDescending("updatedAt");
		query.findInBackground(mFindCallBack);
		return categoryDtos;
	}

	public static ArrayList<AdDto> getPopupAds(FindCallback<ParseObject> mFindCallBack) {

		ArrayList<AdDto> categoryDtos = new ArrayList<AdDto>();
		ParseQuery<ParseObject> query = ParseQuery.getQuery("PopupAds");

		query.findInBackground(mFindCallBack);
		return categoryDtos;
	}
	public static ArrayList<AdDto> getShareInfo(FindCallback<ParseObject> mFindCallBack) {

		ArrayList<AdDto> categoryDtos = new ArrayList<AdDto>();
		ParseQuery<ParseObject> query = ParseQuery.getQuery("ShareApps");

		query.findInBackground(mFindCallBack);
		return categoryDtos;
	}
	public static ArrayList<AdDto> getLiveScore(FindCallback<ParseObject> mFindCallBack) {

		ArrayList<AdDto> categoryDtos = new ArrayList<AdDto>();
		ParseQuery<ParseObject> query = ParseQuery.getQuery("LiveScore");

		query.findInBackground(mFindCallBack);
		return categoryDtos;
	}

	public static ArrayList<AuthDto> getAuthValues(FindCallback<ParseObject> mFindCallBack) {

		ArrayList<AuthDto> categoryDtos = new ArrayList<AuthDto>();
		ParseQuery<ParseObject> query = ParseQuery.getQuery("AuthValues");

		query.findInBackground(mFindCallBack);
		return categoryDtos;
	}

}
