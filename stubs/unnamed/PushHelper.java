package unnamed;

import android.content.Context;

/**
 * Stand-in for the app-wide push helper: receives no push.
 */
public class PushHelper {

    private static final PushHelper instance = new PushHelper();

    public static PushHelper getInstance(Context context) {
        return instance;
    }
}
