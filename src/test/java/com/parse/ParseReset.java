package com.parse;

import com.parse.http.ParseNetworkInterceptor;

/** Lets the tests undo Parse.initialize, which each new test application calls again. */
public class ParseReset {

	public static void destroy() {
		ParseRequest.setDefaultInitialRetryDelay(ParseRequest.DEFAULT_INITIAL_RETRY_DELAY);
		try {
			Parse.destroy();
		} catch (NullPointerException commandCacheWithoutNotifier) {
			// Robolectric gives the command cache no connectivity notifier: finish what destroy began.
			ParseCorePlugins.getInstance().reset();
			ParsePlugins.reset();
		}
	}

	/** Passes each later request to the server or its files through interceptor, and retries a failed one at once. */
	public static void intercept(ParseNetworkInterceptor interceptor) {
		ParsePlugins.get().restClient().addExternalInterceptor(interceptor);
		ParseCorePlugins.getInstance().getFileController().awsClient().addExternalInterceptor(interceptor);
		ParseRequest.setDefaultInitialRetryDelay(1);
	}
}
