/*
 * Tests the user centre that the float ball opens: its notices, coin top-up, account pages, small
 * accounts, account switching and deletion, and how its entries route. openCentre logs in,
 * replaces the float click listener so the tap is recorded, clicks the ball and returns the centre
 * once its account line exists. entry taps a list row by its text and lets the result settle. Each
 * test then checks the outcome against StubServer's accounts and orders or against SdkState.
 */
package com.tellerel.androidsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.tellerel.sdk2.FloatController;
import com.tellerel.sdk2.SdkState;
import com.tellerel.sdk2.floatview.FloatView;
import com.tellerel.sdk2.pager.browser.BrowserActivity;
import com.tellerel.sdk2.pager.weal.KyzhWealActivity;
import com.tellerel.sdk2.pager.weal.fragment.ball.KyzhWebFragment;
import com.tellerel.stub.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UserCentreTest extends DemoHarness {
    /**
     * This is set by the listener that openCentre installs, so a true value proves the ball's
     * click reached that listener.
     */
    private boolean tapped;

    /** Logs in as name and taps the float ball. */
    private KyzhWealActivity openCentre(String name) {
        startMain();
        passInit();
        loginAs(name);
        FloatController.setClickListener(v -> tapped = true);
        FloatView.instance.performClick();
        KyzhWealActivity centre = next(KyzhWealActivity.class);
        // The existence of tvAccount is taken as the sign that the centre has loaded its data.
        await(() -> view(centre, "tvAccount") != null);
        return centre;
    }

    private static void entry(KyzhWealActivity centre, String name) {
        tapItem((ListView) view(centre, "listView"), name);
        settle();
    }

    @Test
    public void floatTapOpensTheUserCentreAndItsNotices() {
        KyzhWealActivity centre = openCentre("dave");
        assertTrue(tapped);
        assertEquals("账号：dave", text(centre, "tvAccount"));
        entry(centre, "公告");
        tapItem(list(centre), "维护公告");
        settle();
        assertEquals("今日 10:00-12:00 停服维护。", text(centre, "tvContent"));
    }

    @Test
    public void boughtCoinGrowsOnceTheOrderIsPaid() {
        KyzhWealActivity centre = openCentre("coin");
        entry(centre, "平台币充值");
        type(centre, "edtMoney", "6");
        click(centre, "tvSubmit");
        // The order is created unpaid, so the first state check is expected to give the unpaid
        // toast.
        awaitToast("订单未支付");
        // markPaid sees a coin order and adds Double.parseDouble("6"), which is 6.0, to the
        // account's coin; the assertion then checks it with zero tolerance.
        server.markPaid(server.orders().get(0).orderid);
        assertEquals(6.0, server.account("coin").coin, 0);
        centre.onBackPressed();
        settle();
        entry(centre, "充值记录");
        await(() -> list(centre).getAdapter() != null);
        // The first item of the record list is expected to begin with the amount and the paid
        // state.
        assertTrue(list(centre).getAdapter().getItem(0).toString().startsWith("￥6  已支付"));
    }

    @Test
    public void accountPagesKeepTheServersRules() {
        KyzhWealActivity centre = openCentre("eve");
        StubServer.Account account = server.account("eve");
        entry(centre, "绑定手机");
        type(centre, "edtPhone", "13900000000");
        click(centre, "tvCode");
        await(() -> server.codeFor("13900000000") != null);
        type(centre, "edtCode", "wrong");
        click(centre, "tvSubmit");
        awaitToast("验证码错误");
        // The wrong attempt did not remove the stored code, so the same code is typed again.
        type(centre, "edtCode", server.codeFor("13900000000"));
        click(centre, "tvSubmit");
        awaitToast("绑定成功");
        assertEquals("13900000000", account.phone);

        centre.onBackPressed();
        entry(centre, "修改密码");
        type(centre, "edtPsw", "wrong");
        type(centre, "edtPwd", "newer");
        click(centre, "tvSubmit");
        awaitToast("原密码错误");
        // The password changes only when the old one matches the account's current password, so
        // the test relies on openCentre's login leaving it as secret.
        type(centre, "edtPsw", "secret");
        click(centre, "tvSubmit");
        awaitToast("密码修改成功");
        assertEquals("newer", account.psw);

        centre.onBackPressed();
        entry(centre, "实名认证");
        type(centre, "edtName", "张三");
        type(centre, "edtIDCard", "12345");
        // verify needs exactly 18 characters: 12345 has 5 and is refused, while the next id has 18
        // and is stored.
        click(centre, "tvSubmit");
        awaitToast("身份证号须为18位");
        type(centre, "edtIDCard", "110101199001011234");
        click(centre, "tvSubmit");
        awaitToast("实名认证已提交");
        assertEquals("110101199001011234", account.idcard);
    }

    @Test
    public void smallAccountIsAddedAndSwitchedTo() {
        KyzhWealActivity centre = openCentre("frank");
        entry(centre, "添加小号");
        // The expected name 小号2 comes from small/add's size + 1, so the account already holds one
        // small account from login.
        click(centre, "tvAdd");
        awaitToast("添加成功");
        settle();
        entry(centre, "切换小号");
        tapItem(list(centre), "小号2");
        assertEquals("小号2", SdkState.userInfo.name);
        assertTrue(centre.isFinishing());
        // Switching is expected to close the centre and pass the new uid to the game's listener,
        // which shows up in the log.
        assertTrue(logged("TAG", "setChangeSmallListener:uid: " + SdkState.userInfo.uid));
    }

    @Test
    public void switchAccountAndLogOffReachTheGame() {
        KyzhWealActivity centre = openCentre("gina");
        click(centre, "tvSwitch");
        assertEquals("账号切换成功", ShadowToast.getTextOfLatestToast());
        // Switching clears the token at once, before any new login.
        assertEquals("", SdkState.token);

        loginAs("hank");
        FloatView.instance.performClick();
        KyzhWealActivity second = next(KyzhWealActivity.class);
        await(() -> view(second, "tvRight") != null);
        click(second, "tvRight");
        // account/delete removes the account and every token naming it, so account("hank") becomes
        // null.
        await(second::isFinishing);
        assertNull(server.account("hank"));
        assertTrue(logged("MainActivity", "success: "));
    }

    @Test
    public void entriesRouteByType() {
        KyzhWealActivity centre = openCentre("ivy");
        entry(centre, "客服");
        // This entry gives a toast at once instead of opening a page.
        assertEquals("功能升级中", ShadowToast.getTextOfLatestToast());
        entry(centre, "活动");
        assertEquals(KyzhWebFragment.class, page(centre).getClass());
        centre.onBackPressed();
        entry(centre, "官网");
        // The site entry starts BrowserActivity, while the role entry below starts the role upload
        // page for a result.
        assertEquals(BrowserActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        entry(centre, "角色信息");
        assertEquals(KyzhPostUserInfoActivity.class.getName(),
                shadowOf(centre).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
