/*
 * Shows a modal loading dialog whose style, layout and text view are looked up by name in the host
 * package's resources at runtime. The constructor only stores the message, and onCreate writes it
 * into the text view.
 */
package com.tellerex.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

public class NiuYYBLoadingView extends Dialog {
    public TextView textView;
    private boolean isCanDiss;
    private String msg;
    private Context mContext;

    public NiuYYBLoadingView(Context context, String msg, boolean isCanDiss) {
        super(context, context.getResources().getIdentifier("com_tencent_nnfull_dialog", "style", context.getPackageName()));
        this.mContext = context;
        this.msg = msg;
        this.isCanDiss = isCanDiss;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(this.mContext.getResources().getIdentifier("com_tencent_ysdk_nn_loading_view", "layout", this.mContext.getPackageName()));
        this.textView = (TextView) findViewById(this.mContext.getResources().getIdentifier("ysdk_niu_act_loading_text", "id", this.mContext.getPackageName()));
        this.textView.setText(this.msg);
    }

    /**
     * The back key closes the dialog only when isCanDiss was true at construction; otherwise it is
     * ignored.
     */
    public void onBackPressed() {
        if (this.isCanDiss) {
            dismiss();
        }
    }
}
