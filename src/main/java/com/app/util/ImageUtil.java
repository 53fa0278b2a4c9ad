package com.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {

    /**
     * A picture file as a bitmap, or null when it cannot be read.
     */
    public static Bitmap getRightBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static void releaseBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
