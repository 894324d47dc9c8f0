/*
 * Offers guest, WeChat and QQ login buttons in a dialog and starts a YSDK login for the chosen
 * platform. onCreate resolves the layout and button ids by name, and each button passes its
 * ePlatform to doLogin. doLogin posts the login call and the dismissal to the main looper. The
 * listener given to the constructor is stored but never called by this code.
 */
package com.tellerex.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.tencent.mm.opensdk.utils.Log;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

public class YYBLoginView extends Dialog {
    private boolean isCanDiss;
    private Context mContext;
    private YYBLoginListener mYYBLoginListener;

    public interface YYBLoginListener {
        void onClick(ePlatform ePlatform);
    }

    /**
     * isCanDiss controls only the back key; the buttons always close the dialog after starting a
     * login.
     */
    public YYBLoginView(Context context, boolean isCanDiss, YYBLoginListener loginListener) {
        super(context, context.getResources().getIdentifier("com_tencent_nnfull_dialog", "style", context.getPackageName()));
        this.mContext = context;
        this.isCanDiss = isCanDiss;
        this.mYYBLoginListener = loginListener;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(this.mContext.getResources().getIdentifier("yybsdk_nn_choselogin_view", "layout", this.mContext.getPackageName()));
        ((Button) findViewById(this.mContext.getResources().getIdentifier("tencent_nn_dologin_guest", "id", this.mContext.getPackageName()))).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Guest login goes through the same path as the other two buttons, with only the
                // ePlatform value changed.
                YYBLoginView.this.doLogin(ePlatform.Guest);
            }
        });
        ((Button) findViewById(this.mContext.getResources().getIdentifier("tencent_nn_dologin_wechat", "id", this.mContext.getPackageName()))).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                YYBLoginView.this.doLogin(ePlatform.WX);
            }
        });
        ((Button) findViewById(this.mContext.getResources().getIdentifier("tencent_nn_dologin_qq", "id", this.mContext.getPackageName()))).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                YYBLoginView.this.doLogin(ePlatform.QQ);
            }
        });
    }

    /**
     * With isCanDiss false, back does nothing, so the user must pick a platform to leave the
     * dialog.
     */
    public void onBackPressed() {
        if (this.isCanDiss) {
            dismiss();
        }
    }

    /**
     * Posting to the main looper runs YSDKApi.login and dismiss on the UI thread. Both happen in a
     * later message, so the click handler returns first. The dialog closes right after the login
     * call, whatever its outcome.
     */
    private void doLogin(final ePlatform platform) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Log.e("doLogin", "doLogin");
                YSDKApi.login(platform);
                YYBLoginView.this.dismiss();
            }
        });
    }
}
