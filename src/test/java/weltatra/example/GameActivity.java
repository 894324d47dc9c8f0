/*
 * Example host Activity that drives the SDK through WeltatraSuper's singleton. onCreate
 * initialises the SDK with the app id, key, landscape orientation and listener, then forwards
 * onCreate. Each button method and lifecycle callback forwards to the matching SDK call, and the
 * listener records every SDK event in events, which the tests read.
 */
package weltatra.example;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import weltatra.superniu.android.sdk.open.NiuSuperPayParams;
import weltatra.superniu.android.sdk.open.NiuSuperSDKListener;
import weltatra.superniu.android.sdk.open.NiuSuperUpLoadData;
import weltatra.superniu.android.sdk.open.WeltatraSuper;

/**
 * The README's example: a game Activity that starts the SDK and forwards its lifecycle to it.
 */
public class GameActivity extends Activity {

    /**
     * Init reports this id as appid "1001", which InitTest checks.
     */
    public static final int APP_ID = 1001;
    public static final String APP_KEY = "weltatra-demo-key";

    /** Every SDK event as "code:message", in order. */
    public final List<String> events = new ArrayList<String>();

    /**
     * Records "code:message"; a bundle without the "supersdkmsg" key gives an entry such as
     * "66173000:null".
     */
    private final NiuSuperSDKListener listener = new NiuSuperSDKListener() {
        @Override
        public void finishProcess(int code, Bundle bundle) {
            // 66173005 init ok, 66173000 login ok, 66173009 login failed, 66173001 logout ok,
            // 66173003 pay ok, 66173013 pay failed, 66173012 back to game
            events.add(code + ":" + bundle.getString("supersdkmsg"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must come before the onCreate forward, since it hands the SDK the listener and
        // settings that later calls use.
        WeltatraSuper.getInstance().init(this, APP_ID, APP_KEY, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, listener);
        WeltatraSuper.getInstance().onCreate(this);
    }

    /** The login button. */
    public void login() {
        WeltatraSuper.getInstance().login(this);
    }

    /** After the player entered a server with a role. */
    public void roleEntered(NiuSuperUpLoadData role) {
        WeltatraSuper.getInstance().submitExtendData(this, role);
    }

    /** A purchase; payAmount is in fen. */
    public void buy(NiuSuperPayParams params) {
        WeltatraSuper.getInstance().pay(this, params);
    }

    /** The switch-account button. */
    public void switchAccount() {
        // Switching accounts is done by logging out, which reports the logout event to the
        // listener.
        WeltatraSuper.getInstance().logout(this);
    }

    /** The exit button. */
    public void exit() {
        WeltatraSuper.getInstance().doExitGame(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish the Activity on its own; the SDK decides
        // what happens.
        WeltatraSuper.getInstance().onBackPressed(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        WeltatraSuper.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WeltatraSuper.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        WeltatraSuper.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        WeltatraSuper.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WeltatraSuper.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        // Forwarded before super.onDestroy so the SDK sees the Activity before the framework tears
        // it down.
        WeltatraSuper.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WeltatraSuper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens the SDK started come back here and must reach it; LifecycleTest
        // checks that they reach YSDK.
        WeltatraSuper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WeltatraSuper.getInstance().onConfigurationChanged(newConfig);
    }
}
