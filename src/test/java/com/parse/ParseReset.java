package com.parse;

/** Lets the tests undo Parse.initialize, which each new test application calls again. */
public class ParseReset {

	public static void destroy() {
		try {
			Parse.destroy();
		} catch (NullPointerException commandCacheWithoutNotifier) {
			// Robolectric gives the command cache no connectivity notifier: finish what destroy began.
			ParseCorePlugins.getInstance().reset();
			ParsePlugins.reset();
		}
	}
}
