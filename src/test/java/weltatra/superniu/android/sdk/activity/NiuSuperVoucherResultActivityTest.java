/*
 * Opens the pay result screen with chosen extras and checks the text shown and the event the game
 * receives for success, failure with a message, missing extras, and the back-to-game button.
 */
package weltatra.superniu.android.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import weltatra.superniu.android.sdk.SdkTestBase;

/** The pay result screen. */
public class NiuSuperVoucherResultActivityTest extends SdkTestBase {

    private NiuSuperVoucherResultActivity show(Integer type, String message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NiuSuperVoucherResultActivity.class);
        // Extras are added only when non-null, so null tests a missing extra.
        if (type != null) intent.putExtra("WELTATRA_TYPE", type);
        if (message != null) intent.putExtra("APPAAME_BACKSENDMESSAGE", message);
        return Robolectric.buildActivity(NiuSuperVoucherResultActivity.class, intent).setup().get();
    }

    private static String text(NiuSuperVoucherResultActivity activity, String name) {
        return ((TextView) activity.findViewById(id(name))).getText().toString();
    }

    @Test
    public void eachResultIsShownAndReported() {
        startGame();
        NiuSuperVoucherResultActivity ok = show(1, null);
        assertEquals("支付成功", text(ok, "mTitleView_niusuper_view_pay_result"));
        assertEquals("66173003:支付成功，商品稍后到账", lastEvent());

        NiuSuperVoucherResultActivity failed = show(0, "用户取消支付");
        // The description is the failure prefix plus the message passed in, and the event repeats
        // it.
        assertEquals("支付失败：用户取消支付", text(failed, "niusuper_view_pay_result_desc"));
        assertEquals("66173013:支付失败：用户取消支付", lastEvent());

        NiuSuperVoucherResultActivity unknown = show(null, null);
        assertEquals("支付结果未知", text(unknown, "mTitleView_niusuper_view_pay_result"));
        // With neither extra, the event joins the unknown-result title with a parameter-error
        // suffix.
        assertEquals("66173013:支付结果未知支付结果参数异常", lastEvent());

        unknown.findViewById(id("niusuper_btn_pay_success_result_goto_game")).performClick();
        assertEquals("66173012:返回游戏", lastEvent());
        assertTrue(unknown.isFinishing());
    }
}
