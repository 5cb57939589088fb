package unnamed;

import android.util.Log;

/**
 * Stand-in for the event log service: logs what it would send.
 */
public class EventLogger {

    public static void logEvent(String name, String value) {
        Log.d("EventLogger", name + "=" + value);
    }
}
