/*
 * Exercises NiuSuperVoucherActivity against the test server: the page's POST, the JavaScript
 * object exposed as "nsdk_obj", the order request and the PayTask call, the handler that parses
 * Alipay answers, the back arrow and the WebViewClient's link rules. Every test opens the page
 * through openVoucherPage, which logs in as a guest and buys. Most tests then read the intent the
 * activity starts for NiuSuperVoucherResultActivity. RecordingWebView keeps the URL and body
 * posted to the WebView.
 */
package weltatra.superniu.android.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import weltatra.superniu.android.sdk.RecordingWebView;
import weltatra.superniu.android.sdk.SdkTestBase;
import weltatra.superniu.android.sdk.common.NiuSuperData;
import weltatra.superniu.android.sdk.common.NiuSuperURLControl;
import weltatra.superniu.android.sdk.helper.NiuSuperHandlerUtil;
import weltatra.superniu.android.sdk.jslocalobj.NiuSuperPaymentInJavascriptLocalObj;

/** Pay through the voucher page, its JavaScript object, Alipay and its links. */
@Config(shadows = RecordingWebView.class)
public class NiuSuperVoucherActivityTest extends SdkTestBase {

    /**
     * The server is told to answer 1, and the helper waits until the guest login has set
     * isShowVoucher before buying. Robolectric only records the started activity, so its intent is
     * replayed into a new controller.
     */
    private NiuSuperVoucherActivity openVoucherPage() throws Exception {
        server.voucherResult = 1;
        loginAsGuest();
        waitFor(() -> NiuSuperData.getInstance().isShowVoucher());
        game.buy(weltatra.superniu.android.sdk.PayTest.params());
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(NiuSuperVoucherActivity.class, intent).setup().get();
    }

    private static NiuSuperPaymentInJavascriptLocalObj page(NiuSuperVoucherActivity activity) {
        // Calling this object's methods stands in for the page's JavaScript.
        return (NiuSuperPaymentInJavascriptLocalObj) shadowOf(activity.getWebView()).getJavascriptInterface("nsdk_obj");
    }

    @Test
    public void pageGetsTheEncryptedOrderAndOnpayPaysThroughAlipay() throws Exception {
        NiuSuperVoucherActivity activity = openVoucherPage();
        RecordingWebView web = Shadow.extract(activity.getWebView());
        assertTrue(web.postedUrl, web.postedUrl.startsWith(server.host() + "/super/voucher.php?v=3&timestamp="));
        // the WebView's POST, as it would reach the server
        HttpURLConnection post = (HttpURLConnection) new URL(web.postedUrl).openConnection();
        post.setDoOutput(true);
        // Sends the recorded body unchanged, so the server sees exactly what the page would post.
        try (OutputStream out = post.getOutputStream()) {
            out.write(web.postedData);
        }
        assertEquals(200, post.getResponseCode());
        // The server's parsed request shows that the posted order holds the goods id and the
        // logged-in user.
        assertEquals("gem60", server.last("voucher.php").params.get("goodsid"));
        assertEquals(NiuSuperData.getInstance().getUserId(), server.last("voucher.php").params.get("user_id"));

        page(activity).onpay("gem60");
        // Polled rather than idled once, because finishing follows the order request and the
        // PayTask call.
        waitFor(activity::isFinishing);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(NiuSuperVoucherResultActivity.class.getName(), result.getComponent().getClassName());
        // 0 marks a failed payment and 1 a paid one, as alipayResultsAreParsed shows.
        assertEquals(0, result.getIntExtra("WELTATRA_TYPE", -1));
        // The PayTask stub's resultStatus 4000 and memo 未支付, joined by a hyphen.
        assertEquals("4000-未支付", result.getStringExtra("APPAAME_BACKSENDMESSAGE"));
        // Each value in the order string is quoted; the .* between fields allows other fields in
        // between.
        assertTrue(ShadowLog.getLogsForTag("PayTask").get(0).msg.matches(
                "pay partner=.*&out_trade_no=\"NO\\d+\".*&total_fee=\"6\".*&sign=\"\"&sign_type=\"RSA\""));
    }

    @Test
    public void closewebClosesAndTheBackArrowCancels() throws Exception {
        NiuSuperVoucherActivity activity = openVoucherPage();
        page(activity).closeweb();
        idle();
        assertTrue(activity.isFinishing());

        // The first activity is finishing, so a new one is built from its intent to try the back
        // arrow.
        activity = Robolectric.buildActivity(NiuSuperVoucherActivity.class, activity.getIntent()).setup().get();
        View back = activity.findViewById(id("mLeftView_niusuper_view_titlebar"));
        // The label beside the arrow is its parent's second child.
        assertEquals("返回", ((TextView) ((ViewGroup) back.getParent()).getChildAt(1)).getText().toString());
        back.performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals("用户取消支付", result.getStringExtra("APPAAME_BACKSENDMESSAGE"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void badOrderSignStopsThePayment() throws Exception {
        NiuSuperVoucherActivity activity = openVoucherPage();
        server.orderMode = "badsign";
        page(activity).onpay("gem60");
        // After the order request, the sleep and idle give its answer time to be handled before
        // checking that nothing followed.
        waitFor(() -> server.count("order_info.php") == 1);
        Thread.sleep(300);
        idle();
        assertFalse(activity.isFinishing());
        // No PayTask log means Alipay was never called after the bad sign.
        assertTrue(ShadowLog.getLogsForTag("PayTask").isEmpty());
    }

    @Test
    public void alipayResultsAreParsed() throws Exception {
        NiuSuperVoucherActivity activity = openVoucherPage();
        // Kept because each case below needs a fresh activity built from the same intent.
        Intent intent = activity.getIntent();
        // Message 1 carries an Alipay answer; status 9000 is read as paid.
        NiuSuperHandlerUtil.sendMessage(activity.securePayHandler, 1, "resultStatus={9000};memo={};result={ok}");
        idle();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("WELTATRA_TYPE", -1));

        activity = Robolectric.buildActivity(NiuSuperVoucherActivity.class, intent).setup().get();
        NiuSuperHandlerUtil.sendMessage(activity.securePayHandler, 1, "resultStatus={6001};memo={用户取消};result={}");
        idle();
        // A failure joins status and memo with a hyphen: 6001 and 用户取消 make 6001-用户取消.
        assertEquals("6001-用户取消", shadowOf(activity).getNextStartedActivity().getStringExtra("APPAAME_BACKSENDMESSAGE"));

        activity = Robolectric.buildActivity(NiuSuperVoucherActivity.class, intent).setup().get();
        NiuSuperHandlerUtil.sendMessage(activity.securePayHandler, 1, "not an alipay answer");
        idle();
        // Text not in the resultStatus form is shown unchanged in a dialog, and the page stays
        // open.
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().equals("not an alipay answer"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pageLinksAreHandledAsWritten() throws Exception {
        NiuSuperVoucherActivity activity = openVoucherPage();
        WebView web = activity.getWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/new.apk"));
        // An .apk link is handed to another activity with the URL as its data.
        assertEquals("http://127.0.0.1/new.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?x=1"));
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp"));
        // With the .apk intent already taken, this shows the tel, weixin and alipays links were
        // consumed without starting an activity here.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        String inner = NiuSuperURLControl.getInstance().getGameINSHost() + "/super/next.php";
        assertTrue(client.shouldOverrideUrlLoading(web, inner));
        // A link on the game's INS host stays in this WebView and is loaded with an extra
        // User-Agent1 header.
        assertEquals(inner, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("User-Agent1"));
        // Any other host is left for the WebView to load itself.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://example.invalid/"));
    }
}
