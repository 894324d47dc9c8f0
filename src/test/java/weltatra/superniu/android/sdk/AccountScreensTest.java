/*
 * Tests the password login screen and the account menu, each launched directly with Robolectric.
 * The login test fills the two fields and clicks the button, checks the local field checks through
 * toasts, then a wrong and a right password against the server. The menu test checks the user
 * label, the logout and close buttons, and the refusal to log out twice.
 */
package weltatra.superniu.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import weltatra.superniu.android.sdk.activity.NiuSuperLoginAct;
import weltatra.superniu.android.sdk.activity.NiuSuperMenuAct;
import weltatra.superniu.android.sdk.common.NiuSuperData;
import weltatra.superniu.android.sdk.helper.NiuSuperEncryptHelper;
import weltatra.superniu.android.sdk.open.WeltatraSuper;

/** Password login and menu, each started by intent as the host would. */
public class AccountScreensTest extends SdkTestBase {

    /**
     * Sets both fields and clicks, so each call is one full login attempt.
     */
    private static void login(NiuSuperLoginAct screen, String account, String password) {
        ((EditText) screen.findViewById(id("niusuper_act_login_account_edt"))).setText(account);
        ((EditText) screen.findViewById(id("niusuper_act_login_password_edt"))).setText(password);
        screen.findViewById(id("niusuper_act_login_btn")).performClick();
    }

    @Test
    public void passwordLoginChecksTheFieldsThenTheServer() throws Exception {
        // The server stores the account with the MD5 of its password.
        server.accounts.put("player1", NiuSuperEncryptHelper.md5("secret12"));
        startGame();
        NiuSuperLoginAct screen = Robolectric.buildActivity(NiuSuperLoginAct.class).setup().get();
        // An account of one space is rejected like an empty one.
        login(screen, " ", "secret12");
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        // Five characters are too short.
        login(screen, "player1", "12345");
        assertEquals("密码长度为6到12位", ShadowToast.getTextOfLatestToast());
        login(screen, "player1", "1234567890123");
        // Three toasts for three attempts: the 13-character password is too long, and none of
        // these attempts reached the server.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("密码长度为6到12位", ShadowToast.getTextOfLatestToast());

        // Ten characters pass the local check, so the attempt goes to the server and is refused
        // there.
        login(screen, "player1", "wrong-pass");
        waitFor(() -> server.count("account_login.php") == 1);
        // Gives the server reply time to arrive and run on the main looper before the test asserts
        // that nothing changed.
        Thread.sleep(200);
        idle();
        assertFalse(screen.isFinishing());
        assertFalse(WeltatraSuper.getInstance().isLogined());

        login(screen, "player1", "secret12");
        waitFor(screen::isFinishing);
        // The server names users "u_" plus the account.
        assertEquals("u_player1", NiuSuperData.getInstance().getUserId());
        assertEquals("66173000:登录成功", lastEvent());
    }

    @Test
    public void menuShowsTheUserAndLogsOutOrCloses() throws Exception {
        loginAsGuest();
        NiuSuperMenuAct menu = Robolectric.buildActivity(NiuSuperMenuAct.class).setup().get();
        assertEquals("当前用户：游客", ((TextView) menu.findViewById(id("niusuper_act_login_account_txv"))).getText().toString());
        menu.findViewById(id("niusuper_act_account_btn")).performClick();
        // The account button shows no toast on this channel.
        assertNull("the yyb channel shows no plain-text toast", ShadowToast.getLatestToast());
        menu.findViewById(id("niusuper_act_logout_btn")).performClick();
        idle();
        assertEquals("66173001:注销成功", lastEvent());
        assertTrue(menu.isFinishing());

        menu = Robolectric.buildActivity(NiuSuperMenuAct.class).setup().get();
        // Already logged out, so logout is refused and the menu stays open.
        menu.findViewById(id("niusuper_act_logout_btn")).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        // Closing the menu reports the back-to-game event.
        menu.findViewById(id("niusuper_close_menu_btn")).performClick();
        assertEquals("66173012:返回游戏", lastEvent());
        assertTrue(menu.isFinishing());
    }
}
