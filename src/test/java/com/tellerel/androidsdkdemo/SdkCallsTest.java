/*
 * Exercises the SDK's other entry points from the demo: role upload, logout, the notice id and the
 * float ball. Results are read back from StubServer's stored roles, from SdkState and SPUtils, and
 * from the float view's visibility and parent.
 */
package com.tellerel.androidsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.tellerel.sdk2.SdkState;
import com.tellerel.sdk2.floatview.FloatView;
import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.listener.NoticeListener;
import com.tellerel.sdk2.utils.SPUtils;

import org.junit.Test;

public class SdkCallsTest extends DemoHarness {

    @Test
    public void roleUploadStoresTheSampleRoleAndToastsServerErrors() {
        startMain();
        passInit();
        loginAs("role");
        click(main, "ivPush");
        KyzhPostUserInfoActivity page = next(KyzhPostUserInfoActivity.class);
        click(page, "btRandom");
        assertEquals("测试54服", text(page, "etServerName"));
        click(page, "btCommit");
        awaitToast("上传成功");
        // roles keeps the decrypted fields exactly as sent, so the sample char id and the
        // logged-in uid can be read straight from them.
        assertEquals("2005030243023", server.roles.get(0).get("charid").getAsString());
        assertEquals(SdkState.userInfo.uid, server.roles.get(0).get("uid").getAsString());

        // A role id of a single space is expected to be refused as an empty charid. The refusal is
        // thrown before roles.add, so the count stays at one.
        type(page, "etRoleId", " ");
        click(page, "btCommit");
        awaitToast("角色信息不完整：charid 为空");
        assertEquals(1, server.roles.size());
    }

    @Test
    public void roleUploadWithoutSmallAccountIsRefused() {
        startMain();
        passInit();
        click(main, "ivPush");
        KyzhPostUserInfoActivity page = next(KyzhPostUserInfoActivity.class);
        click(page, "btRandom");
        click(page, "btCommit");
        // StubServer never sends this message, so with no login the refusal is expected to come
        // before any request is made.
        awaitToast("没有选择小号");
    }

    @Test
    public void logoutClearsTheLogin() {
        startMain();
        passInit();
        loginAs("logout");
        click(main, "ivLogout");
        awaitToast("退出成功");
        settle();
        assertEquals("", SdkState.token);
        assertEquals("", SPUtils.getSPAccountToken());
        assertNull(SdkState.userInfo);
        assertFalse(SdkState.loggedIn);
        assertEquals(View.GONE, FloatView.instance.getVisibility());
    }

    @Test
    public void noticeIdComesFromTheServer() {
        startMain();
        // Both callbacks fill the same slot, so an error also ends the wait and fails on the
        // assertion instead of timing out.
        String[] id = new String[1];
        KyzhLib.noticeID(main, new NoticeListener() {
            @Override
            public void success(String noticeId) {
                id[0] = noticeId;
            }

            @Override
            public void error(String error) {
                id[0] = error;
            }
        });
        await(() -> id[0] != null);
        // notice/current returns the id of the last entry in the fixed notices list.
        assertEquals("102", id[0]);
    }

    @Test
    public void floatBallShowsItsIconAndHidesByState() {
        startMain();
        passInit();
        KyzhLib.openFloatingView(main);
        View content = main.findViewById(android.R.id.content);
        assertEquals(content, FloatView.instance.getParent());
        ImageView icon = (ImageView) view(main, "iv_content");
        // The icon becoming a BitmapDrawable is taken as the sign that the image has loaded.
        await(() -> icon.getDrawable() instanceof BitmapDrawable);
        // Pausing the activity is expected to detach the ball. Resuming alone does not reattach
        // it, hence the second openFloatingView.
        controller.pause();
        settle();
        assertNull(FloatView.instance.getParent());
        controller.resume();
        KyzhLib.openFloatingView(main);
        KyzhLib.closeFloatingView(main);
        settle();
        assertEquals(View.GONE, FloatView.instance.getVisibility());
        assertNull(FloatView.instance.getParent());

        // Dropping the instance and the cached config makes the next openFloatingView work from a
        // config with floatball turned off, where the icon is expected to be GONE.
        FloatView.instance = null;
        server.data.getAsJsonObject("config").addProperty("floatball", false);
        SdkState.config = null;
        passInit();
        KyzhLib.openFloatingView(main);
        assertEquals(View.GONE, view(main, "iv_content").getVisibility());
    }
}
