/*
 * Shows short toasts, skipping null or empty text, and builds RequestListeners that report a
 * call's outcome by toast.
 */
package com.tellerel.sdk2.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tellerel.sdk2.listener.RequestListener;

/**
 * Toast显示默认方式封装
 */
public class ToastUtils {

    /**
     * 基础吐司，内容为空时不显示
     */
    public static void showL(Context context, String show){
        if(!TextUtils.isEmpty(show)) {
            Toast.makeText(context, show, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A server call's listener that toasts done when the call succeeds, else the server's message.
     */
    public static <T> RequestListener<T> listener(final Context context, final String done) {
        // Because showL ignores empty text, a null done gives a silent success, and an empty
        // server message shows nothing.
        return new RequestListener<T>() {
            @Override
            public void onSuccess(T data) {
                showL(context, done);
            }

            @Override
            public void error(String msg) {
                showL(context, msg);
            }
        };
    }
}
