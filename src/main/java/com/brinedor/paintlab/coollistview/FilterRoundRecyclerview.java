/*
 * Shows filter items in a horizontal list, grouped by pay group. updateData flattens the Filter
 * and Prisma groups from LocalFilterManager into one item list and records where each group
 * begins, by name and by position. It then installs an ItemAdapter wired to this view's click
 * handler. Scrolling maps a group-start position back to a name for GroupChangeListener, and
 * selectItemByGroupName goes the other way. Selection lives both in each item's selected flag and
 * in currentSelectedPos/lastSelectedPos, and the setters, stepping, random pick and clicks all
 * report to ItemSelectListener.
 */
package com.brinedor.paintlab.coollistview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.brinedor.paintlab.LocalFilterManager;
import com.brinedor.paymodel.AppPayGroup;
import com.brinedor.paymodel.AppPayItemInfo;
import com.brinedor.paymodel.AppPayType;
import com.brinedor.paymodel.ResType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.FilterItem;
import unnamed.ItemAdapter;

/**
 * 横向的filter列表控件
 */
public class FilterRoundRecyclerview extends RecyclerView {

    private final String TAG = "FilterListView";
    private ArrayList<FilterItem> mDataList;
    private ItemAdapter mAdapter;
    private ItemSelectListener mListener;
    /**
     * Starts as an empty string so equalsIgnoreCase in onScrollChanged never sees null; initData
     * overwrites it with the first source group's name.
     */
    private String mCurGroupName = "";

    private LinearLayoutManager mLayoutManager;
    private GroupChangeListener mGroupChangeListener;
    private boolean firstItemEmpty = false;
    /**
     * -1 means nothing is selected yet; clicks and the selection setters keep this equal to
     * lastSelectedPos once they finish.
     */
    private int currentSelectedPos = -1;
    /**
     * Compared with a clicked position to tell a new choice from a repeated tap on the current
     * item.
     */
    private int lastSelectedPos = -1;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        // The group name changes only when the first visible position is exactly a group start,
        // since findGroupByIndex knows only boundary positions. For example, groups of 3 and 4
        // items give boundaries 0 and 3, so a first visible position of 4 returns null and the
        // current name stays.
        if (mLayoutManager != null) {
            int firstItem = mLayoutManager.findFirstVisibleItemPosition();
            String groupName = findGroupByIndex(firstItem);

            if (groupName != null) {
                if (!mCurGroupName.equalsIgnoreCase(groupName)) {
                    mCurGroupName = groupName;

                    if (mGroupChangeListener != null) {
                        mGroupChangeListener.onGroupChanged(mCurGroupName);
                    }
                }

                Log.d(TAG, "firstItem:" + firstItem + ", groupName:" + groupName);
            }
        }
    }


    /**
     * 通过给定的索引找到对应的分组名称
     *
     * @param index 列表中的位置
     * @return String 组名
     */
    private String findGroupByIndex(int index) {

        // A negative index such as RecyclerView.NO_POSITION (-1), which appears while nothing is
        // laid out, is rejected before the map lookup.
        if (index >= 0 && mIndexGroupMap != null && mIndexGroupMap.containsKey(index)) {

            return mIndexGroupMap.get(index);

        }

        return null;

    }

    public FilterRoundRecyclerview(Context context) {
        // Passes null attributes to the two-argument super constructor; both constructors end in
        // initView so the layout manager always exists.
        super(context, null);
        initView();
    }

    public FilterRoundRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setCommonListener(ItemSelectListener listener) {
        mListener = listener;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        //初始化背景为透明
        setBackgroundColor(Color.TRANSPARENT);

        // mLayoutManager is also what onScrollChanged queries, so it must be the manager set on
        // this view.
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(mLayoutManager);

        //设置不显示滚动条
        setHorizontalScrollBarEnabled(false);


    }

    /**
     * 加载滤镜数据
     */
    public void updateData() {
        initData();
    }

    /**
     * Maps a group name to the list position of that group's first item; lookups use the exact
     * key, unlike the case-insensitive comparison used while building.
     */
    private Map<String, Integer> mGroupIndexMap;
    /**
     * The inverse of mGroupIndexMap, from list position to group name. It holds only the boundary
     * positions built in initData.
     */
    private Map<Integer, String> mIndexGroupMap;

    /**
     * Group start positions in ascending order, appended in the same pass that fills both maps.
     */
    private List<Integer> mIndexList;


    private void initData() {

        // The maps are recreated before the empty checks, so with no groups they end up empty
        // while mDataList and the adapter keep their earlier contents.
        mGroupIndexMap = new HashMap<>();
        mIndexGroupMap = new HashMap<>();
        mIndexList = new ArrayList<>();

        //获取滤镜分组信息
        List<AppPayGroup> groupList = LocalFilterManager.getInstance().getFilterGroupList();

        if (groupList == null) {
            return;
        }

        if (groupList.isEmpty()) {
            return;
        }

        mDataList = new ArrayList<>();

        String lastGroupName = "";

        for (int i = 0, size = groupList.size(); i < size; i++) {
            AppPayGroup group = groupList.get(i);
            // Only Filter and Prisma groups that have at least one item add entries; other groups
            // leave no positions and no boundary.
            if (group.filterType == AppPayType.Filter ||
                    group.filterType == AppPayType.Prisma) {

                ArrayList<AppPayItemInfo> itemInfos = group.filterInfos;

                if (itemInfos != null && itemInfos.size() != 0) {
                    for (int j = 0, count = itemInfos.size(); j < count; j++) {
                        AppPayItemInfo info = itemInfos.get(j);

                        //添加分组信息
                        if (!group.groupName.equalsIgnoreCase(lastGroupName)) {

                            // mDataList.size() is read before the add, so it equals the position
                            // this item is about to take.
                            mGroupIndexMap.put(group.groupName, mDataList.size());
                            mIndexGroupMap.put(mDataList.size(), group.groupName);

                            mIndexList.add(mDataList.size());

                            lastGroupName = group.groupName;

                        }


                        FilterItem item = new FilterItem(info.id, "", info.smallIcon, info.resType, group.filterType);
                        mDataList.add(item);

                    }
                }
            }
        }

        ItemAdapter adapter = new ItemAdapter(getContext(), mDataList);
        setAdapter(adapter);

        // Taken from the first source group whatever its type, so it may name a group that has no
        // items in the list.
        mCurGroupName = groupList.get(0).groupName;
    }

    /**
     * 设置adapter
     *
     * @param adapter
     */

    public void setAdapter(ItemAdapter adapter) {

        // A null adapter is ignored and the previous one stays installed.
        if (adapter != null) {
            mAdapter = adapter;
            // The click handler checks isEditing, so resetting it here makes taps on the selected
            // item count as repeats.
            mAdapter.setEditing(false);

            super.setAdapter(mAdapter);

            mAdapter.setOnItemClickListener(mItemClickListener);

            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Only read by setArrayList, so it must be set before that call to have an effect.
     */
    public void setFirstItemEmpty(boolean firstItemEmpty) {
        this.firstItemEmpty = firstItemEmpty;
    }

    public void setArrayList(ArrayList<FilterItem> arrayList) {
        // Without an installed adapter the call does nothing.
        if (mAdapter != null) {
            if (firstItemEmpty) {
                FilterItem filterItem = new FilterItem(0, "", "", ResType.ASSET, AppPayType.Filter);
                filterItem.initEmptyItem();
                // The placeholder is inserted into the caller's own list, shifting every item one
                // position later.
                arrayList.add(0, filterItem);
            }
            mAdapter.setItems(arrayList);
            mAdapter.notifyDataSetChanged();
        }
    }


    public void selectItemByGroupName(String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }

        if (mGroupIndexMap == null || mGroupIndexMap.size() == 0) {
            return;
        }

        // An unknown or differently cased name gives -1 and no scroll.
        int itemIndex = mGroupIndexMap.containsKey(groupName) ? mGroupIndexMap.get(groupName) : -1;

        if (itemIndex != -1) {

            LinearLayoutManager layoutmanager = (LinearLayoutManager) getLayoutManager();
            int lastVisiblePosition = layoutmanager.findLastVisibleItemPosition();
            int firstvisibleposition = layoutmanager.findFirstVisibleItemPosition();

            // One less than the number of shown items: first 5 and last 9 give 4.
            int visibleItemCount = lastVisiblePosition - firstvisibleposition;

            //向后滚动时多滚一屏，使分组起始项靠前显示
            int selPosition = itemIndex + visibleItemCount;
            // Scrolling backward, the group start itself is the target. Scrolling forward, aiming
            // visibleItemCount past it makes the group start end up near the leading edge.
            // Example: start 12 with 5..9 visible gives target 16.
            if (itemIndex == 0 || itemIndex <= firstvisibleposition) {
                selPosition = itemIndex;
            }

            // A forward target past the end is dropped rather than clamped: 20 items, start 18 and
            // 4 visible give 22, so no scroll happens.
            if (selPosition >= 0 && selPosition < mDataList.size()) {
                smoothScrollToPosition(selPosition);
            }

            Log.d(TAG, "firstVisiblePosition:" + firstvisibleposition + ", lastVisiblePosition:" + lastVisiblePosition + ", selPosition:" + selPosition);
        }
    }

    /**
     * 设置指定ID的item为选中态
     *
     * @param id
     */
    public void setItemSelectedById(int id) {


        // Needs an installed adapter, since mAdapter is used unchecked.
        int itemCount = mAdapter.getDataCount();

        int selPos = -1;
        FilterItem selItem = null;

        for (int i = 0; i < itemCount; i++) {

            FilterItem item = mAdapter.getItem(i);

            if (item.id == id) {
                item.selected = true;

                selPos = i;
                selItem = item;
            } else {
                item.selected = false;
            }
        }

        if (selItem != null && mListener != null) {
            // Reached only when some item has this id and a listener is set. If none matches, every
            // item is cleared and both positions become -1. With duplicate ids all matches are
            // selected but the last one is reported.
            mListener.onItemSelected(selPos, selItem, false);
        }

        // With both positions equal, a later tap on selPos is reported as a repeat tap.
        currentSelectedPos = selPos;
        lastSelectedPos = selPos;

        mAdapter.notifyDataSetChanged();

    }

    public void setRandomSelected() {
        int itemCount = mAdapter.getDataCount();

        // Only the first selected item is cleared; the loop stops there.
        for (int i = 0; i < itemCount; i++) {
            FilterItem item = mAdapter.getItem(i);

            if (item.selected) {
                item.selected = false;
                break;
            }
        }

        // Random.nextInt throws IllegalArgumentException when itemCount is 0.
        int selectPos = new Random().nextInt(itemCount);

        FilterItem selItem = mAdapter.getItem(selectPos);

        Log.v(TAG, "item:" + selItem.name);
        // Each retry draws independently, so the same locked item can be drawn again.
        while (selItem.isLocked(getContext())) {

            selectPos = new Random().nextInt(itemCount);

            selItem = mAdapter.getItem(selectPos);

            Log.v(TAG, "item:" + selItem.name);

        }
        selItem.selected = true;

        currentSelectedPos = selectPos;
        lastSelectedPos = selectPos;

        mAdapter.notifyDataSetChanged();


        if (mListener != null) {
            mListener.onItemSelected(selectPos, selItem, false);
        }

        // scrolltoCurrentItem finds the position again from the flags, which now mark selectPos.
        scrolltoCurrentItem();
    }

    public void nextOneSelected(boolean isNext) {

        int itemCount = mAdapter.getDataCount();

        // If no item is selected, stepping starts from 0: next lands on 1 and previous on
        // itemCount-1.
        int selPos = 0;
        for (int i = 0; i < itemCount; i++) {

            FilterItem item = mAdapter.getItem(i);

            if (item.selected) {
                // lastSelectedPos briefly holds the old position, then both branches below
                // overwrite it with the new one.
                lastSelectedPos = i;
                item.selected = false;

                selPos = i;
                break;
            }
        }

        if (itemCount > 0) {
            if (isNext) {
                selPos++;
            } else {
                selPos--;
            }

            // Adding itemCount before the modulo keeps a step back from 0 in range. With 5 items,
            // -1 becomes 4, and next from 4 gives 5, which becomes 0.
            selPos = (selPos + itemCount) % itemCount;

            final FilterItem item = mAdapter.getItem(selPos);

            // A disabled or hidden item is skipped by moving one further, two from the start.
            // The item reached this way is not checked again.
            if (item.disabled || item.isHidden()) {
                if (isNext) {
                    selPos = (selPos + 1) % itemCount;
                } else {
                    selPos = (selPos - 1 + itemCount) % itemCount;
                }

                final int position = selPos;
                final FilterItem targetItem = mAdapter.getItem(position);
                targetItem.selected = true;

                currentSelectedPos = position;
                lastSelectedPos = position;

                mAdapter.notifyDataSetChanged();

                // The report is delayed 300 ms on the calling thread's Looper, after the redraw
                // request; the listener is read when the delay ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onItemSelected(position, targetItem, false);
                        }
                    }
                }, 300);


            } else {

                item.selected = true;

                currentSelectedPos = selPos;
                lastSelectedPos = selPos;

                mAdapter.notifyDataSetChanged();

                final int position = selPos;
                // Same delayed report as the skip branch, for the item reached in one step.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onItemSelected(position, item, false);
                        }
                    }
                }, 300);
            }
        }
    }

    public int getCurrentSelectedPosition() {
        // Returns 0 both when item 0 is selected and when nothing is selected or no adapter is
        // set.
        int selPos = 0;
        try {
            if (mAdapter != null) {
                int itemCount = mAdapter.getDataCount();

                for (int i = 0; i < itemCount; i++) {

                    FilterItem item = mAdapter.getItem(i);

                    if (item.selected) {
                        selPos = i;
                        break;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return selPos;
    }

    /**
     * Jumps to the first selected item without animation, or to 0 when none is selected.
     */
    public void scrolltoCurrentItem() {

        try {
            if (mAdapter != null) {
                currentSelectedPos = getCurrentSelectedPosition();
                scrollToPosition(currentSelectedPos);

                lastSelectedPos = currentSelectedPos;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static interface ItemSelectListener {
        /**
         * isSwitchGroup is true only when the already-selected position is tapped again with a
         * listener set and editing off.
         */
        void onItemSelected(int pos, FilterItem item, boolean isSwitchGroup);

        //显示特殊item事件
        void onSpecialItemClick();
    }

    public interface GroupChangeListener {
        public void onGroupChanged(String groupName);
    }

    public void setGroupChangeListener(GroupChangeListener mGroupChangeListener) {
        this.mGroupChangeListener = mGroupChangeListener;
    }

    private ItemAdapter.OnItemClickListener mItemClickListener = new ItemAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(FilterItem item, final int pos) {
            try {
                // Special items bypass the selection flags and positions entirely.
                if (item.isSpecial()) {
                    //显示特殊item
                    if (mListener != null) {
                        mListener.onSpecialItemClick();
                    }
                } else {

                    // A tap selects when editing is on, when it hits a new position, or when no
                    // listener is set. Example: with 3 selected, tapping 5 selects 5, clears 3 and
                    // reports false.
                    if ((mAdapter != null && mAdapter.isEditing())
                            || lastSelectedPos != pos || mListener == null) {

                        currentSelectedPos = pos;

                        if (pos >= 0 && pos < mAdapter.getDataCount()) {
                            mAdapter.getItem(pos).selected = true;
                        }

                        // Skipped for a repeat tap in editing mode so the item just flagged stays
                        // selected.
                        if (lastSelectedPos != currentSelectedPos) {
                            if (lastSelectedPos >= 0 && lastSelectedPos < mAdapter.getDataCount()) {
                                mAdapter.getItem(lastSelectedPos).selected = false;
                            }
                        }

                        lastSelectedPos = currentSelectedPos;

                        mAdapter.notifyDataSetChanged();
                        if (mListener != null) {
                            mListener.onItemSelected(pos, item, false);
                        }

                    } else if (lastSelectedPos == pos && mListener != null) {
                        mListener.onItemSelected(pos, item, true);
                    }
                }
            } catch (Exception e) {
                // Any exception from the adapter or listener is printed and the tap is dropped.
                e.printStackTrace();
            }
        }
    };
}
