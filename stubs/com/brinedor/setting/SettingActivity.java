package com.brinedor.setting;

import android.app.Activity;

/**
 * Stand-in for the settings screen of the maker's settings library.
 */
public class SettingActivity extends Activity {
}
