/*
 * Tests the periodic play-time report and YSDK's anti-addiction notices. Virtual time on the main
 * looper is advanced to trigger reports, and the server's reply code picks the outcome: 2 forces
 * an exit with logout, 3 only warns. YSDKCallback shows one notice at a time, and a new one is
 * accepted only after the shown one is closed.
 */
package weltatra.superniu.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;

import weltatra.superniu.android.sdk.common.NiuSuperData;
import weltatra.superniu.android.sdk.open.WeltatraSuper;
import weltatra.superniu.android.sdk.util.channelhelper.YSDKCallback;

/** The play-time report and YSDK's anti-addiction instructions. */
public class AntiAddictionTest extends SdkTestBase {

    /**
     * Advances the main looper's clock by duration, running every task that falls due.
     */
    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void playTimeIsReportedWhileLoggedInAndReplyTwoForcesExit() throws Exception {
        loginAsGuest();
        WeltatraSuper.getInstance().startFangcengmi();
        // No report before 30 seconds: 29 seconds gives none, and one more second gives the first.
        idleFor(Duration.ofSeconds(29));
        assertEquals(0, server.count("game_time.php"));
        idleFor(Duration.ofSeconds(1));
        waitFor(() -> server.count("game_time.php") == 1);
        NiuSuperServerAssert.userAgent(server.last("game_time.php"), "userid", NiuSuperData.getInstance().getUserId());

        server.gameTimeResult = 2;
        server.gameTimeDesc = "今日游戏时间已用完";
        // Five more minutes bring the second report, whose reply 2 raises the exit dialog.
        idleFor(Duration.ofMinutes(5));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("今日游戏时间已用完", shadowOf(exit).getMessage().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("66173001:注销成功", lastEvent());

        // logged out: no more reports
        idleFor(Duration.ofMinutes(5));
        Thread.sleep(200);
        // After logout no further reports are sent, so the count stays at 2 even after five more
        // minutes.
        assertEquals(2, server.count("game_time.php"));
    }

    @Test
    public void replyThreeOnlyWarns() throws Exception {
        // Set before login so that the very first report warns.
        server.gameTimeResult = 3;
        server.gameTimeDesc = "请注意休息";
        loginAsGuest();
        WeltatraSuper.getInstance().startFangcengmi();
        idleFor(Duration.ofSeconds(30));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("知道了", warning.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Dismissing a warning keeps the player logged in.
        assertTrue(WeltatraSuper.getInstance().isLogined());
    }

    private static AntiAddictRet instruction(int type, int modal) {
        AntiAddictRet ret = new AntiAddictRet();
        ret.type = type;
        ret.modal = modal;
        ret.title = "健康游戏";
        ret.content = "休息一下";
        ret.url = "http://127.0.0.1/rule.html";
        return ret;
    }

    @Test
    public void ysdkInstructionsShowOneAtATimeAndModalOneLogsOut() throws Exception {
        loginAsGuest();
        YSDKCallback callback = new YSDKCallback(game);
        // Type 1 is shown as an alert dialog.
        callback.onTimeLimitNotify(instruction(1, 1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("休息一下", shadowOf(dialog).getMessage().toString());
        callback.onLoginLimitNotify(instruction(2, 0));
        // A second notice while one is shown is ignored, so the same dialog stays on top.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // With modal 1, the confirm button logs the player out.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("66173001:注销成功", lastEvent());

        AntiAddictRet failed = instruction(1, 0);
        failed.ret = 1;
        callback.onTimeLimitNotify(failed);
        // A notice with a nonzero ret is ignored.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // Type 3 opens a popup whose WebView loads the notice url.
        callback.onLoginLimitNotify(instruction(3, 0));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WebView web = popup.getContentView().findViewById(id("pop_window_webview"));
        assertEquals("http://127.0.0.1/rule.html", shadowOf(web).getLastLoadedUrl());
        callback.onTimeLimitNotify(instruction(3, 0));
        // A second type 3 while the popup is open opens nothing new.
        assertSame(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        popup.getContentView().findViewById(id("pop_window_close")).performClick();
        assertFalse(popup.isShowing());
        // Closing the popup clears the busy flag, so the next type 2 notice gets a new dialog.
        assertFalse(YSDKCallback.mAntiAddictExecuteState);
        callback.onTimeLimitNotify(instruction(2, 0));
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
    }
}
