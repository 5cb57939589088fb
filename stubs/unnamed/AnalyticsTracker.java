package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service: logs what it would send.
 */
public class AnalyticsTracker {

    static final String TAG = "AnalyticsTracker";

    public static void init(Context context) {
        Log.d(TAG, "init");
    }

    public static void logEvent(Context context, String name, String value) {
        Log.d(TAG, name + "=" + value);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "resume " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "pause " + activity.getLocalClassName());
    }
}
