/*
 * Checks the gold features under Robolectric against the test server: sign-in and the first gift
 * on the sign-in screen, the purse balance and its links, recharge products and orders, the paged
 * gold log, and the charm page. Each test logs in its own phone number, and a new account shows 0
 * gold, as the recharge test asserts. Expected balances follow from that start: 5 gold per daily
 * sign-in and 50 for the first gift. Screens are built directly with Robolectric, while server
 * state is read back through serverPurse or changed through the app's own API, blocking on the
 * first response.
 */
package cn.brirorel.sweet.account;

import static cn.brirorel.sweet.SweetTestSupport.loginAs;
import static cn.brirorel.sweet.SweetTestSupport.startNext;
import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static cn.brirorel.sweet.account.ProfileTestUsers.awaitShown;
import static cn.brirorel.sweet.account.ProfileTestUsers.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.account.CharmActivity;
import cn.brirorel.sweet.activity.account.MyPurseActivity;
import cn.brirorel.sweet.activity.account.RechargeActivity;
import cn.brirorel.sweet.activity.account.RechargeAndConsumeLogActivity;
import cn.brirorel.sweet.activity.account.SignInActivity;
import cn.brirorel.sweet.common.PayChannel;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.api.GoldApi;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.model.Purse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Gold: daily sign-in and the first gift, the purse, recharging, the gold logs and the charm page. */
@RunWith(RobolectricTestRunner.class)
public class GoldTest {
    @Before
    public void setUp() throws Exception {
        SweetTestSupport.server();
    }

    /**
     * Stops the running user so the next test's login starts from no session.
     */
    @After
    public void tearDown() {
        RunningUser.stop();
    }

    /**
     * Reads a TextView's text from a screen; a ClassCastException here means the id does not name
     * a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Fetches the purse from the server through settingsManager, blocking, so asserted totals come
     * from the server and not from a screen.
     */
    private static Purse serverPurse() {
        return AppComponent.getInstance().settingsManager().getGold().toBlocking().first().getData();
    }

    @Test
    public void dailySignInGivesGoldAndMarksTheDayAsSigned() throws Exception {
        loginAs("13955000001", ProfileTestUsers.PASSWORD);
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        View button = screen.findViewById(R.id.btnSignIn);
        // Waits for the button to become enabled before tapping; the later check shows a signed
        // day leaves it disabled.
        waitUntil(button::isEnabled, 10);

        tap(button);
        waitUntil(() -> ShadowToast.getLatestToast() != null, 10);

        // One sign-in on a new account: the toast names 5 gold, the day counter reads 1, and the
        // server total goes from 0 to 5.
        assertEquals(screen.getString(R.string.signin_msg_success, 5), ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(screen, R.id.sign_in_day));
        assertEquals(screen.getString(R.string.signin_signed), text(screen, R.id.btnSignIn));
        assertEquals(5, serverPurse().getTotalGold());
        // A second screen must load the signed state from the server, so the counter still reads 1
        // and the button stays disabled.
        SignInActivity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        waitUntil(() -> "1".equals(text(again, R.id.sign_in_day)), 10);
        assertFalse(again.findViewById(R.id.btnSignIn).isEnabled());
    }

    @Test
    public void signingInWhenAlreadySignedTodaySaysSoAndGivesNothingMore() throws Exception {
        loginAs("13955000002", ProfileTestUsers.PASSWORD);
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        View button = screen.findViewById(R.id.btnSignIn);
        waitUntil(button::isEnabled, 10);
        // Signs in through the API while the screen still shows the button enabled, so the tap
        // then hits a day the server already counts as signed.
        AppComponent.getInstance().downloadHelper().getSignPerDay().toBlocking().first();

        tap(button);
        waitUntil(() -> ShadowToast.getLatestToast() != null, 10);

        assertEquals(screen.getString(R.string.signin_msg_signed), ShadowToast.getTextOfLatestToast());
        // The total stays at the 5 from the API sign-in; the tap added nothing.
        assertEquals(5, serverPurse().getTotalGold());
    }

    @Test
    public void firstGiftIsTakenOnceAndThenHidden() throws Exception {
        loginAs("13955000003", ProfileTestUsers.PASSWORD);
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        View gift = screen.findViewById(R.id.gift);
        // Both the gift and the enabled button are awaited, so the tap lands after the screen has
        // loaded.
        waitUntil(() -> gift.getVisibility() == View.VISIBLE && screen.findViewById(R.id.btnSignIn).isEnabled(), 10);

        tap(gift);
        waitUntil(() -> gift.getVisibility() != View.VISIBLE, 10);

        assertEquals(screen.getString(R.string.signin_msg_success, 50), ShadowToast.getTextOfLatestToast());
        // The first gift is counted in givenGold, 50, while the sign-in test checks totalGold.
        assertEquals(50, serverPurse().getGivenGold());
        SignInActivity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        waitUntil(() -> again.findViewById(R.id.btnSignIn).isEnabled(), 10);
        // A new screen keeps the gift INVISIBLE, not GONE, so it still takes its place in the
        // layout.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.gift).getVisibility());
    }

    @Test
    public void purseShowsTheCurrentBalanceAndLeadsToBuyingAndTasks() throws Exception {
        loginAs("13955000004", ProfileTestUsers.PASSWORD);
        // Takes the first gift before opening the purse, so the balance starts at 50; the sign-in
        // below adds 5 for 55.
        AppComponent.getInstance().downloadHelper().getFirstGift().toBlocking().first();
        MyPurseActivity purse = Robolectric.buildActivity(MyPurseActivity.class).setup().get();

        waitUntil(() -> "50".equals(text(purse, R.id.balance)), 10);
        // Gold earned meanwhile (the server's gold.chg push) shows at once.
        AppComponent.getInstance().downloadHelper().getSignPerDay().toBlocking().first();
        waitUntil(() -> "55".equals(text(purse, R.id.balance)), 10);

        // startNext after each tap checks which screen that tap opened: recharge for buy, sign-in
        // for tasks, then the log.
        tap(purse.findViewById(R.id.btn_buy));
        assertTrue(startNext(purse) instanceof RechargeActivity);
        tap(purse.findViewById(R.id.btn_task));
        assertTrue(startNext(purse) instanceof SignInActivity);
        // 明细 is the consumption log, where the gold given for signing in shows.
        tap(purse.findViewById(R.id.actionable_bar_right_action));
        // The log's RecyclerView fills asynchronously, so a desc view is awaited before its text
        // is read.
        RecyclerView rows = startNext(purse).findViewById(R.id.recyclerView);
        awaitShown(() -> rows.findViewById(R.id.desc) != null, 10);
        assertEquals("sign-in", ((TextView) rows.findViewById(R.id.desc)).getText().toString());
    }

    /**
     * Returns the product list, whose child views are the product rows read by position.
     */
    private static RecyclerView products(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    @Test
    public void rechargeListsProductsAndAnUnpaidAlipayOrderLeavesTheBalance() throws Exception {
        loginAs("13955000005", ProfileTestUsers.PASSWORD);
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The list has three product rows; the second, at index 1, is the 60 gold product with its
        // price on the button.
        awaitShown(() -> products(screen).getChildCount() == 3, 10);
        assertEquals("60", ((TextView) products(screen).getChildAt(1).findViewById(R.id.amount)).getText().toString());
        assertEquals("\uffe56.0", ((TextView) products(screen).getChildAt(1).findViewById(R.id.button)).getText().toString());

        tap(products(screen).getChildAt(1).findViewById(R.id.button));
        // The order is never paid, so the flow ends in recharge_msg_failed; this wait gets 20
        // instead of 10.
        waitUntil(() -> ShadowToast.getLatestToast() != null, 20);

        assertEquals(screen.getString(R.string.recharge_msg_failed), ShadowToast.getTextOfLatestToast());
        // Both the shown balance and the server total stay 0 after the unpaid order.
        assertEquals("0", text(screen, R.id.balance));
        assertEquals(0, serverPurse().getTotalGold());
    }

    @Test
    public void aPaidOrderRaisesTheShownBalanceAndAppearsInTheRechargeLog() throws Exception {
        loginAs("13955000006", ProfileTestUsers.PASSWORD);
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Creates the order through the API instead of the product list, so the server can then be
        // told to pay it.
        GoldApi.RechargeOrder order = AppComponent.getInstance().settingsManager()
                .createRechargeOrder("gold_60", PayChannel.ALIPAY).toBlocking().first().getData();

        // Pays the order on the server side; the open screen then shows 60 with no tap.
        SweetTestSupport.server().payOrder(order.outTradeId);
        awaitShown(() -> "60".equals(text(screen, R.id.balance)), 10);

        tap(screen.findViewById(R.id.actionable_bar_right_action));
        Activity log = startNext(screen);
        assertTrue(log instanceof RechargeAndConsumeLogActivity);
        RecyclerView rows = log.findViewById(R.id.recyclerView);
        awaitShown(() -> rows.findViewById(R.id.desc) != null, 10);
        // The recharge log row describes the payment as "60 gold".
        assertEquals("60 gold", ((TextView) rows.findViewById(R.id.desc)).getText().toString());
    }

    @Test
    public void aLogLongerThanOnePageLoadsTheNextPageWhenScrolledToTheEnd() throws Exception {
        loginAs("13955000008", ProfileTestUsers.PASSWORD);
        // Pays 11 gold_300 orders, which with the 22 logs counted below is more than the first
        // page of 20 holds.
        for (int i = 0; i < 11; i++) {
            GoldApi.RechargeOrder order = AppComponent.getInstance().settingsManager()
                    .createRechargeOrder("gold_300", PayChannel.ALIPAY).toBlocking().first().getData();
            SweetTestSupport.server().payOrder(order.outTradeId);
        }
        Activity log = startLog();
        RecyclerView rows = log.findViewById(R.id.recyclerView);
        // One day header, the first 20 of the 22 logs, and the loading footer.
        awaitShown(() -> rows.getAdapter().getItemCount() == 22, 10);

        // Position 21 is the loading footer, the last of the 22 items; scrolling to it brings the
        // next page.
        rows.smoothScrollToPosition(21);
        // The footer gives way to the last 2 logs.
        awaitShown(() -> rows.getAdapter().getItemCount() == 23, 10);
    }

    /**
     * Opens the log screen directly with TYPE set to 1, instead of going through the purse or the
     * recharge screen.
     */
    private static Activity startLog() {
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                RechargeAndConsumeLogActivity.class).putExtra("TYPE", 1);
        return Robolectric.buildActivity(RechargeAndConsumeLogActivity.class, intent).setup().get();
    }

    @Test
    public void charmPageShowsTheLevelAndPointsEarnedBySigningIn() throws Exception {
        loginAs("13955000007", ProfileTestUsers.PASSWORD);
        // Signs in once before opening the charm page, which then shows 10 of 100 points at level
        // Lv1.
        AppComponent.getInstance().downloadHelper().getSignPerDay().toBlocking().first();
        CharmActivity charm = Robolectric.buildActivity(CharmActivity.class).setup().get();

        waitUntil(() -> "10/100".equals(text(charm, R.id.level_progress)), 10);

        assertEquals("Lv1", text(charm, R.id.level_view));
        assertEquals(charm.getString(R.string.charm_value, 10), text(charm, R.id.value));
    }
}
