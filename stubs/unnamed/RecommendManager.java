package unnamed;

import com.brinedor.recommendapp.RecommendListInfo;

import java.util.ArrayList;

/**
 * The recommendation lists the online service fills; once filled it broadcasts
 * "ACTION_RCOMMEND_ONLINE_COMPLETE". Here nothing fetches, so it stays empty until filled.
 */
public class RecommendManager {

    private static final RecommendManager instance = new RecommendManager();

    public ArrayList<RecommendListInfo> recommendLists = new ArrayList<RecommendListInfo>();

    public static RecommendManager getInstance() {
        return instance;
    }
}
