/*
 * Checks the SDK's payment path against StubServer's orders. A first order is left unpaid and must
 * fail, and a second is marked paid by the test and must succeed. Calls made while logged out or
 * with a bad amount must be refused before any order exists.
 */
package com.tellerel.androidsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.listener.PayListener;
import com.tellerel.sdk2.pager.pay.KyzhPayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends DemoHarness {

    @Test
    public void payStaysUnpaidUntilTheOrderIsMarkedPaid() {
        startMain();
        passInit();
        loginAs("pay");
        click(main, "ivPay");
        KyzhPayActivity pay = next(KyzhPayActivity.class);
        assertEquals("金额：￥0.01", text(pay, "tvPayMoney"));
        assertEquals("角色：2005030243023", text(pay, "tvPayName"));
        assertEquals("区服：54", text(pay, "tvText"));
        click(pay, "tvSubmit");
        // StubServer's orders stay unpaid until markPaid, so order/state answers false, and the
        // pay screen is expected to close with the failure toast.
        awaitToast("支付失败");
        assertTrue(pay.isFinishing());
        assertEquals("cpOrderId_001", server.orders().get(0).cporder);

        click(main, "ivPay");
        click(next(KyzhPayActivity.class), "tvSubmit");
        await(() -> server.orders().size() == 2, false);
        String orderId = server.orders().get(1).orderid;
        // Only after this does order/state answer true, so the success toast carries this order
        // id.
        server.markPaid(orderId);
        awaitToast("支付成功,订单号为" + orderId);
    }

    @Test
    public void payIsRefusedWhenLoggedOutOrTheAmountIsBad() {
        startMain();
        passInit();
        click(main, "ivPay");
        // This is checked right after the click with no wait, so the logged-out refusal must come
        // at once and no pay activity may start.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        loginAs("pay");
        String[] error = new String[1];
        KyzhLib.startPay(main, "cp", "54", "-1", "role", "ext", new PayListener() {
            @Override
            public void success(String orderId) {
            }

            @Override
            public void error(String msg) {
                error[0] = msg;
            }
        });
        click(next(KyzhPayActivity.class), "tvSubmit");
        await(() -> error[0] != null);
        // order/create checks the small account before the amount, so this message also shows that
        // the uid check passed. The amount -1 fails money > 0, and the refusal is thrown before
        // the order is stored.
        assertEquals("金额错误", error[0]);
        assertTrue(server.orders().isEmpty());
    }
}
