package com.brinedor.prismalib.camera;

import android.app.Activity;

/**
 * Stand-in for the photo editor screen of the editor library.
 */
public class PrismaHandleActivity extends Activity {

    public static boolean adRemoved;

    public static final String EXTRA_SOURCE_TYPE = "EXTRA_SOURCE_TYPE";
    public static final String EXTRA_FROM_CAMERA = "EXTRA_FROM_CAMERA";
    public static final String EXTRA_NEED_CROP = "EXTRA_NEED_CROP";
    public static final String EXTRA_AUTO_PROCESS = "EXTRA_AUTO_PROCESS";
    public static final String EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI";
}
