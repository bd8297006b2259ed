package com.galtalin.renyi.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plain strings in a MODE_PRIVATE SharedPreferences file of the given name.
 */
public class SPNewUtils {

    private SharedPreferences sp;

    public SPNewUtils(Context context, String spName) {
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * Returns "" for a missing key.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }
}
