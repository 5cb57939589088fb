package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the crash-reporting starter: keeps the kits it is given and logs them.
 */
public class CrashReportingInitializer {

    static Object[] kits;

    public static void init(Context context, Object... kits) {
        CrashReportingInitializer.kits = kits;
        Log.d("CrashReporting", "started with " + Arrays.toString(kits));
    }
}
