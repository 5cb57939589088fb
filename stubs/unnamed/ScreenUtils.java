package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /**
     * Screen width in dp.
     */
    public static int getWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density);
    }
}
