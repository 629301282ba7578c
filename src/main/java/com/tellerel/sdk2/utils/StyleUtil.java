/*
 * Turns the configured button text and background colors into color ints, falling back to the
 * fixed hex values below when config leaves them empty, and applies both to a TextView.
 */
package com.tellerel.sdk2.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.tellerel.sdk2.SdkState;

public class StyleUtil {

    public static int getTextColor(){
       // Color.parseColor throws IllegalArgumentException for a malformed non-empty value, for
       // example "#12".
       return Color.parseColor(TextUtils.isEmpty(SdkState.config.getButtonfontcolor())?"#ffffff":SdkState.config.getButtonfontcolor());
    }


    public static int getBtnBgColor()
    {
        return Color.parseColor(TextUtils.isEmpty(SdkState.config.getButtonbgcolor())?"#FA8C08":SdkState.config.getButtonbgcolor());
    }


    public static void setTextStyle(TextView textView)
    {
        textView.setTextColor(getTextColor());
        // setBackgroundTintList is available only from API 21.
        textView.setBackgroundTintList(ColorStateList.valueOf(getBtnBgColor()));
    }
}
