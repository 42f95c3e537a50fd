package com.example.livedemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.parse.ParseReset;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

/** The app as Robolectric hosts it, talking to the parse-server that backend/start.sh runs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@After
	public void resetParse() {
		ParseReset.destroy();
	}

	/** Sets one field of a seeded row through the server's REST API, with the master key. */
	protected static void setField(String className, String objectId, String field, Object value) {
		try {
			HttpURLConnection put = (HttpURLConnection) new URL("http://127.0.0.1:1337/parse/classes/"
					+ className + "/" + objectId).openConnection();
			put.setRequestMethod("PUT");
			put.setRequestProperty("X-Parse-Application-Id", "livedemo");
			put.setRequestProperty("X-Parse-Master-Key", "livedemoMasterKey");
			put.setRequestProperty("Content-Type", "application/json");
			put.setDoOutput(true);
			put.getOutputStream().write(("{\"" + field + "\":" + value + "}").getBytes("UTF-8"));
			assertEquals(200, put.getResponseCode());
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the main looper run until the server's answers have arrived and done holds. */
	protected static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
