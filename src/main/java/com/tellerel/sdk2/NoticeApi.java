/*
 * Thin wrappers over ApiClient.request for role upload and the current notice; both answers come
 * back on the main thread.
 */
package com.tellerel.sdk2;

import com.tellerel.sdk2.listener.NoticeListener;
import com.tellerel.sdk2.listener.RequestListener;

/** The server's calls for roles and notices. */
public class NoticeApi {

    public static void uploadRole(String roleName, String charId, String level, String power, String serverId,
                                  String serverName, RequestListener<String> listener) {
        // Reads SdkState.userInfo.uid, so a small account must have been chosen before a role is
        // uploaded; every value is sent as a string.
        ApiClient.request("role/upload", String.class, listener, "token", SdkState.token, "uid", SdkState.userInfo.uid,
                "rolename", roleName, "charid", charId, "level", level, "power", power,
                "serverid", serverId, "servername", serverName);
    }

    /** Hands the server's current notice id to the listener. */
    public static void fetchNotice(final NoticeListener listener) {
        // Adapts the RequestListener to NoticeListener, passing the answer's data or error text
        // straight through.
        ApiClient.request("notice/current", String.class, new RequestListener<String>() {
            @Override
            public void onSuccess(String data) {
                listener.success(data);
            }

            @Override
            public void error(String msg) {
                listener.error(msg);
            }
        });
    }
}
