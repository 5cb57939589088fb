package com.brinedor.share;

import android.app.Activity;

/**
 * Stand-in for the photo share screen of the editor library.
 */
public class NewPhotoShareActivity extends Activity {
}
