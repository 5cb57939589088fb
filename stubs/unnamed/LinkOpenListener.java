package unnamed;

import android.app.Activity;

/**
 * Listener of opened deep links. Callback is told when a link opens, fails or closes; unregister
 * lets go of the activity's callback (none is registered here).
 */
public class LinkOpenListener {

    public static abstract class Callback {
        public abstract void onLinkOpened(String url);

        public void onLinkFailed(String url) {
        }

        public void onLinkClosed(String url) {
        }
    }

    public static void unregister(Activity activity) {
    }
}
