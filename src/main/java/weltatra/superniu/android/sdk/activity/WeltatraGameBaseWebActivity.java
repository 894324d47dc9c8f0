/*
 * Abstract base for SDK web screens. init finds the WebView by resource name and sets no-cache
 * loading, no zoom, plugins on, a WebViewClient from the subclass and inset scrollbars. getHeader
 * lazily builds a header map with a User-Agent1 entry for subclasses to use.
 */
package weltatra.superniu.android.sdk.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import weltatra.superniu.android.sdk.helper.HeaderHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperActivityHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperHelper;

public abstract class WeltatraGameBaseWebActivity extends NiuSuperBaseActivity implements View.OnClickListener {
	private static final String TAG = "WeltatraGameBaseWebActivity";

	protected WebView mWebView;

	// 头信息
	private Map<String, String> mHeaderMap;

	/**
	 * The map is created on the first call and User-Agent1 is filled only when absent. Every call
	 * returns the same instance, so changes made by callers persist and an existing User-Agent1
	 * value is never overwritten.
	 */
	protected Map<String, String> getHeader() {
		if (mHeaderMap == null) {
			mHeaderMap = new HashMap<String, String>();
		}

		if (!mHeaderMap.containsKey("User-Agent1")) {
			mHeaderMap.put(
					"User-Agent1",
					HeaderHelper.getUserAgent1());
		}

		return mHeaderMap;
	}

	protected void init() {
		// 获取webview
		mWebView = (WebView) findViewById(NiuSuperActivityHelper
				.getIdResId("niusuper_web_container"));

		// If the layout lacks the container id, mWebView is null and configuration is skipped.
		// refreshWebView still calls reload, so it needs a view from init or setWebView.
		if (NiuSuperHelper.isNotNull(mWebView)) {
			mWebView.requestFocus();
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			mWebView.getSettings().setSupportZoom(false);
			mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
			mWebView.getSettings().setBuiltInZoomControls(false);
			mWebView.setWebViewClient(createWebViewClient());
			mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		}
	}

	protected void refreshWebView() {
		mWebView.reload();
	}

	protected abstract WebViewClient createWebViewClient();

	public WebView getWebView() {
		return mWebView;
	}

	public void setWebView(WebView webView) {
		this.mWebView = webView;
	}

	/**
	 * The click handler is empty, so subclasses override it to react to their own views.
	 */
	@Override
	public void onClick(View v) {

	}
}
