/*
 * Main screen of a channel browser backed by Parse queries. onCreate starts two queries, for
 * web-view entries and for share info, and counts their answers in listQueriesDone. When both have
 * answered, setCategoryList loads the categories, fills the navigation drawer from the shared
 * categoryDtos list and opens the first entry. Drawer picks swap the container between a web view
 * and a PlaceholderFragment, which lists a category's channels, plays a tapped channel in
 * VideoPlayerActivity and saves favourites. Banner, interstitial and popup ads run alongside, and
 * the static isAdmobAlive flag chooses between AdMob and StartApp.
 */
package com.example.livedemo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.livedemo.externalplayer.AdHelper;
import com.example.livedemo.externalplayer.VideoPlayerActivity;
import com.example.livedemo.favdb.DatabaseHandler;
import com.example.livedemo.models.AdDto;
import com.example.livedemo.models.ApplicationController;
import com.example.livedemo.models.CatChannelsDto;
import com.example.livedemo.models.CategoryDto;
import com.example.livedemo.models.CustomWebViewDto;
import com.example.livedemo.models.FetchDataFromServer;
import com.example.livedemo.models.ShareDto;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parse.FindCallback;
import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.peltarix.o2.R;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ActionBarActivity implements
		NavigationDrawerFragment.NavigationDrawerCallbacks {
	/**
	 * Log tag, used by onResume.
	 */
	protected final static String TAG = MainActivity.class.getCanonicalName();
	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;
	/**
	 * Used to store the last screen title. For use in
	 * {@link #restoreActionBar()}.
	 */
	private CharSequence mTitle;
	private MenuItem mediaRouteMenuItem;

	/**
	 * The last channel-list fragment opened; the sort menu items act on it and do nothing while it
	 * is null.
	 */
	PlaceholderFragment placeholderFragment;
	/**
	 * Non-null while a web view was the last thing opened from the drawer; onBackPressed reads it
	 * to choose between web history and leaving the screen.
	 */
	WebVIewFragment webVIewFragment;
	/**
	 * Drawer entries in display order, filled by the query callbacks. Each entry carries either a
	 * web-view dto or a category name and id, and drawer positions index this list directly.
	 */
	private ArrayList<CategoryDto> categoryDtos = new ArrayList<>();

	/**
	 * One instance, filled by the share query and attached to every category, so all categories
	 * see the same share info. When the query returns several rows, the last row's values stay.
	 */
	ShareDto shareDto = new ShareDto();

	/**
	 * Static, so it is shared by every fragment. It starts true, is set false when an AdMob banner
	 * fails to load and true again when one loads.
	 */
	public static boolean isAdmobAlive = true;
	/**
	 * Back presses since the last exit; a second press while it is 1 or more leaves the screen.
	 */
	private int backpresscounter = 0;
	/**
	 * Answered startup queries; setCategoryList runs when this reaches 2.
	 */
	private int listQueriesDone = 0;
	/**
	 * Static so that the static showStartAppFullScreenAd can reach it; it is created in onCreate.
	 */
	private static StartAppAd startAppAd;
	public static int webViewCount = 0;

	/**
	 * Sets up the layout, drawer fragment and analytics, then starts the async queries and ads.
	 * The drawer is not filled here; that waits for the query callbacks.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle("SportsTV");

		setContentView(R.layout.activity_main);
		mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
		mTitle = getString(R.string.title_name);

		// Obtain the shared Tracker instance.		
		final Tracker t = ((ApplicationController) getApplication())
		.getTracker(ApplicationController.TrackerName.APP_TRACKER);
		t.setScreenName("LiveIndoPakTV");
		t.send(new HitBuilders.AppViewBuilder().build());
	
		// The StartApp SDK is initialised before the StartAppAd object is built from this
		// activity.
		StartAppSDK.init(this, getString(R.string.startapp_devId),
				getString(R.string.startapp_appId), true);
		startAppAd = new StartAppAd(this);

		// Web-view entries are appended to categoryDtos here. Category entries are appended only
		// in setCategoryList, which starts once this query has answered and the share info query
		// has succeeded, so web-view entries come first. On a query error nothing is added.
		FetchDataFromServer.getWebViewdemo(new FindCallback<ParseObject>() {

			@Override
			public void done(List<ParseObject> parseObjects, ParseException exp) {
				if (exp == null) {
					for (ParseObject parseObject : parseObjects) {
						CustomWebViewDto customWebDto = new CustomWebViewDto();
						customWebDto.setWebName(parseObject
								.getString("webviewName"));
						customWebDto.setWebLink(parseObject
								.getString("webviewLink"));
						customWebDto
								.setAvail(parseObject.getBoolean("isAvail"));
						CategoryDto categoryDto = new CategoryDto();
						categoryDto.setCustomWebViewDto(customWebDto);
						categoryDtos.add(categoryDto);
					}
					
					// The count of web-view entries. setCategoryList opens the first entry as a
					// web view only when there are some and it is one of them.
					webViewCount = categoryDtos.size();

				}
				// The counter is raised even when this query fails, so a failed web-view query
				// still lets the category list load, only without web entries.
				if (++listQueriesDone == 2)
					setCategoryList();
			}
		});

		FetchDataFromServer.getShareInfo(new FindCallback<ParseObject>() {

			@Override
			public void done(List<ParseObject> parseObjects, ParseException exp) {
				if (exp == null) {

					for (ParseObject parseObject : parseObjects) {

						shareDto.setWebName(parseObject.getString("appName"));
						shareDto.setWebLink(parseObject.getString("appLink"));
						shareDto.setAvail(parseObject.getBoolean("shouldShow"));
					}
					// The category list and the drawer are built only after share info succeeds
					// and the web-view query has answered, so a failed share query leaves the
					// drawer without items.
					if (++listQueriesDone == 2)
						setCategoryList();
				}
			}
		});
		
		// These start at once and do not wait for any list query.
		AdHelper.showInterstitialAd(MainActivity.this);
		showInstallApp();

	}

	/**
	 * Loads all categories, appends them after the web-view entries, passes the whole list to the
	 * drawer and opens entry 0. On a query error nothing is added, the drawer is not set up and no
	 * fragment is shown.
	 */
	private void setCategoryList() {
		
		FetchDataFromServer.getAllCategory(new FindCallback<ParseObject>() {
			@Override
			public void done(List<ParseObject> parseObjects, ParseException exp) {
				if (exp == null) {
					for (ParseObject parseObject : parseObjects) {
						
						CategoryDto categoryDto = new CategoryDto();
						categoryDto.setCatId(parseObject.getObjectId());
						categoryDto.setCatName(parseObject
								.getString("categoryName"));
						// Each category gets a reference to the same shareDto.
						categoryDto.setShareDto(shareDto);
						categoryDtos.add(categoryDto);
					}
					mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
							(DrawerLayout) findViewById(R.id.drawer_layout),
							categoryDtos);

					// The first entry opens as section 1: a web view if it carries one.
					// For example, with 2 web views and 5 categories, index 0 is shown.
					if (categoryDtos != null && categoryDtos.size() > 0 && webViewCount > 0
							&& categoryDtos.get(0).getCustomWebViewDto() != null) {
						webVIewFragment = WebVIewFragment.newInstance(1, categoryDtos
								.get(0));

						FragmentManager fragmentManager = getSupportFragmentManager();
						fragmentManager.beginTransaction()
								.replace(R.id.container, webVIewFragment)
								.commit();

					} else {
						FragmentManager fragmentManager = getSupportFragmentManager();
						// Otherwise the first entry is a category, and it opens.
						placeholderFragment = PlaceholderFragment
								.newInstance(1, categoryDtos.get(0));
						fragmentManager
								.beginTransaction()
								.replace(R.id.container, placeholderFragment)
								.commit();
					}
				}
			}
		});		
	}

	/**
	 * Opens the entry at position, giving the fragment section number position + 1. A non-null
	 * category name is checked first, so an entry with both a name and a web view opens as a
	 * channel list. An entry with neither opens nothing.
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		if (categoryDtos != null && categoryDtos.size() > 0
				&& categoryDtos.get(position).getCatName() != null) {
			placeholderFragment = PlaceholderFragment.newInstance(
					position + 1, categoryDtos.get(position));
			// Clearing this sends later back presses down the two-press exit path that shows an
			// interstitial.
			webVIewFragment = null;
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.container, placeholderFragment).commit();
		} else if (categoryDtos != null && categoryDtos.size() > 0
				&& categoryDtos.get(position).getCustomWebViewDto() != null) {
			webVIewFragment = WebVIewFragment.newInstance(position + 1,
					categoryDtos.get(position));

			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.container, webVIewFragment).commit();
		}
	}

	/**
	 * Called by the fragment's onAttach. Sections 1 to 3 map to the three section titles; any
	 * other number keeps the previous title, so drawer position 4 (section 5) leaves the title
	 * unchanged.
	 */
	public void onSectionAttached(int number) {
		switch (number) {
		case 1:
			mTitle = getString(R.string.title_section1);
			break;
		case 2:
			mTitle = getString(R.string.title_section2);
			break;
		case 3:
			mTitle = getString(R.string.title_section3);
			break;
		default:
			break;
		}
	}

	/**
	 * Puts mTitle, as last set by onSectionAttached or onCreate, on the support action bar.
	 */
	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(mTitle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection

		boolean result = true;

		// The three sort items reload the current category's channels with a different CATTYPE;
		// the server query receives the type.
		switch (item.getItemId()) {
		case R.id.sortByname:
			if (placeholderFragment != null)
				placeholderFragment.fetchDataForSubCategory(FetchDataFromServer.CATTYPE.NAME);
			break;
		case R.id.sortByUpdated:
			if (placeholderFragment != null)
				placeholderFragment.fetchDataForSubCategory(FetchDataFromServer.CATTYPE.UPDATED);
			break;
		case R.id.sortByCreated:
			if (placeholderFragment != null)
				placeholderFragment.fetchDataForSubCategory(FetchDataFromServer.CATTYPE.CREATED);
			break;
		case R.id.fav:
			Intent intent = new Intent(this, FavScreen.class);
			startActivity(intent);
			break;
		case R.id.facebook:
			String url = getResources().getString(R.string.facebook_page_link);
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);

			break;
		case R.id.feeback:
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("plain/text");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { getString(R.string.feedback_link) });
			emailIntent.putExtra(
					android.content.Intent.EXTRA_SUBJECT,
					new StringBuilder(getString(R.string.app_name))
							.append(" - PlayAPP").toString());
			startActivity(Intent.createChooser(emailIntent,
					"Send Feedback/Suggetions using.."));

			break;
		case R.id.rate:
			// First tries the store app's market scheme and falls back to the web store page when
			// no activity can handle it.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://play.google.com/store/apps/details?id="
								+ getPackageName())));
			}
			break;
		case R.id.settings:
			Intent intent1 = new Intent(this, SettingScreen.class);
			startActivity(intent1);

			break;

		default:
			// Unhandled items go to the base class, and its answer is returned.
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;

	}

	/**
	 * With a web view showing, back first walks its history; once there is none, the first press
	 * shows a toast and the second leaves. Without a web view, it always takes two presses. For
	 * example, counter 0 with no history gives a toast and sets the counter to 1, and the next
	 * press resets it to 0 and exits.
	 */
	@Override
	public void onBackPressed() {
		if(webVIewFragment != null)
		{
			boolean goback = webVIewFragment.mWebView.canGoBack();
			if(!goback)
			{
				if (backpresscounter >= 1) {
					backpresscounter = 0;
					super.onBackPressed();
				} else {
					Toast.makeText(this, "Please back press again",
							Toast.LENGTH_LONG).show();
					backpresscounter++;
				}
			}else 
			{
				// The counter is not reset here, so after a toast, a history step and one more
				// press with no history left, the screen closes.
				webVIewFragment.mWebView.goBack();
			}
		}else {
			if (backpresscounter >= 1) {

				// The interstitial is shown only on this exit path, not when leaving from a web
				// view.
				AdHelper.showInterstitialAd(MainActivity.this);
				backpresscounter = 0;
				super.onBackPressed();
			} else {
				Toast.makeText(this, "Please back press again",
						Toast.LENGTH_LONG).show();
				backpresscounter++;
			}
		}
	}

	/**
	 * Shows one category's channels with a progress bar, a custom banner and an AdMob or StartApp
	 * banner. The category dto is held in a field, while the section number travels in the
	 * arguments bundle.
	 */
	public static class PlaceholderFragment extends Fragment {
	
		private static final String ARG_SECTION_NUMBER = "section_number";
		ListView listViewChannels;
		ProgressBar progressBar;
		private AdView adView, mAdView;

		private CategoryDto categoryDto;
		private int[] BG_ARRAY = { R.drawable.bg_education,
				R.drawable.bg_electronics, R.drawable.bg_entertainment,
				R.drawable.bg_jobs, R.drawable.bg_lifestyle,
				R.drawable.bg_phone, R.drawable.bg_realestate,
				R.drawable.bg_services };

		/**
		 * Channels shown by the list. It is replaced by each successful load, so the item click
		 * listener reads the current list by position.
		 */
		ArrayList<CatChannelsDto> catChannelsDtos = new ArrayList<>();
		
		/**
		 * Stores the dto directly on the fragment and only the section number in the arguments,
		 * which onAttach reads.
		 */
		public static PlaceholderFragment newInstance(int sectionNumber,
				CategoryDto dto) {
			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			fragment.categoryDto = dto;
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		/**
		 * Fetches the ad rows and, for each one, downloads its banner image into the same
		 * ImageView. With several rows, the last download to finish decides what the view shows; a
		 * failed or hidden row sets the view to GONE, even after an earlier row showed an image.
		 */
		private void adCustomAds(final ImageView bannerView) {
			FetchDataFromServer.getAdsdata(new FindCallback<ParseObject>() {

				@Override
				public void done(List<ParseObject> parseObjects, ParseException exp) {
					if (exp == null) {
						for (ParseObject parseObject : parseObjects) {
							final AdDto adDto = new AdDto();
							adDto.setAppLink(parseObject
									.getString("appLink"));
							adDto.setShallAdShow(parseObject
									.getBoolean("shallAdShow"));
							
							// The image download runs in the background, and its callback updates
							// the view.
							ParseFile bannerImage = (ParseFile) parseObject.get("appBannerImage");
							bannerImage.getDataInBackground(new GetDataCallback() {
								
								@Override
								public void done(byte[] data, ParseException e) {
									if(e == null && adDto.isShallAdShow())
									 {
										Bitmap bitmap =   BitmapFactory.decodeByteArray(data, 0, data.length);									
										adDto.setAppBannerImage(bitmap);
										bannerView.setImageBitmap(bitmap);
										bannerView.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View v) {
												
												Intent intent = new Intent(Intent.ACTION_VIEW);
												intent.setData(Uri.parse(adDto.getAppLink()));
												getActivity().startActivity(intent);
											}
										});
											
									 }
									 else
									 {
										 // Reached on a download error or when the row is marked
										 // not to show.
										 bannerView.setVisibility(View.GONE);
									 }	
								}
							});
							
						}

					}
				}
			});
		}

		/**
		 * Inflates the layout, starts the custom and network banners, sets up taps on channels and
		 * starts the first load sorted by name.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_main, container,
					false);

			listViewChannels = (ListView) rootView
					.findViewById(R.id.listViewChannles);

			final ImageView layoutCustomAds = (ImageView) rootView
					.findViewById(R.id.layoutCustomAds);
			adCustomAds(layoutCustomAds);

			handleAdmobBannerAds(rootView);

			listViewChannels
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
							intent.putExtra("catData", catChannelsDtos.get(position));
							startActivity(intent);
							
							// After the player starts, a StartApp full-screen ad is shown once an
							// AdMob banner has failed; otherwise the AdMob interstitial helper is
							// used.
							if (!isAdmobAlive) {
									showStartAppFullScreenAd();
							} else {
								AdHelper.showInterstitialAd(getActivity());
							}
						}
					});

			
			progressBar = (ProgressBar) rootView
					.findViewById(R.id.progressBar1);
			// This must follow the lookups of listViewChannels and progressBar, because the load
			// touches both at once.
			fetchDataForSubCategory(FetchDataFromServer.CATTYPE.NAME);

			return rootView;
		}

		/**
		 * Shows the progress bar, hides the list and queries this category's channels ordered by
		 * cateType. On success it builds a new list and a new adapter and shows the list. On error
		 * the bar stays visible and the list stays hidden.
		 */
		private void fetchDataForSubCategory(FetchDataFromServer.CATTYPE cateType) {
			progressBar.setVisibility(View.VISIBLE);
			listViewChannels.setVisibility(View.GONE);
			
			FetchDataFromServer.getSubCategory(categoryDto.getCatId(),
					new FindCallback<ParseObject>() {
						@Override
						public void done(List<ParseObject> parseObjects,
								ParseException exp) {

							if (exp == null) {
								// A fresh list is built rather than cleared, so the old adapter
								// keeps its own data until it is replaced below.
								catChannelsDtos = new ArrayList<>();
								for (ParseObject parseObject : parseObjects) {
							
									
									CatChannelsDto channelDto = new CatChannelsDto();
									channelDto.setCatId(parseObject
											.getObjectId());
									channelDto.setChannelLink(parseObject
											.getString("ChannelLinks"));
									channelDto.setChannelName(parseObject
											.getString("ChannelName"));
									channelDto
											.setFromOwnServer(parseObject
													.getBoolean("isFromOwnServer"));

									catChannelsDtos.add(channelDto);
								}
								progressBar.setVisibility(View.GONE);
								listViewChannels.setVisibility(View.VISIBLE);
								// A new adapter is set on each load instead of updating the old
								// one.
								listViewChannels
										.setAdapter(new ChannelsAdapter(
												getActivity(), catChannelsDtos));
							}
						}
					}, cateType);

		}

		/**
		 * Reports the section number to the host so that the action bar title matches this
		 * section; the host must be a MainActivity.
		 */
		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			((MainActivity) activity).onSectionAttached(getArguments().getInt(
					ARG_SECTION_NUMBER));
		}

		private static String getMediaType() {
			return "video/mp4";
		}

		/**
		 * While isAdmobAlive is true, adds an AdMob banner and tracks whether it loads; otherwise
		 * adds a StartApp banner. The chosen network sticks for later fragments, because the flag
		 * is static.
		 */
		private void handleAdmobBannerAds(View v) {
			if (isAdmobAlive) {
				adView = new AdView(getActivity());
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(getString(R.string.admob_banner_id));
				final LinearLayout layoutTop = (LinearLayout) v
						.findViewById(R.id.layoutAdmobAds);
				layoutTop.addView(adView);

				AdRequest adRequests = new AdRequest.Builder().build();
				adView.loadAd(adRequests);
				adView.setAdListener(new AdListener() {

					@Override
					public void onAdLoaded() {
						isAdmobAlive = true;
						super.onAdLoaded();
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						// Later fragments and channel taps switch to StartApp; the failed banner
						// is removed from its container.
						isAdmobAlive = false;
						 layoutTop.removeAllViews();
						super.onAdFailedToLoad(errorCode);
					}
				});


			} else {
				// StartApp path, used once an earlier AdMob banner has failed.
				LinearLayout mainLayout = (LinearLayout) v
						.findViewById(R.id.layoutAdmobAds);
				Banner startAppBanner = new Banner(getActivity());
				mainLayout.addView(startAppBanner);
			}
		}

		/**
		 * List adapter that shows channel names with a favourite icon, which saves a channel
		 * through DatabaseHandler.
		 */
		public class ChannelsAdapter extends BaseAdapter {
			private Context mContext;
			List<CatChannelsDto> mChannelsList;

			DatabaseHandler databaseHandler;
			public ChannelsAdapter(Context con,
					List<CatChannelsDto> Channels) {
				this.mContext = con;
				this.mChannelsList = Channels; 
				databaseHandler =  DatabaseHandler.getInstance(mContext);
				
			}

			@Override
			public int getCount() {
				return mChannelsList.size();
			}

			@Override
			public Object getItem(int position) {
				return mChannelsList.get(position);
			}

			@Override
			public long getItemId(int position) {
				// Every row reports id 0.
				return 0;
			}

			/**
			 * Swaps the list reference the adapter reads; the list passed in is not copied.
			 */
			public void addAll(ArrayList<CatChannelsDto> categorys) {
				this.mChannelsList = categorys;
			}

			/**
			 * Reuses row views through the ViewHolder kept in the view's tag and inflates only
			 * when there is no view to recycle.
			 */
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				final ViewHolder holder;
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (convertView == null) {
					convertView = inflater
							.inflate(R.layout.channel_adapter, null);
					holder = new ViewHolder();
					holder.name = (TextView) convertView
							.findViewById(R.id.textViewAdapter);
					holder.icon = (ImageView) convertView
							.findViewById(R.id.imageViewFav);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.name.setText(mChannelsList.get(position).getChannelName());

				// The listener is set again on each bind, so a recycled row saves the channel now
				// at its position, not the one it showed before.
				holder.icon.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						databaseHandler.addFavourite(mChannelsList.get(position));
						Toast.makeText(mContext, mChannelsList.get(position).getChannelName() + "Added", Toast.LENGTH_SHORT).show();
					}
				});

				return convertView;
			}

			private class ViewHolder {
				TextView space, name;
				ImageView icon;
			}
		}
	}

	/**
	 * Loads a StartApp full-screen ad and shows it once received; a failed load is ignored. It
	 * needs onCreate to have run first so that startAppAd exists.
	 */
	static void showStartAppFullScreenAd() {
		startAppAd.loadAd(new AdEventListener() {
			@Override
			public void onReceiveAd(Ad ad) {
				startAppAd.showAd(); // show the ad when it is ready
			}

			@Override
			public void onFailedToReceiveAd(Ad ad) {
			}
		});

	}

	/**
	 * Each row gets its own dto, and a dialog opens for every row marked available.
	 * Several available rows stack several dialogs.
	 */
	private void showInstallApp() {

		FetchDataFromServer.getPopupAds(new FindCallback<ParseObject>() {

			@Override
			public void done(List<ParseObject> parseObjects, ParseException exp) {
				if (exp == null) {
					for (ParseObject parseObject : parseObjects) {
						final CustomWebViewDto customWebViewDto = new CustomWebViewDto();
						customWebViewDto
								.setWebName(parseObject.getString("appName"));
						customWebViewDto
								.setWebLink(parseObject.getString("appLink"));
						customWebViewDto.setAvail(parseObject
								.getBoolean("isAppAvail"));

						// A dialog opens for each available row; showCustomDialog also drops rows
						// whose link is null.
						if (customWebViewDto.isAvail())
							showCustomDialog(customWebViewDto);
					}

				}
			}
		});

	}

	/**
	 * Shows a non-cancelable dialog with the app name. It returns without showing anything when
	 * the link is null or the entry is not available.
	 */
	private void showCustomDialog(final CustomWebViewDto customWebViewDto) {
		if (customWebViewDto.getWebLink() == null
				|| !customWebViewDto.isAvail())
			return;

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.ad_dialog, null);
		TextView textView = (TextView) view.findViewById(R.id.textView1);
		textView.setText(customWebViewDto.getWebName());
		alert.setView(view);
		alert.setCancelable(false);
		// The button labelled OK is registered as the negative button and opens the link; the one
		// labelled Cancel, set as positive, only closes.
		alert.setNegativeButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.cancel();
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri
								.parse(customWebViewDto.getWebLink()));
						startActivity(intent);
					}
				});

		alert.setPositiveButton("Cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.cancel();
					}
				});
		alert.show();
	}

	/**
	 * Scans the installed applications (flags 0) for an exact package name match and returns false
	 * when none matches.
	 */
	public boolean isPackageExisted(String targetPackage) {
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(0);
		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(targetPackage))
				return true;
		}
		return false;
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "onResume() was called");
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}


	/**
	 * Landscape switches the window to fullscreen, and to low-profile system bars on API 14 and
	 * above. Every other orientation restores the status bar and visible system UI.
	 */
	@TargetApi(11)
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) { getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE); }
		} else {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) { getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE); }
		}
	}

}
