/*
 * Opens YYBLoginActivity under SdkTestRunner, without SdkTestBase's game helpers. Through the
 * lines the YSDKApi stub logs, it checks that the screen forwards both login buttons, every
 * lifecycle step, both intents and an activity result to YSDK.
 */
package weltatra.superniu.android.sdk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import com.tellerex.sdk.YYBLoginActivity;

import weltatra.superniu.android.sdk.helper.NiuSuperActivityHelper;

import static org.robolectric.Shadows.shadowOf;

/** The chooser screen on its own hands its buttons, lifecycle, intents and results to YSDK. */
@RunWith(SdkTestRunner.class)
public class YYBLoginActivityTest {

    @Test
    public void buttonsLifecycleIntentsAndResultsReachYsdk() {
        // as WeltatraSuper.init does before any screen opens
        NiuSuperActivityHelper.init(RuntimeEnvironment.getApplication());
        // setup() runs create, start and resume, which yields the onCreate and onResume lines and
        // hands the "launch" intent to handleIntent.
        ActivityController<YYBLoginActivity> controller = Robolectric.buildActivity(YYBLoginActivity.class,
                new Intent("launch")).setup();
        YYBLoginActivity activity = controller.get();
        // The stub logs ePlatform names, hence "login WX" and "login QQ".
        activity.findViewById(SdkTestBase.id("tencent_nn_dologin_wechat")).performClick();
        activity.findViewById(SdkTestBase.id("tencent_nn_dologin_qq")).performClick();
        // Activity.RESULT_OK is -1, which is why the log reads "onActivityResult 11 -1".
        shadowOf(activity).callOnActivityResult(11, Activity.RESULT_OK, null);
        // newIntent delivers the "wakeup" intent before pause, stop, restart and destroy run in
        // order.
        controller.newIntent(new Intent("wakeup")).pause().stop().restart().destroy();

        assertTrue(SdkTestBase.logged("YSDKApi", "login WX"));
        assertTrue(SdkTestBase.logged("YSDKApi", "login QQ"));
        assertTrue(SdkTestBase.logged("YSDKApi", "onCreate com.tellerex.sdk.YYBLoginActivity"));
        assertTrue(SdkTestBase.logged("YSDKApi", "onResume com.tellerex.sdk.YYBLoginActivity"));
        assertTrue(SdkTestBase.logged("YSDKApi", "onPause com.tellerex.sdk.YYBLoginActivity"));
        assertTrue(SdkTestBase.logged("YSDKApi", "onStop com.tellerex.sdk.YYBLoginActivity"));
        assertTrue(SdkTestBase.logged("YSDKApi", "onRestart com.tellerex.sdk.YYBLoginActivity"));
        assertTrue(SdkTestBase.logged("YSDKApi", "onDestroy com.tellerex.sdk.YYBLoginActivity"));
        // startsWith is used because Intent.toString goes on past the action, for example with the
        // component.
        assertTrue(ShadowLog.getLogsForTag("YSDKApi").stream().anyMatch(l -> l.msg.startsWith("handleIntent Intent { act=launch")));
        assertTrue(ShadowLog.getLogsForTag("YSDKApi").stream().anyMatch(l -> l.msg.startsWith("handleIntent Intent { act=wakeup")));
        assertTrue(SdkTestBase.logged("YSDKApi", "onActivityResult 11 -1"));
    }
}
