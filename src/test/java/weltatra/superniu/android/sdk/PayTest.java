/*
 * Buys one fixed order through the example game after a guest login. It checks the flow from three
 * sources: the request_order.php and tx_order_report.php requests the local server recorded, the
 * recharge lines the YSDK layer logs under the YSDKApi tag, and the game's events. Before buying,
 * YSDKStandIn.setPaid and the server's orderReportFailures, orderMode and voucherResult fields are
 * set to steer each path.
 */
package weltatra.superniu.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.tencent.ysdk.api.YSDKStandIn;
import com.tellerex.sdk.NiuYYBLoadingView;

import weltatra.superniu.android.sdk.common.NiuSuperData;
import weltatra.superniu.android.sdk.open.NiuSuperPayParams;

/** Pay by order, with the voucher page off. */
public class PayTest extends SdkTestBase {

    /**
     * The recharge line is expected to show 60, which is both goodCount and payAmount divided by
     * goodMultiple (600 / 10).
     */
    public static NiuSuperPayParams params() {
        NiuSuperPayParams params = new NiuSuperPayParams();
        params.setGameName("演示");
        params.setGoodCode("gem60");
        params.setPayAmount(600);
        params.setGoodMultiple(10);
        params.setGoodCount(60);
        params.setPayCPOrder("cp-1");
        params.setPayExpandData("extra");
        return params;
    }

    private long recharges() {
        // Recharges are seen only through log lines under YSDKApi that start with "recharge ".
        return ShadowLog.getLogsForTag("YSDKApi").stream().filter(l -> l.msg.startsWith("recharge ")).count();
    }

    @Test
    public void unpaidRechargeStartsNoOrderQuery() throws Exception {
        loginAsGuest();
        game.buy(params());
        waitFor(() -> recharges() == 1);
        assertEquals("cp-1", server.last("request_order.php").params.get("cporderid"));
        // The order id in the recharge line is NO followed by digits.
        assertTrue(ShadowLog.getLogsForTag("YSDKApi").stream().anyMatch(l -> l.msg.matches("recharge 60 NO\\d+")));
        assertEquals("extra", NiuSuperData.getInstance().getPayExpandData());
        // The sleep and idle give an order query time to appear. Because paid was left false, none
        // must appear, and the last event keeps the 66173000 prefix.
        Thread.sleep(200);
        idle();
        assertEquals(0, server.count("tx_order_report.php"));
        assertTrue(lastEvent().startsWith("66173000:"));
    }

    @Test
    public void paidOrderIsQueriedUntilConfirmed() throws Exception {
        YSDKStandIn.setPaid(true);
        // With two failing queries, the third one confirms the order. So the wait expects exactly
        // 3 queries and the loading dialog closed.
        server.orderReportFailures = 2;
        loginAsGuest();
        game.buy(params());
        waitFor(() -> server.count("tx_order_report.php") == 3 && !(ShadowDialog.getLatestDialog().isShowing()));
        String recharged = ShadowLog.getLogsForTag("YSDKApi").stream().filter(l -> l.msg.startsWith("recharge ")).findFirst().get().msg;
        // The last word of the recharge line is the order id, and it must match the niuorderid in
        // the query.
        assertEquals(recharged.substring(recharged.lastIndexOf(' ') + 1), server.last("tx_order_report.php").params.get("niuorderid"));
        assertEquals("succ", server.last("tx_order_report.php").params.get("result"));
    }

    @Test
    public void fiveFailedQueriesSaveTheOrderAndTheNextPayResumesIt() throws Exception {
        YSDKStandIn.setPaid(true);
        // 100 failures outlast the query attempts. The wait ends at the fifth query, once the
        // loading view shows text starting with 如果你看到这个页面.
        server.orderReportFailures = 100;
        loginAsGuest();
        game.buy(params());
        waitFor(() -> server.count("tx_order_report.php") == 5
                && ((NiuYYBLoadingView) ShadowDialog.getLatestDialog()).textView.getText().toString().startsWith("如果你看到这个页面"));
        String saved = server.last("tx_order_report.php").params.get("niuorderid");
        // The sleep and idle confirm that no sixth query follows on its own.
        Thread.sleep(200);
        idle();
        assertEquals(5, server.count("tx_order_report.php"));

        // With failures off, the next buy resumes the saved order. It sends one query with the
        // saved id and no new recharge, so recharges stays at 1.
        server.orderReportFailures = 0;
        game.buy(params());
        waitFor(() -> server.count("tx_order_report.php") == 6 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(saved, server.last("tx_order_report.php").params.get("niuorderid"));
        assertEquals(1, recharges());
    }

    @Test
    public void badSignOrServerErrorFailsThePayment() throws Exception {
        loginAsGuest();
        // Both the badsign and error order modes end in 66173013 events with different texts, and
        // neither reaches a recharge.
        server.orderMode = "badsign";
        game.buy(params());
        waitFor(() -> lastEvent().startsWith("66173013:"));
        assertEquals("66173013:订单数据异常，请重新尝试", lastEvent());
        server.orderMode = "error";
        game.buy(params());
        waitFor(() -> lastEvent().equals("66173013:商品已下架"));
        assertEquals(0, recharges());
    }

    @Test
    public void closedPaymentRequestsNoOrder() throws Exception {
        // With voucherResult 2, the isOpenVoucher flag is awaited as false before buying. After
        // that, no order request and no 66173013 event must follow.
        server.voucherResult = 2;
        loginAsGuest();
        waitFor(() -> !NiuSuperData.getInstance().isOpenVoucher());
        game.buy(params());
        Thread.sleep(200);
        idle();
        assertEquals(0, server.count("request_order.php"));
        assertFalse(lastEvent().startsWith("66173013"));
    }
}
