/*
 * Static wrapper around the private preferences file kyzhSp. It holds the account token, the
 * auto-login and first-show flags, the saved account, device identifiers and CPU info. init must
 * run before any get or put, because preferences and editor stay null until then. Every write goes
 * through one shared editor followed by commit(). The float-ball flag is the exception: it lives
 * only in SdkState.floatShow in memory and is never written to the file.
 */
package com.tellerel.sdk2.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellerel.sdk2.SdkState;

public class SPUtils {
    private static SharedPreferences preferences;
    /**
     * One editor is reused for all writes, so each commit also writes any edits still pending on
     * it.
     */
    private static SharedPreferences.Editor editor;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("kyzhSp", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * 清除用户登录 token
     */
    public static void clean() {
        // Stores an empty token instead of removing the key, so getSPAccountToken returns "" in
        // both cases.
        putString(KYZH_Account_TOKEN, "");
    }


    /**
     * 账号 token
     */
    public static String KYZH_Account_TOKEN = "KYZH_ACCOUNT_TOKEN";

    public static String getSPAccountToken() {
        return getString(KYZH_Account_TOKEN, "");
    }

    public static void setSPAccountToken(String value) {
        putString(KYZH_Account_TOKEN, value);
    }

    /**
     * 是否自动登陆
     */
    public static String KYZH_Auto_Login = "KYZH_AUTO_LOGIN";

    public static Boolean getSPAutoLogin() {
        // Defaults to true: auto login stays on until false is stored.
        return getBoolean(KYZH_Auto_Login, true);
    }


    public static void setSPAutoLogin(Boolean value) {
        putBoolean(KYZH_Auto_Login, value);
    }

    /**
     * PseudoID
     */
    public static String KYZH_PseudoID = "KYZH_PseudoID";

    public static String getSPPseudoID() {
        return getString(KYZH_PseudoID, "");
    }

    public static void setSPPseudoID(String value) {
        putString(KYZH_PseudoID, value);
    }

    public static String KYZH_Mac = "KYZH_Mac";

    public static String getSPMac() {
        return getString(KYZH_Mac, "");
    }

    public static void setSPMac(String value) {
        putString(KYZH_Mac, value);
    }

    /**
     * 悬浮球是否显示
     */
    public static Boolean getFloatShow() {
        // In memory only; the value is lost when the process ends.
        return SdkState.floatShow;
    }

    public static void setFloatShow(Boolean value) {
        SdkState.floatShow = value;
    }

    public static String KYZH_FIRSTSHOW = "KYZH_FIRSTSHOW";

    /**
     * 是否首次显示
     */
    public static Boolean getSPFirstShow() {
        // True until setSPFirstShow runs; this class offers no call that sets it back to true.
        return getBoolean(KYZH_FIRSTSHOW, true);
    }


    public static void setSPFirstShow() {
        putBoolean(KYZH_FIRSTSHOW, false);
    }
/**
     *  获取保存账号
     */
        public static String KYZH_Save = "KYZH_SAVE";

    public static String getSaveAccount() {
        return getString(KYZH_Save, "");
    }

    public static void saveAccount(String value) {
        putString(KYZH_Save, value);
    }

    public static String KYZH_CPU = "KYZH_CPU";
    public static String KYZH_CPUNUM = "KYZH_CPUNUM";

    public static String getSPCPU() {
        return getString(KYZH_CPU, "");
    }

    public static void setCPU(String value) {
        putString(KYZH_CPU, value);
    }

    public static String getSPCPUNum() {
        return getString(KYZH_CPUNUM, "");
    }

    public static void setCPUNum(String value) {
        putString(KYZH_CPUNUM, value);
    }


    public static String KYZH_APPNAME ="KYZH_APPNAME";
    public static String KYZH_VERSION ="KYZH_VERSION";
    public static String KYZH_MEMBER="KYZH_MEMBER";
    public static String KYZH_UPID = "KYZH_UPID";
    /**
     * put string preferences
     */
    public static void putString(String key, String value) {
        // commit() writes to disk synchronously, so the calling thread waits for the write.
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * get string preferences
     *
     * @param defaultValue 默认值
     */
    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * put int preferences
     */
    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * get int preferences
     *
     * @param defaultValue 默认值
     */
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * put long preferences
     */
    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * get long preferences
     *
     * @param defaultValue 默认值
     */
    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * put float preferences
     */
    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * get float preferences
     *
     * @param defaultValue 默认值
     */
    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    /**
     * put boolean preferences
     */
    public static void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * get boolean preferences
     *
     * @param defaultValue 默认值
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * 清空本地存储数据
     */
    public void clear() {
        // Removes every key in kyzhSp, including the token and all flags.
        editor.clear();
        editor.commit();
    }

    /**
     * 判断存储数据是否包含某个key值
     */
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }
}
