/*
 * Builds the launcher and waits for either outcome. If it shows the live score, it prints the
 * loaded URL, saves one screenshot and stops. Otherwise it starts MainActivity from the intent the
 * launcher fired, opens the drawer and prints its rows. It then taps each row in turn, printing
 * the page URL or the channel names and saving a screenshot after each. Native graphics and xhdpi
 * qualifiers make the decor view draw real pixels into the files.
 */
package com.example.livedemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import com.peltarix.o2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app as a user does, not a test: the launcher, then the screen it hands on to; prints
 * what the screens show and saves each as a PNG under target/. Run by the README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class Start extends AppTest {

	@Test
	public void start() throws IOException {
		LiveScoreScreen launcher = Robolectric.buildActivity(LiveScoreScreen.class).setup().get();
		// The launcher either finishes or creates its web view, depending on the seeded live-score
		// flag.
		waitFor(() -> launcher.isFinishing() || launcher.mWebView != null);
		if (!launcher.isFinishing()) {
			System.out.println("Live score: " + shadowOf(launcher.mWebView).getLastLoadedUrl());
			save(launcher, "start-livescore.png");
			return;
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				shadowOf(launcher).getNextStartedActivity()).setup().get();
		waitFor(() -> MainScreensTest.section(main) != null);
		ListView drawer = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
		((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
		System.out.println("Drawer: " + MainScreensTest.texts(drawer));
		save(main, "start-drawer.png");
		for (int i = 0; i < drawer.getCount(); i++) {
			drawer.performItemClick(null, i, 0);
			// The section's type decides the output; channels also waits until the list has
			// loaded.
			if (MainScreensTest.section(main) instanceof WebVIewFragment) {
				System.out.println(drawer.getItemAtPosition(i) + ": page "
						+ shadowOf(((WebVIewFragment) MainScreensTest.section(main)).mWebView).getLastLoadedUrl());
			} else {
				System.out.println(drawer.getItemAtPosition(i) + ": " + MainScreensTest.channels(main));
			}
			// Files are numbered from 1 in drawer order, so position 0 gives start-1.png.
			save(main, "start-" + (i + 1) + ".png");
		}
	}

	private static void save(Activity activity, String name) throws IOException {
		// Advances the main looper by one second, so images and layout settle before drawing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream throws if target/
		// does not exist.
		try (OutputStream out = new FileOutputStream("target/" + name)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/" + name);
	}
}
