/*
 * Turns the two bracketed titles in a TextView's existing text into tappable links, each tinted
 * with the button color and not underlined. A tap opens the agreement or privacy url from
 * SdkState.config in BrowserActivity, through NavUtils.jumpTo with the webPage type.
 */
package com.tellerel.sdk2.utils;

import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.tellerel.sdk2.SdkState;
import com.tellerel.sdk2.beans.Nav;
import com.tellerel.sdk2.utils.log.LogU;

public  class PactUtils {

    public static void setSpan(FragmentActivity activity, TextView tvPrivacy) {
        String text =  tvPrivacy.getText().toString();
        // indexOf returns -1 when a title is absent, and the resulting negative start makes
        // setSpan throw; the catch below only logs it. Both spans share one try, so a missing
        // agreement title also leaves the privacy title plain.
        int agreementBegin = text.indexOf("《用户协议》");
        int privacyBegin = text.indexOf("《隐私政策》");

        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The url is read from config at tap time, not when the span is built.
                NavUtils.jumpTo(activity,new Nav.NavBuilder("用户协议", NavUtils.webPage).setUrl(SdkState.config.getXieyi()).build());
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(StyleUtil.getBtnBgColor());
                ds.setUnderlineText(false); //去掉下划线
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NavUtils.jumpTo(activity,new Nav.NavBuilder("隐私政策", NavUtils.webPage).setUrl(SdkState.config.getZhengce()).build());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(StyleUtil.getBtnBgColor());
                ds.setUnderlineText(false); //去掉下划线
            }
        };
        try{
            // Length 6 covers the four title characters plus the two book-title brackets.
            builder.setSpan( agreementSpan,agreementBegin,agreementBegin+6,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan( privacySpan,privacyBegin,privacyBegin+6,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }catch(Exception e)
        {
            LogU.getInstance("Kyzh").e("出现隐私政策崩溃");
        }

        tvPrivacy.setText(builder);
        //同时设置点击事件才可生效
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
