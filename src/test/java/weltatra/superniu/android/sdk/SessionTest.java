/*
 * Covers the session calls made after login: reporting a role, the exit dialog, and the real-name
 * check. Role data is read back from NiuSuperData, from the report_role.php user agent, and from
 * the reportGameRoleInfo line logged under YSDKApi. exitView and tip fetch the newest dialog and
 * its tip text, so the exit test can check both the logged-in and logged-out forms.
 */
package weltatra.superniu.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.tellerex.sdk.YYBExitView;

import weltatra.superniu.android.sdk.common.NiuSuperData;
import weltatra.superniu.android.sdk.open.NiuSuperSDKAuthListener;
import weltatra.superniu.android.sdk.open.NiuSuperUpLoadData;
import weltatra.superniu.android.sdk.open.WeltatraSuper;

/** Role report, exit, real-name check, through the example game. */
public class SessionTest extends SdkTestBase {

    @Test
    public void roleReportStoresReportsAndRefreshesTheVoucherSwitch() throws Exception {
        loginAsGuest();
        // Login already sends one voucher check. Waiting for it first means a count of 2 later
        // shows that the role report added one more.
        waitFor(() -> server.count("check_voucher.php") == 1);
        NiuSuperUpLoadData role = new NiuSuperUpLoadData();
        role.setRoleId("r7");
        role.setRoleName("剑客");
        role.setRoleLevel(12);
        role.setRoleCTime("1700000000");
        role.setServerID("s1");
        role.setServerName("一区");
        game.roleEntered(role);
        idle();

        assertEquals("r7", NiuSuperData.getInstance().getPlayerId());
        // The level set as the int 12 is stored as the string "12".
        assertEquals("12", NiuSuperData.getInstance().getPlayerLevel());
        assertEquals("一区", NiuSuperData.getInstance().getServName());
        // The role report and the second voucher check both go out on worker threads after
        // roleEntered.
        waitFor(() -> server.count("report_role.php") == 1 && server.count("check_voucher.php") == 2);
        NiuSuperServerAssert.userAgent(server.last("report_role.php"), "rolename", "剑客");
        NiuSuperServerAssert.userAgent(server.last("report_role.php"), "serverid", "s1");
        // The fields appear in this order, ending with a ten-digit number after the level. That
        // number is matched by pattern rather than by value.
        assertTrue(ShadowLog.getLogsForTag("YSDKApi").stream()
                .anyMatch(l -> l.msg.matches("reportGameRoleInfo s1 一区 r7 剑客 1700000000 12 \\d{10}")));
    }

    private YYBExitView exitView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the newest dialog is a YYBExitView that is currently showing.
        assertTrue(dialog instanceof YYBExitView && dialog.isShowing());
        return (YYBExitView) dialog;
    }

    private static String tip(Dialog dialog) {
        return ((TextView) dialog.findViewById(id("com_tencent_niuviewid_dialog_txet_tip"))).getText().toString();
    }

    @Test
    public void exitDialogOffersSwitchingAccountWhileLoggedIn() throws Exception {
        loginAsGuest();
        // While logged in, a back press opens the exit dialog with the longer tip that offers
        // switching account.
        game.onBackPressed();
        YYBExitView exit = exitView();
        assertEquals("您是要切换账号？退出游戏？还是继续玩呢？WeltatraSuper等你继续来玩哦！！！", tip(exit));
        // The change button closes the dialog and logs out, which adds the 66173001 event.
        exit.findViewById(id("com_tencent_niuviewid_dialog_btn_change")).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertEquals("66173001:注销成功", lastEvent());
        assertFalse(WeltatraSuper.getInstance().isLogined());

        // Once logged out, exit shows the shorter prompt and hides the change button.
        game.exit();
        exit = exitView();
        assertEquals("请确认要退出游戏吗？", tip(exit));
        assertEquals(View.GONE, exit.findViewById(id("com_tencent_niuviewid_dialog_btn_change")).getVisibility());
        int events = game.events.size();
        // Cancel closes the dialog without adding any event.
        exit.findViewById(id("com_tencent_niuviewid_dialog_btn_cannel")).performClick();
        assertFalse(exit.isShowing());
        assertEquals(events, game.events.size());
    }

    @Test
    public void realNameCheckIsRefusedByTheChannel() {
        final List<String> failures = new ArrayList<String>();
        // Only onFailure is overridden. The list is checked with no idle or wait, so the refusal
        // with code 1 arrives during the call.
        WeltatraSuper.getInstance().authentication(new NiuSuperSDKAuthListener() {
            @Override
            public void onFailure(int code, String msg) {
                failures.add(code + ":" + msg);
            }
        });
        assertEquals("[1:渠道暂未提供实名认证入口]", failures.toString());
    }
}
