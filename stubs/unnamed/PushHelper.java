package unnamed;

import android.content.Context;

/**
 * Stand-in for the app-wide push helper: keeps the context, receives no push.
 */
public class PushHelper {

    private static PushHelper instance;
    private final Context context;

    private PushHelper(Context context) {
        this.context = context;
    }

    public static PushHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PushHelper(context);
        }
        return instance;
    }
}
