/*
 * Static Android helpers that share one application Context, which init stores and most methods
 * reach through getGlobalApplicationContext, so init must run before those calls. Several
 * process-wide objects are built lazily on first use and then reused: one Toast, one
 * ProgressDialog, the display density, the screen size and a bitmap Paint. Other methods wrap
 * AlertDialog builders, notifications, popup windows, resource lookup by name, manifest meta-data
 * reads, view visibility and click wiring, process exit, a click throttle, and device checks that
 * isEmulator folds into a "1" or "0" string. Failures in toast, progress-dialog and confirm-dialog
 * display are printed rather than thrown.
 */
package weltatra.superniu.android.sdk.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import weltatra.superniu.android.sdk.common.NiuSuperData;

/**
 * Every member is static, and the class keeps no instance state. Callers use the class name
 * directly.
 */
public class NiuSuperActivityHelper {

    /**
     * Used only as the log tag for the address logged in getMacAddress.
     */
    private static final String TAG = NiuSuperActivityHelper.class.getSimpleName();

    /**
     * Only init sets this field. Every parameterless lookup reads it through
     * getGlobalApplicationContext, so its lifetime is the life of the process.
     */
    private static Context sApplicationContext;

    /**
     * One Toast is shared by every showToast overload, so each message rewrites the same Toast
     * instead of creating a new one per call.
     */
    private static Toast mToast;

    /**
     * This dialog is created with the first context handed to getProgressDialog. It is reset to
     * null by dismissProgressDialog, or after a failed show, so the next show builds a fresh one
     * on the caller's context.
     */
    private static ProgressDialog mProgressDialog;

    /**
     * This id is used whenever a caller passes notification id 0. It is computed once, when the
     * class is initialized, by NiuSuperHelper.createIntTag.
     */
    private static int NOTIFICATION_DEFAULT_ID = NiuSuperHelper.createIntTag();
    /**
     * A negative value means the density has not been read yet. calDpi2px replaces it on first use
     * with the real density, which is positive.
     */
    private static float sDisplayMetricsDensity = -1.0f;
    /**
     * Null until getScreenSize first runs. It then holds width and height in pixels as captured at
     * that moment, and later calls return those same values even if the display metrics change.
     */
    private static int[] sScreenSize = null;
    /**
     * Built on the first call to getDrawBitmapPaint and returned unchanged afterwards.
     */
    private static Paint mBitmapPaint = null;

    /**
     * Stores the context that every method without a Context parameter relies on. Call it before
     * them. Because the field is static, an Activity passed here stays referenced for the life of
     * the process.
     */
    public static void init(Context context) {
    	sApplicationContext = context;
    }

    /**
     * Resource, service and package lookups in this class that take no Context argument all go
     * through this accessor. It returns whatever init stored.
     */
    public static Context getGlobalApplicationContext() {
    	NiuSuperHelper.isNull(sApplicationContext);
        return sApplicationContext;
    }


    /**
     * Creates the shared Toast with empty text and short duration. The only caller sets both text
     * and duration before each show, so these first values are never displayed.
     */
    private static Toast getToast() {
        if (mToast == null) {
            mToast = Toast.makeText(getGlobalApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        return mToast;
    }

    /**
     * The string resource is formatted with args inside the private overload's try block, so a
     * missing id or bad format arguments are printed instead of thrown.
     */
    public static void showToast(int resId, Object...args) {
        showToast(Toast.LENGTH_SHORT, resId, args);
    }

    // 在 yyb 渠道下不显示 toast
    public static void showToast(CharSequence msg) {
        // Only this overload checks the channel. showLongToast and the resource-id overloads go
        // straight to the private showToast, so they still display in that channel.
        if(NiuSuperData.getInstance().getChannel().equals("yyb") ){

        }else {
            showToast(Toast.LENGTH_SHORT, msg);
        }
    }

    public static void showLongToast(int resId, Object...args) {
        showToast(Toast.LENGTH_LONG, resId, args);
    }

    public static void showLongToast(CharSequence msg) {
        showToast(Toast.LENGTH_LONG, msg);
    }

    /**
     * Resource lookup and formatting happen inside the try block, so either failure leaves no
     * toast and only prints the stack trace.
     */
    private static void showToast(int duration, int resId, Object...args) {
        try {
            showToast(duration, getString(resId, args));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text and duration are set on the shared Toast before show. A call made while an earlier
     * message is still visible changes that message rather than queuing another.
     */
    private static void showToast(int duration, CharSequence msg) {
        try {
            Toast toast = getToast();
            if(NiuSuperHelper.isNotNull(toast)){
            toast.setText(msg);
            toast.setDuration(duration);
            toast.show();}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ProgressDialog.show creates the dialog and displays it at once, with an empty title and
     * message and cancelable set to true. While the dialog exists, the context argument of later
     * calls is ignored.
     */
    private static ProgressDialog getProgressDialog(Context context) {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(context, "", "", false, true);
        }
        return mProgressDialog;
    }

    /**
     * Uses an empty title, a determinate style and a cancelable dialog, and takes the message from
     * the given resource id.
     */
    public static void showProgressDialog(Context context, int messageResId) {
        showProgressDialog(context, "", context.getString(messageResId), false, true);
    }

    public static void showProgressDialog(Activity activity, String message) {
        showProgressDialog(activity, "", message);
    }

    public static void showProgressDialog(Activity activity, int titleResId, int messageResId) {
        showProgressDialog(activity, activity.getString(titleResId), activity.getString(messageResId));
    }

    public static void showProgressDialog(Activity activity, String title, String message) {
        showProgressDialog(activity, title, message, false, true);
    }

    /**
     * Enables the single retry described at the private overload.
     */
    public static void showProgressDialog(Context context, String title, String message, boolean indeterminate, boolean cancelable) {
        showProgressDialog(context, title, message, indeterminate, cancelable, true);
    }

    // flag: 出错时是否重建对话框并重试一次
    private static void showProgressDialog(Context context, String title, String message, boolean indeterminate, boolean cancelable, boolean flag) {
        // The dialog is dismissed first, then its title, message, style and cancelability are set
        // and it is shown again. On the very first call, getProgressDialog has already displayed
        // it, so that instance is hidden and redisplayed. A null context skips the whole update
        // silently.
        try {
            if(NiuSuperHelper.isNotNull(context)){
                getProgressDialog(context).dismiss();
                getProgressDialog(context).setTitle(title);
                getProgressDialog(context).setMessage(message);
                getProgressDialog(context).setIndeterminate(indeterminate);
                getProgressDialog(context).setCancelable(cancelable);
                getProgressDialog(context).show();
            }
        } catch (Exception e) {
            e.printStackTrace();

            // The failed dialog is dropped. When flag is true, the call repeats once with flag
            // false, so getProgressDialog builds a new dialog on the given context. A second
            // failure is only printed.
            dismissProgressDialog();
            mProgressDialog=null;
            if (flag) {
                showProgressDialog(context, title, message, indeterminate, cancelable, false);
            }
        }
    }

    /**
     * Dismisses and clears the shared dialog so the next show creates a new one. It does nothing
     * when no dialog exists, and a dismiss failure is printed.
     */
    public static void dismissProgressDialog() {
        try {
            if(NiuSuperHelper.isNotNull(mProgressDialog)){
            	mProgressDialog.dismiss();
            	mProgressDialog=null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getString(int resId) {
        return getGlobalApplicationContext().getString(resId);
    }

    /**
     * Resolves the name in this app's package through getStringResId. Unlike the toast helpers,
     * lookup errors here are not caught.
     */
    public static String getString(String resName) {
        return getGlobalApplicationContext().getString(getStringResId(resName));
    }

    /**
     * Formats the resource string with args the way String.format does. This overload is the one
     * showToast uses.
     */
    public static String getString(int resId, Object...args) {
        return getGlobalApplicationContext().getString(resId, args);
    }

    /**
     * Returns null when the name gives an id of 0 or below, or when decoding throws. Otherwise it
     * returns the bitmap decoded from the app's resources.
     */
    public static Bitmap getBitmapByName(String imageName) {
        Bitmap bitmap = null;
        try {
            int resId = getImageResId(imageName);
            if (resId > 0) {
                bitmap = BitmapFactory.decodeResource(getGlobalApplicationContext().getResources(), resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Follows the same rules as getBitmapByName: an id of 0 or below, or any exception, leaves the
     * result null.
     */
    public static Drawable getDrawableByName(String imageName) {
        Drawable drawable = null;
        try {
            int resId = getImageResId(imageName);
            if (resId > 0) {
                drawable = getGlobalApplicationContext().getResources().getDrawable(resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * This lookup and the matching ones below all pass the global context and its own package
     * name, so names resolve only against resources packaged in the host app.
     */
    public static int getImageResId(String imageName) {
        return NiuSuperHelper.getImageResId(getGlobalApplicationContext(), getGlobalApplicationContext().getPackageName(), imageName);
    }

    public static int getColorResId(String name) {
        return NiuSuperHelper.getColorResId(getGlobalApplicationContext(), getGlobalApplicationContext().getPackageName(), name);
    }

    public static int getDimenResId(String name) {
        return NiuSuperHelper.getDimenResId(getGlobalApplicationContext(), getGlobalApplicationContext().getPackageName(), name);
    }

    public static int getStringResId(String name) {
        return NiuSuperHelper.getStringResId(getGlobalApplicationContext(), getGlobalApplicationContext().getPackageName(), name);
    }

    public static int getLayoutResId(String name) {
        return NiuSuperHelper.getLayoutResId(getGlobalApplicationContext(), getGlobalApplicationContext().getPackageName(), name);
    }

    public static int getAnimResId(String name) {
        return NiuSuperHelper.getAnimResId(getGlobalApplicationContext(), getGlobalApplicationContext().getPackageName(), name);
    }

    public static int getIdResId(String name) {
        return NiuSuperHelper.getIdResId(getGlobalApplicationContext(), getGlobalApplicationContext().getPackageName(), name);
    }

    public static int getRawResId(String name) {
        return NiuSuperHelper.getRawResId(getGlobalApplicationContext(), getGlobalApplicationContext().getPackageName(), name);
    }

    public static int getStyleableResId(String name) {
        return NiuSuperHelper.getStyleableResId(getGlobalApplicationContext(), getGlobalApplicationContext().getPackageName(), name);
    }

    public static int getStyleResId(String name) {
        return NiuSuperHelper.getStyleResId(getGlobalApplicationContext(), getGlobalApplicationContext().getPackageName(), name);
    }


    /**
     * Finds the id with Resources.getIdentifier using type "array". An unknown key yields id 0,
     * and getStringArray then throws Resources.NotFoundException, which propagates to the caller.
     */
    public static String[] getStringArray(String key) {
        Resources res = getGlobalApplicationContext().getResources();
        return res.getStringArray(res.getIdentifier(key, "array", getGlobalApplicationContext().getPackageName()));
    }

    // ====AlertDialog Start===========================================================================
    public static AlertDialog.Builder createDialogBuilder(Context context, Drawable icon, String title, String message, boolean cancelable) {
        // The icon is set only when it is non-null, and the message only when it is non-empty, so
        // callers can pass null or an empty string to leave either out. The title is passed
        // through as given.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setCancelable(cancelable);
        if (NiuSuperHelper.isNotNull(icon)) {
            builder.setIcon(icon);
        }
        if (NiuSuperHelper.isNotEmpty(message)) {
            builder.setMessage(message);
        }
        return builder;
    }

    /**
     * In this resource-id variant, 0 for iconId or messageId leaves that part out. titleId goes
     * straight to setTitle.
     */
    public static AlertDialog.Builder createDialogBuilder(Context context, int iconId, int titleId, int messageId, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(titleId).setCancelable(cancelable);
        if (iconId != 0) {
            builder.setIcon(iconId);
        }
        if (messageId != 0) {
            builder.setMessage(messageId);
        }
        return builder;
    }

    /**
     * This variant takes the icon as a resource id, where 0 omits it, and the text as strings.
     * Both the button-adding overload and every showAlertDialog variant build on it.
     */
    public static AlertDialog.Builder createDialogBuilder(Context context, int iconId, String title, String message, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setCancelable(cancelable);
        if (iconId != 0) {
            builder.setIcon(iconId);
        }
        if (NiuSuperHelper.isNotEmpty(message)) {
            builder.setMessage(message);
        }
        return builder;
    }

    /**
     * Positive and negative buttons are always added. An empty text falls back to the platform OK
     * or Cancel string, and a null listener falls back to one that only dismisses. For example,
     * showConfirmDialog with negativeTextId 0 passes null text, so the dialog still shows a Cancel
     * button that closes it.
     */
    public static AlertDialog.Builder createDialogBuilder(Context context, int iconId, String title, String message, boolean cancelable, String positiveBtnText, DialogInterface.OnClickListener positiveBtnClickListener, String negativeBtnText, DialogInterface.OnClickListener negativeBtnClickListener, String neutralBtnText, DialogInterface.OnClickListener neutralBtnClickListener) {
        AlertDialog.Builder builder = createDialogBuilder(context, iconId, title, message, cancelable);

        builder.setPositiveButton(NiuSuperHelper.isEmpty(positiveBtnText) ? context.getString(android.R.string.ok) : positiveBtnText, NiuSuperHelper.isNull(positiveBtnClickListener) ? new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        } : positiveBtnClickListener);

        builder.setNegativeButton(NiuSuperHelper.isEmpty(negativeBtnText) ? context.getString(android.R.string.cancel) : negativeBtnText, NiuSuperHelper.isNull(negativeBtnClickListener) ? new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        } : negativeBtnClickListener);

        // The neutral button, unlike the other two, is left out when its text is empty. Passing
        // neutralTextId 0 therefore yields a two-button dialog.
        if (NiuSuperHelper.isNotEmpty(neutralBtnText)) {
            builder.setNeutralButton(neutralBtnText, NiuSuperHelper.isNull(neutralBtnClickListener) ? new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            } : neutralBtnClickListener);
        }

        return builder;
    }

    /**
     * Shows a dialog with no icon and a single OK button that dismisses it.
     */
    public static void showAlertDialog(Context context, String title, String message, boolean cancelable) {
        showAlertDialog(context, 0, title, message, cancelable, null);
    }

    /**
     * The button label is always the platform OK string, and only the listener varies. A null
     * listener is replaced with one that dismisses the dialog.
     */
    public static void showAlertDialog(Context context, int iconId, String title, String message, boolean cancelable, DialogInterface.OnClickListener positiveBtnClickListener) {
        AlertDialog.Builder builder = createDialogBuilder(context, iconId, title, message, cancelable);
        if (NiuSuperHelper.isNull(positiveBtnClickListener)) {
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            builder.setPositiveButton(android.R.string.ok, positiveBtnClickListener);
        }
        builder.create().show();
    }

    public static void showAlertDialogCanDiss(Context context, int iconId, String title, String message, boolean cancelable, final DialogInterface.OnClickListener positiveBtnClickListener) {
        // The OK listener is built here and checks the caller's listener at click time, so a null
        // listener is allowed. The caller's listener receives the same dialog and which values.
        AlertDialog.Builder builder = createDialogBuilder(context, iconId, title, message, cancelable);

            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (NiuSuperHelper.isNotNull(positiveBtnClickListener)) {
                        positiveBtnClickListener.onClick(dialog, which);
                    }
                }
            });

        builder.create().show();
    }

    /**
     * Works like the OK-only showAlertDialog, except the positive label comes from
     * positiveBtnTextId, which must be a valid string id.
     */
    public static void showAlertDialog(Context context, int iconId, String title, String message, boolean cancelable, int positiveBtnTextId, DialogInterface.OnClickListener positiveBtnClickListener) {
        AlertDialog.Builder builder = createDialogBuilder(context, iconId, title, message, cancelable);
        if (NiuSuperHelper.isNull(positiveBtnClickListener)) {
            builder.setPositiveButton(positiveBtnTextId, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            builder.setPositiveButton(positiveBtnTextId, positiveBtnClickListener);
        }
        builder.create().show();
    }

    /**
     * Both listeners go to the builder unchanged, and no default labels or dismiss-only listeners
     * are substituted. Both text ids must therefore be valid.
     */
    public static void showAlertDialog(Context context, int iconId, String title, String message, boolean cancelable, int positiveTextId, DialogInterface.OnClickListener positiveClickListener, int negativeTextId, DialogInterface.OnClickListener negativeClickListener) {
        AlertDialog.Builder builder = createDialogBuilder(context, iconId, title, message, cancelable);
        builder.setPositiveButton(positiveTextId, positiveClickListener);
        builder.setNegativeButton(negativeTextId, negativeClickListener);
        builder.create().show();
    }

    public static void showConfirmDialog(Context context, int iconId, String title, String message, boolean cancelable, int positiveTextId, DialogInterface.OnClickListener positiveClickListener) {
        // The zero negative and neutral ids become null texts. createDialogBuilder still adds a
        // Cancel button but no neutral one.
        showConfirmDialog(context, iconId, title, message, cancelable, positiveTextId, positiveClickListener, 0, null, 0, null);
    }

    public static void showConfirmDialog(Context context, String title, String message, boolean cancelable, int positiveTextId, DialogInterface.OnClickListener positiveClickListener, int negativeTextId, DialogInterface.OnClickListener negativeClickListener) {
        // Uses no icon. The neutral id of 0 means only positive and negative buttons appear.
        showConfirmDialog(context, 0, title, message, cancelable, positiveTextId, positiveClickListener, negativeTextId, negativeClickListener, 0, null);
    }

    public static void showConfirmDialog(Context context, int iconId, String title, String message, boolean cancelable, int positiveTextId, DialogInterface.OnClickListener positiveClickListener, int negativeTextId, DialogInterface.OnClickListener negativeClickListener, int neutralTextId, DialogInterface.OnClickListener neutralClickListener) {
        // Each nonzero id is resolved to its string, and 0 becomes null, so createDialogBuilder
        // applies its OK and Cancel defaults and omits the neutral button.
        showConfirmDialog(context, iconId, title, message, cancelable, positiveTextId == 0 ? null : context.getString(positiveTextId), positiveClickListener, negativeTextId == 0 ? null : context.getString(negativeTextId), negativeClickListener, neutralTextId == 0 ? null : context.getString(neutralTextId), neutralClickListener);
    }

    public static void showConfirmDialog(Context context, int iconId, String title, String message, boolean cancelable, String positiveText, DialogInterface.OnClickListener positiveClickListener, String negativeText, DialogInterface.OnClickListener negativeClickListener, String neutralText, DialogInterface.OnClickListener neutralClickListener) {
        // Both building and showing the dialog run inside the try block, so any failure in either
        // step is printed and no dialog appears.
        try {
            AlertDialog.Builder confirmBuilder = createDialogBuilder(context, iconId, title, message, cancelable, positiveText, positiveClickListener, negativeText, negativeClickListener, neutralText, neutralClickListener);
            confirmBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ====Notification Start==========================================================================
    public static void showDefaultNotification(Context context, int iconId, int tickerStringId, int titleStringId, int textStringId, RemoteViews remoteViews, PendingIntent intent) {
        // Passes id 0, which showNotification maps to NOTIFICATION_DEFAULT_ID, so each default
        // notification replaces the previous one.
        showNotification(context, 0, iconId, tickerStringId, titleStringId, textStringId, remoteViews, intent);
    }

    public static void showDefaultNotification(Context context, int iconId, CharSequence ticker, CharSequence title, CharSequence content, RemoteViews remoteViews, PendingIntent intent) {
        showNotification(context, 0, iconId, ticker, title, content, remoteViews, intent);
    }

    public static void showNotification(Context context, int notificationId, int iconId, int tickerStringId, int titleStringId, int textStringId, RemoteViews remoteViews, PendingIntent intent) {
        // Resolves the three strings with getText, which keeps any styled text from the resources.
        showNotification(context, notificationId, iconId, context.getText(tickerStringId), context.getText(titleStringId), context.getText(textStringId), remoteViews, intent);
    }

    public static void showNotification(Context context, int notificationId, int iconId, CharSequence ticker, CharSequence title, CharSequence text, RemoteViews remoteViews, PendingIntent intent) {
        // cancelRunning is true, so any notification already posted under the same id is removed
        // first.
        showNotification(context, notificationId, iconId, ticker, title, text, remoteViews, intent, true);
    }

    public static void showNotification(Context context, int notificationId, int iconId, CharSequence ticker, CharSequence title, CharSequence content, RemoteViews remoteViews, PendingIntent intent, boolean cancelRunning) {
        // An id of 0 selects the shared default id. cancelNotification applies the same mapping,
        // so the default post and cancel calls stay paired.
        if (notificationId == 0) {
            notificationId = NOTIFICATION_DEFAULT_ID;
        }
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (cancelRunning) {
            // Cancelling before notify with the same id makes the new notification a fresh post
            // rather than an update of the existing one.
            mNotificationManager.cancel(notificationId);
        }
        Notification notification = new Notification(iconId, ticker, System.currentTimeMillis());
        // With no RemoteViews, the system's own layout shows the title and text from the extras.
        // A tap sends the given intent.
        if(NiuSuperHelper.isNotNull(remoteViews)){
            notification.contentView = remoteViews;
        }
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, content);
        notification.contentIntent = intent;
        // Posting with the resolved id lets a later cancelNotification with the same id, or 0 for
        // the default, remove it.
        mNotificationManager.notify(notificationId, notification);
    }

    public static void cancelDefaultNotification(Context context) {
        // Removes the notification posted by the zero-id calls, under NOTIFICATION_DEFAULT_ID.
        cancelNotification(context, 0);
    }

    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel((notificationId == 0) ? NOTIFICATION_DEFAULT_ID : notificationId);
    }

    // ==== PopupWindow===========================================================================
    public static PopupWindow createPopupWindow(Activity activity, int id) {
        // Sizes the window to its content and sets touchable, outside-touchable and focusable to
        // true.
        return NiuSuperActivityHelper.createPopupWindow(activity, id, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true, true, true);
    }

    public static PopupWindow createPopupWindow(Activity activity, int id, int w, int h) {
        return NiuSuperActivityHelper.createPopupWindow(activity, id, w, h, true, true, true);
    }

    public static PopupWindow createPopupWindow(Activity activity, int id, int w, int h, boolean touchable, boolean outside, boolean focusable) {
        // The layout is inflated with a null parent, so its root layout parameters from XML are
        // not applied; w and h size the window instead. The window is returned without being
        // shown.
        View layout = activity.getLayoutInflater().inflate(id, null);
        PopupWindow window = new PopupWindow(layout, w, h, focusable);
        window.setTouchable(touchable);
        window.setOutsideTouchable(outside);
        return window;
    }

    public static int calDpi2px(int dpi) {
        // Zero returns early without touching the context. Otherwise the value is multiplied by
        // the cached density and converted with float2Int. For example, 24 at density 2.0 gives
        // 48.0 before the conversion to int.
        if (dpi == 0) return dpi;
        if (sDisplayMetricsDensity < 0) {
            sDisplayMetricsDensity = getGlobalApplicationContext().getResources().getDisplayMetrics().density;
        }
        return NiuSuperHelper.float2Int(dpi * sDisplayMetricsDensity);
    }

    public static int[] getScreenSize() {
        // Returns the cached array itself, so a caller that writes into it changes what every
        // later call of getScreenSize, getScreenWidth and getScreenHeight returns.
        if (sScreenSize == null) {
            sScreenSize = new int[2];
            DisplayMetrics dm = getGlobalApplicationContext().getResources().getDisplayMetrics();
            sScreenSize[0] = dm.widthPixels;
            sScreenSize[1] = dm.heightPixels;
        }
        return sScreenSize;
    }

    public static int getScreenWidth() {
        return getScreenSize()[0];
    }

    public static int getScreenHeight() {
        return getScreenSize()[1];
    }

    /**
     * Opens the URI through the ContentResolver and decodes it with default options, with no
     * downsampling. The stream is closed in finally. Any failure, or a null stream, returns null.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        Bitmap bitmap = null;
        InputStream ins = null;
        try {
            ins = context.getContentResolver().openInputStream(uri);
            if (NiuSuperHelper.isNotNull(ins)) {
                bitmap = BitmapFactory.decodeStream(ins, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (NiuSuperHelper.isNotNull(ins)) {
                try {
                    ins.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Anti-aliasing, bitmap filtering and dithering are turned on for smoother scaled drawing.
     * Every caller gets the same Paint, so a change made by one caller affects all of them.
     */
    public static Paint getDrawBitmapPaint() {
        if (NiuSuperHelper.isNull(mBitmapPaint)) {
            mBitmapPaint = new Paint();
            mBitmapPaint.setAntiAlias(true);
            mBitmapPaint.setFilterBitmap(true);
            mBitmapPaint.setDither(true);
        }
        return mBitmapPaint;
    }

    /**
     * Returns 0 when the package info lookup throws.
     */
    public static int getCurrentVersion() {
        int version = 0;
        try {
            version = getGlobalApplicationContext().getPackageManager().getPackageInfo(getGlobalApplicationContext().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Returns an empty string when the lookup throws. A successful lookup can still return a null
     * versionName if none is set.
     */
    public static String getCurrentVersionName() {
        String versionname = "";
        try {
            versionname = getGlobalApplicationContext().getPackageManager().getPackageInfo(getGlobalApplicationContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionname;
    }

    /**
     * Returns null when the icon lookup throws.
     */
    public static Drawable getApplicationIcon() {
        Drawable icon = null;
        try {
            icon = getGlobalApplicationContext().getPackageManager().getApplicationIcon(getGlobalApplicationContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return icon;
    }

    /**
     * Returns null when either the info or the label lookup throws.
     */
    public static String getApplicationLabel() {
        String name = null;
        try {
            ApplicationInfo info = getGlobalApplicationContext().getPackageManager().getApplicationInfo(getGlobalApplicationContext().getPackageName(), 0);
            name = getGlobalApplicationContext().getPackageManager().getApplicationLabel(info).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }


    public static boolean isRoot() {
        // Listing /root is the only test. An exception of any kind counts as not rooted.
        try {
            File f = new File("/root");
            // list() gives null, without throwing, when the folder cannot be read.
            if (f.list() == null) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns an empty string when the lookup throws or yields null. A found address is logged as
     * a warning under TAG before it is returned.
     */
    public static String getMacAddress() {
        String Wifimac = "";
        try {
            WifiManager wifi = (WifiManager) getGlobalApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            Wifimac = info.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (NiuSuperHelper.isNull(Wifimac)) {
            return "";
        } else {
            NiuSuperLogUtil.w(TAG, "wifi mac: " + Wifimac);
            return Wifimac;
        }
    }

    /**
     * Uses the external cache directory when external storage is mounted and writable, and falls
     * back to the internal cache directory otherwise. Both branches append a separator, so callers
     * can add a file name directly.
     */
    public static String getBaseCachePath() {
        String imagePath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().canWrite()) {
            imagePath = getGlobalApplicationContext().getExternalCacheDir().getAbsolutePath().concat(File.separator);
        }
        if (NiuSuperHelper.isEmpty(imagePath)) {
            imagePath = getGlobalApplicationContext().getCacheDir().getPath().concat(File.separator);
        }
        return imagePath;
    }

    /**
     * Uses the view's window token, so the view should be attached to a window. A null view is
     * skipped.
     */
    public static void hideSoftInputFromWindow(View v) {
        if (NiuSuperHelper.isNotNull(v)) {
            InputMethodManager imm = (InputMethodManager) getGlobalApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
        }
    }

    /**
     * Sets the visibility of each id found in the activity. Ids with no matching view are skipped.
     */
    public final static void visibleViews(Activity activity, int visibility, int...ids) {
        View v;
        for (int id : ids) {
            if (NiuSuperHelper.isNotNull((v = activity.findViewById(id)))) {
                v.setVisibility(visibility);
            }
        }
    }

    /**
     * Resolves each name through getIdResId first. Names that find no view are skipped.
     */
    public final static void visibleViews(Activity activity, int visibility, String...names) {
        View v;
        for (String name : names) {
            if (NiuSuperHelper.isNotNull((v = activity.findViewById(getIdResId(name))))) {
                v.setVisibility(visibility);
            }
        }
    }

    /**
     * Null entries in views are skipped.
     */
    public final static void visibleViews(int visibility, View...views) {
        for (View v : views) {
            if (NiuSuperHelper.isNotNull(v)) {
                v.setVisibility(visibility);
            }
        }
    }


    /**
     * Does nothing when the listener is null or ids is empty, and ids with no view are skipped.
     * One listener is shared by all the views, so it must tell them apart by the clicked view.
     */
    public final static void setViewClickEvent(Activity activity, View.OnClickListener clickEvent, int...ids) {
        View v;
        if (NiuSuperHelper.isNotNull(clickEvent) && NiuSuperHelper.isNotEmpty(ids)) {
            for (int id : ids) {
                if (NiuSuperHelper.isNotNull((v = activity.findViewById(id)))) {
                    v.setOnClickListener(clickEvent);
                }
            }
        }
    }

    /**
     * Works like the id variant, but each name is first resolved through getIdResId.
     */
    public final static void setViewClickEvent(Activity activity, View.OnClickListener clickEvent, String...names) {
        View v;
        if (NiuSuperHelper.isNotNull(clickEvent) && NiuSuperHelper.isNotEmpty(names)) {
            for (String name : names) {
                if (NiuSuperHelper.isNotNull((v = activity.findViewById(getIdResId(name))))) {
                    v.setOnClickListener(clickEvent);
                }
            }
        }
    }

    /**
     * Searches within the given view's hierarchy instead of an activity.
     */
    public final static void setViewClickEvent(View view, View.OnClickListener clickEvent, int...ids) {
        View v;
        if (NiuSuperHelper.isNotNull(clickEvent) && NiuSuperHelper.isNotEmpty(ids)) {
            for (int id : ids) {
                if (NiuSuperHelper.isNotNull((v = view.findViewById(id)))) {
                    v.setOnClickListener(clickEvent);
                }
            }
        }
    }


    /**
     * Null views in the array are skipped, and nothing happens for a null listener or empty array.
     */
    public final static void setViewClickEvent(View.OnClickListener clickEvent, View...views) {
        if (NiuSuperHelper.isNotNull(clickEvent) && NiuSuperHelper.isNotEmpty(views)) {
            for (View v : views) {
                if (NiuSuperHelper.isNotNull(v)) {
                    v.setOnClickListener(clickEvent);
                }
            }
        }
    }


    public final static boolean isServiceRunning(String clsName) {
        // Checks the service using the global context.
        return isServiceRunning(getGlobalApplicationContext(), clsName);
    }

    public final static boolean isServiceRunning(Context context, String clsName) {
        // Only the first 40 entries from getRunningServices are examined, and class names must
        // match exactly. Since Android 8.0 that call reports only the caller's own services.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceInfoList = manager.getRunningServices(40);
        if (NiuSuperHelper.isNotEmpty(serviceInfoList)) {
            for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfoList) {
                if (serviceInfo.service.getClassName().toString().equals(clsName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when at least one activity matches with MATCH_DEFAULT_ONLY, meaning
     * startActivity could resolve the intent.
     */
    public static final boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * @param name
     * @param appname
     * @param context
     */
    public static void sendBroadcast(String name,int appname ,Context context){
        // The int goes out under the extra key "APPAAME_CODE", and receivers must read that exact
        // key.
        Intent intent = new Intent();
        intent.setAction(name);
        intent.putExtra("APPAAME_CODE",appname);
        context.sendBroadcast(intent);
    }

    public static String getTimestamp() {
        // The format of the timestamp comes from NiuSuperHelper.getUnixDate.
        return NiuSuperHelper.getUnixDate();
    }




    public static String getMetaAppID(Context context) {
        // This getter and the similar ones below each read one fixed manifest meta-data key
        // through NiuSuperHelper.getMetaData.
        return NiuSuperHelper.getMetaData(context, "NNCHANNEL_APPID");
    }

    public static String getMetaAppKey(Context context) {
        return NiuSuperHelper.getMetaData(context, "NNCHANNEL_APPKEY");
    }

    public static String getMetaParam1(Context context) {
        return NiuSuperHelper.getMetaData(context, "NNCHANNEL_PARAM1");
    }

    public static String getMetaParam2(Context context) {
        return NiuSuperHelper.getMetaData(context, "NNCHANNEL_PARAM2");
    }

    public static String getMetaParam3(Context context) {
        return NiuSuperHelper.getMetaData(context, "NNCHANNEL_PARAM3");
    }
    public static String getMetaTDKEY(Context context) {
        // Falls back to "0" when the value is empty. The meta-data is read a second time to return
        // it.
        return NiuSuperHelper.isNotEmpty(NiuSuperHelper.getMetaData(context, "NNCHANNEL_TDKEY"))?NiuSuperHelper.getMetaData(context, "NNCHANNEL_TDKEY"):"0";
    }

    public static String getMetaJRTTPID(Context context) {
        // Falls back to "10000" when the value is empty.
        return NiuSuperHelper.isNotEmpty(NiuSuperHelper.getMetaData(context, "NNCHANNEL_JRTTAPPID"))?NiuSuperHelper.getMetaData(context, "NNCHANNEL_JRTTAPPID"):"10000";
    }

    public static String getMetaJRTTPNAME(Context context) {
        // Falls back to "unknown" when the value is empty.
        return NiuSuperHelper.isNotEmpty(NiuSuperHelper.getMetaData(context, "NNCHANNEL_JRTTAPPNAME"))?NiuSuperHelper.getMetaData(context, "NNCHANNEL_JRTTAPPNAME"):"unknown";
    }

    public static String getMetaTDCHANNEL(Context context) {
        return NiuSuperHelper.getMetaData(context, "WELTATRA_CHANNEL");
    }
    public static String getJRTTMoneyLimit(Context context) {
        // Falls back to "0" when the value is empty.
        return NiuSuperHelper.isNotEmpty(NiuSuperHelper.getMetaData(context, "NNCHANNEL_JRTTFEELIMIT"))?NiuSuperHelper.getMetaData(context, "NNCHANNEL_JRTTFEELIMIT"):"0";
    }

    public static String getMetaRYKEY(Context context) {
        return NiuSuperHelper.getMetaData(context, "NNCHANNEL_RYKEY");
    }

    public static String getAppMetaData(Context context, String key) {
        // Reads an arbitrary meta-data key. getMetaPAMA below does the same.
        return NiuSuperHelper.getMetaData(context, key);
    }

    public static String getMetaSDKHost(Context context) {
        return NiuSuperHelper.getMetaData(context, "NNCHANNEL_SDK");
    }
    public static String getMetaRHSDKHost(Context context) {
        return NiuSuperHelper.getMetaData(context, "NNCHANNEL_SDKR");
    }

    public static String getMetaINShost(Context context) {
        return NiuSuperHelper.getMetaData(context, "NNCHANNEL_INS");
    }
    public static String getMetaNoticeUrl(Context context) {
        return NiuSuperHelper.getMetaData(context, "NNCHANNEL_NOTICE");
    }

    public static String getMetaPAMA(Context context,String key) {

        return NiuSuperHelper.getMetaData(context, key );
    }

    public static String getApplicationName() {
        // Resolves the label for the package name held in NiuSuperData, not the context's own
        // package name. A NameNotFoundException leaves applicationInfo null.
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;
        try {
            packageManager = getGlobalApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    public static String getPackageName() {
    	// The value comes from the shared NiuSuperData instance, not from the Context.
    	return NiuSuperData.getInstance().getPackage_name();
    }


    /**
     * 结束所有的进程
     *
     * @param mContext
     */
    public static void exitGameProcess(Context mContext) {
        try {
            // Collects the pids of processes named exactly like the package, which is the main
            // process because secondary processes carry a ":" suffix. It then finishes the
            // activity if one was given, kills those pids and calls System.exit. Every exception
            // is swallowed.
            ArrayList<Integer> list = new ArrayList<Integer>();
            Iterator<ActivityManager.RunningAppProcessInfo> i = NiuSuperActivityHelper.getRunningAppProcessIterator(mContext);
            if (i != null) {
                String pkgname = mContext.getPackageName();
                while (i.hasNext()) {
                    ActivityManager.RunningAppProcessInfo ai = i.next();
                    if (ai.processName.equals(pkgname)) {
                        list.add(ai.pid);
                    }
                }
            }
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            for (int pid : list) {
                // Entries with pid 0 are skipped before killProcess is called.
                if (pid != 0)
                    android.os.Process.killProcess(pid);   // 杀死本应用的进程
            }
            // Runs only if none of the killed pids was this process, because killing its own pid
            // ends it immediately.
            System.exit(0);
        } catch (Exception e) {
        }
    }

    private static Iterator<ActivityManager.RunningAppProcessInfo> getRunningAppProcessIterator(Context mContext) {
        // Returns null for a null or empty list, so the caller needs a single null check.
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appList = activityManager.getRunningAppProcesses();
        if (appList != null && !appList.isEmpty()) {
            return appList.iterator();
        } else {
            return null;
        }
    }

    /**
     * Holds the timestamp of the most recent isFastClick call. All callers share it.
     */
    private static long lastClickTime = 0;
    public static boolean isFastClick() {
        // Returns false for a call within 1500 ms of the previous one. Every call moves
        // lastClickTime forward, allowed or not. For example, calls at 0, 1000 and 2600 ms give
        // true (the first call), then false (1000 ms gap), then true (1600 ms gap).
        long time = System.currentTimeMillis();

        boolean flag=true;
        if ( time - lastClickTime >=1500) {
        	NiuSuperLogUtil.e("NOTICE","you can click to do something!!!" );
        	flag=true;
        }else{
        	NiuSuperLogUtil.e("NOTICE","you can`t click too fast to do something!!!" );
        	flag=false;
        }
        lastClickTime = time;
        return flag;
    }

    public static boolean hasEmulatorTraits() {
        // The dial intent is resolved up front. The OR chain stops at the first true check, so the
        // TelephonyManager is queried only when every build check before it is false. No dialer
        // also counts as an emulator trait.
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:" + "123456"));
        intent.setAction("android.intent.action.DIAL");
        boolean canPhoneSupport = intent.resolveActivity(getGlobalApplicationContext().getPackageManager()) != null;

        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.SERIAL.equalsIgnoreCase("unknown")
                || Build.SERIAL.equalsIgnoreCase("android")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || ((TelephonyManager) getGlobalApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE))
                .getNetworkOperatorName().toLowerCase().equals("android")
                || !canPhoneSupport;
    }

    public static  Boolean notHasLightSensorManager() {//光感//模拟器没有光感
        // Returns true when the device reports no default light sensor.
        SensorManager sensorManager = (SensorManager) getGlobalApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (sensor == null) {
            return true;
        } else {
            return false;
        }
    }

    public static String  isEmulator() {
        // Both checks must agree. A device that reports a light sensor always yields "0", whatever
        // hasEmulatorTraits says. The result is the string "1" or "0", not a boolean.
        if (notHasLightSensorManager() && NiuSuperActivityHelper.hasEmulatorTraits()) {
            return "1";
        } else {
            return "0";
        }
    }


}
