/*
 * Shows a login-choice screen whose layout and two buttons are looked up by resource name at
 * runtime, and starts a YSDKApi login on the WeChat or QQ platform when the matching button is
 * tapped. Around that, the activity forwards its creation, stop, destroy, resume, pause and
 * restart callbacks, any new intents and activity results to YSDKApi, logging each one.
 */
package com.tellerex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

public class YYBLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getIdentifier returns 0 when no layout of this name exists in the package, and
        // setContentView would then throw.
        setContentView(getResources().getIdentifier("yybsdk_nn_choselogin_view", "layout", getPackageName()));

        // The SDK receives this activity before the launching intent is passed to it.
        YSDKApi.onCreate(this);
        YSDKApi.handleIntent(getIntent());


        // findViewById returns null if the layout lacks this id, and the setOnClickListener calls
        // below would then throw a NullPointerException.
        WxButton = (Button)findViewById(getResources().getIdentifier("tencent_nn_dologin_wechat","id",getPackageName()));
        QqButton = (Button)findViewById(getResources().getIdentifier("tencent_nn_dologin_qq","id",getPackageName()));


        Log.e("YYBLoginActivity", "onCreate");


        WxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only starts the login; no result is read back in this class.
                YSDKApi.login(ePlatform.WX);
            }
        });

        QqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YSDKApi.login(ePlatform.QQ);
            }
        });
    }




    @Override
    public void onStop() {
        super.onStop();
        YSDKApi.onStop(this);
        Log.e("YYBLoginActivity", "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YSDKApi.onDestroy(this);
        Log.e("YYBLoginActivity", "onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        YSDKApi.onResume(this);
        Log.e("YYBLoginActivity", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        YSDKApi.onPause(this);
        Log.e("YYBLoginActivity", "onPause");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        YSDKApi.onRestart(this);
        Log.e("YYBLoginActivity", "onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to an already running instance go to the SDK here, like the launch
        // intent in onCreate.
        YSDKApi.handleIntent(intent);
        Log.e("YYBLoginActivity", "handleIntent");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("YYBLoginActivity", "onConfigurationChanged");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is forwarded unfiltered, after the framework's own handling.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
        Log.e("YYBLoginActivity", "onActivityResult");
    }


    /**
     * Assigned in onCreate and null before it runs.
     */
    Button QqButton;
    Button WxButton;

}
