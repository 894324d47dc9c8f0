/*
 * Sends the SDK's HTTP requests and reacts to their JSON replies: usage reports (crash, device,
 * login, role, logout, play time), the voucher check, the start-up update check, order creation
 * before payment, and server-side verification of a channel login. Each method builds a
 * NiuSuperEventHandler2Get or NiuSuperEventHandler2Post from a NiuSuperURLControl URL, a
 * HeaderHelper user agent and an anonymous ResultHandlerInEvent, and keeps no reference to it.
 * Fields and signatures are read from the NiuSuperData singleton, so app and session values must
 * be set there first. Outcomes go to NiuSuperChannelHelper, and dialogs and toasts are posted to
 * the main looper.
 */
package weltatra.superniu.android.sdk.data;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import weltatra.superniu.android.sdk.common.NiuSuperData;
import weltatra.superniu.android.sdk.common.NiuSuperURLControl;
import weltatra.superniu.android.sdk.entity.NiuSuperJSONResultEntity;
import weltatra.superniu.android.sdk.entity.NiuSuperLoginJSONResultEntity;
import weltatra.superniu.android.sdk.entity.NiuSuperOrderJSONResultEntity;
import weltatra.superniu.android.sdk.entity.UpdateJSONResultEntity;
import weltatra.superniu.android.sdk.entity.VersionJSONResultEntity;
import weltatra.superniu.android.sdk.helper.HeaderHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperActivityHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperEncryptHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperLogUtil;
import weltatra.superniu.android.sdk.helper.NiuSuperMD5;
import weltatra.superniu.android.sdk.helper.NiuSuperNetworkHelper;
import weltatra.superniu.android.sdk.open.NiuSuperPayParams;
import weltatra.superniu.android.sdk.open.WeltatraSuper;
import weltatra.superniu.android.sdk.util.channelhelper.NiuSuperChannelHelper;
import weltatra.superniu.android.sdk.util.dialog.NiuSuperMessageViewDialog;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用 Json 的网络请求的总管理类
 */
public class NiuSuperRequest {

    /**
     * 上报崩溃信息
     */
    public static void UpLoadCrashInfo(String msg) {
        NiuSuperLogUtil.w("NiuSuperRequest.UpLoadCrashInfo", "崩溃报道");
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // The crash text is the only form field, named crash. Both callbacks are empty, so the
        // reply and any failure are dropped and nothing is retried.
        pairs.add(new BasicNameValuePair("crash", msg));
        new NiuSuperEventHandler2Post(
                NiuSuperURLControl.getInstance().postCrashnfoUrl(), pairs,
                HeaderHelper.getUserAgent1(),
                new NiuSuperCommonEventHandler.ResultHandlerInEvent() {
                    @Override
                    public void doResultHanler(final JSONObject result) throws JSONException {
                    }

                    @Override
                    public void doExceptionHandler() {

                    }
                });

    }

    /**
     * 上报关键行为 (设备信息)
     */
    public static void UpLoadDeviceInfo() {
        NiuSuperLogUtil.w("NiuSuperRequest.UpLoadDeviceInfo", "信息报道");
        // The GET carries no parameters of its own; whatever the server receives comes from the
        // URL and the user-agent header. The reply is only logged, and a failure is ignored.
        new NiuSuperEventHandler2Get(
                NiuSuperURLControl.getInstance().getDeviceInfoUrl(),
                HeaderHelper.getUserAgent1(),
                new NiuSuperCommonEventHandler.ResultHandlerInEvent() {
                    @Override
                    public void doResultHanler(final JSONObject result) throws JSONException {
                        NiuSuperLogUtil.i("NiuSuperRequest.UpLoadDeviceInfo", "Result: " + result.toString());
                    }

                    @Override
                    public void doExceptionHandler() {

                    }
                });
    }

    /**
     * 上报关键行为 (登录后上报)
     */
    public static void UpLoadLoginInfo() {
        NiuSuperLogUtil.w("NiuSuperRequest.UpLoadLoginInfo", "信息报道");
        // Same pattern as the device report with a different URL, so it adds nothing that
        // getUserInfoUrl and the user agent do not already hold.
        new NiuSuperEventHandler2Get(
                NiuSuperURLControl.getInstance().getUserInfoUrl(),
                HeaderHelper.getUserAgent1(),
                new NiuSuperCommonEventHandler.ResultHandlerInEvent() {
                    @Override
                    public void doResultHanler(final JSONObject result) throws JSONException {
                        NiuSuperLogUtil.i("NiuSuperRequest.UpLoadLoginInfo", "Result: " + result.toString());
                    }

                    @Override
                    public void doExceptionHandler() {

                    }
                });
    }

    /**
     * 上报关键行为 (角色信息)
     */
    public static void UpLoadRoleInfo() {
        NiuSuperLogUtil.w("NiuSuperRequest.UpLoadRoleInfo", "角色信息报道");
        // Same fire-and-forget GET as the other reports; only the URL differs.
        new NiuSuperEventHandler2Get(
                NiuSuperURLControl.getInstance().getRoleInfoUrl(),
                HeaderHelper.getUserAgent1(),
                new NiuSuperCommonEventHandler.ResultHandlerInEvent() {
                    @Override
                    public void doResultHanler(final JSONObject result) throws JSONException {
                        NiuSuperLogUtil.i("NiuSuperRequest.UpLoadRoleInfo", "Result: " + result.toString());
                    }

                    @Override
                    public void doExceptionHandler() {

                    }
                });
    }

    /**
     * 上报关键行为 (登出)
     */
    public static void UpLoadLogoutInfo() {
        // Reports only while a user id is set (neither null nor empty). A second logout, or one
        // before login, therefore sends nothing and leaves NiuSuperData untouched.
        if (!NiuSuperHelper.isNull(NiuSuperData.getInstance().getUserId()) && !NiuSuperHelper.isEmpty(NiuSuperData.getInstance().getUserId())) {
            NiuSuperLogUtil.w("NiuSuperRequest.UpLoadLogoutInfo", "角色信息报道");
            new NiuSuperEventHandler2Get(
                    NiuSuperURLControl.getInstance().getLogoutInfoUrl(),
                    HeaderHelper.getUserAgent1(),
                    new NiuSuperCommonEventHandler.ResultHandlerInEvent() {
                        @Override
                        public void doResultHanler(final JSONObject result) throws JSONException {
                            NiuSuperLogUtil.i("NiuSuperRequest.UpLoadLogoutInfo", "Result: " + result.toString());
                        }

                        @Override
                        public void doExceptionHandler() {

                        }
                    });
            // The reset runs right after the request object is built, not in its callback, so
            // session data is cleared even if the report fails. The URL and user agent are
            // evaluated as constructor arguments before this line, so any session values they
            // contain are read first.
            NiuSuperData.clearInstance();
        }

    }


    /**
     * 请求代金卷
     */
    public static void RequestVourcher() {
        new NiuSuperEventHandler2Get(
                NiuSuperURLControl.getInstance().getSuperCheckVoucherUrl(),
                HeaderHelper.getUserAgent1(),
                new NiuSuperCommonEventHandler.ResultHandlerInEvent() {
                    @Override
                    public void doResultHanler(final JSONObject result) throws JSONException {
                        NiuSuperLogUtil.i("NiuSuperRequest.RequestVourcher", "Result: " + result.toString());
                        NiuSuperJSONResultEntity entity = new NiuSuperJSONResultEntity(result);
                        // Mapping of outcomes: success sets showVoucher true and leaves
                        // openVoucher alone. Result 2 sets openVoucher false and leaves
                        // showVoucher alone. Any other result sets showVoucher false and
                        // openVoucher true. A failed request only clears showVoucher.
                        if (entity.isSuccess())
                            NiuSuperData.getInstance().setShowVoucher(true);
                        else if (entity.getResult() == 2)
                            NiuSuperData.getInstance().setOpenVoucher(false);
                        else {
                            NiuSuperData.getInstance().setShowVoucher(false);
                            NiuSuperData.getInstance().setOpenVoucher(true);
                        }
                    }

                    @Override
                    public void doExceptionHandler() {
                        NiuSuperData.getInstance().setShowVoucher(false);
                    }
                });
    }

    /**********************更新相关*************************/
    public static void checkUpdateVersion(final Context ctx) {
        //无网不进行检测
        Context context = NiuSuperActivityHelper.getGlobalApplicationContext();
        boolean flag = NiuSuperNetworkHelper.isNetworkAvailable(context);
        // With no network the request is skipped and overCheckVersion is called at once, so
        // start-up is not held up. This call runs on the caller's thread, unlike the posted calls
        // below.
        if (!flag) {
            NiuSuperLogUtil.i("checkUpdateVersion", "失败2");
            NiuSuperChannelHelper.getInstance().overCheckVersion();
            return;
        }

        new NiuSuperEventHandler2Get(
                NiuSuperURLControl.getInstance().getUpdateUrl(),
                HeaderHelper.getUserAgent1(),
                new NiuSuperCommonEventHandler.ResultHandlerInEvent() {
                    @Override
                    public void doResultHanler(final JSONObject result) throws JSONException {
                        NiuSuperLogUtil.i("checkUpdateVersion", "更新结果： " + result);
                        // A null reply is treated like "no update" and start-up continues.
                        if (NiuSuperHelper.isNotNull(result)) {
                            UpdateJSONResultEntity entity = new UpdateJSONResultEntity(result);

                            // Type "2" (forced update) wins over a notice, and is_notice "1" comes
                            // next. Neither of these branches calls overCheckVersion here; only
                            // showUpdata does, and only when the version URL is empty. Start-up
                            // then waits on the dialog shown.
                            if ("2".equals(entity.getType())) {
                                NiuSuperLogUtil.i("checkUpdateVersion", "强更");
                                VersionJSONResultEntity versionEntity = entity.getVersionEntity();
                                showUpdata(ctx, versionEntity);
                            } else if ("1".equals(entity.getIs_notice())) {
                                NiuSuperLogUtil.i("checkUpdateVersion", "公告");
                                showNotice(ctx, entity.getNotice_url());
                            } else {

                                NiuSuperLogUtil.i("checkUpdateVersion", "初始化成功");
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        NiuSuperChannelHelper.getInstance().overCheckVersion();
                                    }
                                });
                            }
                        } else {
                            NiuSuperLogUtil.i("checkUpdateVersion", "检测结果失败，进入游戏！");
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    NiuSuperChannelHelper.getInstance().overCheckVersion();
                                }
                            });
                        }

                    }

                    @Override
                    public void doExceptionHandler() {
                        // On failure start-up continues, but overCheckVersion is called directly
                        // here instead of being posted to the main looper as in the reply path.
                        NiuSuperLogUtil.i("checkUpdateVersion", "检测结果失败，进入游戏！！");
                        NiuSuperChannelHelper.getInstance().overCheckVersion();
                    }
                });
    }


    /**
     * An empty download URL is handled as if no forced update were needed. Otherwise a dialog that
     * cannot be cancelled is shown, with default title and text filling in for null or empty
     * values.
     */
    private static void showUpdata(final Context ctx, final VersionJSONResultEntity versionEntity) {
        if (versionEntity.getUrl().isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    NiuSuperChannelHelper.getInstance().overCheckVersion();
                }
            });
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                String updateTitle = versionEntity.getTitle();
                if (NiuSuperHelper.isNull(updateTitle) || NiuSuperHelper.isEmpty(updateTitle)) {
                    updateTitle = "版本更新";
                }

                String updateContent = versionEntity.getContent();
                if (NiuSuperHelper.isNull(updateContent) || NiuSuperHelper.isEmpty(updateContent)) {
                    updateContent = "发现新版本啦~快快前往更新吧！";
                }
                // The positive button is given no listener here. After show(), its click handler
                // is replaced through getButton, which returns the button only once the dialog is
                // shown. The replaced handler opens the link without dismissing, so the dialog
                // stays up and the game cannot be entered past it.
                AlertDialog.Builder ab = new AlertDialog.Builder(ctx).setTitle(updateTitle).setCancelable(false)
                        .setMessage(updateContent).setPositiveButton("确定", null);
                AlertDialog ad = ab.create();
                ad.show();
                ad.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                try {
                                    // The URL is trimmed before parsing. If no app can handle the
                                    // VIEW intent, the exception is shown as a toast and the
                                    // dialog remains for another try.
                                    Intent in = new Intent("android.intent.action.VIEW", Uri.parse(versionEntity.getUrl().trim()));
                                    ctx.startActivity(in);
                                } catch (ActivityNotFoundException ex) {
                                    ex.printStackTrace();
                                    NiuSuperActivityHelper.showToast(ex.toString());
                                }

                            }
                        });
            }
        });
    }

    /**
     * Only shows the notice dialog on the main looper. Continuing start-up is not triggered from
     * this method.
     */
    private static void showNotice(final Context ctx, final String url) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                NiuSuperMessageViewDialog dialog = new NiuSuperMessageViewDialog(ctx, url);
                dialog.show();
            }
        });
    }


    /**
     * Creates a server order for a purchase and always ends in NiuSuperChannelHelper.pay, with
     * isSuccess and a message, whether the reply succeeds, fails verification or the request
     * fails.
     */
    public static void RequestOrderID(Context context, NiuSuperPayParams niuSuperPayParams) {
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();

        // Query fields: v=3, timestamp, app_id, goodid and sdkparam1. sdkparam1 is 10 random
        // characters followed by the URL-encoded Base64 of
        // playerId+servId+userId+token+"|__|"+goodCode+userId+cpOrder, so the encoded part always
        // starts at character 10.
        String url = String.format(
                "%s?v=%s&timestamp=%s&app_id=%d&goodid=%s&sdkparam1=%s",
                NiuSuperURLControl.getInstance().getSuperRequestOrderUrl(),
                "3",
                NiuSuperHelper.getUnixDate(),
                NiuSuperData.getInstance().getAppId(),
                niuSuperPayParams.getGoodCode(),
                createRandom(false, 10) +
                        NiuSuperEncryptHelper.toURLEncoded(NiuSuperEncryptHelper.encodeByBase64(NiuSuperData.getInstance().getPlayerId()
                                + NiuSuperData.getInstance().getServId()
                                + NiuSuperData.getInstance().getUserId()
                                + NiuSuperData.getInstance().getUserToken()
                                + "|__|"
                                + niuSuperPayParams.getGoodCode()
                                + NiuSuperData.getInstance().getUserId()
                                + niuSuperPayParams.getPayCPOrder()))
        );

        // The payment details form one key=value string with the amount divided by 100. md5 comes
        // from createMD5(), and md52 is the MD5 of appId+goodCode+userId+cpOrder+appKey. sdkparam1
        // and sdkparam2 each carry 5 random characters before their URL-encoded Base64 payloads.
        // The second user-agent string is appended as the final segment.
        String weltaTraSuperUa = String.format("gamename=%s&payamount=%s&currencycount=%s&goodmultiple=%s&currencyname=%s&goodid=%s&app_id=%d&orderdesc=%s&cporderid=%s&payexpanddata=%s&md5=%s&md52=%s&sdkver=%s&sdkparam1=%s&sdkparam2=%s&%s",
                niuSuperPayParams.getGameName(),
                (niuSuperPayParams.getPayAmount() / 100),
                niuSuperPayParams.getGoodCount(),
                niuSuperPayParams.getGoodMultiple(),
                niuSuperPayParams.getCurrencyName(),
                niuSuperPayParams.getGoodCode(),
                NiuSuperData.getInstance().getAppId(),
                niuSuperPayParams.getOrderDesc(),
                niuSuperPayParams.getPayCPOrder(),
                niuSuperPayParams.getPayExpandData(),
                createMD5(),
                createMD5(NiuSuperData.getInstance().getAppId() +
                        niuSuperPayParams.getGoodCode() +
                        NiuSuperData.getInstance().getUserId() +
                        niuSuperPayParams.getPayCPOrder() +
                        NiuSuperData.getInstance().getAppKey()),
                WeltatraSuper.getInstance().getSdkVersion(),
                createRandom(false, 5) + NiuSuperEncryptHelper.toURLEncoded(NiuSuperEncryptHelper.encodeByBase64(
                        niuSuperPayParams.getGoodCode() +
                                NiuSuperData.getInstance().getUserId() +
                                niuSuperPayParams.getPayCPOrder())
                ),
                createRandom(false, 5) + NiuSuperEncryptHelper.toURLEncoded(NiuSuperEncryptHelper.encodeByBase64(NiuSuperData.getInstance().getPlayerId()
                        + NiuSuperData.getInstance().getServId()
                        + NiuSuperData.getInstance().getUserId()
                        + NiuSuperData.getInstance().getUserToken())),
                HeaderHelper.getUserAgent2()
        );
        // The whole string is AES-encrypted and posted as the single form field ua. The details
        // therefore never appear in clear in the request body, while the query string above stays
        // readable.
        String weltaTraSuperUaEncry = NiuSuperEncryptHelper.encryptByAES(weltaTraSuperUa);
        pairs.add(new BasicNameValuePair("ua", weltaTraSuperUaEncry));


        new NiuSuperEventHandler2Post(
                url, pairs, HeaderHelper.getUserAgent1(),
                new NiuSuperCommonEventHandler.ResultHandlerInEvent() {
                    @Override
                    public void doResultHanler(final JSONObject result) throws JSONException {
                        NiuSuperOrderJSONResultEntity entity = new NiuSuperOrderJSONResultEntity(result);
                        String msg = entity.getDesc();
                        boolean isSuccess = false;
                        // errcode "1" means the server returned an error message
                        if ("1".equals(entity.getErrcode())) {
                            msg = entity.getMessage();
                        } else {
                            if (NiuSuperHelper.isEmpty(entity.getOrderid())) {
                                msg = NiuSuperActivityHelper.getString("niu_super_toast_order_failed");
                            } else {
                                // The reply is accepted only if sign equals MD5 of goodCode +
                                // orderid + appKey. For example, goods "g1", order "o9" and key
                                // "k" give md5("g1o9k"). On a match the server order id is stored
                                // in the pay params before pay is called.
                                String md5OrderID = NiuSuperEncryptHelper.md5(niuSuperPayParams.getGoodCode() + entity.getOrderid() + NiuSuperData.getInstance().getAppKey());
                                if (!md5OrderID.equals(entity.getSign()))
                                    msg = NiuSuperActivityHelper.getString("niu_super_toast_order_data_failed");
                                else {
                                    isSuccess = true;
                                    niuSuperPayParams.setNiuOrderId(entity.getOrderid());
                                }
                            }
                        }
                        // Called in every reply branch and on whatever thread delivers the
                        // callback; it is not posted to the main looper.
                        NiuSuperChannelHelper.getInstance().pay(context, niuSuperPayParams, isSuccess, msg);
                    }

                    @Override
                    public void doExceptionHandler() {

                        // Network or parse failure: a toast is shown and pay is called with false
                        // and the same text.
                        String msg = NiuSuperActivityHelper.getString("niu_super_toast_order_failed");
                        NiuSuperActivityHelper
                                .showToast(msg);
                        NiuSuperChannelHelper.getInstance().pay(context, niuSuperPayParams, false, msg);
                    }
                });
    }

    /**
     * 生成随机字符串，至少包含两个数字
     */
    public static String createRandom(boolean numberOnly, int length) {
        // Builds a string of the given length that holds at least two digits. A whole new string
        // is drawn until that holds. The mixed set has 60 characters, with lowercase l and o left
        // out, and 10 of them are digits. length must be 2 or more for the loop to end.
        String chars;
        if (numberOnly) {
            chars = "1234567890";
        } else {
            chars = "abcdefghijkmnpqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        }
        int charsLength = chars.length();
        boolean retry = true;
        String randomString;
        do {
            randomString = "";
            int digitCount = 0;
            for (int i = 0; i < length; i++) {
                // Math.random() is in [0,1), so the index stays within 0..charsLength-1. For
                // example, 0.999 × 60 floors to 59, the last digit.
                int index = (int) Math.floor(Math.random() * charsLength);
                char c = chars.charAt(index);
                if ('0' <= c && c <= '9') {
                    digitCount++;
                }
                randomString = randomString + chars.charAt(index);
            }
            // When fewer than two digits were drawn, retry stays true and the string is rebuilt
            // from empty rather than patched.
            if (digitCount >= 2) {
                retry = false;
            }
        } while (retry);
        return randomString;
    }

    /**
     * Hashes appId (formatted with %d), playerId, servId, userId, token and appKey with no
     * separators. Null session fields become "", but appKey is used as is. For example, 1001, "p",
     * "s", null, "t" and "k" hash "1001pstk".
     */
    private static String createMD5() {

        String md5 = String.format("%d%s%s%s%s%s",
                NiuSuperData.getInstance().getAppId(),
                NiuSuperHelper.isNull(NiuSuperData.getInstance().getPlayerId()) ? "" : NiuSuperData.getInstance().getPlayerId(),
                NiuSuperHelper.isNull(NiuSuperData.getInstance().getServId()) ? "" : NiuSuperData.getInstance().getServId(),
                NiuSuperHelper.isNull(NiuSuperData.getInstance().getUserId()) ? "" : NiuSuperData.getInstance().getUserId(),
                NiuSuperHelper.isNull(NiuSuperData.getInstance().getUserToken()) ? "" : NiuSuperData.getInstance().getUserToken(),
                NiuSuperData.getInstance().getAppKey());
        return NiuSuperEncryptHelper.md5(md5);
    }

    private static String createMD5(String md5String) {

        return NiuSuperEncryptHelper.md5(md5String);
    }

    /**
     * The leading + "" turns the int appId into text, so the remaining parts are appended rather
     * than added numerically. The order is appId, orderid, goodsfee, userId, token, appKey.
     */
    private static String md5OrderID(NiuSuperOrderJSONResultEntity entity) {

        String orderID = NiuSuperData.getInstance().getAppId() + "" +
                entity.getOrderid() +
                entity.getGoodsfee() +
                NiuSuperData.getInstance().getUserId() +
                NiuSuperData.getInstance().getUserToken() +
                NiuSuperData.getInstance().getAppKey();
        return NiuSuperEncryptHelper.md5(orderID);
    }


    /**
     * Checks a channel login with the server. On success it stores the login through setLoginInfo,
     * reports loginSuccess and starts startFangcengmi. On any rejection or failure it shows a tip
     * and logs the player out.
     */
    public static void getUserInfo(
            final Context context,
            final String userID,
            final String channel,
            final String token,
            final boolean verify,
            final int age,
            final String nickName
    ) {

        String timestamp = NiuSuperActivityHelper.getTimestamp();
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("appid",
                NiuSuperData.getInstance().getAppId() + ""));
        params.add(new BasicNameValuePair("user_id", userID));
        params.add(new BasicNameValuePair("channel", channel));
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("timestamp", timestamp));
        // The sign is the lowercase MD5 of appId+userID+channel+token+timestamp+appKey, in the
        // same order as the fields, using the same timestamp value that is sent.
        params.add(new BasicNameValuePair("sign", NiuSuperMD5.md5(
                NiuSuperData.getInstance().getAppId() + userID +
                        channel + token + timestamp + NiuSuperData.getInstance().getAppKey()
        ).toLowerCase()));
        // The channel in the query string comes from NiuSuperData, while the form field uses the
        // channel argument, so the two can differ.
        new NiuSuperEventHandler2Post(NiuSuperURLControl.getInstance().getSuperGetUserinfo().concat("?channel=").concat(NiuSuperData.getInstance().getChannel()), params, HeaderHelper.getUserAgent1(),
                new NiuSuperCommonEventHandler.ResultHandlerInEvent() {
                    @Override
                    public void doResultHanler(final JSONObject result) throws JSONException {
                        NiuSuperLogUtil.i("NiuSuperRequest.getUserInfo", "Result: " + result.toString());
                        NiuSuperLoginJSONResultEntity entity = new NiuSuperLoginJSONResultEntity(result);
                        if (entity.isSuccess()) {

                            // An empty user id in a successful reply means the server keeps the
                            // channel's own id and token, which are stored unchanged.
                            if (NiuSuperHelper.isEmpty(entity.getUserId())) {
                                NiuSuperLogUtil.i("NiuSuperRequest.getUserInfo", "保持原账号登录");
                                NiuSuperChannelHelper.getInstance().setLoginInfo(
                                        userID,
                                        token,
                                        nickName,
                                        verify,
                                        age);
                                NiuSuperChannelHelper.getInstance().loginSuccess();
                                WeltatraSuper.getInstance().startFangcengmi();
                            } else {
                                // A server-supplied id and token are accepted only if the reply's
                                // sign ends with MD5 of userId+token+timestamp, compared
                                // case-insensitively. For example, "u1", "t1" and "123" need the
                                // sign to end with md5("u1t1123"). Because endsWith is used, the
                                // sign may carry a prefix.
                                if (entity.getSign().toLowerCase().endsWith(
                                        NiuSuperMD5.md5(entity.getUserId() +
                                                entity.getToken() +
                                                entity.getTimestamp()).toLowerCase())) {
                                    NiuSuperLogUtil.i("NiuSuperRequest.getUserInfo", "账号验证成功");
                                    NiuSuperChannelHelper.getInstance().setLoginInfo(
                                            entity.getUserId(),
                                            entity.getToken(),
                                            nickName,
                                            verify,
                                            age);
                                    // loginSuccess comes before startFangcengmi in both success
                                    // branches; neither call is posted to the main looper.
                                    NiuSuperChannelHelper.getInstance().loginSuccess();
                                    WeltatraSuper.getInstance().startFangcengmi();
                                } else {
                                    doLogout(context, "账号验证失败，请重新登录");
                                }
                            }


                        } else {
                            // A reply that is not a success shows the server's desc as the logout
                            // tip.
                            doLogout(context, entity.getDesc());

                        }
                    }

                    @Override
                    public void doExceptionHandler() {
                        doLogout(context, "账号验证出错，请联系客服");

                    }
                });
    }


    /**
     * Both the toast and the logout run on the main looper. The tip is always logged under the
     * getUserInfo tag.
     */
    private static void doLogout(final Context context, final String tip) {
        NiuSuperLogUtil.i("NiuSuperRequest.getUserInfo == ", tip);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                NiuSuperActivityHelper.showToast(tip);
                NiuSuperChannelHelper.getInstance().logout(context);
            }
        });
    }

    public static void UpLoadGameTime(final Context context) {

        NiuSuperLogUtil.e("NiuSuperRequest", "UpLoadGameTime 报道时长");
        // 结果在主线程处理，以便弹出防沉迷提示
        final GameTimeResultHandler resultHandler = new GameTimeResultHandler(context);
        new NiuSuperEventHandler2Get(
                NiuSuperURLControl.getInstance().getGameTimeUrl(),
                HeaderHelper.getUserAgent1(),
                new NiuSuperCommonEventHandler.ResultHandlerInEvent() {
                    @Override
                    public void doResultHanler(final JSONObject result) throws JSONException {
                        // The reply is posted to the main looper because GameTimeResultHandler may
                        // build and show an AlertDialog.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                try {
                                    resultHandler.doResultHanler(result);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void doExceptionHandler() {
                        // Called directly rather than posted; the handler's failure path does
                        // nothing.
                        resultHandler.doExceptionHandler();
                    }
                });
    }


    /**
     * flag true labels the button "退出游戏" and logs out on click. flag false labels it "知道了", and
     * the click only closes the dialog. Because the dialog cannot be cancelled, the back key does
     * not close it.
     */
    static void showExitGame(final Context context, String message, final boolean flag) {
        String exitString = "知道了";
        if (flag) exitString = "退出游戏";
        new AlertDialog.Builder(context)
                .setIcon(context.getApplicationInfo().icon).setTitle("防沉迷温馨提示")
                .setCancelable(false).setMessage(message)
                .setPositiveButton(exitString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int button) {
                        if (!flag) return;
                        NiuSuperChannelHelper.getInstance().logout(context);
                    }
                }).create().show();

    }

}
