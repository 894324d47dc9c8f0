/*
 * Receives YSDK callbacks for login, wakeup, friend relations, crash reporting, payment and
 * anti-addiction, and passes the outcomes on to the channel helpers. A successful login starts
 * anti-addiction tracking, loads the icon and stores the account in YYBSDKChannelHelper; each
 * failure flag becomes a user-facing message sent to loginFailed. Anti-addiction notices with ret
 * 0 go to executeInstruction, which shows either a dialog or a web popup. A static flag, set when
 * one is shown and cleared when the user closes it, keeps at most one on screen. When modal is 1,
 * closing it also logs the user out.
 */
package weltatra.superniu.android.sdk.util.channelhelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.icon.IconApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.text.SimpleDateFormat;
import java.util.Date;

import weltatra.superniu.android.sdk.helper.NiuSuperActivityHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperLogUtil;

public class YSDKCallback implements UserListener, BuglyListener, PayListener, AntiAddictListener, AntiRegisterWindowCloseListener {
    /**
     * Activity given at construction; it is the UI context for dialogs and inflated views, and is
     * passed to logout.
     */
    Activity activity;

    public YSDKCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        // The whole result is logged before branching, so every flag, including unhandled ones,
        // leaves a trace.
        NiuSuperLogUtil.e("--------------------------应用宝登录--------------------------\n", ret.toString());
        // Only flag 0 counts as success; 3105 is treated as a logout rather than a failure, and
        // every other value reports a login failure.
        switch (ret.flag) {
            case 0:
                // 游客登录（类型 2）不启动防沉迷
                if (ret.getLoginType() != 2) {
                    YSDKApi.setAntiAddictGameStart();
                }
                IconApi.getInstance().loadIcon();
                // Hands open_id, pf and nick_name to YYBSDKChannelHelper; the trailing true and 20
                // are passed unchanged.
                YYBSDKChannelHelper.getInstance().setLoginInfo(ret.open_id, ret.pf,ret.nick_name, true, 20);
                break;
            case 1001:
                // Only this case appends the SDK's own ret.msg to the message.
                NiuSuperChannelHelper.getInstance().loginFailed("用户取消QQ授权，请重试" + ret.msg);
                break;
            case 1002:
                NiuSuperChannelHelper.getInstance().loginFailed("QQ登录失败，请重试");
                break;
            case 1004:
                NiuSuperChannelHelper.getInstance().loginFailed("手机未安装手Q，请安装后重试");
                break;
            case 1005:
                NiuSuperChannelHelper.getInstance().loginFailed("手机手Q版本太低，请升级后重试");
                break;
            case 1003:
                NiuSuperChannelHelper.getInstance().loginFailed("QQ登录异常，请重试");
                break;
            case 2000:
                NiuSuperChannelHelper.getInstance().loginFailed("手机未安装微信，请安装后重试");
                break;
            case 2001:
                NiuSuperChannelHelper.getInstance().loginFailed("手机微信版本太低，请升级后重试");
                break;
            case 2002:
                NiuSuperChannelHelper.getInstance().loginFailed("用户取消微信授权，请重试");
                break;
            case 2003:
                NiuSuperChannelHelper.getInstance().loginFailed("用户拒绝微信授权，请重试");
                break;
            case 2004:
                NiuSuperChannelHelper.getInstance().loginFailed("微信登录失败，请重试");
                break;
            case 3100:
                NiuSuperChannelHelper.getInstance().loginFailed("您尚未登录或者之前的登录已过期，请重试");
                break;
            case 3101:
                NiuSuperChannelHelper.getInstance().loginFailed("您的账号没有进行实名认证，请实名认证后重试");
                break;
            case 3103:
                NiuSuperChannelHelper.getInstance().loginFailed("您的账号没有进行实名认证，请完成实名认证后重试");
                break;
            case 3104:
                NiuSuperChannelHelper.getInstance().loginFailed("免登录校验失败，请重启重试");
                break;
            case 3105:
                // Shows a toast, then reports logoutSuccess, so the game sees a logout instead of
                // a failed login.
                NiuSuperActivityHelper.showToast("您已退出登录，请重新登录");
                NiuSuperChannelHelper.getInstance().logoutSuccess();
                break;
            // Any flag not listed here is a failure too.
            default:
                NiuSuperChannelHelper.getInstance().loginFailed("登录失败，请重试");
                break;
        }
    }

    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        // Only 3301 reaches the channel helper; 3302, 3303 and any other flag are ignored without
        // a callback.
        switch (ret.flag) {
            case 3302:
            case 3303:
                //不需要回调登录
                break;
            case 3301:
                NiuSuperChannelHelper.getInstance().loginFailed("数据失效，请重新登录");
                break;
            default:
                break;
        }
    }

    @Override
    public void OnRelationNotify(UserRelationRet ret) {
        // Builds a multi-line diagnostic string that is only logged; it is not forwarded anywhere.
        String strResult = "flag:" + ret.flag + "\n";
        strResult += "msg:" + ret.msg + "\n";
        strResult += "platform:" + ret.platform + "\n";
        // Only the first person is printed; a null or empty list adds a placeholder line instead
        // of throwing.
        if (null != ret.persons && ret.persons.size() > 0) {
            PersonInfo p = ret.persons.firstElement();
            strResult += "UserInfoResponse json: \n" +
                    "nick_name: " + p.nickName + "\n" +
                    "open_id: " + p.openId + "\n" +
                    "userId: " + p.userId + "\n" +
                    "gender: " + p.gender + "\n" +
                    "picture_small: " + p.pictureSmall + "\n" +
                    "picture_middle: " + p.pictureMiddle + "\n" +
                    "picture_large: " + p.pictureLarge + "\n" +
                    "provice: " + p.province + "\n" +
                    "city: " + p.city + "\n" +
                    "country: " + p.country + "\n";
        } else {
            strResult += "relationRet.persons is bad";
        }
        Log.d("", "OnRelationNotify" + strResult);
    }

    /**
     * bugly的extra崩溃数据回调，这里不提供额外数据。
     *
     * @return byte[] 始终为null
     */
    @Override
    public byte[] OnCrashExtDataNotify() {
        // Returning null attaches no binary data to the crash report.
        return null;
    }

    /**
     * bugly Extra日志上报，返回带当前时间的说明字符串。
     *
     * @return String
     */
    @Override
    public String OnCrashExtMessageNotify() {
        Date date = new Date();
        // A new formatter on each call; both the log line and the returned text format the same
        // Date, so their timestamps match.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Log.d("OnCrashExtMessageNotify", "new Upload extra crashing message for bugly on " + df.format(date));
        return "new Upload extra crashing message for bugly on " + df.format(date);
    }

    // 支付回调
    @Override
    public void OnPayNotify(PayRet payRet) {

    }

    //防沉迷回调
    @Override
    public void onTimeLimitNotify(AntiAddictRet ret) {
        // Nonzero ret values are ignored; every rule family, listed or not, reaches
        // executeInstruction the same way.
        if (ret.ret == 0) {
            switch (ret.ruleFamily) {
                case "xg_alltime_noplaytime":
                case"xg_work_tip":
                case"xg_work_noplay":
                case"xg_holiday_tip":
                case"xg_holiday_noplay":
                case"xg_guset":
                // 各规则暂无单独处理
            }
            // then start to excute instruction
            executeInstruction(ret);
        }
    }

    //防沉迷回调
    @Override
    public void onLoginLimitNotify(AntiAddictRet ret) {
        // Handled exactly like onTimeLimitNotify.
        if (ret.ret == 0) {
            switch (ret.ruleFamily) {
                case "xg_alltime_noplaytime":
                case"xg_work_tip":
                case"xg_work_noplay":
                case"xg_holiday_tip":
                case"xg_holiday_noplay":
                case"xg_guset":
                // 各规则暂无单独处理
            }
            // then start to excute instruction
            executeInstruction(ret);
        }
    }

    /**
     * Closing the registration window triggers nothing here.
     */
    @Override
    public void onWindowClose() {
    }

    /**
     * 防沉迷，实现指令
     */
    public void executeInstruction(final AntiAddictRet ret) {
        // Copied into a final local so the click listeners can still read it after this method has
        // returned.
        final int modal = ret.modal;
        // Types 1 and 2 show a dialog, type 3 shows a web popup; any other type shows nothing and
        // reports nothing.
        switch (ret.type) {
            case 1:
            case 2:
                // While another instruction is on screen, new ones are dropped, not queued, and
                // are not reported as executed.
                if (!mAntiAddictExecuteState) {
                    changeExecuteState(true);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(ret.title);
                    builder.setMessage(ret.content);
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            if (modal == 1) {
                                NiuSuperChannelHelper.getInstance().logout(activity);
                            }
                            changeExecuteState(false);
                        }
                    });
                    // The dialog can't be cancelled, so only the button clears the flag; a
                    // back-press dismissal would leave it set and block later instructions.
                    builder.setCancelable(false);
                    builder.show();
                    // Execution is reported once the dialog is shown, using the current time in
                    // milliseconds.
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }

                break;
            case 3:
                if (!mAntiAddictExecuteState) {
                    changeExecuteState(true);
                    // The layout and the view ids are resolved by name through
                    // NiuSuperActivityHelper instead of through generated R constants.
                    final View view = View.inflate(activity, NiuSuperActivityHelper.getLayoutResId("com_tencent_pop_window_web_layout"), null);
                    WebView webView = (WebView) view.findViewById(NiuSuperActivityHelper.getIdResId("pop_window_webview"));
                    Button closeBtn = (Button) view.findViewById(NiuSuperActivityHelper.getIdResId("pop_window_close"));
                    // JavaScript is enabled for the notice page, and the WebViewClient keeps link
                    // navigation inside this WebView.
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(new WebViewClient());
                    webView.loadUrl(ret.url);
                    // Fixed size of 1000 by 1000 pixels, whatever the screen size.
                    final PopupWindow popupWindow = new PopupWindow(view, 1000, 1000);
                    popupWindow.setTouchable(true);
                    // Outside touches are disabled, so the close button is the intended way to
                    // dismiss the popup and clear the flag.
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    closeBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Logout happens before the dismissal, matching the order used by the
                            // dialog branch.
                            if (modal == 1) {
                                NiuSuperChannelHelper.getInstance().logout(activity);
                            }
                            popupWindow.dismiss();
                            changeExecuteState(false);
                        }
                    });
                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    // Reported right after the popup is shown, in the same way as the dialog case.
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
        }
    }

    /**
     * Static, so the guard is shared by every YSDKCallback instance, not just this one.
     */
    private static void changeExecuteState(boolean state) {
        mAntiAddictExecuteState = state;
    }

    /**
     * True while an anti-addiction dialog or popup is showing; it starts false, so the first
     * instruction is always displayed.
     */
    public static boolean mAntiAddictExecuteState = false;
}
