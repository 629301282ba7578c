/*
 * Static entry points a game calls after KyzhSdk.init. init stores the app keys, checks the
 * license and fetches the config, then shows optional agreement and notice dialogs before marking
 * the SDK ready. Login, payment and role reporting first pass hasPermission, which needs both
 * KyzhSdk.init and a completed init. Callbacks from the caller are kept in static fields for later
 * use, and shared session data lives in SdkState. cleanData resets that session and is what logOut
 * runs before it reports success.
 */
package com.tellerel.sdk2.init;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tellerel.sdk2.beans.Config;
import com.tellerel.sdk2.SdkState;
import com.tellerel.sdk2.FloatController;
import com.tellerel.sdk2.listener.AccountListener;
import com.tellerel.sdk2.listener.BooleanListener;
import com.tellerel.sdk2.listener.EmptyListener;
import com.tellerel.sdk2.listener.GuestLoginListener;
import com.tellerel.sdk2.listener.InitListener;
import com.tellerel.sdk2.listener.LogoutListener;
import com.tellerel.sdk2.listener.NoticeListener;
import com.tellerel.sdk2.listener.PayListener;
import com.tellerel.sdk2.listener.RequestListener;
import com.tellerel.sdk2.ApiClient;
import com.tellerel.sdk2.pager.login.KyzhLoginActivity;
import com.tellerel.sdk2.pager.pay.KyzhPayActivity;
import com.tellerel.sdk2.NoticeApi;
import com.tellerel.sdk2.utils.SPUtils;
import com.tellerel.sdk2.utils.ToastUtils;
import com.tellerel.sdk2.utils.dialog.GongGaoDialog;
import com.tellerel.sdk2.utils.dialog.LoadDialog;
import com.tellerel.sdk2.utils.dialog.UserTipsDialog;
import com.tellerel.sdk2.utils.log.LogU;

public class KyzhLib {

    /**
     * Set by startPay and read back through getPayListener; each startPay call replaces the
     * previous one.
     */
    private static PayListener payListener;
    /**
     * Context given to init; startLogin launches the login screen from it.
     */
    public static Context context;
    /**
     * Set by startLogin and replaced on every login attempt.
     */
    public static AccountListener accountListener;
    public static AccountListener switchSmallListener;
    public static LogoutListener logoutListener;
    public static GuestLoginListener logofflistener;



    /**
     * Does nothing after a completed init. The flags are unboxed Booleans, so passing null throws.
     * listener.success fires only after the license check passes, the config arrives and any
     * dialogs are closed. initFinished is set just before that call, so a run that ends early
     * leaves init callable again.
     */
    public static void init(Activity context, final String appid, String loginKey, String payKey, final Boolean showInitDialog, final Boolean showBack, final InitListener listener) {
        if (SdkState.initFinished) {
            return;
        }
        KyzhLib.context = context;
        // Both keys are masked in the log; only the app id is written out.
        LogU.getInstance("init").i("__appid:" + appid + "__loginKey" + "***" + "__payKey" + "***");
        LogU.getInstance("init").d("showInitDialog:" + showInitDialog + "showPack" + showBack);


        SdkState.appId = appid;
        SdkState.loginKey = loginKey;
        SdkState.payKey = payKey;
        // The loading dialog is dismissed on both the success and error paths of fetchConfig, but
        // not when the license check returns false.
        if (showInitDialog) {
            LoadDialog.loadingStart(context, "正在初始化...");
        }
        ApiClient.checkLicense(new BooleanListener() {
            @Override
            public void result(Boolean result) {
                // A false result ends init here with no callback and initFinished left false.
                if (result) {
                    ApiClient.fetchConfig(new RequestListener<Config.Data>() {
                        @Override
                        public void onSuccess(final Config.Data data) {

                            try {
                                // getTiaoshi is used as the log level. Any exception falls back to
                                // level 0 and logs its message.
                                LogU.setLogLevel(data.getTiaoshi());
                            } catch (Exception e) {
                                LogU.setLogLevel(0);
                                LogU.getInstance("").v(e.getMessage());
                            }
                            if (showInitDialog) {
                                LoadDialog.dismissLoadingDialog();
                            }
                            // An empty build value keeps whatever androidBuild SdkState already
                            // holds.
                            if (!TextUtils.isEmpty(data.getAndroid_build())) {
                                SdkState.androidBuild = data.getAndroid_build();
                            }
                            // Config is published before the dialogs, since the notice callbacks
                            // below read SdkState.config.getGonggao().
                            SdkState.config = data;
                            // On the first start of the day, as decided by
                            // GongGaoDialog.isTodayFirstStartApp, dialogs are shown before
                            // success. On any later start, success fires at once.
                            if (GongGaoDialog.isTodayFirstStartApp(context,false)) {
                                // With showBack and the SPUtils first-show flag both true, the
                                // agreement dialog with data.getZhiyin() comes first and the
                                // notice follows when it closes. Otherwise only the notice is
                                // shown.
                                if (showBack && SPUtils.getSPFirstShow()) {
                                    UserTipsDialog.showPactDialog(context,data.getZhiyin(), new EmptyListener() {
                                        @Override
                                        public void notice() {
                                            GongGaoDialog.loadingStart(context, SdkState.config.getGonggao(), new EmptyListener() {
                                                @Override
                                                public void notice() {
                                                    // Readiness is set before calling back, so the
                                                    // listener can call startLogin and pass
                                                    // hasPermission.
                                                    SdkState.initFinished = true;
                                                    listener.success();
                                                }
                                            });

                                        }
                                    });

                                } else {
                                    GongGaoDialog.loadingStart(context, SdkState.config.getGonggao(), new EmptyListener() {
                                        @Override
                                        public void notice() {
                                            SdkState.initFinished = true;
                                            listener.success();
                                        }
                                    });
                                }

                            } else {
                                SdkState.initFinished = true;
                                listener.success();
                            }


                        }

                        @Override
                        public void error(String msg) {
                            // Dismisses the loading dialog and logs the message; the InitListener
                            // receives no call on this path.
                            if (showInitDialog) {
                                LoadDialog.dismissLoadingDialog();
                            }

                            LogU.getInstance("net").e(msg);
                        }
                    });

                }
            }
        });

    }


    /**
     * 开启登录
     *
     * @param listener
     */
    public static void startLogin(final AccountListener listener) {
        // Stops with a toast if the SDK is not ready, and the listener is not stored then.
        if (!hasPermission()) {
            return;
        }
        KyzhLib.accountListener = listener;
        LogU.getInstance("").d("开启登录");
        // Uses the context stored by init; hasPermission has already ensured init ran to
        // completion.
        KyzhLoginActivity.start(context);
    }

    /**
     * 检查SDK是否已初始化完成，未完成时提示
     *
     * @return Boolean
     */

    public static Boolean hasPermission() {
        // sdkInited comes from KyzhSdk.init, which also sets the Kyzhcontext used for these
        // toasts. initFinished is set only at the end of KyzhLib.init.
        if (!SdkState.sdkInited) {
            ToastUtils.showL(KyzhSdk.Kyzhcontext, " 游戏接入异常 ，初始化失败");
            return false;
        }
        if (!SdkState.initFinished) {
            ToastUtils.showL(KyzhSdk.Kyzhcontext, "正在初始化请等待");
            return false;
        }
        return true;
    }


    /**
     * 设置修改大号的回调
     */
    public static void setChangeAmountListener(LogoutListener listener) {
        KyzhLib.logoutListener = listener;
    }


    /**
     * 设置修改小号的回调
     */
    public static void setChangeSmallListener(AccountListener listener) {
        switchSmallListener = listener;
    }


    public static void LogoffAmount(GuestLoginListener listener) {
        logofflistener = listener;
    }


    /**
     * 开启支付服务
     *
     * @param sCpOrderNo String 游戏订单号
     * @param server     String 角色所在游戏服务器的ServerId
     * @param money      String 此订单的金额
     * @param charId     String 角色id
     * @param extInfo    String 透传参数
     */
    public static void startPay(Activity activity, String sCpOrderNo, String server, String money, String charId, String extInfo, PayListener listener) {
        LogU.getInstance("KYZH支付").i("startPay");

        if (!hasPermission()) {
            LogU.getInstance("KYZH支付").i("getUserInfo1");
            return;
        }
        // Without a logged-in user, the listener gets an error at once and no pay screen opens.
        if (SdkState.userInfo == null) {
            listener.error("您暂未登录,请先登录");
        } else {
            LogU.getInstance("KYZH支付").i("orderid: " + sCpOrderNo);
            LogU.getInstance("KYZH支付").i("server : " + server);
            LogU.getInstance("KYZH支付").i("money  : " + money);
            LogU.getInstance("KYZH支付").i("extinfo: " + extInfo);
            LogU.getInstance("KYZH支付").i("charid : " + charId);
            LogU.getInstance("KYZH支付").i("开始支付");
            // Stored before the pay screen starts, so it is already in place whenever
            // getPayListener is read.
            payListener = listener;
            // KyzhPayActivity.start takes extInfo before charId.
            KyzhPayActivity.start(activity, sCpOrderNo, server, money, extInfo, charId);
        }


    }


    public static PayListener getPayListener() {
        return payListener;
    }

    /**
     * 清除数据
     */
    public static void cleanData() {
        LogU.getInstance("Kyzh").i("清除数据");
        // Empties token and session and drops userInfo. startPay and pushRoleInfo then treat the
        // user as logged out, and KyzhSdk's resume handler stops showing the float ball.
        SdkState.token = "";
        SdkState.userInfo = null;
        SdkState.session = "";
        // The auto-login and float-show flags are written before SPUtils.clean() runs.
        SPUtils.setSPAutoLogin(true);
        SPUtils.setFloatShow(true);
        SPUtils.clean();
        // State 0 is the same value closeFloatingView sets.
        FloatController.setFloatState(0);
        SdkState.loggedIn = false;
    }

    /**
     * 上报用户游戏角色信息
     *
     * @param roleName   角色名
     * @param charId     角色ID
     * @param level      角色等级
     * @param power      角色战斗力
     * @param serverId   角色服务器ID
     * @param serverName 服务器名称
     */
    public static void pushRoleInfo(String roleName, String charId, String level, String power, String serverId, String serverName, GuestLoginListener listener) {
        if (!hasPermission()) {
            return;
        }
        LogU.getInstance("Kyzh角色").i("pushRoleInfo开始上传角色日志");
        LogU.getInstance("Kyzh角色").i("roleName  : " + roleName);
        LogU.getInstance("Kyzh角色").i("charId    : " + charId);
        LogU.getInstance("Kyzh角色").i("level     : " + level);
        LogU.getInstance("Kyzh角色").i("power     : " + power);
        LogU.getInstance("Kyzh角色").i("serverId  : " + serverId);
        LogU.getInstance("Kyzh角色").i("serverName: " + serverName);
        // With no user, the caller sees only a toast and the listener is not called.
        if (SdkState.userInfo == null) {
            ToastUtils.showL(context, "没有选择小号");
        } else {
            // Success and error of the upload are passed straight to the caller's listener.
            NoticeApi.uploadRole(roleName, charId, level, power, serverId, serverName, new RequestListener<String>() {
                @Override
                public void onSuccess(String data) {
                    listener.success();

                }

                @Override
                public void error(String msg) {
                    listener.error(msg);
                }
            });
        }
    }

    /**
     * 返回公告ID
     *
     * @param activity
     */
    public static void noticeID(Activity activity, NoticeListener listener) {
        // Forwards the listener to NoticeApi.fetchNotice without a hasPermission check.
        NoticeApi.fetchNotice(listener);
    }


    /**
     * 开启悬浮球
     **/
    public static void openFloatingView(Activity activity) {
        LogU.getInstance("KyzhFloat").d("弹窗测试 手动开启开启悬浮球");
        // Shows the ball directly, without the hasPermission check or the login check that
        // KyzhSdk's resume handler applies.
        FloatController.showFloat(activity);
    }

    /**
     * 隐藏悬浮球
     **/
    public static void closeFloatingView(Activity activity) {
        LogU.getInstance("KyzhFloat").d("弹窗测试 隐藏浮窗");
        // Only sets state 0; KyzhSdk's resume handler can show the ball again on the next resume
        // of a game activity while logged in.
        FloatController.setFloatState(0);

    }


    public static void logOut(LogoutListener listener) {
        // Clears session data first, then reports success synchronously with no network call.
        cleanData();
        listener.success();
    }

}
