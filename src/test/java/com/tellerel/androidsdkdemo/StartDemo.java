/*
 * Builds the main activity, lets it run for a while, then prints the visible view tree of its
 * window, and of the latest dialog if one is showing. print walks each tree depth first, writing
 * one line per view with its class, resource name and text, and indents two spaces per level.
 */
package com.tellerel.androidsdkdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellerel.sdk2.SdkState;
import com.tellerel.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;

/**
 * The demo app's start under Robolectric, not a test: starts the stand-in server at the manifest's
 * address, launches MainActivity (Myapp runs first) and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartDemo {

    @Test
    public void start() throws Exception {
        // The port comes from the SDK's host address, so the SDK's requests reach this server.
        StubServer server = new StubServer(URI.create(SdkState.host).getPort());
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Forty rounds of running the main looper's queued tasks, with 5 ms sleeps between
            // them, give about 200 ms for replies from the server's threads to be posted and
            // handled.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            System.out.println("== " + main.getTitle());
            print(main.getWindow().getDecorView(), "");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView(), "");
            }
        } finally {
            // The server is stopped in finally so its port is freed even when startup throws.
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        // Views without an id carry a negative one, so only set ids are printed. An id with no
        // resource name, such as one generated at run time, makes the lookup throw, and the number
        // is printed instead.
        if (view.getId() > 0) {
            try {
                line += " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                line += " #" + view.getId();
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
