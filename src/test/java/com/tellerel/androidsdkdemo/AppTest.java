/*
 * Tests the demo app through DemoHarness without ever calling passInit, so SDK init stays
 * unfinished throughout. The tests cover start-up, the permission guard, the daily notice and pact
 * dialogs, KyzhSdk's list of live activities, and the CPU values kept in SPUtils.
 */
package com.tellerel.androidsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.tellerel.sdk2.SdkState;
import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.init.KyzhSdk;
import com.tellerel.sdk2.utils.SPUtils;
import com.tellerel.sdk2.utils.dialog.GongGaoDialog;
import com.tellerel.sdk2.utils.dialog.UserTipsDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AppTest extends DemoHarness {

    @Test
    public void appStartsAndInitWaitsOnTheRefusedLicence() {
        startMain();
        for (String button : new String[]{"ivLogin", "ivPush", "ivLogout", "ivPay"}) {
            assertEquals(View.VISIBLE, view(main, button).getVisibility());
        }
        // These are set during start-up and do not wait for any server answer.
        assertTrue(SdkState.sdkInited);
        assertEquals("demo", SdkState.channel);
        assertEquals("tellerel", SdkState.author);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Even after the server has had time to answer, init does not finish because the licence
        // is not passed, so the loading dialog stays up.
        settle();
        assertFalse(SdkState.initFinished);
        assertTrue(loading.isShowing());
        // A login tap before init finishes is refused with a toast instead of opening the login
        // page.
        click(main, "ivLogin");
        awaitToast("正在初始化请等待");
    }

    @Test
    public void hasPermissionRefusesBeforeTheSdkStarts() {
        startMain();
        // Turning sdkInited off after start shows that hasPermission reads it on each call.
        SdkState.sdkInited = false;
        assertFalse(KyzhLib.hasPermission());
        awaitToast(" 游戏接入异常 ，初始化失败");
    }

    @Test
    public void noticeShowsOnceADayAndAgreeingEndsTheFirstShow() {
        startMain();
        boolean[] done = new boolean[2];
        assertTrue(GongGaoDialog.isTodayFirstStartApp(main, false));
        GongGaoDialog.loadingStart(main, "公告", () -> done[0] = true);
        // Showing the dialog alone has not marked the day as seen.
        assertTrue(GongGaoDialog.isTodayFirstStartApp(main, false));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(done[0]);
        assertFalse(GongGaoDialog.isTodayFirstStartApp(main, false));

        // The pact flag starts true in a fresh test, and agreeing turns it false.
        assertTrue(SPUtils.getSPFirstShow());
        UserTipsDialog.showPactDialog(main, "协议", () -> done[1] = true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(done[1]);
        assertFalse(SPUtils.getSPFirstShow());
    }

    @Test
    public void aDestroyedActivityLeavesTheCreatedList() {
        startMain();
        assertTrue(KyzhSdk.finishActivitys.contains(main));
        // Running the full pause, stop and destroy sequence is what removes main from the list.
        controller.pause().stop().destroy();
        assertFalse(KyzhSdk.finishActivitys.contains(main));
    }

    @Test
    public void cpuInfoAndCpuCountAreKeptApart() {
        // The two setters must use different keys; otherwise the second value would overwrite the
        // first.
        SPUtils.setCPU("arm64-v8a");
        SPUtils.setCPUNum("8");
        assertEquals("arm64-v8a", SPUtils.getSPCPU());
        assertEquals("8", SPUtils.getSPCPUNum());
    }
}
