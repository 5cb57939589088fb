package com.brinedor.camera;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the camera screen of the editor library (the device camera is not here). It is
 * started directly with the int extras "SelectedInfoId" and "SelectedGroupId", or by start.
 */
public class PrismaCameraActivity extends Activity {

    public static void start(Activity activity, boolean fromHome, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PrismaCameraActivity.class), requestCode);
    }
}
