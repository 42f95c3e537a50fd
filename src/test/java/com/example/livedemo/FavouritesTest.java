/*
 * Follows a favourite from start to play. It stars the first channel of drawer position 2 twice,
 * then opens FavScreen and checks that one row exists. The row holds only id and name, so the tap
 * must fetch the channel from the server before the player intent carries its link.
 */
package com.example.livedemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.livedemo.externalplayer.VideoPlayerActivity;
import com.example.livedemo.models.CatChannelsDto;
import com.peltarix.o2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class FavouritesTest extends AppTest {

	@Test
	public void starStoresAChannelOnceAndFavScreenPlaysItFromTheServer() {
		MainActivity main = MainScreensTest.startMain();
		main.onNavigationDrawerItemSelected(2);
		assertEquals(Arrays.asList("Headline 24", "Own Stream"), MainScreensTest.channels(main));
		ListView list = (ListView) MainScreensTest.section(main).getView().findViewById(R.id.listViewChannles);
		// Builds row 0's view from the adapter to reach its star image.
		View star = list.getAdapter().getView(0, null, list).findViewById(R.id.imageViewFav);
		star.performClick();
		assertEquals("Headline 24Added", ShadowToast.getTextOfLatestToast());
		// A second star for the same channel; the single stored row below shows it added no
		// duplicate.
		star.performClick();

		FavScreen favourites = Robolectric.buildActivity(FavScreen.class).setup().get();
		ListView stored = (ListView) favourites.findViewById(R.id.listViewChannles);
		assertEquals(Arrays.asList("Headline 24"), MainScreensTest.texts(stored));

		stored.performItemClick(null, 0, 0);
		// The player is started only after the server answers, so the test waits for the intent.
		waitFor(() -> shadowOf(favourites).peekNextStartedActivity() != null);
		Intent play = shadowOf(favourites).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		CatChannelsDto channel = (CatChannelsDto) play.getSerializableExtra("catData");
		assertEquals("chHeadline", channel.getCatId());
		assertEquals("http://127.0.0.1:1338/live/headline.m3u8", channel.getChannelLink());
	}
}
