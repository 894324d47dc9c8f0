/*
 * Tests WeltatraSuper.init as the example game triggers it. Each test sets the server's reply
 * fields, starts the game and waits for the background requests. It then checks the init event,
 * the device reports and their User-Agent fields, the voucher flags, the update and notice
 * dialogs, and that nothing shows when neither is set.
 */
package weltatra.superniu.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import weltatra.superniu.android.sdk.common.NiuSuperData;
import weltatra.superniu.android.sdk.helper.NiuSuperActivityHelper;
import weltatra.superniu.android.sdk.util.dialog.NiuSuperMessageViewDialog;

/** WeltatraSuper.init through the example game. */
public class InitTest extends SdkTestBase {

    @Test
    public void initReportsTheDeviceAndFollowsTheVoucherSwitch() throws Exception {
        // Reply 1 turns both voucher flags on.
        server.voucherResult = 1;
        startGame();
        // The init success event is the first event the game records.
        assertEquals("66173005:初始化成功", game.events.get(0));
        waitFor(() -> NiuSuperData.getInstance().isShowVoucher() && server.count("report_device.php") == 1);
        // The appid field carries GameActivity.APP_ID as text.
        NiuSuperServerAssert.userAgent(server.last("report_device.php"), "appid", "1001");
        NiuSuperServerAssert.userAgent(server.last("report_device.php"), "package", "com.tellerex.sdk");
        assertTrue(NiuSuperData.getInstance().isOpenVoucher());
    }

    @Test
    public void theDeviceIdIsReportedOnceMiitHandsItOver() throws Exception {
        // Once the device id is readable, a second device report carries it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-42");
        startGame();
        waitFor(() -> server.count("report_device.php") == 2);
        NiuSuperServerAssert.userAgent(server.last("report_device.php"), "deviceid", "dev-42");
    }

    @Test
    public void voucherResultTwoClosesPayment() throws Exception {
        // Reply 2 turns both voucher flags off.
        server.voucherResult = 2;
        startGame();
        waitFor(() -> !NiuSuperData.getInstance().isOpenVoucher());
        assertFalse(NiuSuperData.getInstance().isShowVoucher());
    }

    @Test
    public void forcedUpdateDialogOpensTheDownload() throws Exception {
        // Update type "2" is the forced kind: its button opens the download but keeps the dialog
        // showing.
        server.updateType = "2";
        server.updateUrl = "http://127.0.0.1/game.apk";
        startGame();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button opens the url with ACTION_VIEW.
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/game.apk", view.getDataString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void noticeDialogLoadsTheNoticePage() throws Exception {
        server.isNotice = "1";
        server.noticeUrl = server.host() + "/notice.html";
        startGame();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NiuSuperMessageViewDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = dialog.findViewById(NiuSuperActivityHelper.getIdResId("niusuper_viewid_web_container"));
        assertEquals(server.noticeUrl, shadowOf(web).getLastLoadedUrl());
        // The notice page is loaded with an extra "User-Agent1" header.
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("User-Agent1"));
        View close = dialog.findViewById(NiuSuperActivityHelper.getIdResId("niusuper_viewid_mCloseView_view_notice"));
        // The close label is the second child of the close view's parent.
        assertEquals("关闭", ((TextView) ((ViewGroup) close.getParent()).getChildAt(1)).getText().toString());
    }

    @Test
    public void noUpdateAndNoNoticeShowsNothing() throws Exception {
        startGame();
        waitFor(() -> server.count("check_update.php") == 1);
        // Gives the update reply time to arrive and run before the test asserts that no dialog
        // appeared.
        Thread.sleep(200);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
