package unnamed;

import android.view.View;

public interface PagerItemListener {
    void onItemClicked(View view, String tag);
}
