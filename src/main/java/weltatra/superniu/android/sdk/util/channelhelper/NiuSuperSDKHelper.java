/*
 * Central entry point a game calls for SDK setup, login, payment, role upload, logout and exit,
 * plus lifecycle hooks that mostly only log. Account, role and app details are written into the
 * shared NiuSuperData singleton, and NiuSuperRequest calls are started from here. Outcomes reach
 * the game as a numeric status plus a Bundle whose "supersdkmsg" entry holds the message,
 * delivered through the static listener set by init or setSDKListener. init must run first because
 * it stores that listener; overCheckVersion is the step that reports init success. The floating
 * logo is shown on resume, restart and login, and hidden on stop, login start and logout.
 */
package weltatra.superniu.android.sdk.util.channelhelper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import weltatra.superniu.android.sdk.activity.NiuSuperLoginAct;
import weltatra.superniu.android.sdk.activity.NiuSuperVoucherActivity;
import weltatra.superniu.android.sdk.common.NiuSuperData;
import weltatra.superniu.android.sdk.data.NiuSuperRequest;
import weltatra.superniu.android.sdk.floatpermission.FloatWindowManager;
import weltatra.superniu.android.sdk.helper.NiuSuperActivityHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperLogUtil;
import weltatra.superniu.android.sdk.open.NiuSuperPayParams;
import weltatra.superniu.android.sdk.open.NiuSuperSDKAuthListener;
import weltatra.superniu.android.sdk.open.NiuSuperSDKListener;
import weltatra.superniu.android.sdk.open.NiuSuperUpLoadData;
import weltatra.superniu.android.sdk.open.WeltatraSuper;

public class NiuSuperSDKHelper {
    /**
     * Static, so every caller and postSDKListener share one listener; it stays null until init or
     * setSDKListener assigns it.
     */
    public static NiuSuperSDKListener mNiuSuperSDKListener;

    private static NiuSuperSDKHelper sInstance;

    /**
     * Orientation value passed to init and returned unchanged by getAppScreenOrientation; it is 0
     * until init runs.
     */
    private static int APP_SCREEN_ORIENTATION = 0;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static NiuSuperSDKHelper getInstance() {
        if (sInstance == null) {
            sInstance = new NiuSuperSDKHelper();
        }
        return sInstance;
    }

    public void onCreate(Context activity) {
        NiuSuperLogUtil.e("NiuSuperSDKHelper", "onCreate");
    }


    public void onConfigurationChanged(Configuration newConfig) {
        NiuSuperLogUtil.e("NiuSuperSDKHelper", "onConfigurationChanged");

    }

    public void onStop(Context context) {
        NiuSuperLogUtil.e("NiuSuperSDKHelper", "onStop");
        //隐藏浮标
        FloatWindowManager.getInstance().dismissWindow();
    }

    public void onDestroy(Context context) {
        NiuSuperLogUtil.e("NiuSuperSDKHelper", "onDestroy");
    }

    public void onResume(Context context) {
        NiuSuperLogUtil.e("NiuSuperSDKHelper", "onResume");
        //显示游戏浮标
        if (isLogined()) {
            showFloatLogo(context);
        }
    }

    public void onPause(Context context) {
        NiuSuperLogUtil.e("NiuSuperSDKHelper", "onPause");

    }

    public void onStart(Context context) {
        NiuSuperLogUtil.e("NiuSuperSDKHelper", "onStart");

    }


    public void onRestart(Context context) {
        NiuSuperLogUtil.e("NiuSuperSDKHelper", "onRestart");
        //显示游戏浮标
        if (isLogined()) {
            showFloatLogo(context);
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        NiuSuperLogUtil.e("NiuSuperSDKHelper", "onActivityResult");
    }


    public void onNewIntent(Intent intent) {
        NiuSuperLogUtil.e("NiuSuperSDKHelper", "onNewIntent");
    }

    /**
     * A back press always opens the exit confirmation dialog rather than leaving directly.
     */
    public void onBackPressed(Context context) {
        NiuSuperLogUtil.e("NiuSuperSDKHelper", "onBackPressed");
        doExitGame(context);

    }

    /**
     * Records the app id, key, fixed channel name and voucher flag in NiuSuperData, then starts
     * the version check; success is not posted here but through overCheckVersion.
     */
    public void init(Context context, int appId, String appKey, int screenOrientation, NiuSuperSDKListener niuSuperSDKListener) {
        NiuSuperActivityHelper.init(context);
        mNiuSuperSDKListener = niuSuperSDKListener;
        APP_SCREEN_ORIENTATION = screenOrientation;
        NiuSuperData.getInstance().setAppId(appId);
        NiuSuperData.getInstance().setAppKey(appKey);
        NiuSuperData.getInstance().setChannel("nnsuper");
        NiuSuperData.getInstance().setShowVoucher(true);
        //初始化的时候检查版本更新
        NiuSuperRequest.checkUpdateVersion(context);

    }

    /**
     * Posts init success with status 66173005 and its string resource message.
     */
    public void overCheckVersion() {
        initSuccess();
        NiuSuperLogUtil.e("SDK初始化", "initSuccess-初始化成功");

    }


    /**
     * Replaces the static listener, so every later status goes to the new one.
     */
    public void setSDKListener(NiuSuperSDKListener niuSuperSDKListener) {
        mNiuSuperSDKListener = niuSuperSDKListener;

    }

    /**
     * Opens the login activity and hides the floating logo while it runs; setLoginInfo is where
     * the logo is shown again.
     */
    public void login(Context context) {
        Intent intent = new Intent(context, NiuSuperLoginAct.class);
        context.startActivity(intent);
        FloatWindowManager.getInstance().dismissWindow();

    }

    public void finish(Context context) {

    }

    /**
     * The account fields are stored before loginSuccess, so a non-empty userId already makes
     * isLogined true and the login upload runs after the data is in place.
     */
    public void setLoginInfo(String userId, String userToken, String nickname, boolean idVerify, int userAge) {

        NiuSuperData.getInstance().setUserId(userId);
        NiuSuperData.getInstance().setUserToken(userToken);
        NiuSuperData.getInstance().setNickname(nickname);
        NiuSuperData.getInstance().setIdVerify(idVerify);
        NiuSuperData.getInstance().setUserage(userAge);

        loginSuccess();
        //设置登陆后的悬浮按钮
        showFloatLogo(NiuSuperActivityHelper.getGlobalApplicationContext());



    }

    /**
     * Posts to the main looper so the voucher activity is started on the UI thread even when pay
     * is called from another thread.
     */
    public void pay(final Context context, final NiuSuperPayParams niuSuperPayParams, boolean isFromGamecenter, String gameCenterUrl) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                payment(context, niuSuperPayParams);
            }
        });
    }

    private void payment(Context context, NiuSuperPayParams niuSuperPayParams) {
        gotoNiuSuperVoucher(context, niuSuperPayParams);
    }


    /**
     * UpLoadRoleInfo takes no arguments, so the role and server fields are written first; the
     * level becomes a string through + "", for example 35 becomes "35".
     */
    public void setRoleInfo(Context context, NiuSuperUpLoadData niuSuperUpLoadData) {
        NiuSuperData.getInstance().setPlayerId(niuSuperUpLoadData.getRoleId());
        NiuSuperData.getInstance().setPlayerName(niuSuperUpLoadData.getRoleName());
        NiuSuperData.getInstance().setPlayerLevel(niuSuperUpLoadData.getRoleLevel() + "");
        NiuSuperData.getInstance().setServId(niuSuperUpLoadData.getServerID());
        NiuSuperData.getInstance().setServName(niuSuperUpLoadData.getServerName());



        NiuSuperRequest.UpLoadRoleInfo();

    }

    /**
     * The login check here goes through WeltatraSuper, not this class's isLogined.
     */
    public void logout(Context context) {
        if (WeltatraSuper.getInstance().isLogined()) {
            logoutSuccess();
        } else {
            NiuSuperActivityHelper.showToast("未登录！");
        }


    }

    /**
     * One flag drives both debug mode and log output.
     */
    public void isDebug(Boolean isDebug) {
        NiuSuperData.getInstance().setDebug(isDebug);
        NiuSuperData.getInstance().setShowLog(isDebug);
    }


    /**
     * 设置浮标
     */
    public void showFloatLogo(Context context) {
        FloatWindowManager.getInstance().applyOrShowFloatWindow(context);

    }

    /**
     * Logged in means the stored user id passes neither NiuSuperHelper.isNull nor isEmpty.
     */
    public boolean isLogined() {
        return !(NiuSuperHelper.isNull(NiuSuperData.getInstance().getUserId()) || NiuSuperHelper.isEmpty(NiuSuperData.getInstance().getUserId()));
    }

    /**
     * Always returns false, whatever context is given.
     */
    public boolean isFromGameCenter(Context context) {
        return false;

    }


    /**
     * "退出" finishes through WeltatraSuper and then ends the process with System.exit(0). "继续玩" has
     * no listener, so it only closes the dialog.
     */
    public void doExitGame(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("母包退出游戏提示");
        builder.setMessage("您确定要退出游戏吗？");
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                WeltatraSuper.getInstance().finish(context);
                System.exit(0);
            }

        });
        builder.setNegativeButton("继续玩", null);
        builder.show();
    }




    /**
     * Passes the pay params as a Serializable extra under the key VOUCHER_ORDER_DATA, which the
     * voucher activity has to read with that same key.
     */
    private void gotoNiuSuperVoucher(Context context, NiuSuperPayParams niuSuperPayParams) {
        Intent i = new Intent(context, NiuSuperVoucherActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("VOUCHER_ORDER_DATA", niuSuperPayParams);
        i.putExtras(bundle);

        context.startActivity(i);
    }


    /**
     * Unlike most reporters here, the message is the order id itself rather than a string
     * resource.
     */
    public void paySuccess(String orderId) {
        postSDKListener(66173003, orderId);
    }


    public int getAppScreenOrientation() {

        return APP_SCREEN_ORIENTATION;

    }

    /**
     * The message is looked up at runtime from a string resource found by name.
     */
    public void goBaceToGame() {
        //toast--取消查询订单，返回游戏
        postSDKListener(66173012, NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_toast_gobackgame")));
    }

    public void payFailed(String msg) {
        postSDKListener(66173013, msg);
    }

    public void initSuccess() {
        //toast--成功
        postSDKListener(66173005, NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_toast_init_success")));
    }

    public void initFailed() {
        //toast--失败
        postSDKListener(66173006, NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_toast_init_failed")));
    }

    public void loginSuccess() {
        //toast--成功
        postSDKListener(66173000, NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_toast_login_sucess")));
        NiuSuperRequest.UpLoadLoginInfo();


    }

    public void loginFailed() {
        //toast--登録失败
        postSDKListener(66173009, NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_toast_login_failed")));
    }

    public void loginFailed(String errorMsg) {
        //toast--登録失败
        postSDKListener(66173009, errorMsg);
    }

    /**
     * The logout upload is started before clearInstance empties NiuSuperData; then the logo is
     * hidden and status 66173001 is posted last.
     */
    public void logoutSuccess() {
        //toast--成功
        NiuSuperRequest.UpLoadLogoutInfo();
        NiuSuperData.clearInstance();
        FloatWindowManager.getInstance().dismissWindow();
        postSDKListener(66173001, NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_toast_logout_success")));


    }

    public void logoutFailed() {
        postSDKListener(66173004, NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_toast_logout_failed")));
    }

    public void exitSuccess() {
        //toast-- 退出游戏
        postSDKListener(66173010, NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_toast_exit")));
    }

    /**
     * Uses the same niu_super_toast_exit message as exitSuccess; only the status differs, 66173011
     * against 66173010.
     */
    public void exitFailed() {
        //toast-- 继续游戏
        postSDKListener(66173011, NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_toast_exit")));
    }


    public void errorListener(String errorMsg) {
        postSDKListener(66173008, errorMsg);
    }

    public void upDateListener() {
        postSDKListener(66173007, NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_toast_update_force")));
    }


    /**
     * Wraps msg under the key supersdkmsg and calls finishProcess on the singleton's listener;
     * init or setSDKListener must have run first, or the null listener throws
     * NullPointerException.
     */
    private void postSDKListener(int STATUS, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("supersdkmsg", msg);
        NiuSuperSDKHelper.getInstance().mNiuSuperSDKListener.finishProcess(STATUS, bundle);
    }


    public void authentication(NiuSuperSDKAuthListener niuSuperSDKAuthListener) {
        //实名认证
    }


}
