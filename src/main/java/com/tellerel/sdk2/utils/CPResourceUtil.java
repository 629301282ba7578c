/*
 * Looks up resource ids by name and type through the Resources and package name of
 * KyzhSdk.Kyzhcontext. This lets layouts and views be found without compile-time R fields.
 */
package com.tellerel.sdk2.utils;

import android.content.Context;

import com.tellerel.sdk2.init.KyzhSdk;

/** Finds the SDK's resources by name in the application that holds them. */
public class CPResourceUtil {

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    private static int getIdentifier(String name, String type) {
        // Kyzhcontext must be set before any call; getIdentifier returns 0 for a name it cannot
        // find, and that 0 is passed on unchanged.
        Context context = KyzhSdk.Kyzhcontext;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
