/*
 * Each test gets its own StubServer, with SdkState.host pointed at its url and the SDK's static
 * state reset, because statics outlive a single test in the same JVM. Tests start MainActivity
 * through startMain and drive it with helpers that find views by resource name through
 * CPResourceUtil. The waiting helpers alternate idling the main looper with short sleeps, so
 * posted work and other threads both make progress. await fails after its step limit, while settle
 * just runs a fixed number of steps. loginAs chains these helpers into a full registration and
 * small-account login.
 */
package com.tellerel.androidsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.tellerel.sdk2.ApiClient;
import com.tellerel.sdk2.FloatController;
import com.tellerel.sdk2.SdkState;
import com.tellerel.sdk2.beans.Config;
import com.tellerel.sdk2.floatview.FloatView;
import com.tellerel.sdk2.init.KyzhSdk;
import com.tellerel.sdk2.listener.RequestListener;
import com.tellerel.sdk2.pager.login.KyzhLoginActivity;
import com.tellerel.sdk2.pager.login.fragment.small.SmallFragment;
import com.tellerel.sdk2.utils.CPResourceUtil;
import com.tellerel.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the demo app (Myapp through the manifest, then MainActivity) against a stand-in server of
 * its own, and goes on behind the licence check as tests may.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DemoHarness {
    protected StubServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;

    /**
     * Every static that an earlier test may have set is reset here, before any activity starts, so
     * tests never see each other's login, config or float view.
     */
    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        SdkState.host = server.url;
        SdkState.initFinished = false;
        SdkState.config = null;
        SdkState.token = "";
        SdkState.loggedIn = false;
        SdkState.userInfo = null;
        FloatView.instance = null;
        FloatController.handler = null;
        KyzhSdk.activitys.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void startMain() {
        // setup() runs create, start and resume, so main is on screen when this returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /** The test's own step past the licence: it fetches the config and marks init finished. */
    protected void passInit() {
        ApiClient.fetchConfig(new RequestListener<Config.Data>() {
            @Override
            public void onSuccess(Config.Data data) {
                SdkState.config = data;
            }

            @Override
            public void error(String msg) {
                fail(msg);
            }
        });
        // fetchConfig answers asynchronously; waiting for the config first keeps initFinished from
        // being set while config is still null.
        await(() -> SdkState.config != null);
        SdkState.initFinished = true;
    }

    /** Runs the main thread until done holds, while the server answers. */
    protected static void await(BooleanSupplier done) {
        await(done, true);
    }

    /** Waits until done holds; without runMain the main thread's pending answers wait too. */
    protected static void await(BooleanSupplier done, boolean runMain) {
        // At most 1000 steps, each with a 5 ms sleep, gives about five seconds plus the looper
        // work before the test fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            step(runMain);
        }
        if (!done.getAsBoolean()) {
            fail("timed out");
        }
    }

    /** Runs the main thread a while, for what the server may answer. */
    protected static void settle() {
        // Forty steps give about 200 ms of sleep, with the main looper idled each time; settle
        // never fails, so callers must check results themselves.
        for (int i = 0; i < 40; i++) {
            step(true);
        }
    }

    private static void step(boolean runMain) {
        if (runMain) {
            // Idling runs everything already posted to the main looper; without it, the sleep only
            // gives other threads time and main-thread callbacks stay queued.
            shadowOf(Looper.getMainLooper()).idle();
        }
        try {
            // The short sleep lets the server and background threads progress between idles.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected static void awaitToast(String text) {
        // Only the latest toast is compared, so a newer toast with other text hides an earlier
        // match.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity that the app started last, created and resumed. */
    protected static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be picked up only once; if none was started, the null intent makes the next line throw.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The original intent is passed on so the built activity sees the same extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Logs in from the demo's login button as a new user would: registers name, makes a small
     * account, chooses it and waits for the login page to close.
     */
    protected void loginAs(String name) {
        click(main, "ivLogin");
        // main is paused by hand, as a real start of the login page over it would do.
        controller.pause();
        KyzhLoginActivity login = next(KyzhLoginActivity.class);
        settle();
        click(login, "tvRegister");
        settle();
        type(login, "edtUser", name);
        type(login, "edtPsw", "secret");
        click(login, "tvLogin");
        // Waits for the view the next step clicks, which exists only after the login answer has
        // been handled.
        await(() -> view(login, "tvAdd") != null);
        click(login, "tvAdd");
        // Both checks are needed because the page can be attached before its view has been made.
        await(() -> page(login) instanceof SmallFragment && page(login).getView() != null);
        // The small account made by the previous click is picked by the name its row shows.
        tapItem(list(login), "小号1");
        settle();
        // Advances the main looper's clock by a second so work posted with a delay also runs
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(login.isFinishing());
        // main is resumed, as it would be once the login page finishes on top of it.
        controller.resume();
    }

    /** The page that an SDK activity shows. */
    protected static Fragment page(FragmentActivity activity) {
        // Returns null if the activity has no fragment in frame_content.
        return activity.getSupportFragmentManager().findFragmentById(CPResourceUtil.getId("frame_content"));
    }

    /** The list of a page that is just a list. */
    protected static ListView list(FragmentActivity activity) {
        // The page's root view must be a ViewGroup whose first child is the list.
        return (ListView) ((ViewGroup) page(activity).getView()).getChildAt(0);
    }

    /** Whether the app logged msg under tag. */
    protected static boolean logged(String tag, String msg) {
        // LogU adds the Kyzh prefix, so tag must include it, for example Kyzhimage.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> msg.equals(log.msg));
    }

    protected static String text(Activity activity, String name) {
        return ((TextView) view(activity, name)).getText().toString();
    }

    protected static View view(Activity activity, String name) {
        // Returns null when the name has no id or no view carries it; the caller's cast or click
        // then throws.
        return activity.findViewById(CPResourceUtil.getId(name));
    }

    protected static void type(Activity activity, String name, String text) {
        ((EditText) view(activity, name)).setText(text);
    }

    protected static void click(Activity activity, String name) {
        view(activity, name).performClick();
    }

    /** Taps the item of the list that shows text. */
    protected static void tapItem(ListView list, String text) {
        // Lists are filled from server answers, so the adapter may not exist yet.
        await(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by substring and the first match wins; String.valueOf lets items
            // of any type be compared.
            if (String.valueOf(list.getAdapter().getItem(i)).contains(text)) {
                // A null view is passed, so the click handler must not depend on its view
                // argument; both position and id are the index.
                list.performItemClick(null, i, i);
                return;
            }
        }
        fail("no item " + text);
    }
}
