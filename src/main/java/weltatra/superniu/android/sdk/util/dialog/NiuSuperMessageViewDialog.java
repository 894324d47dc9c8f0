/*
 * Shows a notice web page inside a dialog that the back key cannot cancel; the header text follows
 * the loaded page's title. When the close button is tapped, the dialog dismisses and then hands
 * off to the channel helper's version check. With no network it shows a toast and closes instead
 * of loading. Inside the page, `.apk` links go out through a view intent, and links to the SDK's
 * own hosts are reloaded with an extra header.
 */
package weltatra.superniu.android.sdk.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.HashMap;

import weltatra.superniu.android.sdk.common.NiuSuperURLControl;
import weltatra.superniu.android.sdk.helper.HeaderHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperActivityHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperNetworkHelper;
import weltatra.superniu.android.sdk.util.channelhelper.NiuSuperChannelHelper;

/**
 * 公告界面弹窗
 */
public class NiuSuperMessageViewDialog extends Dialog {

    private Context context;
    private String noticeUrl; //公告 url 地址
    private WebView mWebView;
    private TextView titleTextView;
    private ImageButton cannelButton;

    /**
     * Copies each document title the page reports into the header, so in-page navigation updates
     * it too; titleTextView is assigned in onCreate before init installs this client.
     */
    WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            titleTextView.setText(title);
        }
    };

    /**
     * The dialog style is resolved by resource name at runtime; the URL is only stored here and is
     * loaded once, from init during onCreate.
     */
    public NiuSuperMessageViewDialog(Context context, String url) {
        super(context, NiuSuperActivityHelper.getStyleResId("NiuSuperstyle_dialog"));
        this.context = context;
        noticeUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NiuSuperActivityHelper.getLayoutResId("niu_super_notice_dialog"));
        //设置标题
        titleTextView = (TextView) findViewById(NiuSuperActivityHelper.getIdResId("niusuper_viewid_mTitleView_view_notice"));
        //设置关闭按钮
        cannelButton = (ImageButton) findViewById(NiuSuperActivityHelper.getIdResId("niusuper_viewid_mCloseView_view_notice"));
        // These lookups must follow setContentView, since findViewById searches the layout
        // installed on the dialog.
        mWebView = (WebView)findViewById(NiuSuperActivityHelper.getIdResId("niusuper_viewid_web_container"));
        cannelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                //当用户去关闭了更新公告列表后，开始进行版本自检测
                NiuSuperChannelHelper.getInstance().overCheckVersion();
            }
        });
        // Runs last because it configures the WebView found above and starts the load.
        init();
    }

    protected void init() {
        if(NiuSuperHelper.isNotNull(mWebView)){
            mWebView.requestFocus();

            WebSettings webSettings =  mWebView.getSettings();
            webSettings.setUseWideViewPort(true);
            // Every opening fetches the page from the network rather than the cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setSupportZoom(false);
            webSettings.setPluginState(WebSettings.PluginState.ON);//webview中播放flash
            webSettings.setBuiltInZoomControls(false);   //关闭内置缩放控件

            mWebView.setWebViewClient(createWebViewClient());
            mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        }
        mWebView.setWebChromeClient(webChromeClient);

        // With no network, show a toast and close without loading anything. The dismiss waits until
        // show has put the dialog up, since a dismiss before that is ignored.
        if (!NiuSuperNetworkHelper.isNetworkAvailable(context)) {
            NiuSuperActivityHelper.showToast("公告无法显示，网络有问题");
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        } else {
            // The extra header goes with the request; shouldOverrideUrlLoading builds the same
            // header again so later navigations to SDK hosts carry it as well.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("User-Agent1", HeaderHelper.getUserAgent1());
            mWebView.loadUrl(noticeUrl, map);
        }

    }

    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {
            //防止加载网页时调起系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link such as one ending in "game.apk" is handed to the system through
                // ACTION_VIEW, and returning true stops the WebView from loading it.
                if(url.endsWith(".apk")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                    return true;
                }else if(url.contains(NiuSuperURLControl.getInstance().getGameINSHost())||
                        url.contains(NiuSuperURLControl.getInstance().getGameSDKHost())||
                        url.contains(NiuSuperURLControl.getInstance().getGameSDKRHost())){
                    // The host test is a substring match on the whole URL; the page is reloaded
                    // here with the header, and returning true cancels the original navigation
                    // that lacked it.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("User-Agent1", HeaderHelper.getUserAgent1());
                    mWebView.loadUrl(url, map);
                    return true;
                }
                // The base implementation returns false, so any other URL is loaded by the WebView
                // itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            //页面加载完成时
            @Override
            public void onPageFinished(WebView view, String url) {
            }
        };
    }

    /**
     * Not calling super is what stops the back key from cancelling, so the dialog closes only
     * through the close button or the offline dismiss.
     */
    @Override
    public void onBackPressed() {
        //不让回退键返回
        //让其不可取消，要求玩家主动的点击
    }
}
