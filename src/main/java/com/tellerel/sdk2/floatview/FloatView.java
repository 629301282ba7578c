/*
 * Builds the floating-ball view from a layout looked up by name and shows or hides its icon
 * according to the fetched SDK config. getInstance keeps one shared instance in a static field.
 */
package com.tellerel.sdk2.floatview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tellerel.sdk2.SdkState;
import com.tellerel.sdk2.utils.CPResourceUtil;
import com.tellerel.sdk2.utils.ImageUtils;

public class FloatView extends FrameLayout {
    public static FloatView instance;

    public FloatView(Context context) {
        this(context, null);

    }

    public FloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this FrameLayout itself, so root is this view. SdkState.config must
        // already be set, since it is read right below.
        View root = LayoutInflater.from(context).inflate(CPResourceUtil.getLayoutId("kyzh_round_view"), this);
        ImageView iv_content = root.findViewById(CPResourceUtil.getId("iv_content"));
        if (SdkState.config.getFloatball()) {
            iv_content.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(SdkState.config.getFloatball_icon())) {
                // Clears the current image before the configured icon is loaded.
                iv_content.setImageURI(null);
                ImageUtils.loadImage(SdkState.config.getFloatball_icon(), iv_content);
            }
        } else {
            iv_content.setVisibility(GONE);
        }

    }

    /**
     * Lazily creates the single instance with the first context passed. Later calls return that
     * same view and ignore their context.
     */
    public static FloatView getInstance(Context context) {
        if (instance == null) {
            instance = new FloatView(context);
        }
        return instance;
    }
}
