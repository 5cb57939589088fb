package unnamed;

import android.content.Context;
import android.os.Environment;

public class DisplayUtils {

    /**
     * Free bytes of external storage the app needs; less than this and it cannot open.
     */
    public static long requiredSpace = 20 * 1024 * 1024;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static long getAvailableSpace(Context context) {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }
}
