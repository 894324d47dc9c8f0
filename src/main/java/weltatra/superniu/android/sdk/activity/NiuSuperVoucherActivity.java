/*
 * Hosts a recharge web page for an in-game purchase and completes the chosen item through Alipay.
 * onCreate reads the NiuSuperPayParams from the intent, init configures the WebView and registers
 * the nsdk_obj JavaScript bridge, and loadVoucher posts an AES-encrypted form of player, server
 * and order data to the voucher page. When the page calls onpay, a message on securePayHandler
 * triggers requestOrderInfo, and the server's reply is checked against an MD5 signature.
 * doSecurePay then builds and RSA-signs an Alipay order string and runs PayTask on a worker
 * thread. The payment result comes back to the same handler, which parses the status and hands
 * success or failure to NiuSuperVoucherResultActivity.
 */
package weltatra.superniu.android.sdk.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import weltatra.superniu.android.sdk.common.NiuSuperData;
import weltatra.superniu.android.sdk.common.NiuSuperURLControl;
import weltatra.superniu.android.sdk.data.NiuSuperCommonEventHandler;
import weltatra.superniu.android.sdk.data.NiuSuperCommonHandle;
import weltatra.superniu.android.sdk.data.NiuSuperEventHandler2Post;
import weltatra.superniu.android.sdk.entity.NiuSuperOrderJSONResultEntity;
import weltatra.superniu.android.sdk.helper.HeaderHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperActivityHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperEncryptHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperHandlerUtil;
import weltatra.superniu.android.sdk.helper.NiuSuperHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperLogUtil;
import weltatra.superniu.android.sdk.helper.NiuSuperNetworkHelper;
import weltatra.superniu.android.sdk.jslocalobj.NiuSuperPaymentInJavascriptLocalObj;
import weltatra.superniu.android.sdk.open.NiuSuperPayParams;
import weltatra.superniu.android.sdk.open.WeltatraSuper;
import weltatra.superniu.android.sdk.third.alipay.BaseHelper;
import weltatra.superniu.android.sdk.third.alipay.Rsa;
import weltatra.superniu.android.sdk.util.NiuSuperCommonWebChromeClient;

import com.alipay.sdk.app.PayTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NiuSuperVoucherActivity extends WeltatraGameBaseWebActivity {
	private static final String TAG = NiuSuperVoucherActivity.class.getSimpleName();
	/**
	 * Travels as arg1 of message 108, not as a what code, so it does not collide with RQF_PAY,
	 * which is also 1 but is matched against what.
	 */
	private static final int FLAG_REQUESTORDERID_SECURE = 1;
	/**
	 * What code for the Alipay result message posted from the worker thread in doSecurePay; its
	 * obj is the raw result string.
	 */
	private static final int RQF_PAY = 1;
	private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 101;
	private ImageView bakImageView;
	private TextView titleTextView;
	private Button goBackGameBtn;
	/**
	 * Set when doSecurePay shows its dialog and cleared by closeProgress once the payment result
	 * arrives.
	 */
	public ProgressDialog mProgress = null;


	/**
	 * 获取传递的参数
	 */
	private NiuSuperPayParams niuSuperPayParams;
	/**
	 * Expects the caller to put a NiuSuperPayParams under the key VOUCHER_ORDER_DATA; if there is
	 * no intent the field stays null and onCreate stops early.
	 */
	private void readIntentExtras() {
		if (NiuSuperHelper.isNotNull(getIntent())) {
			niuSuperPayParams = (NiuSuperPayParams) getIntent().getExtras().getSerializable("VOUCHER_ORDER_DATA");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(NiuSuperActivityHelper.getLayoutResId("niu_super_payment_act"));
		readIntentExtras();
		// Without parameters the screen stays up with only a toast: init never runs, so there are
		// no WebView settings, no bridge and no page load.
		if (NiuSuperHelper.isNull(niuSuperPayParams)) {
			NiuSuperActivityHelper.showToast("充值参数错误，请重新尝试");
			return;
		}
		init();
	}

	@Override
	protected void init() {
		super.init();
		titleTextView = (TextView) this.findViewById(NiuSuperActivityHelper.getIdResId("mTextView_niusuper_view_titlebar"));
		bakImageView = (ImageView) this.findViewById(NiuSuperActivityHelper.getIdResId("mLeftView_niusuper_view_titlebar"));
		goBackGameBtn = (Button) this.findViewById(NiuSuperActivityHelper.getIdResId("mRightView_niusuper_view_titlebar"));
		// The right title-bar button is not used on this screen.
		goBackGameBtn.setVisibility(View.GONE);
		// The back arrow is the manual way out: it reports a cancelled payment (result 0) to the
		// result screen, because onBackPressed is overridden to do nothing.
		bakImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				gotoShoePayResult(0,"用户取消支付");
			}
		});
		// JavaScript must be enabled for the page to reach the nsdk_obj bridge registered below.
		getWebView().getSettings().setJavaScriptEnabled(true);
		getWebView().setWebViewClient(createWebViewClient());
		getWebView().setWebChromeClient(new NiuSuperCommonWebChromeClient(this) {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				titleTextView.setText(title);
				super.onReceivedTitle(view, title);
			}
		});
		//充值生成订单支付js调用接口
		getWebView().addJavascriptInterface(new NiuSuperPaymentInJavascriptLocalObj(new NiuSuperPaymentInJavascriptLocalObj.NiuSuperPaymentInJavascriptCallback() {
			@Override
			public void onpay(String goodscode) {
				NiuSuperLogUtil.e("param_goodsid",goodscode+"");
				// Moves from the JavaScript bridge thread to the handler with what 108, arg1 the
				// request flag and obj the goods code; the handler reads arg1 and obj back as the
				// flag and the string.
				NiuSuperHandlerUtil.sendMessage(securePayHandler, 108, FLAG_REQUESTORDERID_SECURE,goodscode);
			}

			@Override
			public void closeweb() {
				// What code 10000000 makes the handler finish this activity without opening the
				// result screen.
				NiuSuperHandlerUtil.sendMessage(securePayHandler,10000000);

			}
		}), "nsdk_obj");
		getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// With no network only a toast is shown and nothing is loaded; refreshWebView calls
		// loadVoucher again.
		if (!NiuSuperNetworkHelper.isNetworkAvailable(this)) {
			NiuSuperActivityHelper.showToast(NiuSuperActivityHelper.getStringResId("weltatra_hint_has_not_network"));
		} else {
			loadVoucher();
		}
	}

	//充值中心页面
	private void loadVoucher() {
		// Code 104 goes out before the post and 103 from onPageFinished; this class's handler
		// callback matches neither code.
		NiuSuperHandlerUtil.sendMessage(securePayHandler, 104);
		// The query string carries only the version, timestamp, app id and goods code, while the
		// player details go in the encrypted body; app_id uses %d, so getAppId must return an
		// integer type or the format call throws.
		String url = String.format("%s?v=%s&timestamp=%s&app_id=%d&goodid=%s",
				NiuSuperURLControl.getInstance().getVoucherApi(),
				"3",
				getTimestamp(),
				NiuSuperData.getInstance().getAppId(),
				niuSuperPayParams.getGoodCode()
		);
		// Plain form of the body: null server, player, user and token values become empty strings,
		// names are URL-encoded, the pay amount is divided by 100 before formatting, md5 comes
		// from createMD5, and the user-agent string is appended raw as the last segment.
		String param = String.format("gamename=%s&payamount=%s&currencycount=%s&goodmultiple=%s&goodsid=%s&app_id=%d&area_server_id=%s&role_name=%s&role_id=%s&area_server_name=%s&user_id=%s&nickname=%s&mac=%s&usertoken=%s&md5=%s&payexpanddata=%s&sdkver=%s&%s",
				niuSuperPayParams.getGameName(),
				niuSuperPayParams.getPayAmount()/100,
				niuSuperPayParams.getGoodCount(),
				niuSuperPayParams.getGoodMultiple(),
				niuSuperPayParams.getGoodCode(),
				NiuSuperData.getInstance().getAppId(),
				NiuSuperHelper.isNull(NiuSuperData.getInstance().getServId()) ? "" : NiuSuperData.getInstance().getServId(),
				NiuSuperHelper.isNull(NiuSuperData.getInstance().getPlayerName()) ? "" : NiuSuperEncryptHelper.toURLEncoded(NiuSuperData.getInstance().getPlayerName()),
				NiuSuperHelper.isNull(NiuSuperData.getInstance().getPlayerId()) ? "" : NiuSuperData.getInstance().getPlayerId(),
				NiuSuperHelper.isNull(NiuSuperData.getInstance().getServName()) ? "" : NiuSuperEncryptHelper.toURLEncoded(NiuSuperData.getInstance().getServName()),
				NiuSuperHelper.isNull(NiuSuperData.getInstance().getUserId()) ? "" : NiuSuperData.getInstance().getUserId(),
				NiuSuperHelper.isNull(NiuSuperData.getInstance().getNickname()) ? "" : NiuSuperEncryptHelper.toURLEncoded(NiuSuperData.getInstance().getNickname()),
				NiuSuperActivityHelper.getMacAddress(),
				NiuSuperHelper.isNull(NiuSuperData.getInstance().getUserToken()) ? "" : NiuSuperData.getInstance().getUserToken(),
				createMD5(),
				!NiuSuperHelper.isNull(NiuSuperData.getInstance().getPayExpandData()) ? NiuSuperData.getInstance().getPayExpandData() : "",
				WeltatraSuper.getInstance().getSdkVersion(),
				HeaderHelper.getUserAgent2()
		);
		// The whole form is AES-encrypted and sent as the single field ua, the same field name
		// requestOrderInfo uses.
		String niuAESParam = String.format("ua=%s", NiuSuperEncryptHelper.encryptByAES(param));
		getWebView().postUrl(url, EncodingUtils.getBytes(niuAESParam, "BASE64"));
	}
	/**
	 * Request signature: MD5 of the app id, player id, server id, user id, user token and app key,
	 * concatenated with no separators and with nulls replaced by empty strings; for example, app
	 * id 12, player p1, key k and all else empty hashes the text 12p1k.
	 */
	private String createMD5() {
		return NiuSuperEncryptHelper.md5(String.format("%d%s%s%s%s%s",
				NiuSuperData.getInstance().getAppId(),
				NiuSuperHelper.isNull(NiuSuperData.getInstance().getPlayerId()) ? "" : NiuSuperData.getInstance().getPlayerId(),
				NiuSuperHelper.isNull(NiuSuperData.getInstance().getServId()) ? "" : NiuSuperData.getInstance().getServId(),
				NiuSuperHelper.isNull(NiuSuperData.getInstance().getUserId()) ? "" : NiuSuperData.getInstance().getUserId(),
				!NiuSuperHelper.isNull(NiuSuperData.getInstance().getUserToken()) ? NiuSuperData.getInstance().getUserToken() : "",
				NiuSuperData.getInstance().getAppKey()
		));
	}

	@Override
	protected WebViewClient createWebViewClient() {
		return new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				NiuSuperLogUtil.d(TAG, "shouldOverrideUrlLoading: " + url);
				// APK links leave the WebView and go to whichever app handles ACTION_VIEW for that
				// URL.
				if (url.endsWith(".apk")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
					return true;
				} else if (url.startsWith("tel:")) {
					return true;
				} else if (url.startsWith("mqqwpa:")) {
					return true;
				} else if(url.contains(NiuSuperURLControl.getInstance().getGameINSHost()) || url.contains(NiuSuperURLControl.getInstance().getGameSDKHost()) || url.contains(NiuSuperURLControl.getInstance().getGameSDKRHost())) {
					getWebView().loadUrl(url, getHeader());
					return true;
				} else if (url.startsWith("weixin:")){
					if (checkApkExist(NiuSuperVoucherActivity.this, "com.tencent.mm")) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
					}else {
						NiuSuperActivityHelper.showToast("请先下载并安装微信客户端");
					}
					return true;
				} else if (url.startsWith("alipays:")){
					if (checkApkExist(NiuSuperVoucherActivity.this, "com.eg.android.AlipayGphone")) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
					}else {
						NiuSuperActivityHelper.showToast("若要使用支付宝客户端进行支付\n请先下载并安装支付宝客户端");
					}
					return true;
				}
				// Any other URL falls back to the default WebViewClient handling.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				NiuSuperLogUtil.d(TAG, "onPageStarted:" + url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {//当页面加载完毕，同时finished是继started之后触发的，页面加载成功
				NiuSuperLogUtil.d(TAG,"onPageFinished:"+url);
				super.onPageFinished(view,url);
				// Sent after every finished page load, redirects included.
				NiuSuperHandlerUtil.sendMessage(securePayHandler, 103);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {//当加载产生错误时触发,例如加载时的网络错误或其他的错误
				NiuSuperLogUtil.d(TAG,String.format("onReceivedError:errorCode=%d, description=%s, failingUrl=%s",errorCode,description,failingUrl));
				super.onReceivedError(view,  errorCode,  description,  failingUrl);
			}
		};

	}
	//方法来判断应用程序是否已经安装在机器上
	public static boolean checkApkExist(Context context, String packageName) {
		// Null or empty package names count as not installed.
		if (packageName != null && !"".equals(packageName)) {
			try {
				// getApplicationInfo throws NameNotFoundException for an unknown package, which is
				// mapped to false; the flag also lets it find packages that were removed with
				// their data kept.
				context.getPackageManager()
						.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		} else {
			return false;
		}
	}
@Override
protected void refreshWebView() {
	// Refresh re-posts the full encrypted form, so the request gets a fresh timestamp and is not a
	// replay of the earlier POST.
	loadVoucher();
}

	private String getTimestamp() {
		return NiuSuperHelper.getUnixDate();
	}
	/**
	 * 删除进度等待条
	 */
	public void closeProgress() {
		try {
			// The null check and the reset make repeated calls harmless; an exception from dismiss
			// is only printed.
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * r 1- 成功 0失败
	 * @param r
	 * @param appbackmsg
	 */
	private void gotoShoePayResult(int r,String appbackmsg) {
		// r is 1 for success and 0 for failure or cancellation and is stored under WELTATRA_TYPE,
		// with the message under APPAAME_BACKSENDMESSAGE; finish removes the payment page, so the
		// user cannot return to it.
		Intent intent = new Intent(this, NiuSuperVoucherResultActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("WELTATRA_TYPE", r);
		bundle.putString("APPAAME_BACKSENDMESSAGE",appbackmsg);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	/**
	 * 请求订单信息
	 */
	private void requestOrderInfo(final int requestFlag, final String orderID, final String payChannelID, final String virtualGoodsID) {
		// Code 102 goes out before the request, and 103 follows once a reply or a failure comes
		// back.
		NiuSuperHandlerUtil.sendMessage(securePayHandler, 102);
		String url = String.format("%s?timestamp=%s&app_id=%d", NiuSuperURLControl.getInstance().getOrderinfoApi(), getTimestamp(), NiuSuperData.getInstance().getAppId());
		ArrayList<NameValuePair> nvParams = new ArrayList<NameValuePair>();

		// Same fields as the body in loadVoucher minus gamename, plus cp_order_id from the
		// caller's params; again AES-encrypted into ua and posted with user agent 1.
		String niuParam = String.format("payamount=%s&currencycount=%s&goodmultiple=%s&goodsid=%s&cp_order_id=%s" +
						"&app_id=%d&role_id=%s&role_name=%s&area_server_id=%s&area_server_name=%s&user_id=%s&nickname=%s" +
						"&mac=%s&usertoken=%s&md5=%s&payexpanddata=%s&sdkver=%s&%s",
				niuSuperPayParams.getPayAmount()/100,
				niuSuperPayParams.getGoodCount(),
				niuSuperPayParams.getGoodMultiple(),
				niuSuperPayParams.getGoodCode(),
				niuSuperPayParams.getPayCPOrder(),
				NiuSuperData.getInstance().getAppId(),
				NiuSuperHelper.isNull(NiuSuperData.getInstance().getPlayerId()) ? "" : NiuSuperData.getInstance().getPlayerId(),
				NiuSuperHelper.isNull(NiuSuperData.getInstance().getPlayerName()) ? "" : NiuSuperEncryptHelper.toURLEncoded(NiuSuperData.getInstance().getPlayerName()),
				NiuSuperHelper.isNull(NiuSuperData.getInstance().getServId()) ? "" : NiuSuperData.getInstance().getServId(),
				NiuSuperHelper.isNull(NiuSuperData.getInstance().getServName()) ? "" : NiuSuperEncryptHelper.toURLEncoded(NiuSuperData.getInstance().getServName()),
				NiuSuperHelper.isNull(NiuSuperData.getInstance().getUserId()) ? "" : NiuSuperData.getInstance().getUserId(),
				NiuSuperHelper.isNull(NiuSuperData.getInstance().getNickname()) ? "" : NiuSuperEncryptHelper.toURLEncoded(NiuSuperData.getInstance().getNickname()),
				NiuSuperActivityHelper.getMacAddress(),
				NiuSuperHelper.isNull(NiuSuperData.getInstance().getUserToken()) ? "" : NiuSuperData.getInstance().getUserToken(),
				createMD5(), !NiuSuperHelper.isNull(NiuSuperData.getInstance().getPayExpandData()) ? NiuSuperData.getInstance().getPayExpandData() : "",
				WeltatraSuper.getInstance().getSdkVersion(),
				HeaderHelper.getUserAgent2()
		);
		nvParams.add(new BasicNameValuePair("ua", NiuSuperEncryptHelper.encryptByAES(niuParam)));
		//网络请求
		new NiuSuperEventHandler2Post(url, nvParams, HeaderHelper.getUserAgent1(), new NiuSuperCommonEventHandler.ResultHandlerInEvent() {
			@Override
			public void doResultHanler(JSONObject jsonObject) throws JSONException {
				NiuSuperHandlerUtil.sendMessage(securePayHandler, 103);
				NiuSuperOrderJSONResultEntity orderResultEntity = new NiuSuperOrderJSONResultEntity(jsonObject);
				NiuSuperLogUtil.e("=====订单号：",jsonObject.toString());
				// Checks run in this order: server error code 1 shows the server's message, a
				// missing order id or a signature mismatch shows a fixed error, and only a
				// verified order with the secure flag moves on to payment as message 109.
				if ("1".equals(orderResultEntity.getErrcode())) {
					NiuSuperHandlerUtil.sendMessage(securePayHandler, 101, orderResultEntity.getMessage());
				} else if (NiuSuperHelper.isEmpty(orderResultEntity.getOrderid())) {
					NiuSuperHandlerUtil.sendMessage(securePayHandler, 101, "请求订单信息出错！");
				} else if (!orderResultEntity.getSign().equals(md5OrderID(orderResultEntity))) {
					NiuSuperHandlerUtil.sendMessage(securePayHandler, 101, "订单数据异常，请重新尝试！");
				} else if (FLAG_REQUESTORDERID_SECURE == requestFlag) {
					NiuSuperHandlerUtil.sendMessage(securePayHandler, 109, orderResultEntity);
				}
			}

			@Override
			public void doExceptionHandler() {
				// On network or parsing failure, 103 is still sent first, then an error through
				// code 101.
				NiuSuperHandlerUtil.sendMessage(securePayHandler, 103);
				NiuSuperHandlerUtil.sendMessage(securePayHandler, 101, "请求订单信息出错！");
			}
		});
	}

	/**
	 * Concatenates app id, order id, fee, user id, user token and app key with no separators
	 * before hashing; for example, 12, A1, 6.00, u, t and k hash the text 12A16.00utk.
	 */
	private String md5OrderID(NiuSuperOrderJSONResultEntity _orderResultEntity) {
		//MD5 验证 appid、orderid、goodsfee、userid、usertoken、secret
		return NiuSuperEncryptHelper.md5(NiuSuperData.getInstance().getAppId() + _orderResultEntity.getOrderid() + _orderResultEntity.getGoodsfee() + NiuSuperData.getInstance().getUserId() + NiuSuperData.getInstance().getUserToken() + NiuSuperData.getInstance().getAppKey());
	}


	/**
	 * 签名订单后在子线程调用支付宝支付，结果以 RQF_PAY 发回
	 */
	private void doSecurePay(final NiuSuperOrderJSONResultEntity orderResultEntity) {
		String orderInfo = getOrderInfo(orderResultEntity);
		String sign = sign(getSignType(), orderInfo);
		// payInfo is the order fields, then &sign="<URL-encoded signature>" and &sign_type="RSA";
		// a null signature leaves the quotes empty.
		final String payInfo = orderInfo + "&sign=\"" + (NiuSuperHelper.isNull(sign) ? "" : NiuSuperEncryptHelper.toURLEncoded(sign)) + "\"&" + getSignType();
		// The dialog is cancelable; closeProgress dismisses it when RQF_PAY arrives.
		mProgress = ProgressDialog.show(this, "", NiuSuperActivityHelper.getString("niu_super_hint_progress_send_http_request"), false, true);
		// PayTask.pay blocks until the payment flow returns, so it runs off the main thread and
		// posts its result string back through the handler.
		new Thread() {
			public void run() {
				String result = new PayTask(NiuSuperVoucherActivity.this).pay(payInfo, true);
				NiuSuperHandlerUtil.sendMessage(securePayHandler, RQF_PAY, result);
			}
		}.start();
	}

	/**
	 * 充值支付宝接口封装
	 *
	 * @param _orderResultEntity 订单信息
	 */
	public String getOrderInfo(NiuSuperOrderJSONResultEntity _orderResultEntity) {
		// Each field is written as key="value" and joined by &; sign() is applied to exactly this
		// string, so any change here changes what gets signed.
		StringBuffer orderInfo = new StringBuffer();
		//合作者身份ID
		orderInfo.append("partner=");
		orderInfo.append("\"");
		orderInfo.append("YOUR_ALIPAY_PARTNER_ID");
		orderInfo.append("\"");
		orderInfo.append("&");
		//卖家支付宝账号
		orderInfo.append("seller_id=");
		orderInfo.append("\"");
		orderInfo.append("YOUR_ALIPAY_PARTNER_ID");
		orderInfo.append("\"");
		orderInfo.append("&");
		//商户网站唯一订单号
		orderInfo.append("out_trade_no=");
		orderInfo.append("\"");
		orderInfo.append(_orderResultEntity.getOrderid());
		orderInfo.append("\"");
		orderInfo.append("&");
		//商品名称
		orderInfo.append("subject=");
		orderInfo.append("\"");
		orderInfo.append(_orderResultEntity.getGoodsname());
		orderInfo.append("\"");
		orderInfo.append("&");
		//商品详情
		orderInfo.append("body=");
		orderInfo.append("\"");
		orderInfo.append(_orderResultEntity.getGoodsdesc());
		orderInfo.append("\"");
		orderInfo.append("&");
		//商品金额
		orderInfo.append("total_fee=");
		orderInfo.append("\"");
		orderInfo.append(_orderResultEntity.getGoodsfee());
		orderInfo.append("\"");
		orderInfo.append("&");
		//服务器异步通知页面路径
		orderInfo.append("notify_url=");
		orderInfo.append("\"");
		orderInfo.append(_orderResultEntity.getNotifyurl());
		orderInfo.append("\"");
		// A fixed service name, payment type, charset, 30-minute timeout and show_url are appended
		// after the values that came from the server.
		orderInfo.append("&service=\"mobile.securitypay.pay\"");
		//支付类型
		orderInfo.append("&payment_type=\"1\"");
		//参数编码
		orderInfo.append("&_input_charset=\"utf-8\"");
		//设置未付款交易的超时时间
		//默认30分钟，一旦超时，该笔交易就会自动被关闭。取值范围：1m～15d。
		//m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
		//该参数数值不接受小数点，如1.5h，可转换为90m。
		orderInfo.append("&it_b_pay=\"30m\"");
		//支付成功后返回的页面
		orderInfo.append("&show_url=\"m.alipay.com\"");

		NiuSuperLogUtil.e("订单号", orderInfo.toString());
		return orderInfo.toString();
	}

	/**
	 * 获取签名方式
	 */
	public String getSignType() {
		// Appended verbatim after the signature, so it already carries its own key and quotes.
		return "sign_type=\"RSA\"";
	}

	public String sign(String contentType, String content) {
		// Signs the exact order string from getOrderInfo with RSA through Rsa.sign.
		return Rsa.sign(content, "YOUR_RSA_PRIVATE_KEY");
	}

	/**
	 * Built during construction with this activity, so it exists before onCreate and receives the
	 * message codes sent from the bridge, the network callbacks and the pay thread.
	 */
	NiuSuperCommonHandle securePayHandler = new NiuSuperCommonHandle(this, new NiuSuperCommonHandle.HandleMessage() {

		@Override
		public void doHandleMessage(Message _msg) {
			// Codes 108, 109, 10000000 and RQF_PAY are handled here; codes 101 to 104 are not
			// matched in this callback.
			if (108 == _msg.what) {
				requestOrderInfo(_msg.arg1, (String) _msg.obj,"","");
			} else if (109 == _msg.what) {
				doSecurePay((NiuSuperOrderJSONResultEntity) _msg.obj);
			} else if(10000000 == _msg.what){//结束自己
				finish();
			}else if (RQF_PAY == _msg.what) {
				String strRet = (String) _msg.obj;
				closeProgress();
				try {
					// Parses a result such as resultStatus={9000};memo={x};...: the offset 14
					// skips resultStatus= and its opening brace, and the end is the };memo=
					// marker, which gives 9000.
					String resultStatus = strRet.substring(
							strRet.indexOf("resultStatus=") + 14,
							strRet.indexOf("};memo=")
					);
					// 9000 is the only status treated as success.
					if (resultStatus.equals("9000")) {
						gotoShoePayResult(1,"");
					} else {
						// 订单支付失败
						String memoPart = strRet.substring(
								strRet.indexOf("memo={") + 6
						);
						String memo = memoPart.substring(0, memoPart.indexOf("}"));

						gotoShoePayResult(0,resultStatus+"-"+memo);
					}
				} catch (Exception e) {
					// If a marker is missing, indexOf returns -1 and substring throws; a non-empty
					// raw result is then shown in a dialog and no result screen opens.
					e.printStackTrace();
					if (NiuSuperHelper.isNotEmpty(strRet)) {
						BaseHelper.showDialog(NiuSuperVoucherActivity.this, "提示", strRet,
								NiuSuperHelper.getImageResId(NiuSuperVoucherActivity.this, NiuSuperActivityHelper.getGlobalApplicationContext().getPackageName(), "niusuper_alipay_info")
						);
					}
				}
			}
		}

	});

	/**
	 * Back is ignored, so the flow can only end through the title-bar arrow, the page's closeweb
	 * call or a payment result.
	 */
	@Override
	public void onBackPressed() {
	}
	@Override
	protected void onDestroy() {
		// The WebView is detached from its parent and emptied before destroy, and only then is the
		// base class torn down.
		if (null != getWebView()) {
			ViewGroup parent = (ViewGroup) getWebView().getParent();
			if (null != parent) {
				parent.removeView(getWebView());
			}
			getWebView().removeAllViews();
			getWebView().destroy();
		}
		super.onDestroy();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
}
