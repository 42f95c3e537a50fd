/*
 * Shows the favourite channels saved in the local database as a list and opens the video player
 * for a tapped channel. onResume reloads the favourites from DatabaseHandler each time the screen
 * comes to the front and installs a fresh ChannelsAdapter over that same list, which the click
 * listener also indexes into. A click looks the channel's category up on the server by its id,
 * copies the returned fields into a new CatChannelsDto and passes it in an Intent to
 * VideoPlayerActivity. When the system delivers a configuration change, landscape makes the window
 * fullscreen and portrait leaves fullscreen.
 */
package com.example.livedemo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.livedemo.externalplayer.VideoPlayerActivity;
import com.example.livedemo.favdb.DatabaseHandler;
import com.example.livedemo.models.AuthDto;
import com.example.livedemo.models.CatChannelsDto;
import com.example.livedemo.models.FetchDataFromServer;
import com.example.livedemo.models.GetAuthValues;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.images.WebImage;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.peltarix.o2.R;

import java.util.ArrayList;
import java.util.List;

public class FavScreen extends ActionBarActivity {

	
	/**
	 * Assigned in onResume rather than onCreate, so it is set again on every return to the screen.
	 */
	DatabaseHandler databaseHandler ;

	 private MenuItem mediaRouteMenuItem;

	 private ListView listViewChannels;
		/**
		 * Replaced in onResume together with the adapter, so row positions and this list always
		 * refer to the same favourites.
		 */
		private List<CatChannelsDto> catChannelsDtos;
       protected static final String TAG =FavScreen.class.getSimpleName();

    private int[] BG_ARRAY = { R.drawable.bg_education,
	R.drawable.bg_electronics, R.drawable.bg_entertainment,
	R.drawable.bg_jobs, R.drawable.bg_lifestyle,
	R.drawable.bg_phone, R.drawable.bg_realestate,
	R.drawable.bg_services };

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.fragment_main);

	listViewChannels = (ListView) findViewById(R.id.listViewChannles);
	// The shared main layout carries an ad area and a spinner that this screen does not use, so
	// both are hidden.
	findViewById(R.id.layoutCustomAds).setVisibility(View.GONE);
	findViewById(R.id.progressBar1).setVisibility(View.GONE);
	listViewChannels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		   @Override
	        public void onItemClick(AdapterView<?> parent, final View view,
	                int position, long id) {

			   // The position indexes catChannelsDtos, the same list handed to the adapter, so row
			   // n opens favourite n; the adapter's item ids are all 0 and are not used here.
			   fetchDataForSubCategory(catChannelsDtos.get(position));
			    
		   }
	});
}


@Override
public boolean onCreateOptionsMenu(Menu menu) {
    // No menu resource is inflated, so returning true gives an action bar without menu entries.
    return true;
}


private void fetchDataForSubCategory(CatChannelsDto catChannelsDto) {
	  // The lookup is asynchronous; nothing happens on tap until the callback runs.
	  FetchDataFromServer.getCategoryByObjectId(catChannelsDto.getCatId(),
	            new FindCallback<ParseObject>() {
	                @Override


	                public void done(List<ParseObject> objects, ParseException exp) {
	                	// One DTO is filled from each returned object in turn, so with several
	                	// results the last object's fields win; with an empty list the player gets
	                	// a DTO with no fields set.
	                	CatChannelsDto channelDto = new CatChannelsDto();
	                    if (exp == null) {

	                        for (ParseObject object : objects) {
	                        	channelDto.setCatId(object.getObjectId());
	                        	channelDto.setChannelLink(object.getString("ChannelLinks"));
		                        channelDto.setChannelName(object.getString("ChannelName"));
		                    	channelDto.setFromOwnServer(object.getBoolean("isFromOwnServer"));
	                        }
	                        // putExtra only accepts a CatChannelsDto here because it is
	                        // Serializable or Parcelable, which lets the player read it back from
	                        // the intent.
	                        Intent intent = new Intent(FavScreen.this, VideoPlayerActivity.class);
                            intent.putExtra("catData",channelDto);
                            startActivity(intent);

	                    } else {
	                    }
	                }
	            });
}
/**
 * Fetches auth credentials from the server; for each returned object it starts a GetAuthValues
 * task, and the token that task reports is passed to startPlayerFromPakServer.
 */
private void castPlayerForPakServer(final CatChannelsDto catChannelsDto) {

    final AuthDto authDto = new AuthDto();
    FetchDataFromServer.getAuthValues(new FindCallback<ParseObject>() {
        @Override
        public void done(List<ParseObject> objects, ParseException exp) {
            if(exp == null){
                for (ParseObject object : objects){
                    authDto.setAuthUrl(object.getString("authUrl"));
                    authDto.setAuthUserName(object.getString("authUserName"));
                    authDto.setAuthUserPass(object.getString("authUserPass"));

                    new GetAuthValues(FavScreen.this, new GetAuthValues.TokenListerner() {
                        @Override
                        public void onTokenConnected(String token) {
                              startPlayerFromPakServer(catChannelsDto, token);
                        }
                    }, authDto).execute(new String[0]);

                }

            }else{

            }

        }
    });
}

private void startPlayerFromPakServer(CatChannelsDto catChannelsDto, String token ) {
    // The token is appended with no separator, so a link "stream/live?t=" and token "abc" give
    // "stream/live?t=abc"; the link must already end where the token belongs.
    String streamUrl = catChannelsDto.getChannelLink()+token;
    Log.e("Cast:",streamUrl);
    buildMediaInfo("DemoPlayer","Live TV",null, streamUrl,
            "http://cdn.ndtv.com/static/ndtv_2014/images/ndtvlogo_blk.png","http://cdn.ndtv.com/static/ndtv_2014/images/ndtvlogo_blk.png",null);
}

/**
 * Builds cast media info as movie metadata with the title, subtitle and both images, marked as a
 * buffered stream of the type from getMediaType; the studio argument is not read.
 */
private static MediaInfo buildMediaInfo(String title, String subTitle, String studio, String url, String imgUrl, String bigImageUrl, List<MediaTrack> tracks) {
MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, subTitle);
movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
movieMetadata.addImage(new WebImage(Uri.parse(imgUrl)));
movieMetadata.addImage(new WebImage(Uri.parse(bigImageUrl)));

return new MediaInfo.Builder(url).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
        .setContentType(getMediaType())
        .setMetadata(movieMetadata)
        .setMediaTracks(tracks)
        .build();
}
private static String getMediaType() {
return  "video/mp4";
}

@Override
protected void onResume() {
	// Reloading here picks up favourites added or removed on other screens when the user comes
	// back.
	databaseHandler=DatabaseHandler.getInstance(FavScreen.this);
	catChannelsDtos = databaseHandler.getFavourites();
	listViewChannels.setAdapter(new ChannelsAdapter(this, catChannelsDtos));
	super.onResume();
}




@Override
protected void onPause() {
	   super.onPause();

}

/**
 * Adapter that shows only each channel's name; the shared row layout's icon is hidden on every
 * row.
 */
public class ChannelsAdapter extends BaseAdapter {

private Context mContext;
private List<CatChannelsDto> mChannelsList;
DatabaseHandler databaseHandler ;
public ChannelsAdapter(Context con, List<CatChannelsDto> list) {
mContext = con;
mChannelsList = list;
databaseHandler = DatabaseHandler.getInstance(mContext);
}

public int getCount() {
return mChannelsList.size(); // total number of elements in the list
}

public Object getItem(int i) {
return mChannelsList.get(i); // single item in the list
}

public long getItemId(int i) {
return 0;
}

/**
 * Replaces the backing list reference instead of appending to it.
 */
public void addAll(ArrayList<CatChannelsDto> categorys) {
this.mChannelsList = categorys;

}

public View getView(final int position, View view, ViewGroup viewGroup) {
LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
ViewHolder holder = null;
// A recycled row already holds its ViewHolder in its tag, so views are looked up only when a row
// is first inflated.
if(view == null){
	view = inflater.inflate(R.layout.channel_adapter, null);
	holder = new ViewHolder();
	holder.name=(TextView) view.findViewById(R.id.textViewAdapter);
	holder.icon = (ImageView) view.findViewById(R.id.imageViewFav);
	view.setTag(holder);
}else{
	holder = (ViewHolder) view.getTag();
}

holder.name.setText(mChannelsList.get(position).getChannelName());
	// Hidden on every bind, recycled rows included, so no row ever shows the icon.
	holder.icon.setVisibility(View.GONE);
return view;
}
private class ViewHolder {
	ImageView  icon;
	TextView name,space;
	
}
}

  
@Override
public boolean dispatchKeyEvent(KeyEvent event) {
	return super.dispatchKeyEvent(event);
}

@SuppressLint("NewApi")
@Override
public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
	if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

		// Clearing FORCE_NOT_FULLSCREEN first lets the FULLSCREEN flag take effect.
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The low-profile flag needs API 14, hence the version check and the lint suppression on
		// the method.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}

	} else {
		// Mirror of the landscape branch: forcing not-fullscreen and clearing FULLSCREEN brings
		// the status bar back.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_VISIBLE);
		}

	}
}
}
