package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The app's theme images; apply() sets backgroundImage as the activity window's background.
 */
public class ThemeConfig {

    public static int backgroundImage;
    public static int splashLogoImage;

    private final Context context;

    private ThemeConfig(Context context) {
        this.context = context;
    }

    public static ThemeConfig getInstance(Context context) {
        return new ThemeConfig(context);
    }

    public void apply() {
        if (backgroundImage != 0 && context instanceof Activity) {
            ((Activity) context).getWindow().setBackgroundDrawableResource(backgroundImage);
        }
    }
}
