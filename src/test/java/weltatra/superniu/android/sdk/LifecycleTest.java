/*
 * Tests that lifecycle callbacks and small SDK calls reach the channel helper, by reading its
 * debug log, and that activity results reach YSDK. It also checks the version string and that
 * setSDKListener redirects later events.
 */
package weltatra.superniu.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import weltatra.superniu.android.sdk.open.WeltatraSuper;

/** Lifecycle and small calls reach the channel helper; activity results reach YSDK. */
public class LifecycleTest extends SdkTestBase {

    @Test
    public void lifecycleAndSmallCallsReachTheChannel() throws Exception {
        WeltatraSuper sdk = WeltatraSuper.getInstance();
        // Debug mode makes the helper log each step, which the assertions read; it is turned off
        // again at the end so other tests are unaffected.
        sdk.isDebug(true);
        startGame();
        // YSDK logs the request code and the result, and RESULT_OK is -1.
        shadowOf(game).callOnActivityResult(7, Activity.RESULT_OK, new Intent());
        controller.newIntent(new Intent("again")).pause().stop().restart().resume();
        sdk.finish(game);
        controller.pause().stop().destroy();

        // Each helper log line is the step name, four spaces and the Activity class name.
        String name = "    weltatra.example.GameActivity";
        for (String step : new String[]{"onCreate", "onResume", "onPause", "onStop", "onRestart", "onDestroy", "finish"}) {
            assertTrue(step, logged("NiuSuperSDKHelper", step + name));
        }
        assertTrue(logged("NiuSuperSDKHelper", "handleIntent"));
        assertTrue(logged("YSDKApi", "onActivityResult 7 -1"));
        assertFalse(sdk.isFromGameCenter(game));
        assertEquals("1.2020.04.12", sdk.getSdkVersion());
        sdk.isDebug(false);
    }

    @Test
    public void setSdkListenerRedirectsEvents() throws Exception {
        loginAsGuest();
        final List<Integer> codes = new ArrayList<Integer>();
        WeltatraSuper.getInstance().setSDKListener((code, bundle) -> codes.add(code));
        game.login();
        // After setSDKListener, the next login's event reaches the new listener as its single
        // code.
        assertEquals("[66173000]", codes.toString());
    }
}
