package com.tellerel.sdk2.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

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
}
