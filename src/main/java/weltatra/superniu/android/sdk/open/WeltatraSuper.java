/*
 * Serves as the game-facing entry point: one lazily created instance that prepares shared SDK
 * state and forwards login, lifecycle, role and payment calls to NiuSuperChannelHelper. init
 * stores the package name, channel and three hosts in shared singletons, starts channel init, and
 * posts a device upload and voucher request to the main thread. Most methods record their context
 * in firstContext, which the handler uses for the game-time report that startFangcengmi begins.
 * pay checks flags in NiuSuperData, then opens the voucher screen or requests an order ID.
 */
package weltatra.superniu.android.sdk.open;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import weltatra.superniu.android.sdk.activity.NiuSuperVoucherActivity;
import weltatra.superniu.android.sdk.common.NiuSuperData;
import weltatra.superniu.android.sdk.common.NiuSuperURLControl;
import weltatra.superniu.android.sdk.data.NiuSuperRequest;
import weltatra.superniu.android.sdk.helper.MiitHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperActivityHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperJsonHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperLogUtil;
import weltatra.superniu.android.sdk.helper.NiuSuperPreferencesHelper;
import weltatra.superniu.android.sdk.util.channelhelper.NiuSuperChannelHelper;

/**
 * 对外暴露接口类
 */

public class WeltatraSuper {

    private static final String TAG = "WeltatraSuper";
    /**
     * Created by the first getInstance call and reused after.
     */
    private static WeltatraSuper sInstance = null;
    /**
     * Last context passed to most public methods; the handler's game-time report uses whichever
     * one was stored most recently, not one fixed at init.
     */
    private Context firstContext;

    /**
     * Message code for the game-time report; it only has to differ from 1000, the device-id
     * message.
     */
    private static final int FANGCENGMI = 6617301;
    /**
     * Delay between game-time reports after the first: 1000 * 60 * 5 = 300000 ms, five minutes.
     */
    private int fangcengmiTime = 1000 * 60 * 5;

    public static WeltatraSuper getInstance() {
        if (sInstance == null)
            sInstance = new WeltatraSuper();
        return sInstance;
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    // Case 1000 carries the id string from OnIdsAvalid: it is logged, saved under
                    // NNGAME_MIIT_MDID, and device info is then uploaded again after the save.
                    NiuSuperLogUtil.e("getDeviceIds", (String) msg.obj);
                    NiuSuperPreferencesHelper.getInstance().putString("NNGAME_MIIT_MDID", (String) msg.obj);
                    // 提交数据到服务器
                    NiuSuperRequest.UpLoadDeviceInfo();
                    break;
                case FANGCENGMI:
                    // 退出登录后，不上报防沉迷
                    if (WeltatraSuper.getInstance().isLogined()) {
                        // 防沉迷
                        NiuSuperRequest.UpLoadGameTime(firstContext);
                        // Clearing pending copies before rescheduling keeps at most one report
                        // queued; once the user is no longer logged in nothing is rescheduled, so
                        // the cycle ends until startFangcengmi is called again.
                        handler.removeMessages(FANGCENGMI);
                        handler.sendEmptyMessageDelayed(FANGCENGMI, fangcengmiTime);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sets up shared state in order: device-id lookup, package name, channel, the three hosts,
     * then channel SDK init; the uploads are posted so they run only after all of this is stored.
     */
    public void init(Context context, int appId, String appKey, int appOrientation, NiuSuperSDKListener listener) {
        firstContext = context;
        // 在提交之前获取 MDID
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                MiitHelper.AppIdsUpdater appIdsUpdater = new MiitHelper.AppIdsUpdater() {
                    @Override
                    public void OnIdsAvalid(@NonNull String ids) {
                        // Handing the ids over as a message runs the save and upload on the
                        // handler's thread rather than the callback's thread.
                        Message message = new Message();
                        message.what = 1000;
                        message.obj = ids;
                        handler.sendMessage(message);
                    }
                };
                MiitHelper miitHelper = new MiitHelper(appIdsUpdater);
                miitHelper.getDeviceIds(context);
            } catch (Exception e) {
                NiuSuperLogUtil.e("getDeviceIds", e.toString());
            }
        }
        // 存取包名信息
        String packageName = context.getApplicationContext().getPackageName();
        NiuSuperData.getInstance().setPackage_name(packageName);
        // 设置渠道
        NiuSuperData.getInstance().setChannel2(NiuSuperActivityHelper.getMetaTDCHANNEL(context));

        // 设置GameSDKHost
        NiuSuperURLControl.getInstance().setGameSDKHost(NiuSuperJsonHelper.simpleDecode("0",
                0, NiuSuperActivityHelper.getMetaSDKHost(context)));
        // 设置GameSDKRHost
        NiuSuperURLControl.getInstance().setGameSDKRHost(NiuSuperJsonHelper.simpleDecode("0",
                0, NiuSuperActivityHelper.getMetaRHSDKHost(context)));
        // 设置GameINSHost
        NiuSuperURLControl.getInstance().setGameINSHost(NiuSuperJsonHelper.simpleDecode("0",
                0, NiuSuperActivityHelper.getMetaINShost(context)));

        // 初始化渠道 SDK
        NiuSuperChannelHelper.getInstance().init(context, appId, appKey, appOrientation, listener);

        // A local main-looper handler, separate from the handler field; posting defers the device
        // upload and voucher request until the main thread next runs its queue, after this method
        // returns if init was called on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 提交设备信息和获取代金券列表
                NiuSuperRequest.UpLoadDeviceInfo();
                NiuSuperRequest.RequestVourcher();
            }
        });
    }

    /**
     * A lighter re-run of init: it skips the device-id lookup, channel and host setup, calls
     * channel init before storing the package name, then posts the same device upload and voucher
     * request.
     */
    public void requestData(Context context, int appId, String appKey, int appOrientation, NiuSuperSDKListener listener) {
        firstContext = context;
        // 初始化渠道 SDK
        NiuSuperChannelHelper.getInstance().init(context, appId, appKey, appOrientation, listener);

        // 重新获取包名信息
        String packageName = context.getApplicationContext().getPackageName();
        NiuSuperData.getInstance().setPackage_name(packageName);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 提交设备信息和获取代金券列表
                NiuSuperRequest.UpLoadDeviceInfo();
                NiuSuperRequest.RequestVourcher();
            }
        });
    }

    // 设置 SDK 监听
    public void setSDKListener(NiuSuperSDKListener listener) {
        NiuSuperChannelHelper.getInstance().setSDKListener(listener);
    }


    public void login(Context context) {
        firstContext = context;
        NiuSuperChannelHelper.getInstance().login(context);
    }

    /**
     * Also gates the game-time report loop in the handler.
     */
    public boolean isLogined() {
        return NiuSuperChannelHelper.getInstance().isLogined();
    }

    public void onCreate(Context context) {
        firstContext = context;
        NiuSuperChannelHelper.getInstance().onCreate(context);
    }


    public void onResume(Context context) {
        firstContext = context;
        NiuSuperChannelHelper.getInstance().onResume(context);
    }

    public void onPause(Context context) {
        firstContext = context;
        NiuSuperChannelHelper.getInstance().onPause(context);
    }

    public void onStop(Context context) {
        firstContext = context;
        NiuSuperChannelHelper.getInstance().onStop(context);
    }

    public void onDestroy(Context context) {
        firstContext = context;
        NiuSuperChannelHelper.getInstance().onDestroy(context);
    }

    public void onRestart(Context context) {
        firstContext = context;
        NiuSuperChannelHelper.getInstance().onRestart(context);
    }


    /**
     * Does not update firstContext, since no context is passed; the same holds for onNewIntent and
     * onConfigurationChanged.
     */
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        NiuSuperChannelHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    public void onNewIntent(Intent intent) {
        NiuSuperChannelHelper.getInstance().onNewIntent(intent);
    }


    public void onBackPressed(Context context) {
        firstContext = context;
        NiuSuperChannelHelper.getInstance().onBackPressed(context);
    }

    public void onStart(Context context) {
        firstContext = context;
        NiuSuperChannelHelper.getInstance().onStart(context);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        NiuSuperChannelHelper.getInstance().onConfigurationChanged(newConfig);
    }

    // 退出游戏
    public void doExitGame(Context context) {
        firstContext = context;
        NiuSuperChannelHelper.getInstance().doExitGame(context);
    }

    // 注销（切换帐号）接口
    public void logout(Context context) {
        firstContext = context;
        NiuSuperChannelHelper.getInstance().logout(context);
    }

    // 提交角色数据（eg: 角色创建、角色升级...）
    public void submitExtendData(Context context, NiuSuperUpLoadData upLoadData) {

        firstContext = context;

        // Role ID "0" or empty ends the call before the voucher request, the summary toast and
        // setRoleInfo; a null role ID would throw here.
        if (upLoadData.getRoleId().equals("0") || upLoadData.getRoleId().isEmpty()) {
            NiuSuperLogUtil.e("submitExtendData", "角色ID不符合，不进行报道参数");
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 获取代金券列表
                NiuSuperRequest.RequestVourcher();
            }
        });

        // Only the nnsuper channel shows the role summary; any other channel goes straight on to
        // setRoleInfo.
        if (NiuSuperData.getInstance().getChannel().equals("nnsuper")) {

            final String tmp = "采集类型：" + upLoadData.getUploadType() + "\n" +
                    "用户ID:" + upLoadData.getUserID() + "\n" +
                    "角色ID:" + upLoadData.getRoleId() + "\n" +
                    "角色名称:" + upLoadData.getRoleName() + "\n" +
                    "角色等级:" + upLoadData.getRoleLevel() + "\n" +
                    "角色创建时间:" + upLoadData.getRoleCTime() + "\n" +
                    "角色等级变化时间:" + upLoadData.getRoleLevelMTime() + "\n" +
                    "角色战力值:" + upLoadData.getPower() + "\n" +
                    "区服ID:" + upLoadData.getServerID() + "\n" +
                    "区服名称:" + upLoadData.getServerName() + "\n" +
                    "公会社团:" + upLoadData.getPartyName() + "\n" +
                    "公会ID:" + upLoadData.getGuildId() + "\n" +
                    "公会名称:" + upLoadData.getGuildName() + "\n" +
                    "公会等级:" + upLoadData.getGuildLevel() + "\n" +
                    "公会会长ID:" + upLoadData.getGuildLeader() + "\n";
            // 自定义 Toast 效果，延时太短，所以在显示一段时间后 关闭
            final Toast toast = Toast.makeText(context, tmp, Toast.LENGTH_LONG);

            // 立即开始，每隔 3000 毫秒重复显示一次
            final Timer timer = new Timer();
            // With a 3000 ms period from 0 ms and the cancel task at 5000 ms, the toast is shown
            // at 0 and 3000 ms and then removed.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    toast.show(); // Toast.LENGTH_LONG 的时间大约为3.5s
                }
            }, 0, 3000);

            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    toast.cancel();
                    timer.cancel();
                }
            }, 5000);
        }

        // Runs for every channel once the role ID passes the check above.
        NiuSuperChannelHelper.getInstance().setRoleInfo(context, upLoadData);
    }

    // 拉起支付  包含正式版本、测试版本
    public void pay(Context context, NiuSuperPayParams niuSuperPayParams) {

        firstContext = context;

        // User, role and server values come from NiuSuperData through the params getters, not from
        // what the caller set on those fields.
        String gameName = niuSuperPayParams.getGameName();
        String userId = niuSuperPayParams.getUserId();
        String roleID = niuSuperPayParams.getRoleId();
        String roleName = niuSuperPayParams.getRoleName();
        int roleLevel = niuSuperPayParams.getRoleLevel();
        int roleRestCoin = niuSuperPayParams.getRestCoinNum();
        String serverID = niuSuperPayParams.getServerId();
        String serverName = niuSuperPayParams.getServerName();

        String currencyName = niuSuperPayParams.getCurrencyName();
        String goodCode = niuSuperPayParams.getGoodCode();
        int money = niuSuperPayParams.getPayAmount();
        // money * 1. / 100 forces floating division: 600 fen shows as 6.0元, whereas integer
        // division would drop the fraction.
        String tmp = "游戏名称：" + gameName + "\n" +
                "用户ID:" + userId + "\n" +
                "角色ID:" + roleID + "\n" +
                "角色名称:" + roleName + "\n" +
                "角色等级:" + roleLevel + "\n" +
                "角色剩余金币:" + roleRestCoin + "\n" +
                "区服ID:" + serverID + "\n" +
                "区服名称:" + serverName + "\n" +
                "虚拟币名称:" + currencyName + "\n" +
                "牛牛商品代码:" + goodCode + "\n" +
                "充值金额单价:" + money * 1. / 100 + "元" + "\n" +
                "购买数量(单份):" + niuSuperPayParams.getGoodCount() + "\n" +
                "购买份数:" + niuSuperPayParams.getGoodMultiple() + " 份" + "\n" +
                "CP订单号:" + niuSuperPayParams.getPayCPOrder() + "\n" +
                "订单描述:" + niuSuperPayParams.getOrderDesc() + "\n" +
                "额外参数:" + niuSuperPayParams.getPayExpandData();

        if (NiuSuperData.getInstance().getChannel().equals("nnsuper")) {
            // On nnsuper a null or empty goods code stops payment before the open check or any
            // request.
            if (NiuSuperHelper.isNull(niuSuperPayParams.getGoodCode()) || NiuSuperHelper.isEmpty(niuSuperPayParams.getGoodCode())) {
                Toast.makeText(context, "牛牛商品ID不能为空！请传入正确的商品ID", Toast.LENGTH_LONG).show();
                return;
            }

            final Toast toast = Toast.makeText(context, tmp, Toast.LENGTH_LONG);
            final Timer timer = new Timer();
            // Same timer pattern as submitExtendData but cancelled at 10000 ms, so the toast is
            // shown at 0, 3000, 6000 and 9000 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    toast.show();
                    // Toast.LENGTH_LONG 的时间大约为3.5s
                }
            }, 0, 3000);

            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    toast.cancel();
                    timer.cancel();
                }
            }, 1000 * 10);
        }

        // 判断支付是否开启
        if (!NiuSuperData.getInstance().isOpenVoucher()) {
            NiuSuperActivityHelper.showToast("支付未开启，快快联系客服~~");
            return;
        }

        // 判断在选择充值页面需要增加代金券支付
        if (NiuSuperData.getInstance().isShowVoucher()) {
            // 先把透传参数放到 SDK 库中
            NiuSuperData.getInstance().setPayExpandData(niuSuperPayParams.getPayExpandData());
            gotoNiuSuperVoucher(context, niuSuperPayParams.getGoodCode(), niuSuperPayParams.getPayCPOrder(), niuSuperPayParams);
        } else {
            // 先把透传参数放到 SDK 库中
            NiuSuperData.getInstance().setPayExpandData(niuSuperPayParams.getPayExpandData());
            NiuSuperRequest.RequestOrderID(context, niuSuperPayParams);
        }
    }

    // 显示代金券充值页面
    private void gotoNiuSuperVoucher(Context context, String goodCode, String callbackInfo, NiuSuperPayParams niuSuperPayParams) {
        // The whole params object is passed under the key VOUCHER_ORDER_DATA, which works because
        // NiuSuperPayParams is Serializable.
        Intent intent = new Intent(context, NiuSuperVoucherActivity.class);
        Bundle param = new Bundle();
        param.putSerializable("VOUCHER_ORDER_DATA", niuSuperPayParams);
        intent.putExtras(param);
        context.startActivity(intent);
    }

    public void isDebug(Boolean isDebug) {
        NiuSuperChannelHelper.getInstance().isDebug(isDebug);
    }

    public void finish(Context context) {
        firstContext = context;
        NiuSuperChannelHelper.getInstance().finish(context);
    }

    public boolean isFromGameCenter(Context context) {
        firstContext = context;
        return NiuSuperChannelHelper.getInstance().isFromGameCenter(context);
    }

    /**
     * 实名认证调用
     **/
    public void authentication(NiuSuperSDKAuthListener niuSuperSDKAuthListener) {
        NiuSuperChannelHelper.getInstance().authentication(niuSuperSDKAuthListener);
    }

    /**
     * 开启防沉迷
     */
    public void startFangcengmi() {
        // The first report comes 30 seconds after this call, then every fangcengmiTime while
        // logged in; removing pending messages first means a second call restarts the countdown
        // instead of adding a parallel loop.
        handler.removeMessages(FANGCENGMI);
        handler.sendEmptyMessageDelayed(FANGCENGMI, 30 * 1000);
    }

    /**
     * 获取sdk版本号
     *
     * @return sdk版本号
     */
    public String getSdkVersion() {
        return "1.2020.04.12";
    }
}
