/*
 * Shows one list screen whose rows depend on the launching intent. With INTENT_SHOW_FLAG "detail"
 * it shows the serialized group's name, then one row per item. Any other flag lists every group
 * name from PayGroupManager. The rows are plain strings in a simple_list_item_1 adapter, and the
 * ListView itself becomes the whole content view.
 */
package com.brinedor.paintlab;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brinedor.paymodel.AppPayGroup;
import com.brinedor.paymodel.AppPayItemInfo;

import java.util.ArrayList;

import unnamed.PayGroupManager;

/**
 * Material screen. INTENT_SHOW_FLAG "list" lists every material group by name; "detail" shows
 * the group passed in INTENT_DETAIL with its items.
 */
public class AppPayMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> rows = new ArrayList<String>();
        // Comparing from the literal keeps a missing flag from throwing, so it falls to the group
        // list.
        if ("detail".equals(getIntent().getStringExtra("INTENT_SHOW_FLAG"))) {
            // Detail mode needs INTENT_DETAIL; without it group is null and the next line throws.
            AppPayGroup group = (AppPayGroup) getIntent().getSerializableExtra("INTENT_DETAIL");
            rows.add(group.groupName);
            for (AppPayItemInfo info : group.filterInfos) {
                // An item row is the id, two spaces, then the resource type, e.g. "301  ONLINE".
                rows.add(info.id + "  " + info.resType);
            }
        } else {
            for (AppPayGroup group : PayGroupManager.getInstance(this).getGroups()) {
                rows.add(group.groupName);
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(listView);
    }
}
