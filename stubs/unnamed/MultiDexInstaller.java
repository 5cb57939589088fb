package unnamed;

import android.content.Context;
import android.support.multidex.MultiDex;

/**
 * Installs the secondary dex files through the real MultiDex library.
 */
public class MultiDexInstaller {

    public static void install(Context context) {
        MultiDex.install(context);
    }
}
