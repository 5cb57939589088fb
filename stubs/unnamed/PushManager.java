package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * Stand-in for the push service: register issues a local registration id (no network), keeps it
 * and reports it to the callback.
 */
public class PushManager {

    private static final PushManager instance = new PushManager();
    private static Context context;
    private String token;

    public static PushManager getInstance() {
        return instance;
    }

    public void register(Activity activity, PushCallback callback, String senderId) {
        context = activity.getApplicationContext();
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        callback.onPushRegistered(token);
    }

    public String getToken(Context context) {
        return token;
    }

    /**
     * Whether Google Play services is installed, asked with the context kept from register.
     */
    public static boolean isPlayServicesAvailable() {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
