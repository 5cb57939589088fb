/*
 * Tests FilterRoundRecyclerview inside a bare activity sized to show about two items. The
 * listeners append compact strings to reports, so each test compares the whole sequence of
 * callbacks. The default data from updateData is seven items in three groups: ids 101 to 103, 201
 * and 202, and 301 and 302. The assertions expect these groups to be named Classic, Sketch and
 * Oil. The last test also checks the material screen's detail mode on the third group.
 */
package com.brinedor.paintlab.coollistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ListView;

import com.brinedor.paintlab.AppPayMainActivity;
import com.brinedor.paymodel.AppPayType;
import com.brinedor.paymodel.ResType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.FilterItem;
import unnamed.ItemAdapter;
import unnamed.PayGroupManager;

@RunWith(RobolectricTestRunner.class)
public class FilterRoundRecyclerviewTest {

    private FilterRoundRecyclerview list;
    /**
     * A selection adds "pos:id:isSwitchGroup", the special item adds "special", and a group change
     * adds the group's name.
     */
    private final ArrayList<String> reports = new ArrayList<String>();

    @Before
    public void placeTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new FilterRoundRecyclerview(activity);
        // The width is twice 64dp in pixels, e.g. 96 × 2 = 192 at density 1.5.
        int twoItems = (int) (64 * activity.getResources().getDisplayMetrics().density) * 2;
        activity.setContentView(list, new android.view.ViewGroup.LayoutParams(twoItems, 200));
        list.setCommonListener(new FilterRoundRecyclerview.ItemSelectListener() {
            @Override
            public void onItemSelected(int pos, FilterItem item, boolean isSwitchGroup) {
                reports.add(pos + ":" + item.id + ":" + isSwitchGroup);
            }

            @Override
            public void onSpecialItemClick() {
                reports.add("special");
            }
        });
        list.setGroupChangeListener(new FilterRoundRecyclerview.GroupChangeListener() {
            @Override
            public void onGroupChanged(String groupName) {
                reports.add(groupName);
            }
        });
        list.updateData();
        layout();
    }

    private void layout() {
        // Idling one second lets posted layout and scroll work finish before views are looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void scrollTo(int position) {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        layout();
    }

    private void tap(int position) {
        layout();
        // findViewHolderForAdapterPosition returns null for an unbound position, which is why
        // layout runs first.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static FilterItem item(int id, AppPayType type) {
        return new FilterItem(id, "", "", ResType.ASSET, type);
    }

    @Test
    public void updateDataListsTheGroupsAndWhereEachStarts() {
        int[] ids = {101, 102, 103, 201, 202, 301, 302};
        assertEquals(ids.length, list.getAdapter().getItemCount());
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], ((ItemAdapter) list.getAdapter()).getItem(i).id);
        }
        // Position 2 still starts in the first group, so nothing is reported. Position 3 reaches
        // the second group and reports "Sketch", 4 stays in it, 5 reports "Oil", and 0 reports
        // "Classic".
        scrollTo(2);
        assertTrue(reports.isEmpty());
        scrollTo(3);
        assertEquals("[Sketch]", reports.toString());
        scrollTo(4);
        scrollTo(5);
        scrollTo(0);
        assertEquals("[Sketch, Oil, Classic]", reports.toString());
    }

    @Test
    public void selectItemByGroupNameScrollsToTheGroup() {
        // An empty name or an unknown name reports nothing.
        list.selectItemByGroupName("");
        list.selectItemByGroupName("Nothing");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(reports.isEmpty());
        list.selectItemByGroupName("Oil");
        layout();
        assertEquals("Oil", reports.get(reports.size() - 1));
    }

    @Test
    public void tappingSelectsAndTappingAgainSwitchesGroup() {
        tap(1);
        // The first tap reports a plain selection, and tapping the same item again reports
        // isSwitchGroup true with the position unchanged.
        tap(1);
        assertEquals("[1:102:false, 1:102:true]", reports.toString());
        assertEquals(1, list.getCurrentSelectedPosition());

        ArrayList<FilterItem> items = new ArrayList<FilterItem>();
        items.add(item(7, AppPayType.Filter));
        items.add(item(8, AppPayType.AD));
        list.setArrayList(items);
        layout();
        // An AD-type item only triggers the special callback and is not marked selected.
        tap(1);
        assertEquals("[1:102:false, 1:102:true, special]", reports.toString());
        assertFalse(items.get(1).selected);
    }

    @Test
    public void setItemSelectedByIdSelectsOrClears() {
        // Id 201 sits at position 3. An unknown id reports nothing and resets the selected
        // position to 0.
        list.setItemSelectedById(201);
        assertEquals("[3:201:false]", reports.toString());
        assertEquals(3, list.getCurrentSelectedPosition());
        list.setItemSelectedById(999);
        assertEquals(1, reports.size());
        assertEquals(0, list.getCurrentSelectedPosition());

        list.setCommonListener(null);
        // Selection still updates with the listener removed.
        list.setItemSelectedById(102);
        assertEquals(1, list.getCurrentSelectedPosition());
    }

    @Test
    public void nextOneSelectedWrapsAndSkipsOnlyTheBlankSlot() {
        ArrayList<FilterItem> items = new ArrayList<FilterItem>();
        for (int id = 1; id <= 4; id++) {
            items.add(item(id, AppPayType.Filter));
        }
        list.setFirstItemEmpty(true);
        // With the first slot empty, a hidden item is put at index 0 of the same list, so four
        // items grow to five and id 4 is at index 4.
        list.setArrayList(items);
        assertTrue(items.get(0).isHidden());
        items.get(4).selected = true;

        // Moving forward from the last item wraps past the hidden slot to position 1. The report
        // waits until the looper idles.
        list.nextOneSelected(true);
        assertEquals(1, list.getCurrentSelectedPosition());
        assertTrue(reports.isEmpty());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // Moving backward from position 1 wraps to the last item, 4, without landing on the hidden
        // slot.
        list.nextOneSelected(false);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("[1:1:false, 4:4:false]", reports.toString());
    }

    @Test
    public void randomSelectionIsAnUnlockedItem() {
        for (int i = 0; i < 20; i++) {
            list.setRandomSelected();
            int pos = list.getCurrentSelectedPosition();
            // Over twenty random picks, the assertion expects only positions 0 to 4, which leaves
            // out the third group's items. Each pick is reported with its one-digit position
            // prefix.
            assertTrue(pos < 5);
            assertEquals(pos + ":", reports.get(reports.size() - 1).substring(0, 2));
        }
    }

    @Test
    public void materialScreenListsGroupsAndShowsADetail() {
        Intent intent = new Intent().putExtra("INTENT_SHOW_FLAG", "detail")
                .putExtra("INTENT_DETAIL", PayGroupManager.getInstance(list.getContext()).getGroups().get(2));
        Activity detail = Robolectric.buildActivity(AppPayMainActivity.class, intent).setup().get();
        // The activity sets the list as its content, so it is the first child of
        // android.R.id.content.
        ListView rows = (ListView) ((android.view.ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("Oil", rows.getAdapter().getItem(0));
        assertEquals("301  ONLINE", rows.getAdapter().getItem(1));
    }
}
