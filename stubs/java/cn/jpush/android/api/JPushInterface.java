// Stand-in for the JPush push SDK (a vendor Android library with native parts, not served by Maven).
package cn.jpush.android.api;

import android.content.Context;

/**
 * No push service exists here: the alias calls only keep the alias in memory, in {@link #alias}.
 */
public final class JPushInterface {
    /** The alias currently set, null when none (the stand-in's whole state). */
    public static volatile String alias;

    private JPushInterface() {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
