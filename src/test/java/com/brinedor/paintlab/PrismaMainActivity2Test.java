/*
 * Drives the second home screen through its pager, recommendation list, notification intents, buy
 * dialog and shared home jobs. The helpers started, forResult and next come from
 * PrismaMainActivityTest, and each empties the queue of launched intents, so a check sees only
 * what was launched since the previous one. Recommendation rows go into RecommendManager's
 * singleton list before open() reads them. The @After method replaces that list so rows do not
 * carry over into later tests.
 */
package com.brinedor.paintlab;

import static com.brinedor.paintlab.PrismaMainActivityTest.GRANTED;
import static com.brinedor.paintlab.PrismaMainActivityTest.DENIED;
import static com.brinedor.paintlab.PrismaMainActivityTest.forResult;
import static com.brinedor.paintlab.PrismaMainActivityTest.next;
import static com.brinedor.paintlab.PrismaMainActivityTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.camera.PrismaCameraActivity;
import com.brinedor.paymodel.AppPayGroup;
import com.brinedor.prismalib.camera.PrismaHandleActivity;
import com.brinedor.prismalib.camera.PrismaSinglePhotoSelectorActivity;
import com.brinedor.recommendapp.RecommendAppInfo;
import com.brinedor.recommendapp.RecommendFuncInfo;
import com.brinedor.recommendapp.RecommendListInfo;
import com.brinedor.recommendapp.view.RecommendRootListItemView;
import com.brinedor.setting.SettingActivity;
import com.brinedor.web.TWebBrowActivity;
import com.sense.paintfun.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.PayGroupManager;
import unnamed.RecommendManager;

@RunWith(RobolectricTestRunner.class)
public class PrismaMainActivity2Test {

    @After
    public void emptyRecommendations() {
        // The singleton outlives a single test, and open() shows whatever rows it holds, so every
        // test ends with an empty list.
        RecommendManager.getInstance().recommendLists = new ArrayList<RecommendListInfo>();
    }

    /**
     * Runs pending main-looper tasks after the full lifecycle, so posted work such as filling the
     * list is done before any assertion.
     */
    private PrismaMainActivity2 open() {
        PrismaMainActivity2 activity = Robolectric.buildActivity(PrismaMainActivity2.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private void tap(Activity activity, String tag) {
        // The search covers the whole decor view, because pager items and page buttons are found
        // by tag rather than by id.
        activity.getWindow().getDecorView().findViewWithTag(tag).performClick();
    }

    private void grant(Activity activity, String... permissions) {
        // Granting at the application shadow makes later taps skip the permission request and
        // start their target directly.
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    /**
     * Builds a row with a single function entry. The string ids come back as integer extras, e.g.
     * groupId "2" and sourceId "201" become SelectedGroupId 2 and SelectedInfoId 201.
     */
    private static RecommendListInfo row(int functype, String groupId, String sourceId) {
        RecommendListInfo row = new RecommendListInfo();
        RecommendFuncInfo func = new RecommendFuncInfo();
        func.functype = functype;
        func.gruopId = groupId;
        func.sourceId = sourceId;
        row.funcInfos.add(func);
        return row;
    }

    /** Taps item i of the recommendation row at list position 1, as the list shows it. */
    private void tapRecommendation(PrismaMainActivity2 activity, int i) {
        // The adapter count is one more than the number of rows, and the first row sits at
        // position 1.
        ListView list = (ListView) activity.findViewById(R.id.scrollgridview);
        // getView with a null convertView builds a fresh row view. Inside its recycler, children
        // follow the row's function entries first and then its app entries.
        RecommendRootListItemView row = (RecommendRootListItemView) list.getAdapter().getView(1, null, list);
        row.getRecyleView().getChildAt(i).performClick();
    }

    @Test
    public void pagerItemsAskForPermissionsAndOpen() {
        PrismaMainActivity2 activity = open();
        // Gallery uses request code 253. A denied result only toasts and launches nothing, and
        // only a granted result starts the selector for result 3021.
        tap(activity, "item_gallery");
        assertEquals(253, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(253, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{DENIED});
        assertEquals("Permission denied!!", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));
        activity.onRequestPermissionsResult(253, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{GRANTED});
        assertEquals(3021, forResult(activity).requestCode);
        next(activity, PrismaSinglePhotoSelectorActivity.class);

        activity = open();
        tap(activity, "item_camera");
        // Camera asks for camera and storage together under code 252. Here both are granted, which
        // opens the camera screen.
        assertEquals(252, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        activity.onRequestPermissionsResult(252, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{GRANTED, GRANTED});
        next(activity, PrismaCameraActivity.class);

        // Material needs no permission. The list screen is marked as coming from the camera path,
        // a string equal to the name FilterUseGoState.CAMERA.
        tap(activity, "item_material");
        Intent material = next(activity, AppPayMainActivity.class);
        assertEquals("list", material.getStringExtra("INTENT_SHOW_FLAG"));
        assertEquals("CAMERA", material.getStringExtra("FromGoUse"));

        // This is the manager's live list, so clearing it empties what the screen sees. The groups
        // are restored right after the tap so later steps and tests still find them.
        ArrayList<AppPayGroup> groups = PayGroupManager.getInstance(activity).getGroups();
        ArrayList<AppPayGroup> kept = new ArrayList<AppPayGroup>(groups);
        groups.clear();
        tap(activity, "item_material");
        groups.addAll(kept);
        assertEquals(activity.getString(R.string.main_no_material_data), ShadowToast.getTextOfLatestToast());
        // With no groups, the tap only shows main_no_material_data and starts nothing.
        assertNull(started(activity));

        ViewPager pager = (ViewPager) activity.getWindow().getDecorView().findViewById(R.id.pager);
        // next_page and prev_page each move the pager by one page, here from 0 to 1 and back.
        tap(activity, "next_page");
        assertEquals(1, pager.getCurrentItem());
        tap(activity, "prev_page");
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void recommendationListShowsFetchedRowsAndRefreshes() {
        RecommendManager.getInstance().recommendLists.add(row(801, "2", "201"));
        PrismaMainActivity2 activity = open();
        ListView list = (ListView) activity.findViewById(R.id.scrollgridview);
        // One queued row gives an adapter count of 2.
        assertEquals(2, list.getAdapter().getCount());

        ArrayList<RecommendListInfo> fetched = new ArrayList<RecommendListInfo>();
        fetched.add(row(801, "1", "101"));
        fetched.add(row(802, "1", "101"));
        RecommendManager.getInstance().recommendLists = fetched;
        // Replacing the list and sending ACTION_RCOMMEND_ONLINE_COMPLETE makes the screen reload
        // it. The looper must idle so the receiver runs, after which two fetched rows give a count
        // of 3.
        activity.sendBroadcast(new Intent("ACTION_RCOMMEND_ONLINE_COMPLETE"));
        ShadowLooper.idleMainLooper();
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void recommendedFunctionOpensTheGalleryAndHandsOnTheSelection() {
        RecommendManager.getInstance().recommendLists.add(row(801, "2", "201"));
        PrismaMainActivity2 activity = open();
        // Both permissions are granted up front, so the camera tap and the recommendation's
        // gallery launch happen without a request.
        grant(activity, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(activity, "item_camera");
        next(activity, PrismaCameraActivity.class);

        tapRecommendation(activity, 0);
        next(activity, PrismaSinglePhotoSelectorActivity.class);
        // The pick's data URI is passed to the editor, and the recommendation's group and source
        // ids ride along with auto-processing on.
        activity.onActivityResult(3021, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        Intent edit = next(activity, PrismaHandleActivity.class);
        assertEquals("content://media/7", edit.getStringExtra(PrismaHandleActivity.EXTRA_IMAGE_URI));
        assertTrue(edit.getBooleanExtra(PrismaHandleActivity.EXTRA_AUTO_PROCESS, false));
        assertEquals(2, edit.getIntExtra("SelectedGroupId", -1));
        assertEquals(201, edit.getIntExtra("SelectedInfoId", -1));

        // A second pick with no recommendation tap in between carries EXTRA_AUTO_PROCESS false.
        // The recommended selection therefore applies only to the first pick after the tap.
        activity.onActivityResult(3021, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/8")));
        assertFalse(next(activity, PrismaHandleActivity.class).getBooleanExtra(PrismaHandleActivity.EXTRA_AUTO_PROCESS, true));
    }

    @Test
    public void recommendedCameraDetailAndAppItems() {
        // Function type 8011 opens the camera with group 3 and info 301. Type 802 with group "2"
        // opens that group's detail. Type 802 with group "99" matches no group and starts nothing.
        RecommendListInfo items = row(8011, "3", "301");
        items.funcInfos.add(row(802, "2", "201").funcInfos.get(0));
        items.funcInfos.add(row(802, "99", "1").funcInfos.get(0));
        RecommendAppInfo web = new RecommendAppInfo();
        web.adUrl = "https://example.com/app";
        RecommendAppInfo scheme = new RecommendAppInfo();
        scheme.schemeUrl = "paintapp://open";
        items.appInfos.add(web);
        items.appInfos.add(scheme);
        RecommendManager.getInstance().recommendLists.add(items);
        PrismaMainActivity2 activity = open();

        tapRecommendation(activity, 0);
        Intent camera = next(activity, PrismaCameraActivity.class);
        assertEquals(301, camera.getIntExtra("SelectedInfoId", -1));
        assertEquals(3, camera.getIntExtra("SelectedGroupId", -1));

        tapRecommendation(activity, 1);
        Intent detail = next(activity, AppPayMainActivity.class);
        assertEquals("detail", detail.getStringExtra("INTENT_SHOW_FLAG"));
        assertEquals(2, ((AppPayGroup) detail.getSerializableExtra("INTENT_DETAIL")).groupId);
        tapRecommendation(activity, 2);
        assertNull(started(activity));

        tapRecommendation(activity, 3);
        // An app entry with adUrl opens the in-app browser, with the URL passed as webUriString.
        assertEquals("https://example.com/app", next(activity, TWebBrowActivity.class).getStringExtra("webUriString"));
        tapRecommendation(activity, 4);
        // No activity can handle the scheme yet, so the tap launches nothing.
        assertNull(started(activity));
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("paintapp://open"));
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new android.content.pm.ActivityInfo();
        handler.activityInfo.packageName = "other.app";
        handler.activityInfo.name = "other.app.Main";
        // Registering a handler for this exact VIEW intent lets the same tap start it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, handler);
        tapRecommendation(activity, 4);
        // The queue is read directly because this intent names no component, and started() would
        // skip it.
        assertEquals(Uri.parse("paintapp://open"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void notificationIntents() {
        PrismaMainActivity2 activity = open();
        // Storage is granted because type 702 leads to the gallery.
        grant(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onNewIntent(new Intent());
        // An intent with no type, or with type 1, leads nowhere.
        activity.onNewIntent(new Intent().putExtra("type", 1));
        assertNull(started(activity));
        activity.onNewIntent(new Intent().putExtra("type", 702).putExtra("selectedID", "1"));
        next(activity, PrismaSinglePhotoSelectorActivity.class);
        activity.onActivityResult(3021, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/9")));
        // After a type 702 notification, the next pick carries selectedID "1" as SelectedGroupId
        // 1.
        assertEquals(1, next(activity, PrismaHandleActivity.class).getIntExtra("SelectedGroupId", -1));

        // Type 701 opens the camera with selectedID and groupId parsed as the ints 102 and 1.
        activity.onNewIntent(new Intent().putExtra("type", 701).putExtra("selectedID", "102").putExtra("groupId", "1"));
        Intent camera = next(activity, PrismaCameraActivity.class);
        assertEquals(102, camera.getIntExtra("SelectedInfoId", -1));
        assertEquals(1, camera.getIntExtra("SelectedGroupId", -1));
    }

    @Test
    public void buyDialogOffersEachChoice() {
        PrismaMainActivity2 activity = open();
        View buy = activity.getWindow().getDecorView().findViewById(R.id.btn_buy_ad);
        assertEquals(View.VISIBLE, buy.getVisibility());
        String[] choices = {"Remove ADs for ", "Unlock all for ", activity.getString(R.string.paydetail), "Cancel"};
        // Each round opens the buy dialog, clicks the last view whose text contains the choice,
        // and expects the dialog to close.
        for (String choice : choices) {
            buy.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            View content = dialog.getWindow().getDecorView();
            ArrayList<View> found = new ArrayList<View>();
            content.findViewsWithText(found, choice, View.FIND_VIEWS_WITH_TEXT);
            assertFalse(choice, found.isEmpty());
            found.get(found.size() - 1).performClick();
            assertFalse(dialog.isShowing());
        }
        // Of everything launched by the four choices, the first screen with a component is the
        // material list.
        assertEquals("list", next(activity, AppPayMainActivity.class).getStringExtra("INTENT_SHOW_FLAG"));
        assertNull(started(activity));
        // Picking a price choice without a finished purchase leaves ads not removed.
        assertFalse(com.brinedor.ad.ApplicationState.isAdRemoved());
    }

    @Test
    public void adsRemovedLeavesOnlyTheHead() {
        PrismaMainActivity2 first = open();
        // commit() writes synchronously, so the flag is already in place when the second screen is
        // created.
        first.getSharedPreferences("AppPayRecord", 0).edit().putBoolean("a_water_ad_remove", true).commit();
        PrismaMainActivity2 activity = open();
        ViewGroup home = (ViewGroup) activity.findViewById(R.id.homepageview);
        // With ads removed, the last child of homepageview is the head view. The recommendation
        // list gets no adapter, and the buy button is gone.
        View head = home.getChildAt(home.getChildCount() - 1);
        assertTrue(head instanceof RecommendHeadView);
        assertNull(((ListView) activity.findViewById(R.id.scrollgridview)).getAdapter());
        assertEquals(View.GONE, head.findViewById(R.id.btn_buy_ad).getVisibility());
    }

    @Test
    public void sharedHomeJobs() {
        PrismaMainActivity2 activity = open();
        TextView next = (TextView) activity.getWindow().getDecorView().findViewWithTag("next_page");
        // On the first launch the next_page label contains "new", and the launch counter reads 1.
        assertTrue(next.getText().toString().contains("new"));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("appOpenedTimes", 0));
        View function = activity.getWindow().getDecorView().findViewById(R.id.layout_function);
        float density = activity.getResources().getDisplayMetrics().density;
        int widthDp = (int) (activity.getResources().getDisplayMetrics().widthPixels / density);
        // The function area is 195dp tall at 320dp width and scales with screen width. At 360dp
        // wide and density 2 the height is 360/320*195*2 = 438.75, which rounds to 439 px.
        assertEquals((int) (widthDp / 320f * 195 * density + 0.5f), function.getLayoutParams().height);

        activity.getWindow().getDecorView().findViewById(R.id.btn_setting).performClick();
        // Setting opens for result 3050. A gallery pick afterwards reaches the editor without
        // auto-processing.
        assertEquals(3050, forResult(activity).requestCode);
        next(activity, SettingActivity.class);
        activity.onActivityResult(3021, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/3")));
        assertFalse(next(activity, PrismaHandleActivity.class).getBooleanExtra(PrismaHandleActivity.EXTRA_AUTO_PROCESS, true));

        com.brinedor.ad.FotoCustomReport.xgToken = null;
        // The token stays null until the looper advances two seconds, so push registration is
        // posted with that delay.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(com.brinedor.ad.FotoCustomReport.xgToken != null);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only warns, and a second press within the window finishes the
        // screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());

        PrismaMainActivity2 again = open();
        next = (TextView) again.getWindow().getDecorView().findViewWithTag("next_page");
        // On a later launch the "new" marker is gone and the shared launch counter reads 2.
        assertFalse(next.getText().toString().contains("new"));
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("appOpenedTimes", 0));
    }
}
