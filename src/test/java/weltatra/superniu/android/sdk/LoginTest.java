/*
 * Drives the example GameActivity through the SDK's login paths and checks three things together:
 * the requests the local NiuSuperServer recorded, the game's list of events, and the singletons
 * WeltatraSuper and NiuSuperUserInfo. Every test but the first begins with loginAsGuest or
 * openLoginChooser, which grant permissions and open the chooser dialog. Work from network worker
 * threads is awaited with waitFor, and main-looper work is run with idle.
 */
package weltatra.superniu.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import weltatra.superniu.android.sdk.open.NiuSuperUserInfo;
import weltatra.superniu.android.sdk.open.WeltatraSuper;

/** Login, user info, logout, through the example game. */
public class LoginTest extends SdkTestBase {

    @Test
    public void withoutPhoneStateLoginAsksForItAndStops() {
        startGame();
        game.login();
        // No permission is granted in this test, so login requests permissions instead of opening
        // the chooser.
        idle();
        // READ_PHONE_STATE is expected as the second entry, at index 1, of the latest permission
        // request.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(game).getLastRequestedPermission().requestedPermissions[1]);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(WeltatraSuper.getInstance().isLogined());
    }

    @Test
    public void guestLoginSucceedsAndIsReported() throws Exception {
        loginAsGuest();
        assertTrue(WeltatraSuper.getInstance().isLogined());
        // Both reports go out on worker threads after the login event, so they are polled for
        // rather than asserted at once.
        waitFor(() -> server.count("report_login.php") == 1 && server.count("tx_user_api.php") == 1);
        NiuSuperServerAssert.param(server.last("tx_user_api.php"), "platform", "3");
        // The report carries the local user id with its _[]yyb suffix removed.
        NiuSuperServerAssert.userAgent(server.last("report_login.php"), "userid", NiuSuperUserInfo.getInstance().getUserId().replace("_[]yyb", ""));

        // A second login while logged in adds a second event with the 66173000 prefix. No idle
        // runs before the count, so login adds it during the call.
        game.login();
        assertEquals(2, game.events.stream().filter(e -> e.startsWith("66173000:")).count());
    }

    @Test
    public void weChatAndQqWithoutTheAppFail() throws Exception {
        openLoginChooser().findViewById(id("tencent_nn_dologin_wechat")).performClick();
        idle();
        // Neither app is installed in the test environment, so each button ends in a failure event
        // and the session stays logged out.
        assertEquals("66173009:手机未安装微信，请安装后重试", lastEvent());
        // login is called again only to reopen the chooser for the QQ button.
        game.login();
        idle();
        ShadowDialog.getLatestDialog().findViewById(id("tencent_nn_dologin_qq")).performClick();
        idle();
        assertEquals("66173009:手机未安装手Q，请安装后重试", lastEvent());
        assertFalse(WeltatraSuper.getInstance().isLogined());
    }

    @Test
    public void userInfoFollowsTheSession() throws Exception {
        loginAsGuest();
        NiuSuperUserInfo info = NiuSuperUserInfo.getInstance();
        assertTrue(info.getUserId().matches("G_\\w+_\\[]yyb"));
        assertEquals("desktop_m_guest", info.getUserToken());
        assertEquals("游客", info.getNickName());
        assertEquals("yyb", info.getChannel());
        assertTrue(info.isIdVerify());
        assertEquals(20, info.getUserAge());
        assertTrue(info.isAdult());

        // switchAccount empties the fields on the same instance that info still holds, so it reads
        // empty strings and false flags.
        game.switchAccount();
        assertEquals("", info.getUserId());
        assertEquals("", info.getUserToken());
        assertEquals("", info.getNickName());
        assertFalse(info.isIdVerify());
        assertFalse(info.isAdult());
    }

    @Test
    public void logoutEndsTheSessionOnce() throws Exception {
        loginAsGuest();
        // The id is read before logout because switchAccount empties it.
        String userId = NiuSuperUserInfo.getInstance().getUserId().replace("_[]yyb", "");
        game.switchAccount();
        idle();
        assertEquals("66173001:注销成功", lastEvent());
        assertFalse(WeltatraSuper.getInstance().isLogined());
        waitFor(() -> server.count("report_logout.php") == 1);
        NiuSuperServerAssert.userAgent(server.last("report_logout.php"), "userid", userId);

        // logged out: "未登录！" and nothing else
        int events = game.events.size();
        // A second switchAccount while logged out must add no event and send no report. The sleep
        // gives any stray worker request time to reach the server before the count.
        game.switchAccount();
        idle();
        assertEquals(events, game.events.size());
        Thread.sleep(200);
        assertEquals(1, server.count("report_logout.php"));
    }
}
