package com.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.app.model.RuntimeData;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures with the device's picture picker; the activity in front gets the result.
 */
public class PictureSelectUtil {

    /**
     * One picture for the avatar; the result comes with request code 15.
     */
    public static void selectAvatar() {
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 15);
    }

    /**
     * Pictures picked with the result's request code. The picker takes one picture at a time; it
     * offers no crop, camera or compression.
     */
    public static void selectImage(int maxCount, boolean crop, boolean camera, boolean compress, int requestCode) {
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
    }

    /**
     * The picked pictures as local files.
     */
    public static List<LocalMedia> getSelectResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null || data.getData() == null) {
            return result;
        }
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            result.add(new LocalMedia(uri.getPath()));
            return result;
        }
        Context context = RuntimeData.getInstance().getContext();
        try {
            File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            DownloadUtil.copy(context.getContentResolver().openInputStream(uri), new FileOutputStream(file));
            result.add(new LocalMedia(file.getPath()));
        } catch (Exception e) {
            MLog.e("picture", "cannot read " + uri + ": " + e);
        }
        return result;
    }
}
