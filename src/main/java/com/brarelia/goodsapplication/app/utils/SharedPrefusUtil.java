/*
 * Stores every value as a string in one private preferences file, so getParam returns a String
 * typed as Object and callers cast it back.
 */
package com.brarelia.goodsapplication.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings ("token", "usertype", "realphone", "nickname"), kept as strings.
 */
public class SharedPrefusUtil {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, Object value) {
        // String.valueOf turns numbers or booleans into their text form, and a null value into the
        // text "null".
        preferences(context).edit().putString(key, String.valueOf(value)).apply();
    }

    public static Object getParam(Context context, String key, Object defaultValue) {
        // defaultValue must be a String or null, since it is cast to String.
        return preferences(context).getString(key, (String) defaultValue);
    }

    public static void clear(Context context) {
        preferences(context).edit().clear().apply();
    }
}
