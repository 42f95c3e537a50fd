/*
 * Robolectric tests of how VideoPlayerActivity plays a channel: in its own VideoView, through the
 * external MX app, or with a token fetched for own-server links. Most tests build an Intent
 * carrying a CatChannelsDto under "catData" with channel() and start the player through
 * startPlayer(). Results that arrive later, such as the token or the store launch, are awaited
 * with waitFor before asserting.
 */
package com.example.livedemo.externalplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.example.livedemo.AppTest;
import com.example.livedemo.MainActivity;
import com.example.livedemo.MainScreensTest;
import com.example.livedemo.models.AuthDto;
import com.example.livedemo.models.CatChannelsDto;
import com.example.livedemo.models.GetAuthValues;
import com.example.livedemo.models.PrefsUtils;
import com.peltarix.o2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class PlayerTest extends AppTest {

	@Test
	public void internalModePlaysATappedChannelInTheVideoView() {
		MainActivity main = MainScreensTest.startMain();
		main.onNavigationDrawerItemSelected(3);
		MainScreensTest.channels(main);
		ListView list = (ListView) MainScreensTest.section(main).getView().findViewById(R.id.listViewChannles);
		// Clicks the second row. The channel list must already be loaded by the call above, or the
		// click has no item to open.
		list.performItemClick(null, 1, 0);
		// The click only queues the player's Intent, so the test starts that Intent itself to get
		// a live activity.
		VideoPlayerActivity player = startPlayer(shadowOf(main).getNextStartedActivity());
		assertEquals("http://127.0.0.1:1338/live/ball.m3u8", shadowOf(player.videoView).getVideoURIString());
	}

	@Test
	public void mxModeOffersTheStoreWithoutTheAppAndHandsTheLinkToIt() {
		// Written before the activity is built, so the player reads MX mode when it starts.
		PrefsUtils.putPlayerMode(RuntimeEnvironment.getApplication(), PrefsUtils.MX_MODE);
		VideoPlayerActivity player = startPlayer(channel("http://127.0.0.1:1338/live/ball.m3u8", false));
		// With no MX package installed, the dialog's positive button sends the user to the store
		// page instead.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
		assertEquals("market://details?id=com.mxtech.videoplayer.ad", shadowOf(player).getNextStartedActivity().getDataString());

		// Registers the package with Robolectric's package manager, so this second player finds MX
		// and hands the link straight to it.
		PackageInfo mx = new PackageInfo();
		mx.packageName = "com.mxtech.videoplayer.ad";
		shadowOf(player.getPackageManager()).installPackage(mx);
		Activity next = startPlayer(channel("http://127.0.0.1:1338/live/ball.m3u8", false));
		Intent toMx = shadowOf(next).getNextStartedActivity();
		assertEquals("com.mxtech.videoplayer.ad", toMx.getComponent().getPackageName());
		assertEquals("http://127.0.0.1:1338/live/ball.m3u8", toMx.getDataString());
	}

	@Test
	public void ownServerChannelPlaysWithTheTokenFromTheEndpoint() {
		VideoPlayerActivity player = startPlayer(channel("http://127.0.0.1:1338/live/own.m3u8?token=", true));
		waitFor(() -> shadowOf(player.videoView).getVideoURIString() != null);
		assertTrue(shadowOf(player.videoView).getVideoURIString().matches(
				"http://127\\.0\\.0\\.1:1338/live/own\\.m3u8\\?token=[0-9a-f]{32}"));
	}

	@Test
	public void refusedTokenRequestHandsOnAnEmptyBody() {
		AuthDto wrong = new AuthDto();
		wrong.setAuthUrl("http://127.0.0.1:1338/token");
		wrong.setAuthUserName("livedemo");
		wrong.setAuthUserPass("wrong");
		// A one-slot array, because the lambda may only capture effectively final locals.
		final String[] body = new String[1];
		new GetAuthValues(Robolectric.setupActivity(Activity.class), token -> body[0] = token, wrong).execute();
		waitFor(() -> body[0] != null);
		// A refused request yields an empty string rather than null, which is why the wait above
		// can end.
		assertEquals("", body[0]);
	}

	private static Intent channel(String link, boolean fromOwnServer) {
		CatChannelsDto channel = new CatChannelsDto();
		channel.setChannelLink(link);
		channel.setFromOwnServer(fromOwnServer);
		return new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("catData", channel);
	}

	/**
	 * setup() runs the activity through create, start and resume, so playback or dialogs begin
	 * before it returns.
	 */
	private static VideoPlayerActivity startPlayer(Intent intent) {
		return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
	}
}
