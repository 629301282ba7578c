/*
 * Calls KyzhSdk.init with the Application in onCreate, which Android runs before any activity is
 * created.
 */
package com.tellerel.androidsdkdemo;

import android.app.Application;

import com.tellerel.sdk2.init.KyzhSdk;

public class Myapp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        KyzhSdk.init(this);
    }
}
