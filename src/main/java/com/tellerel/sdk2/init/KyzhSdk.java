/*
 * Sets up SDK-wide state from the Application and its manifest, then tracks activities through
 * lifecycle callbacks to drive the float ball. SDK activities are kept in activitys so the ball
 * reacts only to the host game's screens. Pausing or stopping such a screen sets float state 1,
 * and resuming one while logged in shows the ball again. finishActivitys records every created
 * activity. init must run before any KyzhLib call, because hasPermission checks the sdkInited flag
 * set here.
 */
package com.tellerel.sdk2.init;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tellerel.sdk2.floatview.FloatView;
import com.tellerel.sdk2.SdkState;
import com.tellerel.sdk2.FloatHandler;
import com.tellerel.sdk2.FloatController;
import com.tellerel.sdk2.utils.ManifestUtil;
import com.tellerel.sdk2.utils.SPUtils;
import com.tellerel.sdk2.utils.log.LogU;

import java.util.ArrayList;

public class KyzhSdk {
    private static final String TAG = "KyzhSdk";
    /**
     * Activities whose class is under the SDK's own package; entries are added on start and
     * removed on destroy.
     */
    public static ArrayList<Activity> activitys =new ArrayList<>() ;
    /**
     * Every created activity, without duplicates, until it is destroyed.
     */
    public static ArrayList<Activity> finishActivitys =new ArrayList<>() ;

    /**
     * Application context used for SDK toasts; set by init.
     */
    public static Application Kyzhcontext;

    /**
     * 初始化
     *
     * @param application
     */
    public static void init(Application application) {
        SPUtils.init(application);
        // KyzhLib.hasPermission refuses every call until this flag is true.
        SdkState.sdkInited = true;
        Kyzhcontext = application;
        // Channel, author and host are read from the app manifest through ManifestUtil.
        SdkState.channel = ManifestUtil.getChannel(application);
        SdkState.author = ManifestUtil.getAuthor(Kyzhcontext);
        SdkState.host = ManifestUtil.getHost(application);
        SdkState.packageName = application.getPackageName();
        LogU.getInstance("").e("AUTHOR:" + SdkState.author);

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                LogU.getInstance("").e("弹窗测试:onActivityCreated" + activity.getLocalClassName());
                if(!finishActivitys.contains(activity)){
                    finishActivitys.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                LogU.getInstance("").e("弹窗测试:onActivityStarted" + activity.getLocalClassName());
                // The SDK's own activities go in activitys, so the float ball keeps off them.
                if (activity.getClass().getName().startsWith("com.tellerel.sdk2.") && !activitys.contains(activity)) {
                    activitys.add(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                LogU.getInstance("").e("弹窗测试:onActivityStopped" + activity.getLocalClassName());
                // Only host-game activities change the float state. Pause and stop both set 1, so
                // either event alone is enough.
                if (!activitys.contains(activity)) {
                    FloatController.setFloatState(1);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }


            @Override
            public void onActivityPaused(Activity activity) {
                LogU.getInstance("").e("弹窗测试:onActivityPaused" + activity.getLocalClassName());
                if (!activitys.contains(activity)) {
                    FloatController.setFloatState(1);
                }


            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The ball comes back only for a host-game activity with a non-empty token and
                // loggedIn true. cleanData clears both, so after logout the ball stays hidden.
                if (!activitys.contains(activity)) {
                    if (!TextUtils.isEmpty(SdkState.token) && SdkState.loggedIn) {
                        LogU.getInstance("").e("弹窗测试:onActivityResumed2");
                        // The shared FloatView is made visible again before showFloat, and it
                        // keeps the context of the first activity that created it.
                        FloatView.getInstance(activity).setVisibility(View.VISIBLE);
                        FloatHandler handler = FloatController.handler;
                        if (handler != null) {
                            // Clears pending work on the existing handler, if there is one, before
                            // showing the ball.
                            handler.clearHandler();
                        }
                        // Installs an empty click listener on every resume.
                        FloatController.setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        FloatController.showFloat(activity);
                        LogU.getInstance("").e("弹窗测试:onActivityResumed3");
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing an activity that is not in a list has no effect.
                activitys.remove(activity);
                finishActivitys.remove(activity);
            }
        });
    }

}
