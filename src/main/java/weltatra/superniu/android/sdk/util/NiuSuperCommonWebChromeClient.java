/*
 * Replaces the WebView's JavaScript alert with a native dialog built on the held activity.
 */
package weltatra.superniu.android.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class NiuSuperCommonWebChromeClient extends WebChromeClient {
    Activity act;

    public NiuSuperCommonWebChromeClient(Activity act) {
        this.act = act;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }

        });
        builder.setCancelable(false);
        builder.create();
        builder.show();
        return true;
    }
}
