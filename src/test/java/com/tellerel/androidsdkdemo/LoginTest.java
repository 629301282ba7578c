/*
 * Drives the SDK's login screens through DemoHarness and checks the outcome against StubServer
 * state and the values the SDK saves. Each test starts the demo's main activity and passes init
 * before acting. openLogin taps the main screen's login button and returns the login activity once
 * it has settled. Several tests log in once with loginAs, then open the login screen again and
 * make a second attempt that the server must refuse because that account now exists.
 */
package com.tellerel.androidsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.tellerel.sdk2.SdkState;
import com.tellerel.sdk2.floatview.FloatView;
import com.tellerel.sdk2.pager.login.KyzhLoginActivity;
import com.tellerel.sdk2.pager.login.fragment.login.FastLoginFragment;
import com.tellerel.sdk2.pager.login.fragment.login.PhoneLoginFragment;
import com.tellerel.sdk2.pager.login.fragment.login.UserLoginFragment;
import com.tellerel.sdk2.utils.SPUtils;

import org.junit.Test;

public class LoginTest extends DemoHarness {

    private KyzhLoginActivity openLogin() {
        click(main, "ivLogin");
        KyzhLoginActivity login = next(KyzhLoginActivity.class);
        settle();
        return login;
    }

    @Test
    public void loginHandsTheTokenAndSmallAccountToTheGame() {
        startMain();
        passInit();
        loginAs("alice");
        assertEquals("alice", SPUtils.getSaveAccount());
        assertEquals(SdkState.token, SPUtils.getSPAccountToken());
        // This is the name StubServer's small/add gives the first unnamed small account of a new
        // account: the prefix plus smalls.size() + 1, so 1.
        assertEquals("小号1", SdkState.userInfo.name);
        assertTrue(logged("success: ", SdkState.userInfo.uid));
        // Once login ends, the float ball is expected to be attached to the main activity's
        // content view.
        assertEquals(main.findViewById(android.R.id.content), FloatView.instance.getParent());
    }

    @Test
    public void firstLoginConfigChoosesThePage() {
        startMain();
        Class<?>[] pages = {FastLoginFragment.class, PhoneLoginFragment.class, UserLoginFragment.class};
        // first_login 0, 1 and 2 select pages[0], pages[1] and pages[2]: fast, phone and user
        // login. StubServer's config route returns the live config object from data, so editing it
        // here changes what later config requests receive.
        for (int firstLogin = 0; firstLogin < 3; firstLogin++) {
            server.data.getAsJsonObject("config").addProperty("first_login", firstLogin);
            // The config kept from the previous round is cleared, so the edited first_login is the
            // value passInit brings in.
            SdkState.config = null;
            passInit();
            assertEquals(pages[firstLogin], page(openLogin()).getClass());
        }
    }

    @Test
    public void wrongPasswordAndWrongCodeAreRefused() {
        startMain();
        passInit();
        // Logging in first makes bob an account, so the wrong password fails the password check in
        // login/user rather than the missing-account check.
        loginAs("bob");
        KyzhLoginActivity login = openLogin();
        type(login, "edtUser", "bob");
        type(login, "edtPsw", "wrong");
        click(login, "tvLogin");
        awaitToast("密码错误");
        assertTrue(logged("success: ", "密码错误"));

        click(login, "tvPhoneLogin");
        settle();
        type(login, "edtPhone", "13800000000");
        click(login, "tvCode");
        // StubServer stores the code when it handles sms/send, so waiting for codeFor to be
        // non-null waits for that request to finish.
        await(() -> server.codeFor("13800000000") != null);
        type(login, "edtCode", "wrong");
        click(login, "tvLogin");
        // A wrong code is refused without removing the stored code, so the real code still works
        // on the next try; a right code is removed once it is used.
        awaitToast("验证码错误");
        type(login, "edtCode", server.codeFor("13800000000"));
        click(login, "tvLogin");
        // The appearance of tvAdd is taken as the end of login. No account had this phone, so
        // login/phone created one named after the number, which is why the saved account is the
        // number.
        await(() -> view(login, "tvAdd") != null);
        assertEquals("13800000000", SPUtils.getSaveAccount());
    }

    @Test
    public void takenAccountNameIsRefused() {
        startMain();
        passInit();
        // carol exists after this, so registering the same name again hits the server's
        // duplicate-name check.
        loginAs("carol");
        KyzhLoginActivity login = openLogin();
        click(login, "tvRegister");
        settle();
        type(login, "edtUser", "carol");
        type(login, "edtPsw", "other");
        click(login, "tvLogin");
        awaitToast("账号已存在");
    }

    @Test
    public void fastLoginKeepsTheDeviceAccount() {
        // This is set before startMain so that the very first config read already opens the fast
        // page.
        server.data.getAsJsonObject("config").addProperty("first_login", 0);
        startMain();
        passInit();
        String[] accounts = new String[2];
        // StubServer maps each device's pseudo id to one guest name with computeIfAbsent and
        // creates the account only on the first fast login, so the second round must get the same
        // name back.
        for (int i = 0; i < 2; i++) {
            KyzhLoginActivity login = openLogin();
            click(login, "ivFastLogin");
            await(() -> view(login, "tvAdd") != null);
            accounts[i] = SPUtils.getSaveAccount();
        }
        assertTrue(accounts[0].startsWith("游客"));
        assertEquals(accounts[0], accounts[1]);
    }

    @Test
    public void agreementLinksOpenTheConfigsPages() {
        startMain();
        passInit();
        TextView tips = (TextView) view(openLogin(), "tvTips");
        ClickableSpan[] links = ((SpannableString) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class);
        // The second clickable span in the tips text is expected to start an activity whose url
        // extra is the address that config.getZhengce() gives.
        links[1].onClick(tips);
        assertEquals(SdkState.config.getZhengce(),
                shadowOf(main.getApplication()).getNextStartedActivity().getStringExtra("url"));
    }
}
