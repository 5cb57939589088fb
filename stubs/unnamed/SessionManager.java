package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the statistics session service: logs each session start.
 */
public class SessionManager {

    private static SessionManager instance;

    public static SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void startSession(Context context) {
        Log.d("SessionManager", "session started");
    }
}
