/*
 * Runs the app's home screen: a header view holding a two-page function pager is either placed as
 * the header of a list of recommendation rows (when ads are not removed) or added directly to the
 * home layout. Taps on pager items, recommendation rows and incoming intents set `currentFunc` or
 * a pending group first, then go through permission checks that end in `runSelectedFunc`, which
 * opens the gallery or camera. The gallery result returns through `onActivityResult` to
 * `openPhotoHandler`, which uses up the pending selection. Lifecycle callbacks start and stop ad
 * buttons, the home wall ad carousel and analytics, and a broadcast receiver registered in
 * `onCreate` and unregistered in `onDestroy` refreshes the recommendation list. Back needs two
 * presses within two seconds to exit, and the purchase dialog and its pay helper are built lazily
 * on first use.
 */
package com.brinedor.paintlab;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brinedor.ad.ApplicationState;
import com.brinedor.ad.ChargeScreenHelpr;
import com.brinedor.ad.FotoAdMediationDB;
import com.brinedor.ad.FotoAdStrategy;
import com.brinedor.ad.FotoCustomReport;
import com.brinedor.ad.HeartBeatAsyncTask;
import com.brinedor.ad.HomeWallFactory;
import com.brinedor.ad.NativeAdWrapper;
import com.brinedor.ad.StaticFlurryEvent;
import com.brinedor.adbuttonlib.TAdButtonGroup;
import com.brinedor.appInfo.FDeviceInfos;
import com.brinedor.camera.PrismaCameraActivity;
import com.brinedor.comlib.util.ImageCache;
import com.brinedor.mainviewpager.MainViewPagerAdapter;
import com.brinedor.paycommon.AppPayFurtherHelpr;
import com.brinedor.paymodel.AppPayGroup;
import com.brinedor.paymodel.AppPayType;
import com.brinedor.prismalib.camera.PrismaHandleActivity;
import com.brinedor.prismalib.camera.PrismaSinglePhotoSelectorActivity;
import com.brinedor.recommendapp.RecommendAppInfo;
import com.brinedor.recommendapp.RecommendFuncInfo;
import com.brinedor.recommendapp.RecommendListInfo;
import com.brinedor.recommendapp.RootFuncAdapter;
import com.brinedor.recommendapp.view.RecommendRootListItemView;
import com.brinedor.savepagescrollview.SAutoBgFrameLayout;
import com.brinedor.setting.SettingActivity;
import com.brinedor.web.TWebBrowActivity;
import com.sense.paintfun.R;

import java.util.ArrayList;

import unnamed.LinkLauncher;
import unnamed.LinkOpenListener;
import unnamed.DisplayUtils;
import unnamed.PermissionHelper;
import unnamed.RecommendManager;
import unnamed.HomeWallConfig;
import unnamed.PreferenceUtils;
import unnamed.EventLogger;
import unnamed.AnalyticsTracker;
import unnamed.PushCallback;
import unnamed.ThemeConfig;
import unnamed.PushManager;
import unnamed.PageTracker;
import unnamed.HomeWallAd;
import unnamed.PagerItemListener;
import unnamed.ScreenUtils;
import unnamed.ProductHelper;
import unnamed.BuyDialog;
import unnamed.PayGroupManager;
import unnamed.SessionManager;
import unnamed.RecommendItemListener;

/**
 * The activity passes itself as the listener to `HomeWallFactory`, to the pager adapter
 * (`onItemClicked`) and to `PushManager` (`onPushRegistered`), so those callbacks all arrive here
 * on this instance.
 */
public class PrismaMainActivity2 extends FullscreenActivity implements HomeWallFactory.HomeWallClickListener, HomeWallFactory.fotoHomeWalladListener, PushCallback, PagerItemListener {

    /**
     * Tag used for every `Log` call in this activity.
     */
    static String logTag = "WantuActivity";
    RelativeLayout homePageView;
    BroadcastReceiver downloadReceiver;
    private ViewPager pager;
    private MainViewPagerAdapter pagerAdapter;
    private FrameLayout functionLayout;
    private ListView listView;
    private RootFuncAdapter rootAdapter;
    private RecommendHeadView headView;
    private FrameLayout adContainer;
    /**
     * Read from activity-private preferences in `onCreate`; true only on the first launch, when it
     * is stored as false.
     */
    private Boolean isFirstIn = true;
    /**
     * Opens settings for a result; `onActivityResult` has no branch for this request code, so only
     * its generic pay and native-ad handling applies.
     */
    private View.OnClickListener settingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            logHomeEvent("HOMEBUTTON_CLICK", "SETTING");
            Intent intent = new Intent(PrismaMainActivity2.this, SettingActivity.class);
            startActivityForResult(intent, 3050);
        }
    };
    /**
     * Written by the list's scroll listener: true while the list moves, false once it settles,
     * which is also when row image loaders are restarted.
     */
    boolean isScrolling = false;
    /**
     * Stays null until `showBuyDialog` calls `initPayHelper`, which is why `onActivityResult`
     * checks it before handing results over.
     */
    private AppPayFurtherHelpr payHelper;
    private SAutoBgFrameLayout settingButton;
    /**
     * Group id saved by `handleSelectedGroup` and read once by `openPhotoHandler` when the picked
     * photo comes back.
     */
    private String pendingSelectedId;
    /**
     * Set only after the gallery has been requested and cleared on the next `openPhotoHandler`
     * call, so a pending group applies to exactly one photo.
     */
    private boolean hasPendingSelection = false;
    /**
     * Default group sent for automatic processing; replaced by a recommendation's group id (case
     * 801) or by `pendingSelectedId` when they parse as integers, otherwise the last good value
     * stays.
     */
    private int recommendGroupId = 100;
    /**
     * Default source id sent with automatic processing; only a parsable source id from a case 801
     * recommendation replaces it.
     */
    private int recommendSourceId = 10000;

    private LinkOpenListener.Callback linkListener = new LinkOpenListener.Callback() {
        @Override
        public void onLinkOpened(String s) {
            if (!s.startsWith("http://") && !s.startsWith("https://")) {
            }

        }

        @Override
        public void onLinkClosed(String s) {

        }
    };


    /**
     * Built lazily in `showBuyDialog` and set back to null on dismiss, so each showing rebuilds it
     * with the prices read at that moment.
     */
    private BuyDialog buyDialog;
    /**
     * True for two seconds after the first back press; a second back press inside that window
     * exits.
     */
    private boolean exitPending = false;
    /**
     * Set when a permission check had to ask the user instead of running the selected function at
     * once.
     */
    private boolean permissionPending = false;


    /**
     * Chosen before a permission check so that `runSelectedFunc`, called either at once or from
     * `onRequestPermissionsResult`, knows what to open.
     */
    private MainFuncType currentFunc = MainFuncType.Gallery;

    public enum MainFuncType {
        Gallery,
        Camera,

    }

    /**
     * `cameraState` starts as PRISMA and `openCamera` acts only on that value.
     */
    public enum CurCameraState {
        PRISMA,
        Filter
    }

    private CurCameraState cameraState = CurCameraState.PRISMA;

    /**
     * Masks the size bits out of `screenLayout` and compares them with SMALL; together with a
     * pixel height above 480 it decides whether the home wall ad is requested and its carousel
     * stopped.
     */
    public static boolean isSmallScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_prisma_main2);

        // A failing charge-tips popup is caught, so it cannot stop the rest of `onCreate`.
        try {

            ChargeScreenHelpr.shareInstance().getChargeHelpr().popChargeTipsActivity(this, R.anim.fade);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Increments the stored open count and passes it to the mediation database before any ad
        // setup below runs.
        recordAppOpenCount();

        this.homePageView = findViewById(R.id.homepageview);

        // The pager, function layout, settings and buy buttons and ad container are all looked up
        // inside this header view, so it must exist before those lookups.
        this.headView = new RecommendHeadView(this);


        pagerAdapter = new MainViewPagerAdapter(this);
        pagerAdapter.setItemListener(this);
        pagerAdapter.setActivity(this);

        pager = headView.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Forwards the selected page index to the home wall so both stay on the same page.
                HomeWallFactory.scrollToPage(position);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        functionLayout = headView.findViewById(R.id.layout_function);

        settingButton = headView.findViewById(R.id.btn_setting);
        adContainer = headView.adContainerLayout;


        // Buckets opens in steps of five by integer division, e.g. 23 opens gives "4"; 44 gives
        // "8" and 45 or more is reported as "9".
        int openTimes = FDeviceInfos.getOpenTimes(this);
        String openTimesLevel = "" + openTimes / 5;
        StaticFlurryEvent.logFabricEvent("UserActive", "opentimes", openTimes >= 45 ? "9" : openTimesLevel);

        // True when the activity was opened from a push notification; such opens are logged both
        // as a count and once per user.
        boolean fromGCM = getIntent().getBooleanExtra("onlineGCM", false);
        if (fromGCM) {

            StaticFlurryEvent.logGCMEventWithKV("pushkey", "PushMsgClickNotify");
            StaticFlurryEvent.logGCMEventUnique(PrismaApplication.appContext, "pushkey_Unique", "PushMsgClickNotify_Unique");
        }

        ThemeConfig.getInstance(this).apply();
        FotoAdStrategy.clearLoadInfo(this);

        // Sets a global cache setting, so image cache writes elsewhere use PNG after this activity
        // is created.
        ImageCache.compressFormat = Bitmap.CompressFormat.PNG;
        try {
            // The free-space check runs only when external storage is mounted or not removable;
            // below 20 MiB (20,971,520 bytes) a warning dialog is shown, and any exception is
            // logged instead of thrown.
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())
                    || !ImageCache.isExternalStorageRemovable()) {
                long memory = ImageCache.getUsableSpace(Environment
                        .getExternalStorageDirectory());
                long imageMemory = 1024 * 1024 * 20;
                if (memory < imageMemory) {
                    // disk space is very low
                    {
                        try {
                            createLowDiskDialog(this).show();

                        } catch (Exception e) {

                            StaticFlurryEvent.logException(e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            StaticFlurryEvent.logException(e);
        }

        // Clears home wall views left from an earlier instance before new ones are made in
        // `onResume`.
        HomeWallFactory.clearView();
        FotoAdStrategy.clearLoadInfo(this);

        TAdButtonGroup.instance(getApplication()).setAcitivity(this);

        // Push registration runs two seconds later on the main thread, not during creation.
        schedulePushRegistration();

        FotoAdMediationDB.UpdateMediaionDB(this);

        // Sizes the function area from the screen width with no extra bottom margin;
        // `onHomeWallReceived` repeats this call.
        updateFunctionLayout(0);

        int screenHigh = this.getResources().getDisplayMetrics().heightPixels;
        int width = this.getResources().getDisplayMetrics().widthPixels;

        settingButton.setOnClickListener(settingClickListener);


        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        // 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
        SharedPreferences.Editor editor = preferences.edit();
        // Absent on first launch, so the default true applies; `commit` then writes false
        // synchronously, and every later launch reads false.
        isFirstIn = preferences.getBoolean("isFirstIn", true);


        if (isFirstIn) {
            pagerAdapter.setFirstIn(true);
            editor.putBoolean("isFirstIn", false);
            editor.commit();
        }

        View buyAdBtn = headView.findViewById(R.id.btn_buy_ad);

        long availableSpace = DisplayUtils.getAvailableSpace(this);
        long requiredSpace = DisplayUtils.requiredSpace;
        boolean canntopen = availableSpace < requiredSpace;

        // The list layout is chosen by whether ads are removed: when they are not, the header
        // scrolls above recommendation rows and the buy button is shown.
        canntopen = ApplicationState.isAdRemoved();

        Log.d(logTag, "1-canntopen: " + canntopen);
        if (!canntopen) {


            try {


                AbsListView.LayoutParams  ml = new AbsListView.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                // Makes the header 40 dp shorter than the screen, leaving that strip below it for
                // the first recommendation rows.
                ml.height = screenHigh - DisplayUtils.dpToPx(this, 40);
                ml.width = width;
                headView.setLayoutParams(ml);

                listView = findViewById(R.id.scrollgridview);
                listView.setHorizontalScrollBarEnabled(false);
                listView.setVerticalScrollBarEnabled(false);
                listView.setOverScrollMode(View.OVER_SCROLL_NEVER);


                // Row taps are routed by `functype`: 801 picks a photo for a group, 8011 opens the
                // camera with both ids, 802 opens a pay detail; any other type does nothing.
                rootAdapter = new RootFuncAdapter();
                rootAdapter.setListener(new RecommendItemListener() {
                    @Override
                    public void onFuncClicked(RecommendFuncInfo info) {
                        String sourceId = info.sourceId;
                        String gruopId = info.gruopId;
                        switch (info.functype) {
                            case 801:
                                handleSelectedGroup(gruopId);
                                try {
                                    // `Integer.valueOf` throws on non-numeric or null text; the
                                    // catch keeps the earlier id, so e.g. "abc" leaves
                                    // `recommendGroupId` at its previous value.
                                    recommendGroupId = Integer.valueOf(info.gruopId);
                                } catch (Exception ex) {
                                    Log.d(logTag, ex.getMessage());
                                }
                                try {
                                    recommendSourceId = Integer.valueOf(info.sourceId);
                                } catch (Exception ex) {
                                    Log.d(logTag, ex.getMessage());
                                }
                                break;
                            case 8011:
                                openCameraWithIds(sourceId, gruopId);
                                break;
                            case 802:
                                openPayDetail(gruopId);
                                break;
                        }
                    }

                    @Override
                    public void onAppClicked(RecommendAppInfo info) {
                        Log.e(logTag, "itemClickedWithAppInstalled");
                        String web = info.adUrl;
                        String scheme = info.schemeUrl;
                        // A non-empty web URL is opened in the in-app browser; otherwise the
                        // scheme URL goes to `LinkLauncher`.
                        if (web != null && web.length() > 0) {
                            Intent intent = new Intent(PrismaMainActivity2.this, TWebBrowActivity.class);
                            intent.putExtra("webUriString", web);
                            startActivity(intent);
                        } else {
                            LinkLauncher.open(PrismaMainActivity2.this, scheme, true);
                        }

                    }
                });


                // Uses the list held by `RecommendManager`; the download receiver sets it again
                // when the broadcast that the list is ready arrives.
                ArrayList<RecommendListInfo> datalist = RecommendManager.getInstance().recommendLists;
                rootAdapter.setDatalist(datalist);

                // The header goes in before `setAdapter`, which older `ListView` versions require
                // for header views.
                listView.addHeaderView(headView);
                listView.setAdapter(rootAdapter);

                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // Images load only once scrolling stops, via `startVisibleImageLoaders` on
                        // the rows now on screen.
                        if (scrollState == SCROLL_STATE_IDLE) {
                            isScrolling = false;
                            startVisibleImageLoaders();
                        } else {
                            isScrolling = true;

                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    }
                });

                buyAdBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBuyDialog();
                        logHomeEvent("APPPAYITEM_CLICK", "HOME_BUY_ENTER");
                    }
                });

                buyAdBtn.setVisibility(View.VISIBLE);

            } catch (Throwable throwable) {

            }
        } else {

            // When ads are removed the header fills the full screen height, sits directly in the
            // home layout with no list, and the buy button is hidden.
            RelativeLayout.LayoutParams ml = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            ml.height = screenHigh;
            ml.width = width;
            headView.setLayoutParams(ml);
            this.homePageView.addView(headView);
            buyAdBtn.setVisibility(View.GONE);
        }

        // Registered last in `onCreate`; `onDestroy` unregisters it when it is non-null.
        registerDownloadReceiver();
    }

    /**
     * Walks only the rows the list currently has as children, which are the visible ones, and
     * starts image loading in each recommendation row.
     */
    private void startVisibleImageLoaders() {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View cell = listView.getChildAt(i);
            if (cell instanceof RecommendRootListItemView) {
                ((RecommendRootListItemView) cell).getRecyleView().startImageLoaders();
            }
        }
    }

    /**
     * Returns without doing anything when no matching Filter or Prisma group exists; otherwise
     * opens the pay screen in detail mode for that group.
     */
    private void openPayDetail(String gruopId) {
        AppPayGroup selectedItem = findPayGroup(gruopId);
        if (selectedItem == null) return;

        try {

            Intent intent = new Intent(this, AppPayMainActivity.class);
            intent.putExtra("INTENT_SHOW_FLAG", "detail");
            intent.putExtra("INTENT_DETAIL", selectedItem);
            intent.putExtra("FromGoUse", FilterUseGoState.CAMERA_WITH_FILTER.toString());
            startActivityForResult(intent, 1025);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first Filter or Prisma group whose id equals the parsed number, e.g. "12"
     * matches group 12; text that does not parse searches for -1, and null comes back when nothing
     * matches.
     */
    @Nullable
    private AppPayGroup findPayGroup(String gruopId) {
        int groupId = -1;
        try {
            groupId = Integer.valueOf(gruopId);
        } catch (Exception ex) {
        }
        ArrayList<AppPayGroup> listInfos = PayGroupManager.getInstance(PrismaApplication.appContext).getGroups();
        AppPayGroup selectedItem = null;
        for (AppPayGroup pg : listInfos) {
            if (pg.filterType == AppPayType.Filter || pg.filterType == AppPayType.Prisma) {
                if (pg.groupId == groupId) {
                    selectedItem = pg;
                    break;
                }
            }
        }
        return selectedItem;
    }

    /**
     * Both ids default to -1; the source id is parsed first, so "5" with a bad group id sends info
     * 5 and group -1, while a bad source id leaves both at -1.
     */
    private void openCameraWithIds(String sourceId, String gruopId) {
        int infoid = -1;
        int groupid = -1;
        try {
            infoid = Integer.parseInt(sourceId);
            groupid = Integer.parseInt(gruopId);
        } catch (Throwable t) {

        }

        Intent intent = new Intent(this, PrismaCameraActivity.class);
        intent.putExtra("SelectedInfoId", infoid);
        intent.putExtra("SelectedGroupId", groupid);
        this.startActivity(intent);
    }

    /**
     * The flags are set after the permission check; when permission is already granted the gallery
     * starts at once, but its result arrives later, so the flags are in place by then.
     */
    private void handleSelectedGroup(String gruopId) {
        currentFunc = MainFuncType.Gallery;
        checkStoragePermission();
        hasPendingSelection = true;
        pendingSelectedId = gruopId;
    }


    /**
     * Request code 3021 is the one `onActivityResult` matches to turn the picked image into a
     * processing request.
     */
    private void openGallery() {

        Intent intent = new Intent(this, PrismaSinglePhotoSelectorActivity.class);

        startActivityForResult(intent, 3021);


        logHomeEvent("HOMEBUTTON_CLICK", "GALLERY");
    }

    /**
     * Sends each home event to both analytics trackers with the same name and type.
     */
    private void logHomeEvent(String name, String clickType) {
        AnalyticsTracker.logEvent(PrismaApplication.appContext, name, clickType);
        EventLogger.logEvent(name, clickType);
    }


    /**
     * An intent with extras is routed by "type": 702 picks a photo for `selectedID`, 701 opens the
     * camera with `selectedID` as source and `groupId` as group; a missing type reads 0 and does
     * nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle data = intent.getExtras();
        if (data != null) {
            int type = data.getInt("type");
            String selectedInfoId = data.getString("groupId");
            String selectedID = data.getString("selectedID");
            if (type == 702) {
                if (selectedID != null) {

                    handleSelectedGroup(selectedID);


                }
            } else if (type == 701) {
                if (selectedInfoId != null && selectedID != null) {
                    openCameraWithIds(selectedID, selectedInfoId);
                }

            }
        }
    }

    /**
     * Stores the incremented count and passes it to the mediation database; `onStop` writes -1
     * there when the app leaves the foreground.
     */
    private void recordAppOpenCount() {
        int appOpenedTimes = PreferenceUtils.getInt(this, "appOpenedTimes", 0);
        appOpenedTimes = appOpenedTimes + 1;

        PreferenceUtils.putInt(this, "appOpenedTimes", appOpenedTimes);
        FotoAdMediationDB.setUserRecord(this, appOpenedTimes);

    }


    @Override
    public void onStart() {
        super.onStart();


    }


    boolean isInBackground = true;

    @Override
    public void onStop() {
        super.onStop();
        headView.viewStoped();
        // Checks the whole app, not just this activity, so moving to another of the app's screens
        // does not mark it as in the background.
        isInBackground = !ApplicationState.isAppOnForeground(this);
        if (isInBackground) {
            FotoAdMediationDB.setUserRecord(getApplicationContext(), -1);
        }
    }


    @Override
    public void onDestroy() {
        // `downloadReceiver` is null only if registration never ran, so the check avoids
        // unregistering a receiver that was never registered.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        super.onDestroy();
    }

    /**
     * Each clean-up has its own try block, so a failure removing ad buttons still lets the home
     * wall views be cleared.
     */
    private void clearAds() {

        try {
            TAdButtonGroup.instance(getApplication()).removeAllAdButton();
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
        // Repeat count 0 ignores auto-repeat from a held key; the first press shows a toast and
        // arms `exitPending` for 2000 ms, and a second press in that time clears ads and finishes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (exitPending == false) {
                Toast.makeText(this, R.string.exit_app, Toast.LENGTH_SHORT).show();
                exitPending = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            } else {
                clearAds();
                PageTracker.getInstance().trackPage(PrismaApplication.appContext, "正常退出页");
                finish();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a one-button warning with no click action; `onCreate` shows it when free space is
     * under 20 MiB.
     */
    private Dialog createLowDiskDialog(Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.icon);
        builder.setTitle(getResources().getString(R.string.warning));
        builder.setMessage(getResources().getString(R.string.low_disk_space));
        builder.setPositiveButton(getResources().getString(R.string.i_know), null);
        return builder.create();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Canceled results go to the pay helper first; super is called only when the helper exists
        // and does not handle them.
        if (resultCode == Activity.RESULT_CANCELED && this.payHelper != null && !this.payHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // Everything below applies only to successful results, so canceled gallery picks and
        // native-ad results stop here.
        if (resultCode != RESULT_OK) {
            return;
        }

        Log.v("resultCode", String.valueOf(resultCode));
        Log.v("requestCode", String.valueOf(requestCode));

        // A gallery result needs a data URI; its string form is passed on as the image path.
        if (requestCode == 3021) {
            if (data == null) {
                return;
            }
            Uri bmUri = data.getData();

            if (bmUri == null) {
                return;
            }

            String bmPath = bmUri.toString();

            if (bmPath == null) {
                return;
            }

            openPhotoHandler(bmPath);


        }


        // Native ad handling runs for any successful result, including a gallery result that was
        // just handled.
        if (NativeAdWrapper.nativeAdHandleResult(requestCode, resultCode, data, this)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds a non-camera processing request for the picked image; automatic processing is turned
     * on only when a pending group selection exists.
     */
    private void openPhotoHandler(String bmPath) {

        // Set as a static on the target activity before launch, so the new screen reads the
        // current ad-removed state.
        PrismaHandleActivity.adRemoved = ApplicationState.isAdRemoved();
        Intent intent = new Intent(this, PrismaHandleActivity.class);
        intent.putExtra(PrismaHandleActivity.EXTRA_SOURCE_TYPE, 0);
        intent.putExtra(PrismaHandleActivity.EXTRA_FROM_CAMERA, false);

        intent.putExtra(PrismaHandleActivity.EXTRA_AUTO_PROCESS, false);
        intent.putExtra(PrismaHandleActivity.EXTRA_IMAGE_URI, bmPath);


        boolean autoSelect = this.hasPendingSelection;
        // Cleared before use so the selection applies once even if parsing below fails.
        this.hasPendingSelection = false;
        if (autoSelect) {
            try {
                // A pending id "7" sends group 7 with the last source id, e.g. the default 10000;
                // an id that does not parse keeps the previous group id.
                recommendGroupId = Integer.valueOf(pendingSelectedId);
            } catch (Exception ex) {
                Log.d(logTag, "" + ex.getMessage());
            }
            intent.putExtra(PrismaHandleActivity.EXTRA_AUTO_PROCESS, true);
            intent.putExtra("SelectedGroupId", recommendGroupId);
            intent.putExtra("SelectedInfoId", recommendSourceId);
        }

        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();


        try {
            // Failures in the header animation are caught so the rest of `onResume` still runs.
            headView.animationMonkey();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        AnalyticsTracker.onResume(this);
        StaticFlurryEvent.onFlurryPageView();

        // Ad buttons are bound to this activity again on every resume, and a tapped button's
        // action is opened as a web URL.
        TAdButtonGroup.instance(getApplication()).setAcitivity(this);
        TAdButtonGroup.instance(getApplication()).setOnAdButtonClcikedLisener(new TAdButtonGroup.OnAdButtonClickedLisener() {

            @Override
            public void onAdButtonClicked(String action) {
                openWebUrl(action);
            }
        });


        TAdButtonGroup.instance(getApplication()).request();

        TAdButtonGroup.instance(getApplication()).resumeAllButtonShow();

        boolean canntopen = ApplicationState.isAdRemoved();
        Log.d(logTag, "1-canntopen: " + canntopen);
        if (!canntopen) {


            try {
                // `setHasLeft(false)` pairs with `setHasLeft(true)` in `onPause`.
                HomeWallFactory.setHasLeft(false);

                // An already-loaded home wall is rebuilt with no config or load listener;
                // otherwise a new load is requested only on non-small screens taller than 480
                // pixels.
                if (HomeWallFactory.IsHomawallLoaded == true) {
                    HomeWallFactory.createHomeWallAdView(this, this.adContainer, 1, null, null, this, 8);
                } else {
                    if (this.isSmallScreen(this) == false && this.getResources().getDisplayMetrics().heightPixels > 480) {
                        HomeWallFactory.createHomeWallAdView(this, this.adContainer, 1, HomeWallConfig.getConfig(), this, this, 8);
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
        SessionManager.getInstance(PrismaApplication.appContext).startSession(PrismaApplication.appContext);


        if (listView != null) {
            // One-shot layout listener: after the next layout it starts image loaders for the
            // visible rows and removes itself, using the removal method for the running API level.
            listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    startVisibleImageLoaders();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        //noinspection deprecation
                        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }

    }

    /**
     * Ignores null or empty actions, and any exception or error from launching the browser is
     * swallowed.
     */
    private void openWebUrl(String action) {
        try {
            if (action != null && action.length() > 0) {

                Intent intent = new Intent(this, TWebBrowActivity.class);
                intent.putExtra("webUriString", action);

                startActivity(intent);


            }

        } catch (Exception ex) {

        } catch (Error ex) {

        }
    }


    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.onPause(this);
        try {

            TAdButtonGroup.instance(getApplication()).stopAllButtonShow();
            // The carousel is stopped only under the same screen test `onResume` uses to request a
            // new home wall.
            if (this.isSmallScreen(this) == false && this.getResources().getDisplayMetrics().heightPixels > 480) {
                if (HomeWallFactory.IsHomawallLoaded == true) {
                    HomeWallFactory.stopCirclePlay();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            StaticFlurryEvent.logException(e);
        }

        // `setHasLeft(true)` mirrors `setHasLeft(false)` in `onResume`.
        HomeWallFactory.setHasLeft(true);
        LinkOpenListener.unregister(this);

        PageTracker.getInstance().trackEvent(PrismaApplication.appContext, "监听事件", "首页", "onpause");
    }

    @Override
    public void onHomeWallClicked(String url) {

        // Home wall taps open the URL in the in-app browser.
        Intent webIntent = new Intent(this, TWebBrowActivity.class);
        webIntent.putExtra("webUriString", url);
        this.startActivity(webIntent);
    }

    @Override
    public void onHomeWallLoadfailed() {

    }

    /**
     * A received home wall ad triggers a new function-area layout with zero bottom margin.
     */
    @Override
    public void onHomeWallReceived(HomeWallAd ad) {
        updateFunctionLayout(0);

    }

    private void registerDownloadReceiver() {
        createDownloadReceiver();
        // Listens for the broadcast whose arrival reloads the recommendation list.
        IntentFilter filter = new IntentFilter("ACTION_RCOMMEND_ONLINE_COMPLETE");
        registerReceiver(downloadReceiver, filter);

    }

    /**
     * Does nothing if the receiver already exists, so one instance is registered and later
     * unregistered.
     */
    private void createDownloadReceiver() {
        if (downloadReceiver != null) return;

        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();

                if (action.equalsIgnoreCase(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    if (downloadId == reference) {

                    }
                } else if (action.equalsIgnoreCase(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {

                } else if (action.equalsIgnoreCase("ACTION_RCOMMEND_ONLINE_COMPLETE")) {
                    // `rootAdapter` is null when ads are removed, because the list is not built
                    // then, so the refresh is skipped.
                    if (rootAdapter != null) {
                        ArrayList<RecommendListInfo> datalist = RecommendManager.getInstance().recommendLists;
                        rootAdapter.setDatalist(datalist);
                    }
                }

            }


        };
    }


    /**
     * -1 matches no download id reported by `DownloadManager`.
     */
    long downloadId = -1l;


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };


    /**
     * Success is logged and a heartbeat sent only when Play Services are available.
     */
    @Override
    public void onPushRegistered(String registrationId) {
        if (PushManager.isPlayServicesAvailable()) {
            StaticFlurryEvent.logGCMEventWithKV("pushkey", "push_registered_success");
            StaticFlurryEvent.logGCMEventUnique(PrismaApplication.appContext, "pushkey_Unique", "push_registered_success_Unique");
            HeartBeatAsyncTask.beat(this, true);
        }
    }

    /**
     * Delays the call by two seconds after `onCreate`; this activity also acts as the registration
     * callback.
     */
    private void schedulePushRegistration() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                registerPush();
            }
        }, 2000);
    }


    /**
     * The token goes into the Google field when Play Services are available, otherwise into the
     * other token field; the preference flag is set to true whether registration succeeds or
     * throws.
     */
    protected void registerPush() {
        try {

            PushManager.getInstance().register(this, this, "YOUR_GCM_SENDER_ID");
            if (PushManager.isPlayServicesAvailable()) {
                StaticFlurryEvent.logGCMEventWithKV("pushkey", "push_try_register");
                StaticFlurryEvent.logGCMEventUnique(PrismaApplication.appContext, "pushkey_Unique", "push_try_register_Unique");

                FotoCustomReport.googleToken = PushManager.getInstance().getToken(getApplicationContext());
            } else {

                FotoCustomReport.xgToken = PushManager.getInstance().getToken(getApplicationContext());
            }

            SharedPreferences preferences = getSharedPreferences("com.wantu.android.WantuSetting", MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("com.wantu.android.google.key", true);
            edit.apply();
        } catch (Exception e) {

            SharedPreferences preferences = getSharedPreferences("com.wantu.android.WantuSetting", MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("com.wantu.android.google.key", true);
            edit.apply();
            StaticFlurryEvent.logException(e);
        }
    }


    /**
     * Tags from the pager adapter: gallery and camera set `currentFunc` before their permission
     * checks, material opens the store, and the page tags move the pager to page 1 or 0.
     */
    @Override
    public void onItemClicked(View view, String tag) {
        EventLogger.logEvent("HOMEBUTTON_CLICK", tag);

        if (tag.compareTo("item_gallery") == 0) {
            currentFunc = MainFuncType.Gallery;
            checkStoragePermission();
        } else if (tag.compareTo("item_camera") == 0) {
            currentFunc = MainFuncType.Camera;
            checkCameraPermission();
        } else if (tag.compareTo("item_material") == 0) {
            openMaterial();
        } else if (tag.compareTo("next_page") == 0) {
            pager.setCurrentItem(1);
        } else if (tag.compareTo("prev_page") == 0) {
            pager.setCurrentItem(0);
        }
    }

    /**
     * Called after permissions are granted; opens whatever `currentFunc` was set to before the
     * check.
     */
    private void runSelectedFunc() {
        if (currentFunc == MainFuncType.Gallery) {
            openGallery();
        } else if (currentFunc == MainFuncType.Camera) {
            openCamera();
        }
    }

    /**
     * Request code 252 must match the case in `onRequestPermissionsResult`; returns true only when
     * both permissions were already held and the function ran.
     */
    private boolean checkCameraPermission() {
        String permissions[] = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionHelper.checkPermissions(this, 252, permissions)) {
            runSelectedFunc();
            return true;
        } else {
            permissionPending = true;
        }
        return false;
    }

    /**
     * Request code 253 is matched in `onRequestPermissionsResult`; only write-storage is needed
     * for the gallery.
     */
    private boolean checkStoragePermission() {
        String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionHelper.checkPermissions(this, 253, permissions)) {
            runSelectedFunc();
            return true;
        } else {
            permissionPending = true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 252: {
                // Any entry that is not granted fails the check; an empty result array leaves
                // `all` true, so the selected function still runs.
                boolean all = true;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        all = false;
                    }
                }
                if (all) {
                    runSelectedFunc();
                } else {
                    Toast.makeText(this, "Permission denied!!", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 253: {
                // Same rule as for 252: every entry must be granted, and an empty array counts as
                // granted.
                boolean all = true;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        all = false;
                    }
                }
                if (all) {
                    runSelectedFunc();
                } else {
                    Toast.makeText(this, "Permission denied!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Only the PRISMA state opens the camera, with request code 3012; other states do nothing.
     */
    private void openCamera() {
        switch (cameraState) {
            case PRISMA: {
                PrismaCameraActivity.start(this, true, 3012);
                logHomeEvent("HOMEBUTTON_CLICK", "CAMERA");
                StaticFlurryEvent.logFabricEvent("HOMEBUTTON_CLICK");
                break;

            }


            default:
                break;
        }
    }

    private void updateFunctionLayout(int span) {
        if (functionLayout != null) {
            // Keeps a 320:195 ratio: a width of 360 gives 360/320*195 = 219.375 dp, which is
            // converted to pixels for the height.
            float heightDp = (float) ScreenUtils.getWidth(this) / 320 * 195;
            RelativeLayout.LayoutParams ml = (RelativeLayout.LayoutParams) functionLayout.getLayoutParams();
            ml.height = DisplayUtils.dpToPx(this, heightDp);
            // `span` is given in dp and becomes the bottom margin; `requestLayout` applies both
            // changes.
            ml.setMargins(0, 0, 0, DisplayUtils.dpToPx(this, span));
            functionLayout.requestLayout();
        }
    }

    /**
     * Shows a toast instead of opening the store when there are no pay groups; any launch failure
     * is swallowed.
     */
    private void openMaterial() {

        ArrayList<AppPayGroup> listInfos = PayGroupManager.getInstance(PrismaApplication.appContext).getGroups();
        if (listInfos == null || listInfos.size() == 0) {
            Toast.makeText(this, getString(R.string.main_no_material_data), Toast.LENGTH_SHORT).show();
            return;
        }

        try {

            Intent intent = new Intent(this, AppPayMainActivity.class);
            intent.putExtra("INTENT_SHOW_FLAG", "list");
            intent.putExtra("FromGoUse", FilterUseGoState.CAMERA.toString());
            startActivity(intent);
            logHomeEvent("HOMEBUTTON_CLICK", "MATERIAL");
        } catch (Throwable e) {
        }

    }


    /**
     * The pay helper is created first because the dialog's purchase buttons use it.
     */
    private void showBuyDialog() {
        initPayHelper();

        if (buyDialog == null) {

            // The displayed prices come from `ProductHelper` when the dialog is built; dismissing
            // nulls the dialog, so the next showing reads them again.
            String price = ProductHelper.getPrice(PrismaApplication.appContext, "a_water_ad_remove");
            String title = "Remove ADs for " + price;
            String allBuyPrice = ProductHelper.getAllBuyPrice(PrismaApplication.appContext);
            buyDialog = new BuyDialog.Builder(this).setRemoveAdButton(title, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            payHelper.purchase(PrismaMainActivity2.this, "a_water_ad_remove");
                            dismissBuyDialog();
                            logHomeEvent("APPPAYITEM_CLICK", "HOME_AD_BUY");
                        }
                    })
                    .setUnlockAllButton("Unlock all for " + allBuyPrice, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            payHelper.purchase(PrismaMainActivity2.this, ProductHelper.getAllBuySku(PrismaApplication.appContext));
                            dismissBuyDialog();
                            logHomeEvent("APPPAYITEM_CLICK", "HOME_ALL_BUY");
                        }
                    })
                    .setDetailButton(getResources().getString(R.string.paydetail), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openMaterial();
                            dismissBuyDialog();
                            logHomeEvent("APPPAYITEM_CLICK", "HOME_DETAILS");
                        }
                    })
                    .setCloseListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismissBuyDialog();
                        }
                    })
                    .setImagePath("apppay/apppay_ad_buy.png")
                    .setUnlockAllPrice(allBuyPrice)
                    .setRemoveAdText(title).setPriceTextColor(getResources().getColor(R.color.apppay_dialog_price_text_color))
                    .build();
        }

        buyDialog.show();
    }

    /**
     * Creates the helper once with two products: the ad-removal SKU and the all-items SKU, each
     * with its own analytics label.
     */
    private void initPayHelper() {
        if (payHelper == null) {
            ArrayList<AppPayGroup> payItemInfos = new ArrayList<AppPayGroup>();
            AppPayGroup all = new AppPayGroup();
            all.skuId = "a_water_ad_remove";
            all.filterType = AppPayType.AD;
            all.flurryContent = "AppPay_Home_Buy_AD";
            payItemInfos.add(all);

            all = new AppPayGroup();
            all.skuId = ProductHelper.getAllBuySku(PrismaApplication.appContext);
            all.filterType = AppPayType.ALLBUY;
            all.flurryContent = "AppPay_Home_Buy_ALL";
            payItemInfos.add(all);
            payHelper = new AppPayFurtherHelpr(PrismaApplication.appContext, payItemInfos);
        }
    }

    /**
     * Nulling after dismiss makes `showBuyDialog` build a new dialog next time.
     */
    private void dismissBuyDialog() {
        if (buyDialog != null) {
            buyDialog.dismiss();
            buyDialog = null;
        }
    }

}
