/*
 * Saves and reads the player mode as an int in a private preferences file named after the app_name
 * string.
 */
package com.example.livedemo.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltarix.o2.R;

public class PrefsUtils {

	public static final int MX_MODE = 0;
	public static final int INTERNAL_MODE = 1;
	public static final int AUTO_MODE = 2;

	public static void putPlayerMode(Context context, int mode) {
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
		// commit writes synchronously, and mode is not checked against the three constants.
		prefs.edit().putInt("Mode", mode).commit();
	}

	public static int getPlayerMode(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
		// Returns INTERNAL_MODE until a mode has been saved.
		return prefs.getInt("Mode", INTERNAL_MODE);
	}
}
