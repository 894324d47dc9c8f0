package weltatra.superniu.android.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.api.YSDKStandIn;

import sdkserver.NiuSuperServer;
import weltatra.example.GameActivity;
import weltatra.superniu.android.sdk.common.NiuSuperData;
import weltatra.superniu.android.sdk.helper.NiuSuperActivityHelper;
import weltatra.superniu.android.sdk.util.channelhelper.YSDKCallback;
import weltatra.superniu.android.sdk.util.channelhelper.YYBSDKChannelHelper;

/**
 * Starts the SDK server stand-in on an ephemeral port and points the manifest's host meta-data at
 * it, as a game's build would; the game is the README example.
 */
@RunWith(SdkTestRunner.class)
public abstract class SdkTestBase {

    protected NiuSuperServer server;
    protected ActivityController<GameActivity> controller;
    protected GameActivity game;

    @Before
    public void startServer() throws Exception {
        server = new NiuSuperServer(0, GameActivity.APP_KEY);
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        String host = "0" + Base64.encodeToString(server.host().getBytes("UTF-8"), Base64.NO_WRAP);
        meta.putString("NNCHANNEL_SDK", host);
        meta.putString("NNCHANNEL_SDKR", host);
        meta.putString("NNCHANNEL_INS", host);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // the SDK and YSDK keep their state in statics, which outlive one test
        YSDKApi.logout();
        YSDKStandIn.setPaid(false);
        YSDKCallback.mAntiAddictExecuteState = false;
        for (Class<?> singleton : new Class<?>[]{NiuSuperData.class, YYBSDKChannelHelper.class}) {
            Field instance = singleton.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        for (String counter : new String[]{"PostLoginInfoCount", "RequestOrderResult"}) {
            Field field = YYBSDKChannelHelper.class.getDeclaredField(counter);
            field.setAccessible(true);
            field.setInt(null, 0);
        }
    }

    protected GameActivity startGame() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        idle();
        return game;
    }

    /** Grants what login asks for, starts the game and opens the login chooser. */
    protected Dialog openLoginChooser() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startGame();
        game.login();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Signs in through the chooser's guest button. */
    protected GameActivity loginAsGuest() throws Exception {
        openLoginChooser().findViewById(id("tencent_nn_dologin_guest")).performClick();
        waitFor(() -> lastEvent().startsWith("66173000:"));
        return game;
    }

    protected String lastEvent() {
        return game.events.isEmpty() ? "" : game.events.get(game.events.size() - 1);
    }

    protected static int id(String name) {
        return NiuSuperActivityHelper.getIdResId(name);
    }

    /** Whether a line with exactly this text was logged under the tag. */
    protected static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(text));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network replies arrive on worker threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached in time");
    }
}
