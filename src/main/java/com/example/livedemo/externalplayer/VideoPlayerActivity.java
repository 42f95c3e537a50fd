package com.example.livedemo.externalplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.example.livedemo.models.AuthDto;
import com.example.livedemo.models.CatChannelsDto;
import com.example.livedemo.models.FetchDataFromServer;
import com.example.livedemo.models.GetAuthValues;
import com.example.livedemo.models.PrefsUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

/**
 * Plays the channel of the "catData" extra in the MX Player app or in a VideoView here, as the
 * settings say. A channel from the own server gets its stream token first.
 */
public class VideoPlayerActivity extends Activity {

	private static final String pknamefree = "com.mxtech.videoplayer.ad";
	private static final String pknamepro = "com.mxtech.videoplayer.pro";

	VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		videoView = new VideoView(this);
		setContentView(videoView);

		final CatChannelsDto channel = (CatChannelsDto) getIntent().getSerializableExtra("catData");
		if (!channel.isFromOwnServer()) {
			play(channel.getChannelLink());
			return;
		}
		// As FavScreen.startPlayerFromPakServer builds it, the token goes right after the link, here
		// without the line end that GetAuthValues adds to the body.
		FetchDataFromServer.getAuthValues(new FindCallback<ParseObject>() {
			@Override
			public void done(List<ParseObject> objects, ParseException exp) {
				if (exp == null && !objects.isEmpty()) {
					AuthDto authDto = new AuthDto();
					authDto.setAuthUrl(objects.get(0).getString("authUrl"));
					authDto.setAuthUserName(objects.get(0).getString("authUserName"));
					authDto.setAuthUserPass(objects.get(0).getString("authUserPass"));
					new GetAuthValues(VideoPlayerActivity.this, new GetAuthValues.TokenListerner() {
						@Override
						public void onTokenConnected(String token) {
							play(channel.getChannelLink() + token.trim());
						}
					}, authDto).execute();
				}
			}
		});
	}

	private void play(String url) {
		if (PrefsUtils.getPlayerMode(this) == PrefsUtils.MX_MODE) {
			startMx(url);
		} else {
			videoView.setVideoURI(Uri.parse(url));
			videoView.start();
		}
	}

	/**
	 * Opens url in the free MX Player if installed, else in the pro one, else offers the free
	 * one's store page.
	 */
	private void startMx(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.putExtra("decode_mode", (byte) 2);
		intent.putExtra("secure_uri", true);
		if (isInstalled(pknamefree)) {
			startActivity(intent.setComponent(new ComponentName(pknamefree, pknamefree + ".ActivityScreen")));
		} else if (isInstalled(pknamepro)) {
			startActivity(intent.setComponent(new ComponentName(pknamepro, "com.mxtech.videoplayer.ActivityScreen")));
		} else {
			new AlertDialog.Builder(this)
					.setMessage("You Must Install MX player to view this Channel install it now")
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pknamefree)));
						}
					})
					.setNegativeButton("No", null)
					.show();
		}
	}

	private boolean isInstalled(String packageName) {
		try {
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
