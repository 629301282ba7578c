/*
 * Puts the FloatView from FloatView.getInstance on an activity's content view, and routes later
 * state changes through a FloatHandler made on the first showFloat. Until showFloat has run once,
 * setFloatState does nothing.
 */
package com.tellerel.sdk2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tellerel.sdk2.floatview.FloatView;
import com.tellerel.sdk2.pager.weal.KyzhWealActivity;

/** Shows the float ball on an activity and sets its state. */
public class FloatController {
    public static FloatHandler handler;
    private static View.OnClickListener clickListener;

    /** The listener that a tap on the ball calls, besides opening the user centre. */
    public static void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public static void showFloat(final Activity activity) {
        if (handler == null) {
            handler = new FloatHandler();
        }
        FloatView view = FloatView.getInstance(activity);
        // A view can have only one parent, so the ball leaves the previous activity before it is
        // added here.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setVisibility(View.VISIBLE);
        // Every tap opens KyzhWealActivity first, then calls the extra listener if one is set.
        view.setOnClickListener(v -> {
            KyzhWealActivity.start(activity);
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** 0 hides the ball, 1 takes it off the current activity. */
    public static void setFloatState(int state) {
        // Going through the handler means the change is applied on the main thread.
        if (handler != null) {
            handler.sendEmptyMessage(state);
        }
    }
}
