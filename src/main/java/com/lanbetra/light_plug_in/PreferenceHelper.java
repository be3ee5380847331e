/*
 * Reads and writes boolean flags in a private preferences file named after the package; isPro is
 * false until its key is stored, and setBoolean commits synchronously.
 */
package com.lanbetra.light_plug_in;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper
{
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static boolean isPro(Context context) {
        return getPreferences(context).getBoolean("isPro", false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }
}
