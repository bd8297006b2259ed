package com.galtalin.renyi.utils;

import android.content.Context;

/**
 * The app's own directories on external storage (no storage permission needed from KitKat on).
 */
public class SDCardNewUtils {

    /**
     * The path of the app's private external directory of this type (e.g.
     * Environment.DIRECTORY_PICTURES); it is created when missing.
     */
    public static String getPrivatePath(Context context, String type) {
        return context.getExternalFilesDir(type).getAbsolutePath();
    }
}
