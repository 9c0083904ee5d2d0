/*
 * Covers the member page in two tests: one where the lifelong offer shows and an unpaid WeChat
 * answer changes nothing, and one where the offer is hidden and a paid answer closes the page. The
 * static ReplacementServer.offerShown decides whether the offer appears, and it is set back to
 * true after each test. minePage and follow are package-visible helpers that CDkeyTest also uses.
 */
package com.rallarex.tomatoclock.purchase;

import static com.rallarex.tomatoclock.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.BuyVipPriceModel;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.setting.MemberActivity;
import com.rallarex.tomatoclock.ui.setting.adapter.MemberPriceAdapter;
import com.rallarex.tomatoclock.widget.dialog.MemberShareDialog;
import com.rallarex.tomatoclock.widget.dialog.VipNoticeDialog;
import com.rallarex.tomatoclock.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.ReplacementServer;

/** Membership: prices, the lifelong offer, the share sheet and WeChat pay. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {
    /**
     * Gives each sign-in in this class its own phone number, so each test starts as a non-member.
     */
    private static int phone;

    @After
    public void reset() {
        // Restores the offer for later tests, since the second test turns it off.
        ReplacementServer.offerShown = true;
    }

    /** A fresh non-member on the home screen's Mine tab. */
    static MainActivity minePage(String prefix, int n) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // %05d pads the counter to five digits. Prefix "137070" with n = 3 gives "13707000003", an
        // 11-digit number.
        AppTestSupport.signIn(from, prefix + String.format("%05d", n));
        // Starts home from the intent that sign-in left on the throwaway activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.main_txt_mine).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Takes the next intent the screen started, fails unless it targets the expected class, then
     * builds and sets up that activity from it.
     */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static MemberPriceAdapter prices(MemberActivity member) {
        RecyclerView list = member.findViewById(R.id.member_recycler_price);
        // Waits for the three price rows from the server.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // One more idle so the rows are bound before the adapter's data is read.
        ShadowLooper.idleMainLooper();
        return (MemberPriceAdapter) list.getAdapter();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Buys what is selected: the WeChat stand-in's answer, the intent that starts WXPayEntryActivity. */
    private static Intent buy(MemberActivity member) {
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click per frame
        member.findViewById(R.id.member_txt_buy).performClick();
        // The pay request answers asynchronously: peek waits without consuming the intent, then
        // get takes it.
        idleUntil(() -> shadowOf(member).peekNextStartedActivity() != null);
        Intent answer = shadowOf(member).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        return answer;
    }

    @Test
    public void nonMemberSeesPricesAndTheOfferOrdersAndStaysNonMemberAfterTheUnpaidAnswer() {
        MainActivity main = minePage("137070", ++phone);
        main.findViewById(R.id.minef_viewbg_vipdata).performClick();
        MemberActivity member = follow(main, MemberActivity.class);

        MemberPriceAdapter prices = prices(member);
        assertEquals("年度会员", prices.getData().get(0).getContent_header());
        assertEquals("68", prices.getData().get(0).getMoney());
        // the lifelong offer takes the selection from the first row and counts down the week it runs
        idleUntil(() -> member.findViewById(R.id.member_group_lifelong).getVisibility() == View.VISIBLE);
        assertEquals("168", text(member, R.id.member_txt_lifelong_price));
        assertEquals("￥298", text(member, R.id.member_txt_lifelong_oldprice));
        for (BuyVipPriceModel row : prices.getData()) {
            // While the offer shows, no price row stays chosen.
            assertFalse(row.isChoosed());
        }
        String left = text(member, R.id.member_txt_lifelong_countdowntime);
        assertTrue(left, left.startsWith("抢购倒计时:6天"));
        // Two seconds of main-looper time must change the countdown text.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(left.equals(text(member, R.id.member_txt_lifelong_countdowntime)));

        member.findViewById(R.id.member_txt_lifelong_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof MemberShareDialog && share.isShowing());
        // The share sheet offers three targets.
        assertEquals(3, ((RecyclerView) share.findViewById(R.id.switch_recycler)).getAdapter().getItemCount());
        share.findViewById(R.id.switch_cancel_tv).performClick();

        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, buy(member)).setup().get();
        // The pay entry finishes itself as soon as it handles the answer.
        assertTrue(pay.isFinishing());
        ShadowLooper.idleMainLooper();
        assertFalse(member.isFinishing());
        // The intent's answer leaves the user a non-member, with the VIP state still 0, and no
        // "action_paysuccess" broadcast is sent.
        assertEquals(0, MkvTool.getUserVIPState());
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertFalse(sent.getAction(), "action_paysuccess".equals(sent.getAction()));
        }
    }

    @Test
    public void aPaidAnswerRefreshesTheUserAndClosesTheMemberPage() {
        // With the offer hidden, the first price row is chosen by default, as asserted below.
        ReplacementServer.offerShown = false;
        MainActivity main = minePage("137070", ++phone);
        // a VIP feature refuses the non-member and offers the member page
        main.findViewById(R.id.settings_white_list_config).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof VipNoticeDialog);
        notice.findViewById(R.id.dialog_vipnotice_txt_gobuy).performClick();
        MemberActivity member = follow(main, MemberActivity.class);

        MemberPriceAdapter prices = prices(member);
        assertTrue(prices.getData().get(0).isChoosed());
        assertEquals(View.GONE, member.findViewById(R.id.member_group_lifelong).getVisibility());
        RecyclerView list = member.findViewById(R.id.member_recycler_price);
        // Tapping the second row moves the selection away from the first.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(prices.getData().get(0).isChoosed());
        assertTrue(prices.getData().get(1).isChoosed());

        // WeChat comes back paid: the test hands that answer to the app's pay entry
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // The activity is only built, not set up, and the paid answer is passed to onResp
        // directly.
        Robolectric.buildActivity(WXPayEntryActivity.class, buy(member)).get().onResp(paid);
        // Closing the member page is the sign of a paid answer.
        idleUntil(member::isFinishing);
        assertEquals(0, MkvTool.getPayType());
    }
}
