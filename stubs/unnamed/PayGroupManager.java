package unnamed;

import android.content.Context;
import android.util.Log;

import com.brinedor.paymodel.AppPayGroup;
import com.brinedor.paymodel.AppPayItemInfo;
import com.brinedor.paymodel.AppPayType;
import com.brinedor.paymodel.ResType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The material groups, read once from assets/apppay/apppay_groups.json; none when it cannot be
 * read.
 */
public class PayGroupManager {

    private static PayGroupManager instance;
    private final ArrayList<AppPayGroup> groups = new ArrayList<AppPayGroup>();

    private PayGroupManager(Context context) {
        try {
            InputStream in = context.getAssets().open("apppay/apppay_groups.json");
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            in.close();
            for (int i = 0; i < array.length(); i++) {
                JSONObject g = array.getJSONObject(i);
                AppPayGroup group = new AppPayGroup();
                group.groupId = g.getInt("groupId");
                group.groupName = g.getString("groupName");
                group.skuId = g.optString("skuId");
                group.flurryContent = g.optString("flurryContent");
                group.filterType = AppPayType.valueOf(g.getString("filterType"));
                JSONArray items = g.getJSONArray("filterInfos");
                for (int j = 0; j < items.length(); j++) {
                    JSONObject it = items.getJSONObject(j);
                    AppPayItemInfo info = new AppPayItemInfo();
                    info.id = it.getInt("id");
                    info.smallIcon = it.getString("smallIcon");
                    info.resType = ResType.valueOf(it.getString("resType"));
                    group.filterInfos.add(info);
                }
                groups.add(group);
            }
        } catch (Exception e) {
            Log.e("PayGroupManager", "material data cannot be read", e);
        }
    }

    public static PayGroupManager getInstance(Context context) {
        if (instance == null) {
            instance = new PayGroupManager(context.getApplicationContext());
        }
        return instance;
    }

    public ArrayList<AppPayGroup> getGroups() {
        return groups;
    }
}
