package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the page statistics service: logs what it would send.
 */
public class PageTracker {

    private static final PageTracker instance = new PageTracker();

    public static PageTracker getInstance() {
        return instance;
    }

    public void trackPage(Context context, String page) {
        Log.d("PageTracker", "page " + page);
    }

    public void trackEvent(Context context, String category, String page, String event) {
        Log.d("PageTracker", category + " " + page + " " + event);
    }
}
