package com.brinedor.comlib.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

/**
 * Image cache settings and the storage checks it needs.
 */
public class ImageCache {

    public static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    public static boolean isExternalStorageRemovable() {
        return Environment.isExternalStorageRemovable();
    }

    public static long getUsableSpace(File path) {
        return path.getUsableSpace();
    }
}
