/*
 * Fetches a text body from a server URL on a background thread, showing a loading dialog meanwhile
 * and handing the body to a TokenListerner. The request carries a time-based token as a Base64
 * query parameter, plus a Basic Authorization header built from the stored user name and password.
 * The dialog is created in onPreExecute and dismissed in onPostExecute, both on the UI thread. The
 * task therefore runs once, from a context that can show a dialog.
 */
package com.example.livedemo.models;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GetAuthValues extends AsyncTask<String, String, String> {

	private TokenListerner tokenListener;

	Context mContext;
	ProgressDialog dialog;
	String url, Password, Username;

	/**
	 * Takes the URL and the Basic credentials from the AuthDto.
	 */
	public GetAuthValues(Context mContext, TokenListerner tokenListener, AuthDto authDto) {
		this.tokenListener = tokenListener;
		this.mContext = mContext;
		this.url = authDto.getAuthUrl();
		this.Password = authDto.getAuthUserPass();
		this.Username = authDto.getAuthUserName();
	}

	public interface TokenListerner {
		public void onTokenConnected(String result);
	}

	public GetAuthValues(Context mContext, TokenListerner tokenListener, String authUrl) {
		this.tokenListener = tokenListener;
		this.mContext = mContext;
		this.url = authUrl;
	}

	@Override
	protected void onPreExecute() {
		dialog = new ProgressDialog(mContext);
		dialog.setMessage("Loading...");
		dialog.show();
		super.onPreExecute();

	}

	@Override
	protected String doInBackground(String... arg0) {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String reportDate = dateFormat.format(new Date());
		StringBuilder result = new StringBuilder();

		try {

			// Formatting and then parsing drops the milliseconds, so both dates hold the same
			// whole-second time.
			Date d1 = dateFormat.parse(reportDate);
			Date d2 = dateFormat.parse(reportDate);

			long unixTime = d1.getTime() / 1000;
			// Example: at 1,000,000 seconds past the epoch, unixTime is 1000000 and unixTime1 is
			// 1000000 plus the fixed offset, 70296929.
			long unixTime1 = 69296929L + d2.getTime() / 1000;

			// With the numbers above, the token is 70296929@2nd2@1000000, which is then UTF-8
			// encoded and Base64'd without line breaks.
			String token = unixTime1 + "@2nd2@" + unixTime;

			byte[] encodeValue = token.getBytes("UTF-8");

			String encodedToken = Base64.encodeToString(encodeValue, Base64.NO_WRAP);

			URL mDataUrl = new URL(url + "?token=" + encodedToken);

			URLConnection connection = mDataUrl.openConnection();
			// Basic scheme: user name and password joined by a colon, Base64 encoded on one line.
			connection.setRequestProperty("Authorization", "Basic " + Base64.encodeToString((Username + ":" + Password).getBytes(), Base64.NO_WRAP));

			connection.setConnectTimeout(3000);

			connection.connect();
			// The cast requires url to use http or https. Any status other than 200 skips the read
			// and leaves the result empty.
			if (((HttpURLConnection) connection).getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = connection.getInputStream();

				BufferedReader reader = new BufferedReader(new InputStreamReader(in));

				try {

					String line = "";
					while ((line = reader.readLine()) != null) {
						// Each line keeps a trailing newline, so a non-empty body ends with one.
						result.append(line + "\n");
					}
				} catch (final IOException e) {
					e.printStackTrace();
				} finally {
					try {
						// Closing in finally releases the stream even when a read fails partway.
						in.close();
					} catch (final IOException e) {
						e.printStackTrace();
					}
				}
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// After a caught error this is whatever was read so far, possibly empty.
		return result.toString();
	}

	@Override
	protected void onPostExecute(String result) {

		dialog.dismiss();
		// toString never yields null, so the listener receives the body or an empty string on the
		// UI thread.
		if (result != null) {
			tokenListener.onTokenConnected(result);

		} else {
			super.onPostExecute(result);
		}
	}
}
