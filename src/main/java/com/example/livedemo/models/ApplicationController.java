/*
 * Connects Parse once per process from resource strings before any activity queries it. It builds
 * analytics trackers lazily and caches one per TrackerName. Synchronizing getTracker makes repeat
 * calls for a kind return the same object.
 */
package com.example.livedemo.models;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.parse.Parse;
import com.peltarix.o2.R;

import java.util.HashMap;

/**
 * Connects Parse to the server named in the resources, and keeps one analytics tracker per kind.
 */
public class ApplicationController extends Application {

	public enum TrackerName { APP_TRACKER }

	private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	@Override
	public void onCreate() {
		super.onCreate();
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(getString(R.string.parse_app_id))
				.clientKey(getString(R.string.parse_client_key))
				.server(getString(R.string.parse_server_url))
				.build());
	}

	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			// Every kind is given the same tracking id; the key only decides which cached tracker
			// is returned.
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id)));
		}
		return mTrackers.get(trackerId);
	}
}
