/*
 * Shows an alert dialog with an icon, a title, a message and one confirm button whose null
 * listener just dismisses it; the Activity must be alive to host the window.
 */
package weltatra.superniu.android.sdk.third.alipay;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 支付宝支付的提示框
 */
public class BaseHelper {

    public static void showDialog(Activity context, String title, String message, int iconResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(iconResId);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", null);
        builder.show();
    }
}
