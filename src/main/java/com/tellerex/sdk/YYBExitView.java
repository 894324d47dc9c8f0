/*
 * Builds an exit-confirmation dialog that reports the user's choice to a listener as an integer
 * code and then closes itself. The constructor stores the login flag and listener, and onCreate
 * inflates a layout found by resource name. That flag picks the tip text and whether the change
 * button is wired. The confirm button sends code 2, the change button sends code 1, and cancel or
 * back only dismisses without calling the listener. getApplicationName puts the host app's label
 * into the logged-in tip text.
 */
package com.tellerex.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class YYBExitView extends Dialog {
    private boolean isLogin;
    private Context mContext;
    private YYBExitViewListener mYYBExitViewListener;

    public interface YYBExitViewListener {
        /**
         * Receives 1 when the change button is pressed and 2 when the confirm button is pressed;
         * cancel and back never call it.
         */
        void onClick(int i);
    }

    /**
     * The listener is not checked for null, and a null listener fails only when the change or
     * confirm button is pressed.
     */
    public YYBExitView(Context context, boolean isLogin, YYBExitViewListener exitViewListener) {
        super(context, context.getResources().getIdentifier("com_tencent_nnfull_dialog", "style", context.getPackageName()));
        this.mContext = context;
        this.isLogin = isLogin;
        this.mYYBExitViewListener = exitViewListener;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The style, layout and every view id are resolved by name, so each named resource must
        // exist in the host package or findViewById returns null.
        setContentView(this.mContext.getResources().getIdentifier("com_tencent_nnview_dialog_show", "layout", this.mContext.getPackageName()));
        // The switch-account button is shown only for a logged-in user. It is hidden otherwise,
        // and then gets no click handler.
        if (this.isLogin) {
            ((TextView) findViewById(this.mContext.getResources().getIdentifier("com_tencent_niuviewid_dialog_txet_tip", "id", this.mContext.getPackageName()))).setText("您是要切换账号？退出游戏？还是继续玩呢？" + getApplicationName() + "等你继续来玩哦！！！");
            ((Button) findViewById(this.mContext.getResources().getIdentifier("com_tencent_niuviewid_dialog_btn_change", "id", this.mContext.getPackageName()))).setVisibility(View.VISIBLE);
            ((Button) findViewById(this.mContext.getResources().getIdentifier("com_tencent_niuviewid_dialog_btn_change", "id", this.mContext.getPackageName()))).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The listener runs before dismiss, so it sees the dialog still showing.
                    YYBExitView.this.mYYBExitViewListener.onClick(1);
                    YYBExitView.this.dismiss();
                }
            });
        } else {
            ((TextView) findViewById(this.mContext.getResources().getIdentifier("com_tencent_niuviewid_dialog_txet_tip", "id", this.mContext.getPackageName()))).setText("请确认要退出游戏吗？");
            ((Button) findViewById(this.mContext.getResources().getIdentifier("com_tencent_niuviewid_dialog_btn_change", "id", this.mContext.getPackageName()))).setVisibility(View.GONE);
        }
        ((Button) findViewById(this.mContext.getResources().getIdentifier("com_tencent_niuviewid_dialog_btn_cannel", "id", this.mContext.getPackageName()))).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Cancel only closes the dialog and gives the listener no code.
                YYBExitView.this.dismiss();
            }
        });
        ((Button) findViewById(this.mContext.getResources().getIdentifier("com_tencent_niuviewid_dialog_btn_sure", "id", this.mContext.getPackageName()))).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The same order as the change button: report code 2, then dismiss.
                YYBExitView.this.mYYBExitViewListener.onClick(2);
                YYBExitView.this.dismiss();
            }
        });
    }

    /**
     * Unlike the other dialogs, back always dismisses here, with no listener call.
     */
    public void onBackPressed() {
        dismiss();
    }

    /**
     * Asks the PackageManager for the label of the application that owns the context's package and
     * casts it to String.
     */
    public String getApplicationName() {
        ApplicationInfo applicationInfo;
        PackageManager packageManager = null;
        try {
            packageManager = this.mContext.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(this.mContext.getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }
}
