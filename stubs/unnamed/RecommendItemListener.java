package unnamed;

import com.brinedor.recommendapp.RecommendAppInfo;
import com.brinedor.recommendapp.RecommendFuncInfo;

public interface RecommendItemListener {
    void onFuncClicked(RecommendFuncInfo info);

    void onAppClicked(RecommendAppInfo info);
}
