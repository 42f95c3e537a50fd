/*
 * Shows a live-score web page whose address and display switch come from the server, with a banner
 * ad at the bottom. onCreate starts a Parse query; only its success callback fills liveScoreDto
 * and calls setOtherData, so the SDK, WebView and ads are set up after the data arrives, and on a
 * failed query that setup never runs. When the server's shallWeShow flag is false the screen opens
 * MainActivity and finishes instead. The banner is an AdMob one while isAdmobAlive is true,
 * otherwise a StartApp banner; startMx and the XMTV helpers hand stream URLs to external player
 * apps.
 */
package com.example.livedemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.livedemo.externalplayer.AdHelper;
import com.example.livedemo.models.AdDto;
import com.example.livedemo.models.FetchDataFromServer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.peltarix.o2.R;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import java.util.List;

public class LiveScoreScreen extends Activity {

    WebView mWebView;
    ProgressBar loadingProgressBar;
    ProgressBar loadingTitle;
    private AlertDialog.Builder alert;
    private String tvplayer ="com.xmtvplayer.watch.live.streams";
    /**
     * Checked in order by startMx: the free package is preferred, the pro one is the fallback, and
     * the free one is the store target when neither is installed.
     */
    private String pknamefree = "com.mxtech.videoplayer.ad";
    private String pknamepro = "com.mxtech.videoplayer.pro";
    private static final String APP_PNAME="co.m.sports.t.v";
    private boolean isAdEnable = true;
    /**
     * Starts true so the first banner is AdMob; an AdMob load failure sets it false, which also
     * switches startMx to the StartApp interstitial.
     */
    private boolean isAdmobAlive = true;
    private int backpresscounter = 0;
    private AdView adView;
    public static String admobBannerID;
    public static String admobFullScreenID;
    private AdDto liveScoreDto ;
    /**
     * Static so the static showStartAppFullScreenAd can use it; it is assigned in setOtherData,
     * which must run before that method is called.
     */
    private static StartAppAd startAppAd;

    public static final String ENCODING_FORMAT_US_ASCII="US-ASCII";
    public static final String ENCRYPT_FORMAT_UTF8="UTF8";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        liveScoreDto = new AdDto();
        FetchDataFromServer.getLiveScore(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException exp) {
                if(exp == null){
                    // Each object overwrites the same DTO, so with several rows the last one's
                    // link and flag are used.
                    for (ParseObject object : objects){

                        liveScoreDto.setAppLink(object.getString("liveScoreLink"));
                        liveScoreDto.setShallAdShow(object.getBoolean("shallWeShow"));
                    }
                	setOtherData();

                }else{

                }

            }
        });




    }

    private void setOtherData() {
        // The SDK is initialised before the StartAppAd is created on the next line.
        StartAppSDK.init(this, getString(R.string.startapp_devId), getString(R.string.startapp_appId), true);

		startAppAd = new StartAppAd(this);

        //Live Score Code
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.setHorizontalScrollBarEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        setProgressBarVisibility(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        // A scale of 1 percent combined with the wide viewport makes the page open at its smallest
        // zoom, showing its full width.
        mWebView.setInitialScale(1);
        // When the server disables the page, none of the web view or ad setup below runs.
        if(!liveScoreDto.isShallAdShow()){
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }else{
            mWebView.loadUrl(liveScoreDto.getAppLink());
            Toast.makeText(LiveScoreScreen.this, " App Is Loading..." , Toast.LENGTH_SHORT).show();

            mWebView.setWebViewClient(new MyWebViewClient());
            loadingProgressBar = (ProgressBar) findViewById(R.id.progressbar_Horizontal);
            // This client replaces the one set just above, so page errors show the fixed message
            // and links load in the WebView itself because false is returned.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Handle the error
                    view.loadData(
                            "Please check your internet settings. If you are already connected hit BACK Key on your mobile and re-launch the application.",
                            "text/html", "UTF-8");

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return 	false;
                }

            });


            mWebView.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress) {
                    // Hide the progress bar once the page has finished loading
                    super.onProgressChanged(view, progress);
                    // Progress runs from 0 to 100; the bar stays visible until it reaches exactly
                    // 100.
                    loadingProgressBar.setProgress(progress);
                    if(progress == 100)
                    {
                        loadingProgressBar.setVisibility(View.GONE);
                    }else{
                        loadingProgressBar.setVisibility(View.VISIBLE);
                    }
                }
            });


            // The View argument is not read, so null is passed.
            handleAdmobBannerAds(null);


        }


    }
    private void handleAdmobBannerAds(View v){

        // setOtherData makes the only call, so with the flag still at its initial true the
        // StartApp branch is not reached from it.
        if(isAdmobAlive){
            // Create the adView
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getString(R.string.admob_banner_id));
            final LinearLayout layoutTop = (LinearLayout) findViewById(R.id.layoutBottom);
            layoutTop.addView(adView);
            // Initiate a generic request to load it with an ad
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
                    // A failed AdMob load removes the empty banner and lowers the flag for the
                    // next choice between ad networks.
                    isAdmobAlive = false;
                    layoutTop.removeAllViews();
                    super.onAdFailedToLoad(errorCode);
                }
            });
        }else{
            LinearLayout mainLayout = (LinearLayout)findViewById(R.id.layoutBottom);
            Banner startAppBanner = new Banner(this);
            mainLayout.addView(startAppBanner);
        }

    }
    /**
     * A non-cancelable dialog whose only button closes it and finishes the activity.
     */
    private void showNoNetworkDialog() {
        alert = new AlertDialog.Builder(this);
        alert.setCancelable(false)
                .setMessage("You Need Internet Connection  To Use App Please check your internet connenction");
        alert.setNegativeButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();

                    }
                });
        alert.show();
    }
    @Override
    protected void onDestroy() {
        alert = null;
        super.onDestroy();
    }

    /**
     * Linear scan over every installed application comparing package names; stops at the first
     * match.
     */
    public boolean isPackageExisted(String targetPackage){
        boolean existed = false;
        PackageManager pm=getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if(packageInfo.packageName.equals(targetPackage)){
                existed =true;
                break;
            }
        }
        return existed;
    }


    // To start StartApp Fullscreen Ad if AdMob Ad fails
    private static void showStartAppFullScreenAd(){
		// The ad is shown only once loading succeeds; a load failure shows nothing.
		startAppAd.loadAd(new AdEventListener() {
			@Override
			public void onReceiveAd(Ad ad) {
				startAppAd.showAd(); 
			}
			@Override
			public void onFailedToReceiveAd(Ad ad) {
			}
		});

	}



    /**
     * Shows an interstitial from whichever ad network is currently alive, then opens the URL in
     * the free player package, else in the pro one, else offers the free one in the store.
     */
    private void startMx(String url) {

        // Admob Interstitial ad code
        if(isAdmobAlive){
            AdHelper.showInterstitialAd(LiveScoreScreen.this);
        }else{
            //Show StartApp Fullscreen
            showStartAppFullScreenAd();
        }

        // Two intents created to add in conditions of users wheather he had mx player free or pro
        Intent urlIntentfree = new Intent(Intent.ACTION_VIEW);
        urlIntentfree.setComponent(new ComponentName("com.mxtech.videoplayer.ad",
                "com.mxtech.videoplayer.ad.ActivityScreen"));
        urlIntentfree.setData(Uri.parse(url));
        urlIntentfree.putExtra("decode_mode", (byte)2);
        urlIntentfree.putExtra("title", "viewer@example.com");

        Intent urlIntentpro = new Intent(Intent.ACTION_VIEW);
        urlIntentfree.putExtra("secure_uri", true);
        urlIntentpro.setComponent(new ComponentName("com.mxtech.videoplayer.pro",
                "com.mxtech.videoplayer.ActivityScreen"));
        urlIntentpro.setData(Uri.parse(url));
        urlIntentpro.putExtra("decode_mode", (byte)2);
        urlIntentpro.putExtra("title", "viewer@example.com");

        urlIntentpro.putExtra("secure_uri", true);
        // When both players are installed the free one is used.
        if(isPackageExisted(pknamefree))
        {
            startActivity(urlIntentfree);
        }
        else if(isPackageExisted(pknamepro))
        {
            startActivity(urlIntentpro);
        }

        else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(LiveScoreScreen.this);
            builder.setMessage("You Must Install MX player to view this Channel install it now");
            builder.setCancelable(true);
            builder.setPositiveButton(
                    "Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // A market URI opens the store page for the free player package.
                            intent.setData(Uri.parse("market://details?id=" + pknamefree));
                            startActivity(intent);
                        }
                    });

            builder.setNegativeButton(
                    "No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            builder.create().show();

        }
    }

    /**
     * A NameNotFoundException from getPackageInfo is how a missing package shows up, so it maps to
     * false.
     */
    public static boolean isXMTVPlayerAvailable (Context context){
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed = false;
        try{
            packageManager.getPackageInfo("com.yamin.kk", PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e){
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Sends the URI under the key rtmptokenurl to an explicitly named activity; startActivity
     * throws ActivityNotFoundException if that app is absent, so callers check
     * isXMTVPlayerAvailable first.
     */
    public void XMTVPlayerPlayUri(String uri){
        Bundle bnd = new Bundle();
        bnd.putString("rtmptokenurl", uri);
        Intent intent = new Intent();
        intent.setClassName("com.yamin.kk",
                "com.yamin.kk.mainui.MainRtmpPlayActivity");
        intent.putExtras(bnd);
        startActivity(intent);
    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loads every followed link in the same WebView and returns true to mark the
            // navigation handled.
            view.loadUrl(url);
            return true;
        }

    }

    @Override
    public void onBackPressed() {
        // The web view only exists once the live score data has arrived
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        }else {
        	super.onBackPressed();
		}

	}

    @Override
    protected void onStart() {
        super.onStart();

    }



    @Override
    protected void onResume() {
        super.onResume();
    }


}
