/*
 * Static fields shared by every part of the SDK in this process. Nothing here synchronizes them,
 * and each is set by whichever step owns it.
 */
package com.tellerel.sdk2;

import com.tellerel.sdk2.beans.Config;
import com.tellerel.sdk2.beans.UserBallBean;

/**
 * The SDK's state for this process: keys from init, the server's config and the logged-in user.
 */
public class SdkState {
    public static boolean sdkInited;
    public static boolean initFinished;
    public static String appId;
    public static String loginKey;
    public static String payKey;
    public static String androidBuild;
    public static String channel;
    public static String author;
    public static String packageName;
    /** The server's address, from the manifest's meta-data KYZH_HOST. */
    public static String host;
    public static Config.Data config;
    /**
     * Stays empty until a login answer stores the token, so calls made before that send an empty
     * token.
     */
    public static String token = "";
    public static String session = "";
    public static boolean loggedIn;
    /** The chosen small account. */
    public static UserBallBean.Small userInfo;
    public static Boolean floatShow = true;
}
