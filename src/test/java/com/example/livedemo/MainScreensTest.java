/*
 * Drives the launcher, main screen, settings and favourites under Robolectric against the seeded
 * server; its static helpers also serve FavouritesTest and Start. startMain waits until a section
 * fragment sits in the container. section flushes pending transactions before looking it up, and
 * channels waits for the list to turn visible. Tests that change seeded rows through setField
 * restore them in finally, so later tests start from the seed.
 */
package com.example.livedemo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.livedemo.models.PrefsUtils;
import com.parse.ParseReset;
import com.parse.http.ParseHttpResponse;
import com.peltarix.o2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MainScreensTest extends AppTest {

	@Test
	public void launchWithoutLiveScoreOpensTheMainScreen() {
		ActivityController<LiveScoreScreen> launch = Robolectric.buildActivity(LiveScoreScreen.class).setup();
		// The seed keeps the live score switched off, so the launcher finishes and hands on to
		// MainActivity.
		waitFor(() -> launch.get().isFinishing());
		Intent next = shadowOf(launch.get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void launchWithLiveScoreLoadsItsLink() {
		// Switched on only for this test and back off in finally.
		setField("LiveScore", "liveScore", "shallWeShow", true);
		try {
			LiveScoreScreen screen = Robolectric.buildActivity(LiveScoreScreen.class).setup().get();
			WebView webView = (WebView) screen.findViewById(R.id.webview);
			waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
			assertEquals("https://example.com/live-score", shadowOf(webView).getLastLoadedUrl());
			assertFalse(screen.isFinishing());
		} finally {
			setField("LiveScore", "liveScore", "shallWeShow", false);
		}
	}

	@Test
	public void drawerListsWebEntriesThenCategoriesAndOpensTheirSections() {
		MainActivity main = startMain();
		ListView drawer = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
		// Web entries, "Fixtures" and "Live Scores", come before the categories, and position 0, a
		// web entry, is the first section shown.
		assertEquals(Arrays.asList("Fixtures", "Live Scores", "News", "Sports"), texts(drawer));
		assertEquals("https://example.com/fixtures", shadowOf(((WebVIewFragment) section(main)).mWebView).getLastLoadedUrl());

		// Position 2 is the first category; its title "Section 3" and position 1's "Section 2"
		// show the title number is the position plus one.
		drawer.performItemClick(null, 2, 0);
		assertEquals(Arrays.asList("Headline 24", "Own Stream"), channels(main));
		assertEquals("Section 3", main.getSupportActionBar().getTitle());

		drawer.performItemClick(null, 1, 0);
		assertEquals("https://example.com/scores", shadowOf(((WebVIewFragment) section(main)).mWebView).getLastLoadedUrl());
		assertEquals("Section 2", main.getSupportActionBar().getTitle());
	}

	@Test
	public void webEntriesStayFirstWhenTheCategoriesAnswerBeforeThem() {
		CountDownLatch categories = new CountDownLatch(1);
		// Holds the WebViewCustom request until the Category answer has arrived, plus 200 ms, so
		// categories answer first; the drawer must still put web entries first.
		ParseReset.intercept(chain -> {
			String url = chain.getRequest().getUrl();
			if (url.contains("/classes/WebViewCustom")) {
				try {
					// The timeout keeps the test from hanging if no category request is ever made.
					categories.await(3, TimeUnit.SECONDS);
					Thread.sleep(200);
				} catch (InterruptedException e) {
					throw new IOException(e);
				}
			}
			ParseHttpResponse response = chain.proceed(chain.getRequest());
			// The pattern matches Category with or without a query string but not
			// CategoryChannelsNew.
			if (url.matches(".*/classes/Category(\\?.*)?")) {
				categories.countDown();
			}
			return response;
		});
		MainActivity main = startMain();
		ListView drawer = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
		assertEquals(Arrays.asList("Fixtures", "Live Scores", "News", "Sports"), texts(drawer));
		assertEquals("https://example.com/fixtures", shadowOf(((WebVIewFragment) section(main)).mWebView).getLastLoadedUrl());
	}

	@Test
	public void sortOptionsReorderTheChannels() {
		MainActivity main = startMain();
		main.onNavigationDrawerItemSelected(3);
		// Waits for the first load, so the sort acts on a filled list.
		channels(main);
		main.onOptionsItemSelected(new RoboMenuItem(R.id.sortByCreated));
		assertEquals(Arrays.asList("Ball TV", "Arena Sports", "Cricket HD"), channels(main));
		main.onOptionsItemSelected(new RoboMenuItem(R.id.sortByname));
		assertEquals(Arrays.asList("Arena Sports", "Ball TV", "Cricket HD"), channels(main));
		// The value is written into the JSON body as it stands, so a string needs its own quotes;
		// setting the current name changes only the update time, making Arena Sports the latest
		// updated row.
		setField("CategoryChannelsNew", "chArena", "ChannelName", "\"Arena Sports\"");
		main.onOptionsItemSelected(new RoboMenuItem(R.id.sortByUpdated));
		assertEquals(Arrays.asList("Arena Sports", "Ball TV", "Cricket HD"), channels(main));
	}

	@Test
	public void ownBannerShowsAndOpensItsLinkOrHidesWhenSwitchedOff() {
		MainActivity main = startMain();
		main.onNavigationDrawerItemSelected(2);
		ImageView banner = (ImageView) section(main).getView().findViewById(R.id.layoutCustomAds);
		// The banner image arrives by a separate download, so the test waits for its drawable.
		waitFor(() -> banner.getDrawable() != null);
		banner.performClick();
		assertEquals("https://example.com/banner-app", shadowOf(main).getNextStartedActivity().getDataString());

		// With the flag off, reopening the section must turn the banner GONE.
		setField("LiveTvCustomAds", "adBanner", "shallAdShow", false);
		try {
			main.onNavigationDrawerItemSelected(2);
			View hidden = section(main).getView().findViewById(R.id.layoutCustomAds);
			waitFor(() -> hidden.getVisibility() == View.GONE);
		} finally {
			setField("LiveTvCustomAds", "adBanner", "shallAdShow", true);
		}
	}

	@Test
	public void bannerThatFailsToDownloadIsHidden() {
		// Every /files/ request gets a 503, so only the banner download fails and the other
		// queries go through.
		ParseReset.intercept(chain -> chain.getRequest().getUrl().contains("/files/")
				? new ParseHttpResponse.Builder().setStatusCode(503).setReasonPhrase("Service Unavailable").build()
				: chain.proceed(chain.getRequest()));
		MainActivity main = startMain();
		main.onNavigationDrawerItemSelected(2);
		View banner = section(main).getView().findViewById(R.id.layoutCustomAds);
		waitFor(() -> banner.getVisibility() == View.GONE);
	}

	@Test
	public void availablePopupOpensOneDialogWhoseOkOpensItsLink() {
		MainActivity main = startMain();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Exactly one dialog must be shown for the available popup.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Cricket Scores App", ((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
		// The dialog's OK is its negative button, and clicking it must open the popup's link.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals("https://example.com/cricket-scores", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void settingsKeepTheChosenPlayerAcrossAReopen() {
		SettingScreen settings = Robolectric.buildActivity(SettingScreen.class).setup().get();
		settings.findViewById(R.id.radioButtonMx).performClick();
		// The choice is checked in PrefsUtils after Back, then a fresh screen must show it checked
		// again.
		settings.onBackPressed();
		assertEquals(PrefsUtils.MX_MODE, PrefsUtils.getPlayerMode(settings));
		settings = Robolectric.buildActivity(SettingScreen.class).setup().get();
		assertTrue(((RadioButton) settings.findViewById(R.id.radioButtonMx)).isChecked());
	}

	@Test
	public void menuItemsSendTheirIntents() {
		MainActivity main = startMain();
		main.onOptionsItemSelected(new RoboMenuItem(R.id.facebook));
		assertEquals("https://www.facebook.com/", shadowOf(main).getNextStartedActivity().getDataString());
		main.onOptionsItemSelected(new RoboMenuItem(R.id.feeback));
		// Feedback starts a chooser whose EXTRA_INTENT holds the mail intent with the address.
		Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "feedback@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		main.onOptionsItemSelected(new RoboMenuItem(R.id.fav));
		assertEquals(FavScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
		assertEquals(SettingScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// No store app answers market:, so rate falls back to the web page.
		Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.peltarix.o2");
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
		// With this set, starting an intent that nothing resolves fails, so the market: attempt
		// fails and only the registered web URI can start.
		shadowOf(main.getApplication()).checkActivities(true);
		main.onOptionsItemSelected(new RoboMenuItem(R.id.rate));
		assertEquals(web, shadowOf(main).getNextStartedActivity().getData());
	}

	@Test
	public void backWalksTheWebHistoryThenNeedsTwoPressesToLeave() {
		MainActivity main = startMain();
		WebView webView = ((WebVIewFragment) section(main)).mWebView;
		// Two history entries make the web view able to go back.
		shadowOf(webView).pushEntryToHistory("https://example.com/scores");
		shadowOf(webView).pushEntryToHistory("https://example.com/scores/today");
		main.onBackPressed();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		// After the one goBack, this press only arms the exit; the third finishes.
		main.onBackPressed();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void backOnACategoryLeavesTheWebViewItReplacedAlone() {
		MainActivity main = startMain();
		WebView webView = ((WebVIewFragment) section(main)).mWebView;
		shadowOf(webView).pushEntryToHistory("https://example.com/fixtures");
		shadowOf(webView).pushEntryToHistory("https://example.com/fixtures/today");
		// Switching to a category replaces the web view, so two presses must finish without a
		// single goBack on it.
		main.onNavigationDrawerItemSelected(2);
		main.onBackPressed();
		main.onBackPressed();
		assertEquals(0, shadowOf(webView).getGoBackInvocations());
		assertTrue(main.isFinishing());
	}

	@Test
	public void landscapeGoesFullScreenAndPortraitComesBack() {
		// Both screens must set FLAG_FULLSCREEN in landscape and clear it in portrait.
		for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, FavScreen.class)) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
			Configuration config = new Configuration(controller.get().getResources().getConfiguration());
			config.orientation = Configuration.ORIENTATION_LANDSCAPE;
			// configurationChange may recreate the activity, so controller.get() is read again
			// each time.
			controller.configurationChange(config);
			assertTrue(fullScreen(controller.get()));
			config.orientation = Configuration.ORIENTATION_PORTRAIT;
			controller.configurationChange(config);
			assertFalse(fullScreen(controller.get()));
		}
	}

	private static boolean fullScreen(Activity activity) {
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	public static MainActivity startMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// MainActivity adds its first section only after the server answers.
		waitFor(() -> section(main) != null);
		return main;
	}

	public static android.support.v4.app.Fragment section(MainActivity main) {
		// Flushes pending transactions so a replacement committed a moment ago is found.
		main.getSupportFragmentManager().executePendingTransactions();
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** Waits for the shown category's channel list and gives its rows' names. */
	public static List<String> channels(MainActivity main) {
		ListView list = (ListView) section(main).getView().findViewById(R.id.listViewChannles);
		// The list becomes visible only once its channels have loaded.
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		return texts(list);
	}

	public static List<String> texts(ListView list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Lists with id listViewChannles, the channel and favourites lists, show their name in
			// textViewAdapter; other lists, such as the drawer, in the platform row's text1.
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(
					list.getId() == R.id.listViewChannles ? R.id.textViewAdapter : android.R.id.text1)).getText().toString());
		}
		return texts;
	}
}
