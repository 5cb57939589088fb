/*
 * Tests the first home screen. Covered are the permission-gated camera and gallery buttons, the
 * material and setting buttons, unpaid ad removal, the sliding ad panel, double-back exit, delayed
 * push registration, web links and launch bookkeeping. The static helpers here are also imported
 * by PrismaMainActivity2Test. Each helper drains a shadow queue of launched intents, so one call
 * per launch is expected, and a second call sees only newer launches.
 */
package com.brinedor.paintlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brinedor.ad.FotoCustomReport;
import com.brinedor.camera.PrismaCameraActivity;
import com.brinedor.prismalib.camera.PrismaHandleActivity;
import com.brinedor.prismalib.camera.PrismaSinglePhotoSelectorActivity;
import com.brinedor.setting.SettingActivity;
import com.brinedor.web.TWebBrowActivity;
import com.sense.paintfun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PrismaMainActivityTest {

    /**
     * Short names for building permission result arrays.
     */
    static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    static final int DENIED = PackageManager.PERMISSION_DENIED;

    private PrismaMainActivity open() {
        return Robolectric.buildActivity(PrismaMainActivity.class).setup().get();
    }

    /** The last screen started since the last look, passing over the permission dialogs. */
    static Intent started(Activity activity) {
        // Drains every intent started since the previous call. After it returns, the queue is
        // empty, so a following call gives null unless something new was launched.
        Intent last = null;
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Once last is set it never changes, so the result is the first intent that names a
            // component. Intents with no component are passed over, e.g. [implicit view,
            // SettingActivity, camera] yields SettingActivity.
            last = last == null && intent.getComponent() != null ? intent : last;
        }
        return last;
    }

    static ShadowActivity.IntentForResult forResult(Activity activity) {
        // Drains the for-result queue the same way and returns the first record with a component,
        // so its request code can be checked. The tests then still call next on the plain queue
        // for the same launch.
        ShadowActivity.IntentForResult last = null;
        for (ShadowActivity.IntentForResult result; (result = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            last = last == null && result.intent.getComponent() != null ? result : last;
        }
        return last;
    }

    static Intent next(Activity activity, Class<?> target) {
        // Fails unless something was launched and it names the target class, then returns the
        // intent for checks on its extras.
        Intent intent = started(activity);
        assertNotNull(intent);
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void cameraAsksForPermissionThenOpens() {
        PrismaMainActivity activity = open();
        activity.findViewById(R.id.btn_main_camera).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // This screen's camera request uses code 254 and asks for the camera permission, and
        // nothing is launched until the result arrives.
        assertEquals(254, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        assertNull(started(activity));

        activity.onRequestPermissionsResult(254, request.requestedPermissions, new int[]{DENIED});
        assertEquals("Permission denied!!", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));

        activity.onRequestPermissionsResult(254, request.requestedPermissions, new int[]{GRANTED});
        // A granted result starts the camera for result 3012.
        assertEquals(3012, forResult(activity).requestCode);
        next(activity, PrismaCameraActivity.class);

        // Once the permission is held, a tap skips the request and opens the camera directly.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.btn_main_camera).performClick();
        next(activity, PrismaCameraActivity.class);
    }

    @Test
    public void galleryPickOpensTheEditor() {
        PrismaMainActivity activity = open();
        activity.findViewById(R.id.btn_main_gallery).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // This screen's gallery asks for read access to storage under code 253.
        assertEquals(253, request.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(253, request.requestedPermissions, new int[]{GRANTED});
        ShadowActivity.IntentForResult pick = forResult(activity);
        assertEquals(3021, pick.requestCode);
        next(activity, PrismaSinglePhotoSelectorActivity.class);

        // A result with no data URI starts nothing.
        activity.onActivityResult(3021, Activity.RESULT_OK, new Intent());
        assertNull(started(activity));
        // The flag is set to true first to show that opening the editor overwrites this static
        // value, which here becomes false.
        PrismaHandleActivity.adRemoved = true;
        activity.onActivityResult(3021, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent edit = next(activity, PrismaHandleActivity.class);
        assertEquals("content://media/1", edit.getStringExtra(PrismaHandleActivity.EXTRA_IMAGE_URI));
        // A gallery pick reaches the editor with source type 0, not from the camera and without
        // cropping.
        assertEquals(0, edit.getIntExtra(PrismaHandleActivity.EXTRA_SOURCE_TYPE, -1));
        assertFalse(edit.getBooleanExtra(PrismaHandleActivity.EXTRA_FROM_CAMERA, true));
        assertFalse(edit.getBooleanExtra(PrismaHandleActivity.EXTRA_NEED_CROP, true));
        assertFalse(PrismaHandleActivity.adRemoved);
    }

    @Test
    public void materialListsTheGroupsAndSettingsOpen() {
        PrismaMainActivity activity = open();
        activity.findViewById(R.id.btn_main_material).performClick();
        Intent intent = next(activity, AppPayMainActivity.class);
        assertEquals("list", intent.getStringExtra("INTENT_SHOW_FLAG"));
        Activity material = Robolectric.buildActivity(AppPayMainActivity.class, intent).setup().get();
        // The material screen's content view is the ListView itself, with one row per group, three
        // in total, and "Classic" first.
        ListView list = (ListView) shadowOf(material).getContentView();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Classic", list.getAdapter().getItem(0));

        activity.findViewById(R.id.btn_setting).performClick();
        next(activity, SettingActivity.class);
    }

    @Test
    public void removeAdsStaysUnpaid() {
        PrismaMainActivity activity = open();
        activity.findViewById(R.id.btn_buy_ad).performClick();
        // Request code 10001 cancelled with null data leaves ads not removed and launches nothing.
        activity.onActivityResult(10001, Activity.RESULT_CANCELED, null);
        assertFalse(com.brinedor.ad.ApplicationState.isAdRemoved());
        assertNull(started(activity));
    }

    @Test
    public void adPanelSlidesOpenAndShut() {
        PrismaMainActivity activity = open();
        View panel = activity.findViewById(R.id.monkeyadview);
        View container = activity.findViewById(R.id.container);
        View linkIcon = ((ViewGroup) panel).getChildAt(0);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) panel.getLayoutParams();
        // The panel starts hidden above its place with a negative top margin.
        int collapsed = lp.topMargin;
        assertTrue(collapsed < 0);

        panel.setVisibility(View.VISIBLE);
        // Clicking the link icon slides the panel to margin 0 and hides the container. A second
        // click restores both.
        linkIcon.performClick();
        assertEquals(0, lp.topMargin);
        assertEquals(View.INVISIBLE, container.getVisibility());
        linkIcon.performClick();
        assertEquals(collapsed, lp.topMargin);
        assertEquals(View.VISIBLE, container.getVisibility());

        linkIcon.performClick();
        // Pausing while the panel is open puts it back to the collapsed margin and shows the
        // container again.
        activity.onPause();
        assertEquals(collapsed, lp.topMargin);
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        PrismaMainActivity activity = open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back is consumed and shows exit_app without finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(activity.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After two seconds the window has lapsed, so the next press only warns again, while a
        // press right after that finishes.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        ShadowToast.reset();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(activity.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushRegistersTwoSecondsAfterCreate() {
        FotoCustomReport.xgToken = null;
        FotoCustomReport.googleToken = null;
        PrismaMainActivity activity = open();
        assertNull(FotoCustomReport.xgToken);
        // Registration runs only once the looper has advanced two seconds. Without the Google Play
        // services package, only the first token is set, and the google key flag in the settings
        // preferences is still written.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(FotoCustomReport.xgToken);
        assertNull(FotoCustomReport.googleToken);
        assertTrue(activity.getSharedPreferences("com.wantu.android.WantuSetting", 0).getBoolean("com.wantu.android.google.key", false));

        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // With the Google Play services package installed, a newly created screen also obtains the
        // Google token.
        shadowOf(activity.getPackageManager()).installPackage(gms);
        open();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(FotoCustomReport.googleToken);
    }

    @Test
    public void webLinksOpenInTheBrowser() {
        PrismaMainActivity activity = open();
        // A home wall link opens the in-app browser, whose WebView loads the URL.
        activity.onHomeWallClicked("https://example.com/wall");
        Intent intent = next(activity, TWebBrowActivity.class);
        Activity web = Robolectric.buildActivity(TWebBrowActivity.class, intent).setup().get();
        android.webkit.WebView view = (android.webkit.WebView) shadowOf(web).getContentView();
        assertEquals("https://example.com/wall", shadowOf(view).getLastLoadedUrl());

        activity.findViewById(R.id.item_ad2).performClick();
        // A click on item_ad2 launches nothing here.
        assertNull(started(activity));
    }

    @Test
    public void launchBookkeeping() {
        PrismaMainActivity activity = open();
        // The first launch counts 1 and shows no dialog.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("appOpenedTimes", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Pointing external storage at a missing path makes the next launch show the
        // low_disk_space alert. The launch and user-record counters both reach 2.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/no/such/card"));
        open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.low_disk_space), shadowOf(dialog).getMessage());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("appOpenedTimes", 0));
        assertEquals(2, activity.getSharedPreferences("FotoAdMediationDB", 0).getInt("userRecord", 0));

        // A launch with onlineGCM set logs the notification-click event under the tag checked
        // below.
        Robolectric.buildActivity(PrismaMainActivity.class, new Intent().putExtra("onlineGCM", true)).setup();
        boolean clickLogged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StaticFlurryEvent")) {
            clickLogged |= item.msg.equals("pushkey=PushMsgClickNotify");
        }
        assertTrue(clickLogged);
        android.app.ActivityManager am = (android.app.ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
        // With no running processes reported, stopping a screen sets userRecord to -1.
        shadowOf(am).setProcesses(new java.util.ArrayList<android.app.ActivityManager.RunningAppProcessInfo>());
        Robolectric.buildActivity(PrismaMainActivity.class).setup().stop();
        assertEquals(-1, activity.getSharedPreferences("FotoAdMediationDB", 0).getInt("userRecord", 0));
    }
}
