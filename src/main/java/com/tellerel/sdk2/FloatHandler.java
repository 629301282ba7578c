/*
 * Applies float ball state messages on the main looper, whatever thread sends them.
 */
package com.tellerel.sdk2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.tellerel.sdk2.floatview.FloatView;

/**
 * Applies the float ball's states on the main thread: 1 takes it off the activity that is going
 * away, 0 also hides it.
 */
public class FloatHandler extends Handler {

    public FloatHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        // If no ball has been made yet, there is nothing to change.
        FloatView view = FloatView.instance;
        if (view == null) {
            return;
        }
        // Every state takes the ball off its parent, and only what 0 also hides it. A later
        // showFloat shows it again by setting VISIBLE.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (msg.what == 0) {
            view.setVisibility(View.GONE);
        }
    }

    /** Drops the states not yet applied. */
    public void clearHandler() {
        removeCallbacksAndMessages(null);
    }
}
