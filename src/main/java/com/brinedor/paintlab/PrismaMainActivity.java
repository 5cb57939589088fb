/*
 * Drives the home screen. It wires the camera, gallery, material-store, settings and remove-ads
 * buttons, hosts rotating ad buttons, a home-wall ad area and a collapsible ad panel, and
 * registers for push messages two seconds after creation. The gallery path runs through a
 * permission check, a photo selector started with request code 3021, onActivityResult and
 * openPhotoEditor, which hands the chosen image URI to the editor; the camera path checks its
 * permission and launches the camera with code 3012. Shared state lives in static singletons:
 * TAdButtonGroup is rebound to this activity on create and on each resume, and HomeWallFactory is
 * told the screen was left in onPause and re-entered in onResume. A second Back press within two
 * seconds clears the ads and finishes.
 */
package com.brinedor.paintlab;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brinedor.ad.ApplicationState;
import com.brinedor.ad.ChargeScreenHelpr;
import com.brinedor.ad.FotoAdMediationDB;
import com.brinedor.ad.FotoAdStrategy;
import com.brinedor.ad.FotoCustomReport;
import com.brinedor.ad.HeartBeatAsyncTask;
import com.brinedor.ad.HomeWallFactory;
import com.brinedor.ad.MonkeyAdView;
import com.brinedor.ad.NativeAdWrapper;
import com.brinedor.ad.StaticFlurryEvent;
import com.brinedor.adbuttonlib.TAdButton;
import com.brinedor.adbuttonlib.TAdButtonGroup;
import com.brinedor.adbuttonlib.TAdItem;
import com.brinedor.appInfo.FDeviceInfos;
import com.brinedor.camera.PrismaCameraActivity;
import com.brinedor.comlib.util.ImageCache;
import com.brinedor.paycommon.AppPayFurtherHelpr;
import com.brinedor.prismalib.camera.PrismaHandleActivity;
import com.brinedor.prismalib.camera.PrismaSinglePhotoSelectorActivity;
import com.brinedor.savepagescrollview.SAutoBgFrameLayout;
import com.brinedor.setting.SettingActivity;
import com.brinedor.web.TWebBrowActivity;
import com.sense.paintfun.R;

import unnamed.LinkOpenListener;
import unnamed.DisplayUtils;
import unnamed.HomeWallConfig;
import unnamed.PreferenceUtils;
import unnamed.EventLogger;
import unnamed.AnalyticsTracker;
import unnamed.PushCallback;
import unnamed.ThemeConfig;
import unnamed.PushManager;
import unnamed.PageTracker;
import unnamed.HomeWallAd;
import unnamed.SessionManager;

/**
 * Implements the home-wall click and load callbacks, the ad-button display callback and the push
 * registration callback, so the ad and push libraries report back to this activity.
 */
public class PrismaMainActivity extends FullscreenActivity implements HomeWallFactory.HomeWallClickListener, HomeWallFactory.fotoHomeWalladListener, TAdButton.TAdButtonLisener, PushCallback {
    static String TAG = "WantuActivity";

    public enum CurCameraState {
        PRISMA
    }

    BroadcastReceiver cameraStateReceiver;

    private SAutoBgFrameLayout galleryButton;
    private SAutoBgFrameLayout cameraButton;
    private SAutoBgFrameLayout materialButton;

    private ImageView settingButton;
    private TAdButton adButton;

    private FrameLayout adContainer;

    private MonkeyAdView monkeyAdView;
    private int adOffset;
    private int adHeight;

    private AppPayFurtherHelpr buyHelper;

    /**
     * True for two seconds after the first Back press; a second press while it is set exits the
     * screen.
     */
    private boolean exitPending = false;

    private View.OnClickListener settingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(PrismaMainActivity.this, SettingActivity.class);
            PrismaMainActivity.this.startActivity(intent);
        }
    };

    private View.OnClickListener cameraClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onCameraClick();
        }
    };

    private View.OnClickListener galleryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onGalleryClick();
        }
    };

    private View.OnClickListener materialClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the paid material store straight on its list view through the INTENT_SHOW_FLAG
            // extra.
            Intent intent = new Intent(PrismaMainActivity.this,  AppPayMainActivity.class);
            intent.putExtra("INTENT_SHOW_FLAG", "list");
            startActivity(intent);
        }
    };

    private LinkOpenListener.Callback linkListener = new LinkOpenListener.Callback() {

        @Override
        public void onLinkOpened(String url) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
            } else {
            }

        }

        @Override
        public void onLinkFailed(String url) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prisma_main);

        try {
            // Any failure in the charge-screen lock check is printed and ignored, so the rest of
            // the screen is still built.
            ChargeScreenHelpr.shareInstance().getChargeHelpr().checkChargeLock(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        galleryButton = findViewById(R.id.btn_main_gallery);
        cameraButton = findViewById(R.id.btn_main_camera);
        materialButton = findViewById(R.id.btn_main_material);
        settingButton = findViewById(R.id.btn_setting);

        adButton = findViewById(R.id.item_ad2);
        // Slot 1 here matches the slot used when the button is registered with TAdButtonGroup
        // further down.
        adButton.setAdButtonLisener(1, this);

        monkeyAdView = findViewById(R.id.monkeyadview);
        // The collapsible ad is shifted by 202/300 of the screen width, plus a 50 dp strip. For a
        // screen 1080 pixels wide, adOffset is 727 (1080 × 202 / 300 = 727.2, truncated), and if
        // dpToPx gives 150, adHeight is 877.
        adOffset = (int) (DisplayUtils.getScreenWidth(this) * 202.0f / 300.0f);
        adHeight = DisplayUtils.dpToPx(this, 50.0f) + adOffset;
        monkeyAdView.setAdViewTouchLisener(new MonkeyAdView.AdViewTouchLisener() {

            @Override
            public void showAd(boolean flag) {

            }

            @Override
            public void onAdTouch(View v) {

            }

            @Override
            public void onAdLinIconClick() {

                try
                {
                    // The top margin holds the panel state. -adOffset means collapsed, with the
                    // home-wall container visible. 0 means expanded, so that branch slides the
                    // panel down over 300 ms, requests a fresh ad and hides the container. Any
                    // failure is ignored.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) monkeyAdView.getLayoutParams();
                    if (lp.topMargin == 0) {

                        lp.topMargin = -adOffset;
                        monkeyAdView.requestLayout();
                        monkeyAdView.showBtnBack(false);
                        adContainer.setVisibility(View.VISIBLE);
                    } else {
                        lp.topMargin = 0;
                        monkeyAdView.requestLayout();
                        slideAd(monkeyAdView, -adOffset, 0, 300, true);
                        monkeyAdView.requestAd();
                        monkeyAdView.showBtnBack(true);
                        adContainer.setVisibility(View.INVISIBLE);
                    }
                }  catch (Throwable e)
                {

                }

            }

            @Override
            public void onAdClick()
            {

            }

        });
        // Starts hidden and collapsed: with a top margin of -adOffset, the upper adOffset pixels
        // of its adHeight sit above its normal top edge.
        monkeyAdView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) monkeyAdView.getLayoutParams();
        lp.height = adHeight;
        lp.topMargin = -adOffset;
        monkeyAdView.requestLayout();
        // Looked up after the touch listener is set, because the listener only reads it on a later
        // click.
        adContainer = findViewById(R.id.container);

        // Buckets the open count by fives and caps it at 9, so 23 opens gives "4" and 45 or more
        // gives "9".
        int openTimes = FDeviceInfos.getOpenTimes(this);
        String num;
        if (openTimes >= 9 * 5) {
            num = "" + 9;
        } else {
            num = "" + (openTimes / 5);
        }

        StaticFlurryEvent.logFabricEvent("UserActive", "opentimes", num);

        // A launch from a push notification carries onlineGCM=true and is counted as a
        // notification click.
        if (getIntent().getBooleanExtra("onlineGCM", false)) {
            StaticFlurryEvent.logGCMEventWithKV("pushkey", "PushMsgClickNotify");
            StaticFlurryEvent.logGCMEventUnique(PrismaApplication.appContext, "pushkey_Unique", "PushMsgClickNotify_Unique");
        }
        // ThemeConfig's background and splash images were set in the application's onCreate before
        // this runs.
        ThemeConfig.getInstance(this).apply();
        FotoAdStrategy.clearLoadInfo(this);
        // A static setting, so every later ImageCache write in the process uses PNG.
        ImageCache.compressFormat = Bitmap.CompressFormat.PNG;
        // 检查余量
        try {
            // Checks free space only when external storage is mounted or not removable. Under 20
            // MiB (20,971,520 bytes) a one-button warning is shown, and any exception is logged
            // rather than thrown.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !ImageCache.isExternalStorageRemovable()) {

                if (ImageCache.getUsableSpace(Environment.getExternalStorageDirectory()) < 20 * 1024 * 1024) {
                    try {
                        Dialog dialog = createLowDiskDialog(this);
                        dialog.show();
                    } catch (Exception e) {
                        StaticFlurryEvent.logException(e);
                    }
                }
            }
        } catch (Exception e) {
            StaticFlurryEvent.logException(e);
        }
        HomeWallFactory.clearView();
        FotoAdStrategy.clearLoadInfo(this);

        TAdButtonGroup.instance(this.getApplication()).setAcitivity(this);
        // Push registration runs 2000 ms later on the main thread, not inside onCreate.
        scheduleRegistration();
        FotoAdMediationDB.UpdateMediaionDB(this);

        recordOpenCount();

        cameraButton.setOnClickListener(cameraClickListener);
        galleryButton.setOnClickListener(galleryClickListener);
        materialButton.setOnClickListener(materialClickListener);
        settingButton.setOnClickListener(settingClickListener);

        TAdButtonGroup.instance(PrismaApplication.getInstance()).registerAdButton(adButton, 1);

        // Shows the charge tips screen with a fade when the charge helper asks for it.
        if (ChargeScreenHelpr.shareInstance().getChargeHelpr().needShowOpenChargeActivity(this)) {
            ChargeScreenHelpr.shareInstance().getChargeHelpr().popChargeTipsActivity(this, R.anim.fade);
        }

        findViewById(R.id.btn_buy_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The purchase helper is created on the first tap and then reused. Until this
                // button has been used, onActivityResult has no helper to pass results to.
                if(buyHelper == null){
                    buyHelper = new AppPayFurtherHelpr(PrismaApplication.appContext, "a_water_ad_remove");
                }
                buyHelper.purchase( PrismaMainActivity.this ,"a_water_ad_remove");
            }
        });

    }

    /*
    移动view从y1到y2，在时间length内
     */
    private void slideAd(final View view, int y1, final int y2, long duration, final boolean show) {
        // Returns at once when the view is null or not visible. Otherwise it sets the view VISIBLE
        // at the end of the animation when show is true, or INVISIBLE when it is false, and
        // swallows any exception.
        try {
            if (view == null) {
                return;
            }
            if (view.getVisibility() == View.VISIBLE) {
                TranslateAnimation slide = new TranslateAnimation(0, 0, y1, y2);
                slide.setDuration(duration);
                slide.setInterpolator(new DecelerateInterpolator());
                slide.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        if(show&&view!=null)
                        {
                            view.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            view.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                view.startAnimation(slide);
            }
        }catch (Exception e)
        {

        }
    }


    // 从相册打开图片
    private void openGallery() {

        Intent intent = new Intent(this, PrismaSinglePhotoSelectorActivity.class);
        // Request code 3021 is matched in onActivityResult to receive the chosen image.
        startActivityForResult(intent, 3021);

        logEvent("HOMEBUTTON_CLICK", "GALLERY");
    }

    private void logEvent(String name, String clickType) {
        // Each event goes to both analytics backends with the same name and click type.
        AnalyticsTracker.logEvent(PrismaApplication.appContext, name, clickType);
        EventLogger.logEvent(name, clickType);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void recordOpenCount() {

        // Reads, increments and writes the appOpenedTimes preference, so a stored 4 becomes 5,
        // which is saved and passed on as the user record. A missing value counts as 0, so the
        // first open records 1.
        int count = PreferenceUtils.getInt(this, "appOpenedTimes", 0);
        count = count + 1;
        PreferenceUtils.putInt(this, "appOpenedTimes", count);
        FotoAdMediationDB.setUserRecord(this, count);
    }

    public static boolean isSmallScreen(Context context) {

        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // isInBackground is the negation of isAppOnForeground. It is true when the app has left
        // the foreground, and only then is the user record reset to -1.
        isInBackground = !ApplicationState.isAppOnForeground(this);
        if (isInBackground) {

            FotoAdMediationDB.setUserRecord(this.getApplicationContext(), -1);
        }
    }

    @Override
    public void onDestroy() {


        // Unregistered only when the field is set, since unregistering a receiver that was never
        // registered throws.
        if (cameraStateReceiver != null) {
            unregisterReceiver(cameraStateReceiver);
        }
        super.onDestroy();

    }



    private void clearAds() {
        // Each cleanup step has its own try, so a failure with the ad buttons does not skip the
        // home-wall cleanup.
        try {
            TAdButtonGroup.instance(this.getApplication()).removeAllAdButton();
        } catch (Exception e) {

        }
        try {
            HomeWallFactory.clearView();
            HomeWallFactory.clearNativeView();
        } catch (Exception e) {

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a press counts, so holding Back does not act as two presses.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

            if (!exitPending) {

                Toast.makeText(this, R.string.exit_app, Toast.LENGTH_SHORT).show();
                // The delayed task clears the flag after 2000 ms, so presses further apart only
                // show the toast again.
                exitPending = true;
                // here to register the timer task
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // timer delay, reset flag
                        exitPending = false;
                    }
                }, 2000);
            } else {
                // Ads are cleared before finish, so TAdButtonGroup and HomeWallFactory are asked
                // to remove this screen's buttons and views while the activity is still alive.
                clearAds();

                PageTracker.getInstance().trackPage(PrismaApplication.appContext, "正常退出页");
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private Dialog createLowDiskDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.icon);
        builder.setTitle(getResources().getString(R.string.warning));
        builder.setMessage(getResources().getString(R.string.low_disk_space));
        builder.setPositiveButton(getResources().getString(R.string.i_know), null);
        return builder.create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent returnedIntent) {

        // Once the purchase helper exists, canceled results are offered to it first, and the
        // default handling runs if it does not consume them. After that, every non-OK result stops
        // here.
        if (resultCode == RESULT_CANCELED && buyHelper != null) {
            if (!buyHelper.handleActivityResult(requestCode, resultCode, returnedIntent))
                super.onActivityResult(requestCode, resultCode, returnedIntent);
        }

        if (resultCode != RESULT_OK) {
            return;
        }
        Log.v("resultCode", String.valueOf(resultCode));
        Log.v("requestCode", String.valueOf(requestCode));

        // A gallery result needs a non-null intent that carries a data URI. The URI's string form
        // is what the editor receives.
        if (requestCode == 3021) {
            if (returnedIntent == null) {
                return;
            }
            Uri uri = returnedIntent.getData();
            if (uri == null) {
                return;
            }
            String path = uri.toString();
            if (path == null) {
                return;
            }

            openPhotoEditor(path);

        }

        // Every OK result, including the gallery one, is also offered to the native ad wrapper,
        // and the default handling runs only when it returns true.
        if (NativeAdWrapper.nativeAdHandleResult(requestCode, resultCode, returnedIntent, this)) {
            super.onActivityResult(requestCode, resultCode, returnedIntent);
        }
    }

    private void openPhotoEditor(String path) {

        // The static flag is set before the editor starts, so it sees the current ad-removal
        // state.
        PrismaHandleActivity.adRemoved = ApplicationState.isAdRemoved();

        Intent openIntent = new Intent(this, PrismaHandleActivity.class);
        // Source type 0, not from the camera and with no crop, so the editor gets the picked image
        // as it is.
        openIntent.putExtra(PrismaHandleActivity.EXTRA_SOURCE_TYPE, 0);
        openIntent.putExtra(PrismaHandleActivity.EXTRA_FROM_CAMERA, false);
        openIntent.putExtra(PrismaHandleActivity.EXTRA_NEED_CROP, false);
        openIntent.putExtra(PrismaHandleActivity.EXTRA_IMAGE_URI, path);
        startActivity(openIntent);
    }

    @Override
    public void onResume() {
        super.onResume();

        try{
        // Re-adds the animated image only while the ad panel is showing, since onPause removes it.
        // Failures are ignored.
        if (monkeyAdView != null) {
            if (monkeyAdView.getVisibility() == View.VISIBLE) {
                monkeyAdView.addGifView();
            }
        }
    } catch (Throwable e)
    {}

        AnalyticsTracker.onResume(this);
        StaticFlurryEvent.onFlurryPageView();


        // The ad-button group is a process-wide singleton. On every resume it is rebound to this
        // activity and given a fresh click listener before it requests content and resumes
        // showing.
        TAdButtonGroup.instance(this.getApplication()).setAcitivity(this);
        TAdButtonGroup.instance(this.getApplication()).setOnAdButtonClcikedLisener(new TAdButtonGroup.OnAdButtonClickedLisener() {


            @Override
            public void onAdButtonClicked(String url) {
                openUrl(url);
            }
        });
        TAdButtonGroup.instance(this.getApplication()).request();
        TAdButtonGroup.instance(this.getApplication()).resumeAllButtonShow();

        // Home-wall ads are skipped once ads have been removed. A wall that is already loaded is
        // redrawn without a config. Otherwise a new one is requested only on screens outside the
        // small bucket that are over 480 pixels tall, so a display exactly 480 pixels tall gets
        // none.
        if (!ApplicationState.isAdRemoved())
        {

            try {
                HomeWallFactory.setHasLeft(false);
                if (HomeWallFactory.IsHomawallLoaded) {
                    HomeWallFactory.createHomeWallAdView(this, adContainer, 1, null, null, this, 8);
                } else {
                    if (!isSmallScreen(this) && getResources().getDisplayMetrics().heightPixels > 480) {
                        HomeWallFactory.createHomeWallAdView(this, adContainer, 1, HomeWallConfig.getConfig(), this, this, 8);
                    }
                }
                HomeWallFactory.startCirclePlay();
            } catch (Exception e) {
                StaticFlurryEvent.logException(e);
            }
        }


        FotoCustomReport.StartReportDataInMainActivity(this);

        PageTracker.getInstance().trackPage(PrismaApplication.appContext, "首页");

        PageTracker.getInstance().trackEvent(PrismaApplication.appContext, "监听事件", "首页", "onresume");

        // The session is started again on every resume.
        SessionManager.getInstance(PrismaApplication.appContext).startSession(PrismaApplication.appContext);
    }

    private void openUrl(final String url) {
        try {
            // Null or empty URLs are ignored, and any exception or error while launching the
            // browser is swallowed.
            if (url == null || url.length() <= 0) {
                return;
            }

            Intent intent = new Intent(this, TWebBrowActivity.class);
            intent.putExtra("webUriString", url);
            startActivity(intent);

        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try{
            if(monkeyAdView!=null)
            {
                if(monkeyAdView.getVisibility()== View.VISIBLE)
                {
                    monkeyAdView.removeGifView();
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) monkeyAdView.getLayoutParams();
                    // An expanded panel is collapsed when the screen is left, so it comes back
                    // collapsed with the home-wall container visible.
                    if (lp.topMargin == 0) {

                        lp.topMargin = -adOffset;
                        monkeyAdView.requestLayout();
                        monkeyAdView.showBtnBack(false);
                        adContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }

        AnalyticsTracker.onPause(this);


        try {
            TAdButtonGroup.instance(this.getApplication()).stopAllButtonShow();

            // Rotation is stopped under the same size and height rule that onResume uses to
            // request a new wall.
            if (!isSmallScreen(this) && getResources().getDisplayMetrics().heightPixels > 480) {
                if (HomeWallFactory.IsHomawallLoaded) {
                    HomeWallFactory.stopCirclePlay();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            StaticFlurryEvent.logException(e);
        }
        // Sits outside the try, so the home wall is marked as left even if stopping playback
        // threw.
        HomeWallFactory.setHasLeft(true);
        LinkOpenListener.unregister(this);

        PageTracker.getInstance().trackEvent(PrismaApplication.appContext, "监听事件", "首页", "onpause");
    }

    /**
     * Starts true and is refreshed from ApplicationState in each onStop.
     */
    boolean isInBackground = true;

    @Override
    public void onHomeWallClicked(String url) {
        // Opens the clicked home-wall link in the in-app browser.
        Intent intent = new Intent(this, TWebBrowActivity.class);
        intent.putExtra("webUriString", url);
        startActivity(intent);
    }

    @Override
    public void onPushRegistered(String registrationId) {
        // Logs success and sends a heartbeat only when Play Services are available; otherwise the
        // callback does nothing.
        if (PushManager.isPlayServicesAvailable()) {
            StaticFlurryEvent.logGCMEventWithKV("pushkey", "push_registered_success");
            StaticFlurryEvent.logGCMEventUnique(PrismaApplication.appContext, "pushkey_Unique", "push_registered_success_Unique");
            HeartBeatAsyncTask.beat(this, true);
        }
    }

    long pausedTime = -1;
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    private void scheduleRegistration() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                registerPush();
            }
        }, 2000);

    }

    protected void registerPush() {

        try {
            // This activity is passed as both context and callback, so onPushRegistered arrives
            // here. The token is stored in xgToken when Play Services are missing and in
            // googleToken when they are present.
            PushManager.getInstance().register(this, this, "YOUR_GCM_SENDER_ID");
            if (!PushManager.isPlayServicesAvailable()) {
                FotoCustomReport.xgToken = PushManager.getInstance().getToken(getApplicationContext());
            } else {
                StaticFlurryEvent.logGCMEventWithKV("pushkey", "push_try_register");
                StaticFlurryEvent.logGCMEventUnique(PrismaApplication.appContext, "pushkey_Unique", "push_try_register_Unique");
                FotoCustomReport.googleToken = PushManager.getInstance().getToken(getApplicationContext());
            }

            // The flag is set to true whether registration succeeded or threw, and in the catch
            // the exception is logged after that.
            SharedPreferences.Editor editor = getSharedPreferences("com.wantu.android.WantuSetting", MODE_PRIVATE)
                    .edit();
            editor.putBoolean("com.wantu.android.google.key", true);
            editor.apply();
        } catch (Exception e) {
            SharedPreferences.Editor editor = getSharedPreferences("com.wantu.android.WantuSetting", MODE_PRIVATE)
                    .edit();
            editor.putBoolean("com.wantu.android.google.key", true);
            editor.apply();
            StaticFlurryEvent.logException(e);
        }

    }

    /**
     * PRISMA is the only state, so openCamera always launches the Prisma camera.
     */
    private CurCameraState cameraState = CurCameraState.PRISMA;

    private void onCameraClick()
    {
        // Below API 23, permissions are granted at install, so the camera opens at once. Otherwise
        // a missing CAMERA grant is requested with code 254, and onRequestPermissionsResult opens
        // the camera once it is granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            openCamera();

        } else {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 254);
            } else {
                openCamera();
            }
        }
    }

    /**
     * Returns true when the gallery opened now and false when READ_EXTERNAL_STORAGE had to be
     * requested with code 253. The click listener does not use the result.
     */
    private boolean onGalleryClick()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            openGallery();

            return true;
        } else {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 253);
            } else {
                openGallery();

                return true;
            }
        }

        return false;
    }

    private void openCamera()
    {
        switch (cameraState)
        {
            case PRISMA:
            {
                // Started for a result with code 3012. onActivityResult has no case for that code,
                // so only the native ad wrapper sees such a result.
                PrismaCameraActivity.start(this, true, 3012);
                logEvent("HOMEBUTTON_CLICK", "CAMERA");
                StaticFlurryEvent.logFabricEvent("HOMEBUTTON_CLICK");
                break;

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each code resumes the action that asked for it: 253 opens the gallery and 254 the
        // camera, while 252 acts only when the grant is missing. A refused grant shows a short
        // toast, and any other code is ignored.
        switch (requestCode) {
            case 252: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "Permission denied!!", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case 253: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    Toast.makeText(this, "Permission denied!!", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 254: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    Toast.makeText(this, "Permission denied!!", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    public void onAdButtonDisplay(int position, TAdItem adItem) {

    }

    @Override
    public void onHomeWallReceived(HomeWallAd homeWallAd) {

    }

    @Override
    public void onHomeWallLoadfailed() {

    }

}
