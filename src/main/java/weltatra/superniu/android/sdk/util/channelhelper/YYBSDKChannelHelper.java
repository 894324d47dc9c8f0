/*
 * Connects the game's generic SDK calls to the YSDK channel. init stores the app id, app key and
 * channel "yyb" in NiuSuperData, registers the YSDK listeners and reports success. login shows a
 * platform chooser that calls YSDKApi.login, and setLoginInfo records the user and sends the YSDK
 * tokens to the game server. A payment that returns success or an unknown result starts
 * portPayResult, which reports the order and retries through the static myHandle; after five
 * failed replies it stores the order per user, and the next pay call resumes it. Static fields and
 * NiuSuperData hold shared state, so init must run first.
 */
package weltatra.superniu.android.sdk.util.channelhelper;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.icon.IconApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.share.impl.ShareRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tellerex.sdk.NiuYYBLoadingView;
import com.tellerex.sdk.YYBExitView;
import com.tellerex.sdk.YYBLoginView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import weltatra.superniu.android.sdk.activity.NiuSuperVoucherActivity;
import weltatra.superniu.android.sdk.common.NiuSuperData;
import weltatra.superniu.android.sdk.common.NiuSuperURLControl;
import weltatra.superniu.android.sdk.data.NiuSuperCommonEventHandler;
import weltatra.superniu.android.sdk.data.NiuSuperCommonHandle;
import weltatra.superniu.android.sdk.data.NiuSuperEventHandler2Post;
import weltatra.superniu.android.sdk.data.NiuSuperRequest;
import weltatra.superniu.android.sdk.entity.NiuSuperThirdJSONResultEntity;
import weltatra.superniu.android.sdk.helper.HeaderHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperActivityHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperEncryptHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperJsonHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperLogUtil;
import weltatra.superniu.android.sdk.open.NiuSuperPayParams;
import weltatra.superniu.android.sdk.open.NiuSuperSDKAuthListener;
import weltatra.superniu.android.sdk.open.NiuSuperSDKListener;
import weltatra.superniu.android.sdk.open.NiuSuperUpLoadData;
import weltatra.superniu.android.sdk.open.WeltatraSuper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/***************
 * 应用宝工具类
 *
 *
 **/
public class YYBSDKChannelHelper {

    /**
     * Lazily created singleton; getInstance builds it on first call and returns the same object
     * afterwards.
     */
    private static YYBSDKChannelHelper sInstance;
    /**
     * Context used by showLoading and by the per-user SharedPreferences; set by init and
     * reassigned to the paying context when a payment callback starts a report.
     */
    private static Context mContext;
    public static NiuSuperSDKListener mNiuSuperSDKListener;
    /**
     * Message codes that tell myHandle which kind of message arrived; only PAYRESULTREQUEST and
     * SHOWLOADING are tested in doHandleMessage.
     */
    private static int PAYRESULTREQUEST = 661730071;
    private static int SHOWLOADING = 661730072;
    private static int POSTLOGININFO = 661730073;
    private static NiuSuperPayParams nNiuSuperPayParams;

    /**
     * Number of failed order-report replies for the current order; pay callbacks and
     * checkOrderResult reset it to 0, and myHandle raises it before each retry.
     */
    private static int RequestOrderResult = 0;

    /**
     * 0 until the server accepts a login report, then 1; UpLoadYYBLoginInfo skips work while it is
     * above 0, and logout resets it so the next login is reported again.
     */
    private static int PostLoginInfoCount = 0;

    /**
     * The single loading dialog; showLoading replaces it and hideLoading dismisses it and drops
     * the reference.
     */
    private static NiuYYBLoadingView mNiuSuperLoadingView;
    private static int APP_SCREEN_ORIENTATION;

    public static YYBSDKChannelHelper getInstance() {
        if (sInstance == null) {
            sInstance = new YYBSDKChannelHelper();
        }
        return sInstance;
    }

    // -----------------生命周期（可选）-------------------------//

    public void onCreate(Context context) {
        NiuSuperLogUtil.e("NiuSuperSDKHelper", "onCreate    " + context.getClass().getName());
    }

    public void onStop(Context context) {
        NiuSuperLogUtil.e("NiuSuperSDKHelper", "onStop    " + context.getClass().getName());
    }

    public void onDestroy(Context context) {
        NiuSuperLogUtil.e("NiuSuperSDKHelper", "onDestroy    " + context.getClass().getName());
    }

    public void onResume(Context context) {
        NiuSuperLogUtil.e("NiuSuperSDKHelper", "onResume    " + context.getClass().getName());
    }

    public void onPause(Context context) {
        NiuSuperLogUtil.e("NiuSuperSDKHelper", "onPause    " + context.getClass().getName());
    }

    public void onRestart(Context context) {
        NiuSuperLogUtil.e("NiuSuperSDKHelper", "onRestart    " + context.getClass().getName());
    }

    public void finish(Context context) {
        NiuSuperLogUtil.e("NiuSuperSDKHelper", "finish    " + context.getClass().getName());
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /*
     * onActivityResult 回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        NiuSuperLogUtil.e("NiuSuperSDKHelper", "onActivityResult");
        // Forwards every activity result to YSDK so that platform login and pay flows launched
        // from the SDK can finish.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * onNewintent 回调
     */
    public void onNewIntent(Intent intent) {
        NiuSuperLogUtil.e("NiuSuperSDKHelper", "handleIntent");

    }

    //--------------渠道SDK问题初始化--------------------//

    /*
       * 初始化各渠道sdk方法
       * @appId 应用Id
       * @appKey 应用key
       * @appOrientation 应用横竖屏
       * @SDKListener  sdk回调监听
       */
    public void init(Context context, int appId, String appKey, int appOrientation, NiuSuperSDKListener SDKListener) {
        // Runs first because the later init steps read string and image resources through
        // NiuSuperActivityHelper, including initSuccess and the share capturer.
        NiuSuperActivityHelper.init(context);
        mNiuSuperSDKListener = SDKListener;
        APP_SCREEN_ORIENTATION = appOrientation;
        NiuSuperData.getInstance().setAppId(appId);
        NiuSuperData.getInstance().setAppKey(appKey);
        NiuSuperData.getInstance().setChannel("yyb");
        mContext = context;

        // mContext is assigned before this call so the loading dialog and preferences work as soon
        // as init returns.
        doYYBInit(context);

        NiuSuperRequest.checkUpdateVersion(context);
    }


    private boolean isInitSucc = false;

    /**
     * isInitSucc becomes true right after the listeners are registered; login refuses to run until
     * this has happened.
     */
    private void doYYBInit(final Context context) {
        doinit(context);
        isInitSucc = true;
        initSuccess();

    }

    /**
     * The context must be an Activity, because each listener and the screen capturer cast it; any
     * other Context throws ClassCastException here.
     */
    private void doinit(final Context context) {
        // 设置用户状态变化监听器
        YSDKApi.setUserListener(new YSDKCallback((Activity) context));
        // bugly事件监听器
        YSDKApi.setBuglyListener(new YSDKCallback((Activity) context));
        // 设置防沉迷监听器
        YSDKApi.setAntiAddictListener(new YSDKCallback((Activity) context));
        YSDKApi.setAntiRegisterWindowCloseListener(new YSDKCallback((Activity) context));
        YSDKApi.setAntiAddictLogEnable(true);

        // Supplies the bitmap YSDK shares: a bundled share image when one exists, otherwise a
        // snapshot of the current window.
        YSDKApi.setScreenCapturer(new IScreenImageCapturer() {
            @Override
            public Bitmap caputureImage() {
                Bitmap bmp;

                // 统计连续存在的分享图片资源数量
                int mLevel = 0;
                // Counts consecutive drawables named niuniushareimg_0 up to niuniushareimg_4 and
                // stops at the first gap. With images 0, 1 and 3 present, mLevel ends at 2, so
                // image 3 is never used.
                for (int i = 0; i < 5; i++) {
                    int mimgId = context.getResources().getIdentifier("niuniushareimg_" + i, "drawable", context.getPackageName());
                    if (mimgId == 0) {
                        break;
                    } else {
                        mLevel = i + 1;
                        Log.d("niuniushareimg_", "assets splash " + mLevel);
                    }
                }

                if (mLevel > 0) {
                    Log.d("niuniushareimg_", "get assets splash ");
                    // Picks an image from the clock in seconds, modulo the count. With 3 images at
                    // 1000 seconds, 1000 % 3 = 1 selects niuniushareimg_1.
                    long imgLevel = System.currentTimeMillis() / 1000 % mLevel;
                    String imgName = "niuniushareimg_" + imgLevel;
                    Log.d("niuniushareimg_", "imgName=" + imgName);
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    option.inPreferredConfig = Bitmap.Config.RGB_565;
                    // RGB_565 uses 2 bytes per pixel instead of 4, which halves the bitmap's
                    // memory. If decoding returns null, the code falls through to the window
                    // snapshot.
                    bmp = BitmapFactory.decodeResource(NiuSuperActivityHelper.getGlobalApplicationContext().getResources(), NiuSuperActivityHelper.getImageResId(imgName), option);
                    if (NiuSuperHelper.isNotNull(bmp)) {
                        Log.d("niuniushareimg_", "bmp=" + bmp.getByteCount());
                        return bmp;
                    } else {
                        Log.d("niuniushareimg_", "bmp=NULL");
                    }
                }

                // 获取当前Activity的decor view作为要分享的View
                View mView = ((Activity) context).getWindow().getDecorView();
                // The drawing cache has to be enabled and built before getDrawingCache returns
                // content. It is destroyed and disabled after the copy so the view keeps no cached
                // bitmap.
                mView.setDrawingCacheEnabled(true);
                mView.buildDrawingCache();

                // Copies the cached window image at its measured size into a separate bitmap, so
                // the bitmap stays valid after the cache is destroyed below.
                bmp = Bitmap.createBitmap(mView.getDrawingCache(), 0, 0, mView.getMeasuredWidth(), mView.getMeasuredHeight());
                mView.destroyDrawingCache();
                mView.setDrawingCacheEnabled(false);
                Log.d("niuniushareimg_", "bitmap=" + bmp.getByteCount());
                return bmp;
            }
        });
        // The share results are only logged and are not passed on to the game listener.
        ShareApi.getInstance().regShareCallBack(new ShareCallBack() {
            @Override
            public void onSuccess(ShareRet ret) {
                Log.e("Share", "分享成功！  分享路径：" + ret.shareType.name() + " 透传信息：" + ret.extInfo);
            }

            @Override
            public void onError(ShareRet ret) {
                Log.e("Share", "分享失败  分享路径：" + ret.shareType.name() + " 错误码：" + ret.retCode + " 错误信息：" + ret.retMsg + " 透传信息：" + ret.extInfo);
            }

            @Override
            public void onCancel(ShareRet ret) {
                Log.e("Share", "分享用户取消！  分享路径：" + ret.shareType.name() + " 透传信息：" + ret.extInfo);
            }
        });

    }

    public void doInitJRTT(Application application) {
    }

    /**
     * One flag turns on both debug mode and log output in NiuSuperData.
     */
    public void isDebug(Boolean isDebug) {
        NiuSuperData.getInstance().setDebug(isDebug);
        NiuSuperData.getInstance().setShowLog(isDebug);
    }

    /*
       * 初始化sdk监听事件
       * @SDKListener
       */
    public void setSDKListener(NiuSuperSDKListener SDKListener) {
        mNiuSuperSDKListener = SDKListener;
    }

    // -----------------用户接口-------------------------//

    /*
     * 实名认证方法，开发者传入实名认证回调对象
     * @authListener（实名认证回调对象）
     */
    public void authentication(NiuSuperSDKAuthListener authListener) {
        // The channel has no identity check, so every call reports failure code 1 to the given
        // listener.
        authListener.onFailure(1, "渠道暂未提供实名认证入口");
    }

    /*
    * 登录调用方法
    */
    public void login(final Context context) {

        // A user id already in NiuSuperData counts as logged in, so the success event and login
        // report are sent again without showing the chooser.
        if (isLogined()) {
            NiuSuperLogUtil.e("NiuSuperSDKHelper", "you had logined!!!");
            loginSuccess();
            return;
        }

        // 0 means nothing is missing, 1 means only storage write is missing, 2 means only phone
        // state is missing and 3 means both are missing. Below Android M the checks are skipped
        // and it stays 0.
        int ActionPermission = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                ActionPermission = 1;
            }

            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)) {
                NiuSuperActivityHelper.showToast("游戏需要获取手机设备信息权限才可以正常登陆哦！");
                if (ActionPermission == 0) {
                    ActionPermission = 2;
                } else {
                    ActionPermission = 3;
                }

            }
        }

        // A missing storage permission alone is requested but does not stop the login; the flow
        // goes on to the chooser.
        if (ActionPermission == 1) {
            NiuSuperLogUtil.e("NiuSuperSDKHelper", "Request Permisson 1!!!");
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        // A missing phone-state permission ends this call after the request, so the game has to
        // call login again once the user has answered.
        if (ActionPermission == 2) {
            NiuSuperLogUtil.e("NiuSuperSDKHelper", "Request Permisson 2!!!");
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            return;
        }

        if (ActionPermission == 3) {
            NiuSuperLogUtil.e("NiuSuperSDKHelper", "Request Permisson 3!!!");
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 1);
            return;
        }

        // isInitSucc is an instance field, so this check depends on login and init being called on
        // the same singleton.
        if (isInitSucc == false) {
            NiuSuperLogUtil.e("NiuSuperSDKHelper", "can`t do login before inited!!!");
            return;
        }

        NiuSuperLogUtil.e("NiuSuperSDKHelper", "Do Login");
        // The login view is a UI object, so it is created and shown on the main thread whatever
        // thread called login.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The chooser is built once and reused. It keeps the context from the first login
                // call, and later contexts are ignored.
                if (NiuSuperHelper.isNull(yybLoginView)) {
                    NiuSuperLogUtil.e("NiuSuperSDKHelper", "yybLoginView is null ,creat now!!!");
                    yybLoginView = new YYBLoginView(context, false,
                            new YYBLoginView.YYBLoginListener() {

                                @Override
                                public void onClick(ePlatform type) {

                                    YSDKApi.login(type);
                                }
                            });
                }
                NiuSuperLogUtil.e("NiuSuperSDKHelper", "show login view!!!");
                yybLoginView.show();
            }
        });
    }

    YYBLoginView yybLoginView;

	/*
     * 仅设置userId,userToken,nickName
	 * @userId
	 * @userToken
	 * @nickname
	 */

    public void setLoginInfo(String userId,
                             String userToken,
                             String nickName) {

        NiuSuperData.getInstance().setUserId(userId);
        NiuSuperData.getInstance().setUserToken(userToken);
        NiuSuperData.getInstance().setNickname(nickName);
    }

    /*
     * 设置userId,userToken,nickName,实名认证状态及年龄
	 * @userId
	 * @userToken
	 * @nickname
	 * @isVerify
	 * @age
	 */
    public void setLoginInfo(String userId,
                             String userToken,
                             String nickName,
                             boolean isVerify,
                             int age) {

        // isLogined runs first and guarantees a non-empty stored user id, so equals cannot hit
        // null. The same user only refreshes the fields, while a new or first user also fires
        // loginSuccess.
        if (isLogined() && NiuSuperData.getInstance().getUserId().equals(userId)) {
            NiuSuperData.getInstance().setUserId(userId);
            NiuSuperData.getInstance().setUserToken(userToken);
            NiuSuperData.getInstance().setNickname(nickName);
            NiuSuperData.getInstance().setIdVerify(isVerify);
            NiuSuperData.getInstance().setUserage(age);
        } else {
            NiuSuperData.getInstance().setUserId(userId);
            NiuSuperData.getInstance().setUserToken(userToken);
            NiuSuperData.getInstance().setNickname(nickName);
            NiuSuperData.getInstance().setIdVerify(isVerify);
            NiuSuperData.getInstance().setUserage(age);
            loginSuccess();
        }
        //显示体验更新小图标
        IconApi.getInstance().loadIcon();

        // Sent after both branches; PostLoginInfoCount keeps it to one accepted report per login
        // session.
        UpLoadYYBLoginInfo();
    }

    /*
     * 充值方法
     *
     * @params  NiuSuperPayParams 类
     */
    public void pay(final Context context, final NiuSuperPayParams params, final boolean isCanpay,
                    final String errorMsg) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                // 检测是否允许充值
                if (isCanpay) {
                    // 检测是否还有未完成的充值
                    if (checkOrderResult()) {
                        // A pending order stored from an earlier session takes priority: its
                        // report is restarted and this new payment is dropped.
                        return;
                    }
                    UpLoadYYBLoginInfo();
                    payment(context, params);
                } else {
                    // A refused payment never reaches YSDK; the caller's message goes to the
                    // listener under the pay-failed code.
                    payFailed(errorMsg);
                }
            }
        });
    }

    /**
     * Builds the recharge request. The amount is the pay amount divided by 100, then multiplied by
     * the goods multiple; for example 600 with multiple 10 gives 60. The order id goes as the
     * recharge's last string argument, and the reply's ysdkExtInfo is later used as the reported
     * niuorderid.
     */
    private void payment(Context context, NiuSuperPayParams params) {

        // 充值金额
        String amount = "" + params.getPayAmount() / 100 * params.getGoodMultiple();

        // 平台参数
        String pf = "1";

        // 是否拉起密码输入确认界面
        boolean showPwd = false;

        // 充值界面显示的图标
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), NiuSuperActivityHelper.getImageResId("tencent_pay_coin_icon"));
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Encodes the coin icon as PNG bytes for YSDK to show on the pay screen; PNG is lossless,
        // so the quality value does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        PayListener payListener = new PayListener() {

            @Override
            public void OnPayNotify(PayRet ret) {

                // ret.ret of 0 means the call completed, and payState tells the result; any other
                // ret is sorted by ret.flag below.
                if (ret.ret == 0) {
                    switch (ret.payState) {
                        case 0: // 支付成功
                            NiuSuperLogUtil.e("YSDKApi.recharge", "用户支付成功，支付金额"
                                    + ret.realSaveNum + ";使用渠道："
                                    + ret.payChannel + ";发货状态："
                                    + ret.provideState + ";业务类型："
                                    + ret.extendInfo + ";建议查询余额："
                                    + ret.toString());
                            // The report dialog is built on mContext, so mContext is pointed at
                            // the paying context and the retry count starts from zero before the
                            // report is posted.
                            mContext = context;
                            RequestOrderResult = 0;
                            Handler mainRs = new Handler(Looper.getMainLooper());
                            mainRs.post(new Runnable() {

                                @Override
                                public void run() {
                                    // Both the success and unknown cases report to the server,
                                    // which settles the order; only the "succ" or "unknown" label
                                    // differs.
                                    portPayResult(ret.ysdkExtInfo, RequestOrderResult, "succ");
                                }
                            });
                            break;
                        case 1: // 用户取消
                            // Cancellation and error only show a toast; no report is sent and the
                            // listener is not told.
                            NiuSuperActivityHelper.showToast("您已取消支付" + ret.msg.toString());
                            break;
                        case 2:// 支付异常
                            NiuSuperActivityHelper.showToast("支付异常" + ret.msg.toString());
                            break;
                        case -1: // 支付结果未知
                            NiuSuperLogUtil.e("YSDKApi.recharge", "支付结果未知，建议查询余额:"
                                    + ret.realSaveNum + ";使用渠道："
                                    + ret.payChannel + ";发货状态："
                                    + ret.provideState + ";业务类型："
                                    + ret.extendInfo + ";建议查询余额："
                                    + ret.toString());
                            mContext = context;
                            RequestOrderResult = 0;
                            Handler mainRsu = new Handler(Looper.getMainLooper());
                            mainRsu.post(new Runnable() {

                                @Override
                                public void run() {
                                    portPayResult(ret.ysdkExtInfo, RequestOrderResult, "unknown");
                                }
                            });
                            break;
                    }
                } else {
                    switch (ret.flag) {
                        case 4002: // 参数错误
                            NiuSuperActivityHelper.showToast("支付失败，参数错误" + ret.msg.toString());
                            break;
                        case 3100: // 登录态失效
                            NiuSuperActivityHelper.showToast("登陆态过期，请重新登陆：" + ret.msg.toString());
                            // An expired session is logged out through logout, which fires
                            // logoutSuccess and clears NiuSuperData, so the game must log in
                            // again.
                            logout(mContext);
                            break;
                        case 4001: // 用户取消
                            NiuSuperActivityHelper.showToast("您已取消支付：" + ret.msg.toString());
                            break;
                        default:
                            NiuSuperActivityHelper.showToast("支付异常" + ret.msg.toString());
                            break;
                    }
                }
            }

        };
        // pf is "1" and showPwd is false, so the password confirmation screen is not requested.
        YSDKApi.recharge(pf, amount, showPwd, os.toByteArray(), params.getNiuOrderId(), payListener);
    }

	/*
     * 退出游戏方法
	 */

    public void doExitGame(final Context context) {
        // The dialog learns whether a user is logged in; type 1 logs out, type 2 ends the game
        // process, and other values do nothing.
        final YYBExitView mYYBExitView = new YYBExitView(context, isLogined(), new YYBExitView.YYBExitViewListener() {

            @Override
            public void onClick(int type) {
                if (1 == type) // 切换帐号
                {

                    logout(context);
                } else if (2 == type) // 退出游戏
                {
                    NiuSuperActivityHelper.exitGameProcess(context);
                }
            }
        });
        mYYBExitView.show();
    }

    /*
     * 调用数据上传
     * @NiuSuperUpLoadData   数据上传类
     */

    public void setRoleInfo(final Context context, final NiuSuperUpLoadData upLoadData) {
        // Posted to the main thread; it stores the role in NiuSuperData, uploads it to the game
        // server, then reports it to YSDK.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {

            @Override
            public void run() {

                // NiuSuperRequest.UpLoadRoleInfo runs after these setters, so it can use the
                // values stored here.
                NiuSuperData.getInstance().setPlayerId(upLoadData.getRoleId());
                NiuSuperData.getInstance().setPlayerName(upLoadData.getRoleName());
                NiuSuperData.getInstance().setPlayerLevel(upLoadData.getRoleLevel() + "");

                NiuSuperData.getInstance().setServId(upLoadData.getServerID());
                NiuSuperData.getInstance().setServName(upLoadData.getServerName());

                NiuSuperRequest.UpLoadRoleInfo();

                // getRoleCTime must be a numeric string of seconds, otherwise Long.parseLong
                // throws NumberFormatException inside the posted runnable.
                YSDKApi.reportGameRoleInfo(
                        upLoadData.getServerID(),           //服务器id
                        upLoadData.getServerName(),        //服务器名称
                        upLoadData.getRoleId(),            //角色id
                        upLoadData.getRoleName(),          //角色名称
                        Long.parseLong(upLoadData.getRoleCTime()),          //角色创建时间(单位:秒)
                        upLoadData.getRoleLevel(),         //角色等级
                        Long.parseLong(NiuSuperActivityHelper.getTimestamp()),       //角色等级变化时间(单位:秒)
                        null                                    //其它扩展字段(可选)
                );
            }
        });
    }

    public void overCheckVersion() {
    }

    /*
     * 退出登录方法
     */
    public void logout(Context context) {

        // Uses WeltatraSuper's login check rather than this class's isLogined. When no user is
        // logged in, only a toast is shown and no logout event is sent.
        if (WeltatraSuper.getInstance().isLogined()) {

            // Anti-addiction is ended and the icon is hidden before YSDK logout; logoutSuccess
            // then reports the logout and clears NiuSuperData last.
            YSDKApi.setAntiAddictGameEnd();
            //隐藏体验看更新小图标
            IconApi.getInstance().hideIcon();
            YSDKApi.logout();
            logoutSuccess();
            // Reset so that the next login's YSDK tokens are reported again.
            PostLoginInfoCount = 0;
        } else {
            NiuSuperActivityHelper.showToast("未登录！");
        }
    }

    /*
     * 悬浮按钮
     */
    public void showFloatLogo(final Context context) {
    }

    /*
     * 物理返回键
     */
    public void onBackPressed(final Context context) {
        doExitGame(context);
        return;
    }

    /**
     * A null or empty user id in NiuSuperData means logged out; any other value counts as logged
     * in.
     */
    public boolean isLogined() {
        if (NiuSuperData.getInstance().getUserId() == null
                || NiuSuperData.getInstance().getUserId().isEmpty()) {
            return false;
        }
        return true;
    }

    public boolean isFromGameCenter(Context context) {
        return false;
    }

    public void onStart(Context context) {
    }

    public int getAppScreenOrientation() {
        return APP_SCREEN_ORIENTATION;
    }


    public void goBaceToGame() {
        postSDKListener(66173012,
                NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_toast_gobackgame")));
    }

    /**
     * Each of these event methods sends one fixed code to postSDKListener, usually with a
     * localized string resolved by resource name.
     */
    public void initSuccess() {
        postSDKListener(66173005,
                NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_toast_init_success")));
    }

    public void initFailed() {
        postSDKListener(66173006, NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_toast_init_failed")));
    }

    /**
     * The login report to the game server is started before the game hears about success.
     */
    public void loginSuccess() {
        NiuSuperRequest.UpLoadLoginInfo();
        postSDKListener(66173000,
                NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_toast_login_sucess")));
    }

    public void loginFailed() {
        postSDKListener(66173009,
                NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_toast_login_failed")));
    }

    /**
     * Clears NiuSuperData right away but sends the failure code through myHandle, so the listener
     * is called from that handler's queue.
     */
    public void loginFailed(final String reason) {
        NiuSuperLogUtil.e("NN-YSDKLOGIN", "loginFailed = " + reason);
        NiuSuperData.clearInstance();
        myHandle.post(new Runnable() {

            @Override
            public void run() {

                postSDKListener(66173009,
                        reason);
            }
        });
    }

    /**
     * NiuSuperData is cleared only after the logout report and listener call, so both still see
     * the user who logged out.
     */
    public void logoutSuccess() {
        NiuSuperRequest.UpLoadLogoutInfo();
        postSDKListener(66173001,
                NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_toast_logout_success")));
        NiuSuperData.clearInstance();
    }

    public void logoutFailed() {
        postSDKListener(66173004,
                NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_toast_logout_failed")));
    }

    public void exitSuccess() {
        postSDKListener(66173010,
                NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_toast_exit")));
    }

    public void exitFailed() {
        postSDKListener(66173011,
                NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_toast_exit")));
    }

    public void errorListener(final String info) {
        postSDKListener(66173008, info);
    }

    public void upDateListener() {
        postSDKListener(66173007,
                NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_toast_update_force")));
    }

    public void paySuccess(String niuOrderId){
        postSDKListener(66173003,
                niuOrderId);
    }

    public void payFailed(String reason){
        postSDKListener(66173013,
                reason);
    }

    /**
     * Opens the voucher screen with the goods id and order id passed as "voucher_goodid" and
     * "voucher_orderid" extras.
     */
    private void gotoNiuSuperVoucher(Context context, String goodId, String niuOrderId) {
        Intent intent = new Intent(context, NiuSuperVoucherActivity.class);
        intent.putExtra("voucher_goodid", goodId);
        intent.putExtra("voucher_orderid", niuOrderId);
        context.startActivity(intent);
    }

    /**
     * Wraps msg in a Bundle under "supersdkmsg" and passes it with the code to the listener. With
     * no listener set, the event is dropped silently.
     */
    private void postSDKListener(int code, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("supersdkmsg", msg);
        if (NiuSuperHelper.isNull(mNiuSuperSDKListener)) {
            return;
        }
        getInstance();
        mNiuSuperSDKListener.finishProcess(code, bundle);
    }

    /**
     * Built during class initialization, so it uses whatever global context NiuSuperActivityHelper
     * holds at the moment this class is first loaded.
     */
    static NiuSuperCommonHandle myHandle = new NiuSuperCommonHandle(NiuSuperActivityHelper.getGlobalApplicationContext(), new NiuSuperCommonHandle.HandleMessage() {

        @Override
        public void doHandleMessage(Message msg) {

            // Handles replies from the order report that portPayResult posted here from the
            // network callback.
            if (PAYRESULTREQUEST == msg.what) {
                NiuSuperThirdJSONResultEntity curEntry = new NiuSuperThirdJSONResultEntity((JSONObject) msg.obj);
                // A result of 1 means the server confirmed the order. The dialog closes, the count
                // resets, any stored pending order for the user is cleared, and the login report
                // is retried.
                if (curEntry.getResult() == 1) {
                    hideLoading();
                    RequestOrderResult = 0;
                    clearOrderRequest();
                    // 上传信息
                    UpLoadYYBLoginInfo();
                } else {
                    // The next retry uses the order id and result label carried in the message's
                    // Bundle.
                    if (RequestOrderResult == 6) {
                        return;
                    } else {
                        // Each failed reply raises the count before calling again. Counts 1 to 4
                        // send another report, and count 5 takes the give-up branch in
                        // portPayResult, so at most five reports go out per chain.
                        RequestOrderResult++;
                        final String niuorderid = msg.getData().getString("niuorderid");
                        final String type = msg.getData().getString("type");
                        portPayResult(niuorderid, RequestOrderResult, type);
                    }
                }
            }
            if (SHOWLOADING == msg.what) {

            }
        }
    });

    /**
     * 重新请求支付结果
     */

    public static void portPayResult(final String niuorderid, final int RequestOrderResult, final String isUnknown) {
        // The requestOrderResult parameter hides the static field of the same name, so this method
        // only reads the passed value; myHandle reads the field.
        UserLoginRet curRet = new UserLoginRet();
        final int platform = YSDKApi.getLoginRecord(curRet);
        final String payToken = curRet.getPayToken();
        final String openid = curRet.open_id;
        final String pf = curRet.pf;
        final String pf_key = curRet.pf_key;

        // Below 5 the order is reported again; at 5 or more the chain stops and the order is saved
        // for the next pay call.
        if (RequestOrderResult < 5) {
            showLoading("正在查询订单结果请稍等...", false);

            String timestamp = NiuSuperHelper.getUnixDate();
            final ArrayList<NameValuePair> pairList = new ArrayList<NameValuePair>();
            pairList.add(new BasicNameValuePair("appid", "" + NiuSuperData.getInstance().getAppId()));
            pairList.add(new BasicNameValuePair("channel", "" + NiuSuperData.getInstance().getChannel()));
            pairList.add(new BasicNameValuePair("platform", "" + platform));
            pairList.add(new BasicNameValuePair("openid", openid));
            pairList.add(new BasicNameValuePair("payToken", payToken));
            pairList.add(new BasicNameValuePair("pf", pf));
            pairList.add(new BasicNameValuePair("pf_key", pf_key));
            pairList.add(new BasicNameValuePair("timestamp", timestamp));
            pairList.add(new BasicNameValuePair("niuorderid", niuorderid));
            pairList.add(new BasicNameValuePair("result", isUnknown));
            // The sign is the lowercase MD5 of app id, openid, payToken, order id, timestamp and
            // app key joined with no separator. createMD5 builds the string in that order.
            pairList.add(new BasicNameValuePair("sign", createMD5(openid, payToken, niuorderid, timestamp).toLowerCase()));

            // The server reply is only converted into a PAYRESULTREQUEST message, so the decision
            // to retry is made on myHandle's thread.
            final String nextUrl = NiuSuperURLControl.getInstance().getGameINSHost().concat("/super/tx_order_report.php");
            new NiuSuperEventHandler2Post(
                    nextUrl, pairList,
                    HeaderHelper.getUserAgent1(), new NiuSuperCommonEventHandler.ResultHandlerInEvent() {

                @Override
                public void doResultHanler(JSONObject jsobj) throws JSONException {
                    Log.e("tx_order_report", jsobj.toString());
                    Message msg = myHandle.obtainMessage();
                    msg.what = PAYRESULTREQUEST;
                    msg.obj = jsobj;
                    Bundle b = new Bundle();
                    b.putString("niuorderid", niuorderid);
                    b.putInt("platform", platform);
                    b.putString("payToken", payToken);
                    b.putString("openid", openid);
                    b.putString("pf", pf);
                    b.putString("pf_key", pf_key);
                    b.putString("type", isUnknown);
                    msg.setData(b);
                    myHandle.sendMessage(msg);
                }

                // Nothing happens here, so a request that ends in this handler does not continue
                // the retry chain.
                @Override
                public void doExceptionHandler() {

                }
            });
        } else {
            // The message text shows an encoding of openid and order id for the user to pass to
            // support. The dialog cannot be closed by touching outside it.
            showLoading("如果你看到这个页面\n说明查询充值订单结果出现问题\n请快速截图并联系客服！\n充值数据：\n" + NiuSuperJsonHelper.simpleEncode(openid + "---" + niuorderid), false);

            // The order and its label are saved in a preferences file named after the user id;
            // checkOrderResult reads it on that user's next pay call.
            SharedPreferences sp = mContext.getSharedPreferences(NiuSuperData.getInstance().getUserId(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("niuorderid", niuorderid);
            editor.putString("type", isUnknown);
            editor.commit();
        }
    }


    /**
     * Any existing dialog is dismissed first so only one loading dialog exists. The new one is
     * built on mContext, which must already be set by init or a pay callback.
     */
    public static void showLoading(String action, boolean isNeedTime) {
        if (mNiuSuperLoadingView != null) {
            mNiuSuperLoadingView.dismiss();
        }
        mNiuSuperLoadingView = null;
        mNiuSuperLoadingView = new NiuYYBLoadingView(mContext, action, isNeedTime);
        mNiuSuperLoadingView.setCanceledOnTouchOutside(false);
        mNiuSuperLoadingView.show();
    }

    public static void hideLoading() {
        if (mNiuSuperLoadingView != null) {
            mNiuSuperLoadingView.dismiss();
        }
        mNiuSuperLoadingView = null;
    }

    /**
     * Joins app id, the four arguments and the app key in that order, then hashes the result with
     * MD5. Callers lowercase the hash before sending it.
     */
    private static String createMD5(String openid, String payToken, String niuorderid, String timestamp) {

        String appID = "" + NiuSuperData.getInstance().getAppId();
        return NiuSuperEncryptHelper.md5(String.format("%s%s%s%s%s%s",
                appID,
                openid,
                payToken,
                niuorderid,
                timestamp,
                NiuSuperData.getInstance().getAppKey()));
    }

    /**
     * Looks in the user's preferences file for an order saved when the retries gave up. An empty
     * id means there is nothing to resume.
     */
    private boolean checkOrderResult() {
        SharedPreferences sp = mContext.getSharedPreferences(NiuSuperData.getInstance().getUserId(), Context.MODE_PRIVATE);
        String niuorderid = sp.getString("niuorderid", "");
        String type = sp.getString("type", "");
        if (NiuSuperHelper.isEmpty(niuorderid)) {
            return false;
        }
        NiuSuperActivityHelper.showToast("当前账号还有未完成订单，正在恢复中...");
        // The stored order gets a fresh chain of up to five reports, using the result label saved
        // with it.
        RequestOrderResult = 0;
        portPayResult(niuorderid, RequestOrderResult, type);
        return true;
    }

    /**
     * Clears every key in the current user's preferences file, not only the order keys.
     */
    public static void clearOrderRequest() {
        SharedPreferences sp = mContext.getSharedPreferences(NiuSuperData.getInstance().getUserId(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Sends the YSDK login record (platform, openid, tokens and pf values) to the game server. It
     * runs again on each call until one report is accepted.
     */
    public static void UpLoadYYBLoginInfo() {
        if (PostLoginInfoCount > 0) {
            return;
        }
        UserLoginRet curRet = new UserLoginRet();
        int platform = YSDKApi.getLoginRecord(curRet);
        final String payToken = curRet.getPayToken();
        final String openid = curRet.open_id;
        final String pf = curRet.pf;
        final String pf_key = curRet.pf_key;
        String accessToken = curRet.getAccessToken();
        String refreshToken = curRet.getRefreshToken();

        String timestamp = NiuSuperHelper.getUnixDate();
        final ArrayList<NameValuePair> pairList = new ArrayList<NameValuePair>();
        pairList.add(new BasicNameValuePair("appid", "" + NiuSuperData.getInstance().getAppId()));
        pairList.add(new BasicNameValuePair("channel", "" + NiuSuperData.getInstance().getChannel()));
        pairList.add(new BasicNameValuePair("platform", "" + platform));
        pairList.add(new BasicNameValuePair("openid", openid));
        pairList.add(new BasicNameValuePair("payToken", payToken));
        pairList.add(new BasicNameValuePair("pf", pf));
        pairList.add(new BasicNameValuePair("pf_key", pf_key));
        pairList.add(new BasicNameValuePair("timestamp", timestamp));
        pairList.add(new BasicNameValuePair("accessToken", accessToken));
        pairList.add(new BasicNameValuePair("refreshToken", refreshToken));
        // pf_key takes the order-id position in the signature; the server has to rebuild the sign
        // in the same order.
        pairList.add(new BasicNameValuePair("sign", createMD5(openid, payToken, pf_key, timestamp).toLowerCase()));

        NiuSuperLogUtil.w("NiuSuperRequest.UpLoadLoginInfo", "信息报道");
        final String nextUrl = NiuSuperURLControl.getInstance().getGameINSHost().concat("/super/tx_user_api.php");
        new NiuSuperEventHandler2Post(
                nextUrl, pairList,
                HeaderHelper.getUserAgent1(), new NiuSuperCommonEventHandler.ResultHandlerInEvent() {

            @Override
            public void doResultHanler(JSONObject jsobj) throws JSONException {
                NiuSuperLogUtil.i("应用宝用户信息报道", "Result: " + jsobj.toString());
                NiuSuperThirdJSONResultEntity curEntry = new NiuSuperThirdJSONResultEntity(jsobj);
                // Only an accepted reply sets the flag, so a rejected or failed report leaves it
                // at 0 and the next login or pay call tries again.
                if (curEntry.getResult() == 1) {
                    PostLoginInfoCount = 1;
                }
            }

            @Override
            public void doExceptionHandler() {


            }
        });
    }
}
