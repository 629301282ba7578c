/*
 * Loads one image per call on a new background thread, then posts the decoded bitmap back to the
 * main thread for display.
 */
package com.tellerel.sdk2.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.tellerel.sdk2.utils.log.LogU;

import java.io.InputStream;
import java.net.URL;

public class ImageUtils {

    /** Fetches the image at url off the main thread and shows it in imageView. */
    public static void loadImage(final String url, final ImageView imageView) {
        // Each call starts its own thread, with no pooling and no way to cancel it.
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // Views may only be touched on the main thread, hence the post; a stream that does
                // not decode gives a null bitmap, which is posted all the same.
                new Handler(Looper.getMainLooper()).post(() -> imageView.setImageBitmap(bitmap));
            } catch (Exception e) {
                // Any failure, from a malformed URL to a read error, is only logged under the
                // Kyzhimage tag, and the view is left as it was.
                LogU.getInstance("image").e(url + ": " + e);
            }
        }).start();
    }
}
