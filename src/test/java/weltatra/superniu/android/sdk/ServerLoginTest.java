/*
 * Calls NiuSuperRequest.getUserInfo directly rather than through the chooser. The server's
 * userInfoMode picks the reply: by default the given account is kept, switch replaces it with the
 * server's user, and badsign or fail end in logout. The file also builds two JSON result entities
 * directly and sends one crash report.
 */
package weltatra.superniu.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;

import weltatra.superniu.android.sdk.common.NiuSuperData;
import weltatra.superniu.android.sdk.data.NiuSuperRequest;
import weltatra.superniu.android.sdk.entity.NiuSuperLoginJSONResultEntity;
import weltatra.superniu.android.sdk.entity.NiuSuperThirdJSONResultEntity;
import weltatra.superniu.android.sdk.open.WeltatraSuper;

/** Server-checked login and crash report. */
public class ServerLoginTest extends SdkTestBase {

    private void checkLogin() {
        // The same arguments are used every time, and their effect is read back from NiuSuperData
        // and the get_userinfo.php request.
        NiuSuperRequest.getUserInfo(game, "7001", "yyb", "tok-7001", true, 19, "阿七");
    }

    @Test
    public void emptyUserIdKeepsTheAccountAndStartsAntiAddiction() throws Exception {
        startGame();
        checkLogin();
        // Login only counts once WeltatraSuper reports logged in and the 66173000 event has
        // arrived.
        waitFor(() -> WeltatraSuper.getInstance().isLogined() && lastEvent().startsWith("66173000:"));
        assertEquals("7001", NiuSuperData.getInstance().getUserId());
        assertEquals("阿七", NiuSuperData.getInstance().getNickname());
        NiuSuperServerAssert.param(server.last("get_userinfo.php"), "token", "tok-7001");
        // the worker thread starts the 30 s play-time clock just after the game hears of the login
        waitFor(() -> {
            // Each poll advances the main looper's clock by 1 s, so the 30 s clock can run out
            // well within waitFor's 10 s real-time limit.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return server.count("game_time.php") == 1;
        });
    }

    @Test
    public void matchingSignLogsInTheServersUser() throws Exception {
        server.userInfoMode = "switch";
        startGame();
        checkLogin();
        waitFor(() -> "10001".equals(NiuSuperData.getInstance().getUserId()));
        // The server's user brings its own token, which must be 32 characters long.
        assertTrue(NiuSuperData.getInstance().getUserToken().length() == 32);
    }

    @Test
    public void badSignOrFailureLogsOut() throws Exception {
        server.userInfoMode = "badsign";
        loginAsGuest();
        // This check runs on an existing guest session, so badsign has a session to log out.
        checkLogin();
        waitFor(() -> lastEvent().startsWith("66173001:"));
        assertFalse(WeltatraSuper.getInstance().isLogined());

        server.userInfoMode = "fail";
        game.login();
        // checkLogin runs without using the chooser dialog that login opens.
        checkLogin();
        waitFor(() -> lastEvent().startsWith("66173001:"));
        assertFalse(WeltatraSuper.getInstance().isLogined());
    }

    @Test
    public void repliesKeepLongTimesAndReadMissingOrBadValuesAsNone() throws Exception {
        // 1765929600000 is larger than an int can hold (2147483647), so this checks the value is
        // read as a long.
        assertEquals(1765929600000L, new NiuSuperLoginJSONResultEntity(new JSONObject("{\"updatetime\":1765929600000}")).getUpdatetime());
        // An entity built with no JSON reads as not verified.
        assertFalse(new NiuSuperLoginJSONResultEntity().isVerify());
        // A null userAge reads as 0. isBindCard is present, but only userAge is checked.
        assertEquals(0, new NiuSuperThirdJSONResultEntity(new JSONObject("{\"userAge\":null,\"isBindCard\":\"1\"}")).getUserAge());
    }

    @Test
    public void crashReportReachesTheServer() throws Exception {
        startGame();
        // The crash text must reach the server unchanged as the crash parameter.
        NiuSuperRequest.UpLoadCrashInfo("java.lang.IllegalStateException: boom");
        waitFor(() -> server.count("report_crash.php") == 1);
        NiuSuperServerAssert.param(server.last("report_crash.php"), "crash", "java.lang.IllegalStateException: boom");
    }
}
