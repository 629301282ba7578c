/*
 * Routes a Nav descriptor to one of three kinds of destination: a fragment swapped into the host's
 * frame_content container, an in-app browser or web fragment, or an outside activity or app.
 * jumpTo checks the url first. With no url, it either hands off to navAppUtils when an android_app
 * string is set, or maps the type code to a fragment. With a url, the type chooses the browser, an
 * outside link or KyzhWebFragment. Every fragment path ends in switchFragment, so the host must be
 * a FragmentActivity whose layout holds that container.
 */
package com.tellerel.sdk2.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tellerel.sdk2.SdkState;
import com.tellerel.sdk2.beans.Nav;
import com.tellerel.sdk2.beans.UserBallBean;
import com.tellerel.sdk2.pager.browser.BrowserActivity;
import com.tellerel.sdk2.pager.login.fragment.login.FastLoginFragment;
import com.tellerel.sdk2.pager.login.fragment.login.PhoneLoginFragment;
import com.tellerel.sdk2.pager.login.fragment.login.UserLoginFragment;
import com.tellerel.sdk2.pager.login.fragment.register.RegisterFragment;
import com.tellerel.sdk2.pager.login.fragment.result.LoginResultFragment;
import com.tellerel.sdk2.pager.login.fragment.small.AddSmallFragment;
import com.tellerel.sdk2.pager.login.fragment.small.SmallFragment;
import com.tellerel.sdk2.pager.login.fragment.verify.VerifyFragment;
import com.tellerel.sdk2.pager.weal.fragment.ball.BallFragment;
import com.tellerel.sdk2.pager.weal.fragment.ball.KyzhWebFragment;
import com.tellerel.sdk2.pager.weal.fragment.bindphone.PhoneFragment;
import com.tellerel.sdk2.pager.weal.fragment.changepwd.ChangePswFragment;
import com.tellerel.sdk2.pager.weal.fragment.notice.NoticeDetailFragment;
import com.tellerel.sdk2.pager.weal.fragment.notice.NoticeFragment;
import com.tellerel.sdk2.pager.weal.fragment.pay.BuyCoinFragment;
import com.tellerel.sdk2.pager.weal.fragment.pay.PayRecordFragment;
import com.tellerel.sdk2.pager.weal.fragment.small.AddNumFragment;
import com.tellerel.sdk2.pager.weal.fragment.small.ChangeNumFragment;

/**
 * 跳转工具类
 * 跳转工具类具备三个功能
 * 1 跳转SDK内功能页面
 * 2 跳转SDK内H5页面
 * 3 跳转SDK外App或网页
 */

public class NavUtils {

    /**
     * Type codes compared with Nav.getType() in jumpTo; they serve as switch case labels, so every
     * value must stay unique or the switch won't compile.
     */
    public static final String firstLogin = "SDK0000";//第一次进入
    public static final String phoneLogin = "SDK1000";//手机号登陆页
    public static final String userLogin = "SDK1001";//用户信息登录页
    public static final String fastLogin ="SDK1002";//快速登录页
    public static final String register = "SDK1003";//注册页
    public static final String addNumLogin ="SDK1004";//添加小号入口页
    public static final String smallList = "SDK1006";//小号列表页
    public static final String loginResult= "SDK1007";//登录结果页
    public static final String KyzhBall = "SDK2000";//悬浮球页面
    public static final String addNum ="SDK2001";//添加小号
    public static final String switchNum = "SDK2002";//切换小号
    public static final String noticeDetail = "SDK2003";//公告详情页
    public static final String buy = "SDK2004";//充值页面
    public static final String h5="SDK2006";//h5页面跳转
    /**
     * smallManager, account and coin have no case in jumpTo, so a Nav carrying one of them and no
     * url only reaches the default toast.
     */
    public static final String smallManager = "4";
    public static final String verify = "3";//验证页
    public static final String notice = "7";//公告列表
    public static final String payRecord = "8";//充值记录
    public static final String phoneBind = "11";//手机绑定页面
    public static final String changePsw = "12";//修改密码
    public static final String account = "account";
    public static final String coin = "coin";
    /**
     * webPage opens BrowserActivity inside the SDK, while H5page hands the url to another app
     * through navH5Utils; both act only when the Nav has a non-empty url.
     */
    public static final String webPage = "998";//网页链接
    public static final String H5page = "999";//外部网页链接


    /**
     * nav and its type must be non-null: the log line calls nav.toString(), and a switch on a null
     * String throws NullPointerException.
     */
    public static void jumpTo(FragmentActivity activity, Nav nav) {
        Log.e("TAG", "jumpTo: "+nav.toString() );
        // A null or empty url means a native page or an outside app, and android_app wins over the
        // type, so a Nav with both set never reaches the fragment switch.
        if (TextUtils.isEmpty(nav.getUrl())) {
            if(!TextUtils.isEmpty(nav.getAndroid_app()))
            {
                 navAppUtils(activity, nav);
                 return;
            }
            String type = nav.getType();
            Fragment fragment = null;
            // back stays false unless a case sets it, so the login pages and smallList replace the
            // current fragment without a back-stack entry, and Back won't return to it.
            Boolean back = false;
            switch (type) {
                case switchNum:
                    fragment = ChangeNumFragment.newInstance(nav);
                    back = nav.getBack();
                    break;
                case buy:
                    fragment = BuyCoinFragment.newInstance(nav);
                    back = nav.getBack();
                    break;
                case payRecord:
                    fragment = PayRecordFragment.newInstance(nav);
                    back = nav.getBack();
                    break;

                case noticeDetail:
                    fragment = NoticeDetailFragment.newInstance(nav);
                    back = nav.getBack();
                    break;

                // verify and KyzhBall build and show their fragment inside try blocks and return
                // early, so a failure in newInstance or in the transaction ends in a toast instead
                // of a crash; the other cases let such exceptions propagate.
                case verify:

                    try{
                        fragment = VerifyFragment.newInstance(nav);
                        back = nav.getBack();
                    }catch (Exception e)
                    {
                        ToastUtils.showL(activity,"出现异常");
                        return;
                    }
                    try
                    {
                        switchFragment(activity, fragment, back);
                    }catch (Exception e)
                    {
                        ToastUtils.showL(activity,"出现异常");
                    }
                    return;
                case phoneBind:
                    fragment = PhoneFragment.newInstance(nav);
                    back = nav.getBack();
                    break;
                case changePsw:
                    fragment = ChangePswFragment.newInstance(nav);
                    back = nav.getBack();
                    break;
                case KyzhBall:
                    try{
                        // Serializing getData() and parsing it back turns whatever object it holds
                        // into a UserBallBean by matching field names; a parse failure lands in
                        // the catch below.
                        Gson gson = new Gson();
                        String json = gson.toJson(nav.getData());
                        fragment = BallFragment.newInstance(
                                gson.fromJson(json,UserBallBean.class));
                        back = nav.getBack();
                    }catch (Exception e)
                    {
                        ToastUtils.showL(activity,"出现异常");
                        return;
                    }
                    try
                    {
                        switchFragment(activity, fragment, back);
                    }catch (Exception e)
                    {
                        ToastUtils.showL(activity,"出现异常");
                    }
                    return;
                case firstLogin:
                    // The configured first_login value picks the start page: 1 gives phone login,
                    // 2 gives user login, and any other value gives fast login. SdkState.config
                    // must be loaded before this runs.
                    switch (SdkState.config.getFirst_login()){
                        case 1:
                            fragment = PhoneLoginFragment.newInstance();
                            break;
                        case 2:
                            fragment = UserLoginFragment.newInstance();
                            break;
                        default:
                            fragment = FastLoginFragment.newInstance();
                            break;
                    }
                    break;
                case phoneLogin:
                    fragment = PhoneLoginFragment.newInstance();
                    break;
                case userLogin:
                    fragment = UserLoginFragment.newInstance();
                    break;
                case fastLogin:
                    fragment = FastLoginFragment.newInstance();
                    break;
                case addNumLogin:
                    fragment = AddSmallFragment.newInstance();
                    back = nav.getBack();
                    break;
                case smallList:
                    fragment = SmallFragment.newInstance();
                    break;
                case addNum:
                    fragment = AddNumFragment.newInstance();
                    back = nav.getBack();
                    break;
                case notice:
                    fragment = NoticeFragment.newInstance(nav);
                    back = nav.getBack();
                    break;
                // loginResult and register always push a back-stack entry, whatever nav.getBack()
                // holds.
                case loginResult:
                    fragment = LoginResultFragment.newInstance();
                    back = true;
                    switchFragment(activity, fragment, back);
                    return;
                case register:
                    fragment = RegisterFragment.newInstance();
                    back = true;
                    switchFragment(activity, fragment, back);
                    return;
                // An unknown type code with no url only shows a toast; the fragment container is
                // left as it is.
                default:
                    ToastUtils.showL(activity, "功能升级中");
                    return;
            }
            // Shared exit for cases that break out of the switch; nav.getBack() must have returned
            // non-null, since switchFragment unboxes back.
            switchFragment(activity, fragment, back);
            return;
        }
        // With a url, the type only decides how to open it; h5 and every unmatched type embed the
        // url in KyzhWebFragment.
        String type = nav.getType();
        switch (type) {

            case webPage:
                BrowserActivity.start(activity, nav.getName(), nav.getUrl());
                return;
            case H5page:
                navH5Utils(activity, nav);
                return;
            case h5:
            default:
                KyzhWebFragment fragment = KyzhWebFragment.newInstance(nav);
                Boolean isback = nav.getBack();
                switchFragment(activity, fragment, isback);
                return;
        }
    }

    /**
     * android_app holds a class name and an integer joined by "||". For example "com.x.Main||2"
     * targets com.x.Main inside SdkState.packageName and adds the extra type=2. A string without
     * "||" makes apps[1] throw, and a non-numeric second part throws NumberFormatException.
     */
    private static void navAppUtils(FragmentActivity activity, Nav nav) {
        Intent intent = new Intent();
        String app = nav.getAndroid_app();
        String[] apps = app.split("\\|\\|");
        intent.setClassName(SdkState.packageName, apps[0]);
        intent.putExtra("type" , Integer.parseInt(apps[1]));
        // When no activity matches that explicit component, the configured appdown url is opened
        // with ACTION_VIEW; when nothing handles that either, a toast is shown. Request code 1000
        // lets the host's onActivityResult recognize this launch.
        if(activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)==null)
        {
            app = SdkState.config.getAppdown();
            Uri uri = Uri.parse(app);
            Intent viewIntent =  new Intent(Intent.ACTION_VIEW, uri);
            if(viewIntent.resolveActivity(activity.getPackageManager())!=null) {
                activity.startActivity(viewIntent);
            } else{
                Toast.makeText(activity,"网址输入错误，请重新输入！", Toast.LENGTH_SHORT).show();
            }
        } else{
            activity.startActivityForResult(intent,1000);
        }
    }

    /**
     * Public overload for callers holding a plain Activity, with the same body as the private one
     * below. The first intent carries no action, component or data. When it resolves to nothing,
     * the url is viewed with ACTION_VIEW, and a toast appears if no app can handle it.
     */
    public static void navH5Utils(Activity activity, Nav nav) {
        Intent intent = new Intent();
        String appUrl = nav.getUrl();

        if(activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)==null)
        {
            Uri uri = Uri.parse(appUrl);
            Intent viewIntent =  new Intent(Intent.ACTION_VIEW, uri);
            if(viewIntent.resolveActivity(activity.getPackageManager())!=null) {
                activity.startActivity(viewIntent);
            } else{
                Toast.makeText(activity,"网址输入错误，请重新输入！", Toast.LENGTH_SHORT).show();
            }
        } else{
            activity.startActivityForResult(intent,1000);
        }
    }


    /**
     * jumpTo binds to this overload because FragmentActivity is the more specific parameter type.
     */
    private static void navH5Utils(FragmentActivity activity, Nav nav) {
        Intent intent = new Intent();
        String appUrl = nav.getUrl();

        if(activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)==null)
        {
            Uri uri = Uri.parse(appUrl);
            Intent viewIntent =  new Intent(Intent.ACTION_VIEW, uri);
            if(viewIntent.resolveActivity(activity.getPackageManager())!=null) {
                activity.startActivity(viewIntent);
            } else{
                Toast.makeText(activity,"网址输入错误，请重新输入！", Toast.LENGTH_SHORT).show();
            }
        } else{
            activity.startActivityForResult(intent,1000);
        }
    }

    /**
     * commit() schedules the transaction rather than running it at once, and committing after the
     * activity has saved its state throws IllegalStateException.
     */
    private static void switchFragment(FragmentActivity activity, Fragment fragment, Boolean back) {

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        // The container id is looked up by the name frame_content through CPResourceUtil, so the
        // host layout must define a view with that name.
        transaction.replace(CPResourceUtil.getId("frame_content"), fragment);
        // Without a back-stack entry the replaced fragment is removed for good, and Back skips
        // past it.
        if (back) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
