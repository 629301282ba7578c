/*
 * Carries every SDK call to the server: request packs name/value pairs into JSON, encrypts and
 * signs it on the caller's thread, posts it from a new thread through post, and delivers the
 * answer to a RequestListener on the main thread. Failures never throw to the caller; post turns
 * them into a code -1 answer. appId, payKey and host are read from SdkState, so they must be set
 * first.
 */
package com.tellerel.sdk2;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellerel.sdk2.beans.Config;
import com.tellerel.sdk2.listener.BooleanListener;
import com.tellerel.sdk2.listener.RequestListener;
import com.tellerel.sdk2.utils.RequestUtils;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** The SDK's calls to its server. */
public class ApiClient {
    private static final Gson gson = new Gson();

    /** Asks the server whether this app may use the SDK. */
    public static void checkLicense(final BooleanListener listener) {
        // The answer's data is ignored: any code 0 answer means true, and any other answer,
        // network failures included, means false.
        request("license", String.class, new RequestListener<String>() {
            @Override
            public void onSuccess(String data) {
                listener.result(true);
            }

            @Override
            public void error(String msg) {
                listener.result(false);
            }
        });
    }

    public static void fetchConfig(RequestListener<Config.Data> listener) {
        request("config", Config.Data.class, listener);
    }

    /**
     * Posts the fields (name, value, name, value...) to the server's path as AES-encrypted JSON,
     * signed with the login key, and orders with the pay key too. The answer's data, read as type,
     * or its message reaches the listener on the main thread.
     */
    public static <T> void request(String path, Type type, RequestListener<T> listener, String... fields) {
        JsonObject json = new JsonObject();
        // Fields go in name/value pairs, so an odd count throws ArrayIndexOutOfBoundsException
        // here; a repeated name keeps its last value.
        for (int i = 0; i < fields.length; i += 2) {
            json.addProperty(fields[i], fields[i + 1]);
        }
        String data = RequestUtils.aesEcb(json.toString());
        // Paths under order/ are also signed with the pay key; every other path uses the
        // two-argument form.
        String sign = path.startsWith("order/") ? RequestUtils.getHttpSign(SdkState.appId, data, SdkState.payKey)
                : RequestUtils.getHttpSign(SdkState.appId, data);
        new Thread(() -> {
            JsonObject answer = post(path, "appid=" + encode(SdkState.appId) + "&data=" + encode(data) + "&sign=" + sign);
            // Listeners always run on the main thread, so they may touch views.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (answer.get("code").getAsInt() == 0) {
                    listener.onSuccess(gson.fromJson(answer.get("data"), type));
                } else {
                    listener.error(answer.get("msg").getAsString());
                }
            });
        }).start();
    }

    /**
     * Any exception becomes a code -1 answer with a fixed message, so request sends it to error.
     * This includes a failing status, which makes getInputStream throw.
     */
    private static JsonObject post(String path, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(SdkState.host + "/" + path).openConnection();
            connection.setConnectTimeout(10000);
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            try (Reader in = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (Exception e) {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", -1);
            answer.addProperty("msg", "网络异常");
            return answer;
        }
    }

    /**
     * String.valueOf turns null into the text null, which is then sent.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
