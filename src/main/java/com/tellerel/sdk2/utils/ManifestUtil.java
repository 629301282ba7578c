/*
 * Reads three settings from the application's manifest meta-data through one shared lookup, which
 * never throws.
 */
package com.tellerel.sdk2.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Reads the application's meta-data from the manifest. */
public class ManifestUtil {

    public static String getChannel(Context context) {
        return getMetaData(context, "KYZH_CHANNEL");
    }

    public static String getAuthor(Context context) {
        return getMetaData(context, "KYZH_AUTHOR");
    }

    public static String getHost(Context context) {
        return getMetaData(context, "KYZH_HOST");
    }

    private static String getMetaData(Context context, String key) {
        try {
            // A value of any type is turned into text; a key missing from a present meta-data
            // block comes back as the text "null".
            return String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get(key));
        } catch (Exception e) {
            // Any failure, including a manifest with no meta-data block, gives the empty string
            // instead of an exception.
            return "";
        }
    }
}
