/*
 * Robolectric tests of the order page that the platform's payment opens, run against a
 * LocalBackend started once for the class. pay builds an order, calls PayManager.startPay from a
 * plain activity and builds OrderActivity from the intent that was recorded. Helpers read views by
 * resource name, pick a pay type, then advance the main looper to let taps and order polls run and
 * wait for the page to finish. Every value the pay callback passes is appended to finished. In
 * these tests 2 marks success, 1 failure, 0 a cancel after ordering, and -1 leaving before any
 * order.
 */
package com.evdavan.pay;

import static com.evdavan.sdk.AccountTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavan.pay.bean.EvdavanOrder;
import com.evdavan.pay.bean.PayType;
import com.evdavan.pay.bean.QRCodeOrder;
import com.evdavan.pay.ui.OrderActivity;
import com.evdavan.pay.ui.simulator.EvdavanCoinsFragment;
import com.evdavan.pay.ui.simulator.IapFragment;
import com.evdavan.pay.ui.simulator.QRCodeFragment;
import com.evdavan.pay.ui.simulator.SimulatorFragment;
import com.evdavan.sdk.AccountManager;
import com.evdavan.sdk.util.ResourceUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localbackend.LocalBackend;
import localbackend.PayRoutes;

/** The PC/simulator pay screens as the platform's payment opens them, against the local pay server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.evdavan.pay")
public class PayScreensTest {

    /**
     * Shared by all tests; it records each request, and the helpers count those requests by path.
     */
    private static LocalBackend backend;
    /**
     * Static, so the clock moves further on each pay call across the whole class.
     */
    private static int pages;
    private final List<Integer> finished = new ArrayList<>();
    /**
     * The page from the latest pay call, used by poll and end.
     */
    private ActivityController<OrderActivity> page;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** What the channel hands to the platform's payment: 19.99 for role R1, with or without an IAP product. */
    private OrderActivity pay(String iapProduct) throws Exception {
        EvdavanOrder order = new EvdavanOrder();
        // The price is in cents: 1999 is shown as 19.99.
        order.setPrice(1999);
        order.setRoleName("R1");
        order.setGoodInfo("60 gems");
        // A null product leaves the IAP type, 8, off the list.
        order.setGoodId(iapProduct);
        order.setOrderNo("OS-77");
        order.setVerifySign("sign");
        // the click guard keeps the last tap of an earlier test, whose clock started at the same time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10L * ++pages));
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PayManager.getInstance(game).startPay(game, order, finished::add);
        page = Robolectric.buildActivity(OrderActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        return page.get();
    }

    private static String text(Activity activity, String id) {
        return ((TextView) activity.findViewById(ResourceUtil.getViewId(activity, id))).getText().toString();
    }

    private static View view(Activity activity, String id) {
        return activity.findViewById(ResourceUtil.getViewId(activity, id));
    }

    /** Taps after the click guard's interval. */
    private static void tap(View view) {
        // One second passes before the click, so the click guard lets it through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    private static GridView types(Activity activity) throws Exception {
        GridView grid = (GridView) view(activity, "pay_type_layout");
        // Pay types arrive from the server after the page opens, so this waits until the grid has
        // items.
        waitFor(() -> grid.getAdapter().getCount() > 0);
        return grid;
    }

    /** Picks a listed type and goes on; waits for the step that the order opens. */
    private static Fragment choose(OrderActivity activity, int type, Class<? extends Fragment> step) throws Exception {
        GridView grid = types(activity);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Clicks each item whose type matches the one asked for.
            if (((PayType) grid.getAdapter().getItem(i)).getType() == type) {
                grid.performItemClick(null, i, i);
            }
        }
        tap(view(activity, "next"));
        // Takes the page's first fragment as the SimulatorFragment; the chosen step appears among
        // its child fragments.
        SimulatorFragment host = (SimulatorFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> host.getChildFragmentManager().getFragments().stream().anyMatch(step::isInstance));
        return host.getChildFragmentManager().getFragments().stream().filter(step::isInstance).findFirst().get();
    }

    /** Lets the next 5 s poll of the order go out and come back. */
    private void poll() throws Exception {
        // Counts the queries before the 5 s jump. The poll counts as done once a new query has
        // gone out and its answer either finished the page or scheduled the next poll.
        long before = queries();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> queries() > before && (page.get().isFinishing() || nextPollScheduled()));
    }

    private static boolean nextPollScheduled() {
        // Robolectric returns Duration.ZERO when nothing is scheduled on the looper.
        return !Duration.ZERO.equals(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    private static long queries() {
        return backend.received().stream().filter(r -> r.path.equals("/evdavan/pay/order/query")).count();
    }

    private void end() throws Exception {
        // Destroying after the finish completes the page's lifecycle before the next test.
        waitFor(page.get()::isFinishing);
        page.destroy();
    }

    @Test
    public void theOrderIsShownWithTheServersPayTypesInTheirOrder() throws Exception {
        signIn("{userId:31,token:'t31'}");
        OrderActivity activity = pay("gems60");
        assertEquals("R1", text(activity, "role_name_value"));
        assertEquals("60 gems", text(activity, "commodity_value"));
        // Formatted the same way as the page, so the check holds under the test's locale.
        assertEquals(String.format("%.2f", 19.99f), text(activity, "amount_value"));
        assertEquals("OS-77", text(activity, "order_num_value"));
        GridView grid = types(activity);
        assertEquals(4, grid.getAdapter().getCount());
        // Types keep the server's order: 1022 comes first and the IAP type, 8, last.
        assertEquals(1022, ((PayType) grid.getAdapter().getItem(0)).getType());
        assertEquals(8, ((PayType) grid.getAdapter().getItem(3)).getType());
    }

    @Test
    public void withoutAnIapProductTheIapTypeIsNotOffered() throws Exception {
        signIn("{userId:31,token:'t31'}");
        GridView grid = types(pay(null));
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertNotEquals(8, ((PayType) grid.getAdapter().getItem(i)).getType());
        }
    }

    @Test
    public void withoutASignedInAccountThePageClosesAsFailed() throws Exception {
        // With no account the page shows the toast checked below, closes and reports 1.
        AccountManager.getInstance().logout(context());
        pay("gems60");
        end();
        assertEquals("登录已失效", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(1), finished);
    }

    private static long orderId(Fragment step) {
        // The step's arguments carry the QRCodeOrder, whose order id links the page to the
        // backend's requests.
        return ((QRCodeOrder) step.getArguments().getParcelable("qr_code_order")).getOrderId();
    }

    @Test
    public void aQrOrderIsPolledUntilPaidAndThePaySucceeds() throws Exception {
        signIn("{userId:32,token:'t32'}");
        OrderActivity activity = pay(null);
        Fragment step = choose(activity, 9, QRCodeFragment.class);
        assertEquals("请使用微信扫码支付", text(activity, "lib_pay_qr_code_tips_1"));
        waitFor(() -> ((ImageView) view(activity, "lib_pay_qr_code")).getDrawable() != null);
        // Finds the QR image request for this order and checks below that its width and height are
        // not 0.
        Map<String, String> image = backend.received().stream().filter(r -> r.path.equals("/evdavan/pay/qr/image"))
                .map(r -> LocalBackend.form(r.body)).filter(p -> p.get("order_id").equals(String.valueOf(orderId(step)))).findFirst().get();
        assertNotEquals("0", image.get("width"));
        assertNotEquals("0", image.get("height"));
        poll();
        // A poll while the order is still unpaid leaves the page open.
        assertFalse(activity.isFinishing());
        // Once the backend marks the order paid, the next poll finishes the page with 2.
        PayRoutes.pay(orderId(step));
        poll();
        end();
        assertEquals(List.of(2), finished);
    }

    @Test
    public void aQrCodeUnpaidAfterThreeMinutesIsShownAsOvertime() throws Exception {
        signIn("{userId:33,token:'t33'}");
        OrderActivity activity = pay(null);
        choose(activity, 9, QRCodeFragment.class);
        waitFor(() -> ((ImageView) view(activity, "lib_pay_qr_code")).getDrawable() != null);
        // 181 s is one second past three minutes; the wait then lets that poll go out, and 5 s
        // more shows the overtime state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        waitFor(() -> queries() > 0 && nextPollScheduled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, view(activity, "lib_pay_qr_code_invalid").getVisibility());
        assertEquals("支付超时，请重新下单", text(activity, "lib_pay_qr_code_tips_1"));
        assertEquals("", text(activity, "lib_pay_qr_code_tips_no_jump"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingAnOrderedButUnpaidQrPayAsksFirstAndReportsCancelled() throws Exception {
        signIn("{userId:34,token:'t34'}");
        OrderActivity activity = pay(null);
        choose(activity, 1022, QRCodeFragment.class);
        // With type 1022 the code is already drawn when the step appears, so there is no wait
        // here.
        assertNotNull(((ImageView) view(activity, "lib_pay_qr_code")).getDrawable());
        tap(view(activity, "simulator_close"));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定放弃本次支付吗？", ((TextView) dialog.findViewById(ResourceUtil.getViewId(activity, "tv_msg"))).getText().toString());
        TextView stay = dialog.findViewById(ResourceUtil.getViewId(activity, "negativeButton"));
        TextView leave = dialog.findViewById(ResourceUtil.getViewId(activity, "positiveButton"));
        assertEquals("继续支付", stay.getText().toString());
        // Staying closes the dialog and keeps the page.
        stay.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        tap(view(activity, "simulator_close"));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getViewId(activity, "positiveButton"))).performClick();
        end();
        assertEquals(List.of(0), finished);
    }

    @Test
    public void leavingBeforeAnyOrderReportsNoResult() throws Exception {
        signIn("{userId:34,token:'t34'}");
        OrderActivity activity = pay(null);
        // Waits only for the type list, so no order exists and leaving reports -1.
        types(activity);
        tap(view(activity, "simulator_close"));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getViewId(activity, "positiveButton"))).performClick();
        end();
        assertEquals(List.of(-1), finished);
    }

    @Test
    public void coinsPayWhenTheBalanceCoversTheAmount() throws Exception {
        signIn("{userId:35,token:'t35'}");
        // A balance of 2500 is shown as 25.00 coins, which covers the 19.99 price.
        PayRoutes.setBalance("35", 2500);
        OrderActivity activity = pay(null);
        choose(activity, 1, EvdavanCoinsFragment.class);
        assertEquals(String.format("%.2f 币", 25f), text(activity, "pay_current_balance_value"));
        assertEquals(String.format("%.2f 币", 19.99f), text(activity, "pay_need_payment_value"));
        assertEquals("余额充足", text(activity, "pay_evdavan_coins_balance_status"));
        tap(view(activity, "pay_confirm"));
        end();
        assertEquals(List.of(2), finished);
    }

    @Test
    public void aShortBalanceCannotBeConfirmed() throws Exception {
        signIn("{userId:36,token:'t36'}");
        // 1998 is one cent short of 1999, so the status shows the low-balance text and confirm
        // stays disabled.
        PayRoutes.setBalance("36", 1998);
        OrderActivity activity = pay(null);
        choose(activity, 1, EvdavanCoinsFragment.class);
        assertEquals("余额不足", text(activity, "pay_evdavan_coins_balance_status"));
        assertFalse(view(activity, "pay_confirm").isEnabled());
    }

    @Test
    public void anIapOrderFollowsThePhonesScanUntilThePurchaseCompletes() throws Exception {
        signIn("{userId:37,token:'t37'}");
        OrderActivity activity = pay("gems60");
        Fragment step = choose(activity, 8, IapFragment.class);
        String code = ((QRCodeOrder) step.getArguments().getParcelable("qr_code_order")).getQrContent();
        // The scan is made only after the page has polled the status at least once.
        waitFor(() -> statusPolls() > 0);
        assertFalse(activity.isFinishing());
        PayRoutes.scan(code);
        PayRoutes.pay(orderId(step));
        // the polls every 3 s see the scan and the purchase, which completes 3 s later
        waitFor(() -> {
            // Each pass advances the clock by 500 ms until the page finishes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return activity.isFinishing();
        });
        end();
        assertEquals(List.of(2), finished);
    }

    private static long statusPolls() {
        return backend.received().stream().filter(r -> r.path.equals("/evdavan/qr/status")).count();
    }
}
