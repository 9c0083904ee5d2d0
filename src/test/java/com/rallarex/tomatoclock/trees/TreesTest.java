/*
 * Drives the trees feature end to end under Robolectric: each test signs in a new user and, for
 * the first test only, uploads focus, phone-free and sleep records through the system API. It then
 * walks from the main screen's Mine tab into the trees screen and waits for the first-tree guide.
 * The helpers chain in that order: openTrees gives a screen with the guide showing, plant closes
 * it, and use spends one material. Screens are followed by consuming each started intent and
 * building that activity with it. Dialogs are found among those Robolectric recorded as shown.
 */
package com.rallarex.tomatoclock.trees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.entity.LeavePhoneTb;
import com.rallarex.tomatoclock.db.entity.SleepTb;
import com.rallarex.tomatoclock.db.entity.TomatosTb;
import com.rallarex.tomatoclock.params.BatchParams;
import com.rallarex.tomatoclock.params.EventParams;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.login.LoginActivity;
import com.rallarex.tomatoclock.ui.trees.MineTreesActivity;
import com.rallarex.tomatoclock.ui.trees.TreesMainActivity;
import com.rallarex.tomatoclock.ui.trees.TreesRuleActivity;
import com.rallarex.tomatoclock.widget.dialog.SureExchangeDialog;
import com.rallarex.tomatoclock.widget.dialog.TreesDialog;
import com.rallarex.tomatoclock.widget.dialog.TreesMainFristDialog;
import com.rallarex.tomatoclock.widget.dialog.TreesMessageDialog;
import com.rallarex.tomatoclock.widget.dialog.TreesShareDialog;
import com.rallarex.tomatoclock.widget.dialog.TreesShopDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TreesTest {
    /**
     * Shared by all tests and advanced once per openTrees, so each test signs in a number never
     * used before: the first call gives 1901 and the number "13900001901". upload reads the same
     * value for its record ids, so it must run after that increment.
     */
    private static final AtomicInteger PHONES = new AtomicInteger(1900);

    /** ButterKnife turns clicks back on by a post to the main looper; a test ending before it runs would leave them off. */
    @After
    public void letClicksThrough() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void uploadsGiveMaterialsAndEachOneUsedOnceGrowsTheTreeAStep() {
        TreesMainActivity trees = openTrees(true);
        plant(trees);
        // Each of the three uploaded kinds has given exactly one unit of its material.
        assertEquals("1", text(trees, R.id.treesm_txt_water));
        assertEquals("1", text(trees, R.id.treesm_txt_sun));
        assertEquals("1", text(trees, R.id.treesm_txt_manure));

        use(trees, R.id.treesm_lottieimg_usewater, R.id.treesm_txt_water);
        // With water now at 0, a second tap gives a toast instead of a use.
        trees.findViewById(R.id.treesm_lottieimg_usewater).performClick();
        assertEquals("没有足够的水", ShadowToast.getTextOfLatestToast());
        // Lets the posted task that turns clicks back on run before the next tap.
        ShadowLooper.idleMainLooper();
        use(trees, R.id.treesm_lottieimg_usesun, R.id.treesm_txt_sun);
        // Two of the three materials used are not yet enough for the growth dialog.
        assertNull(shown(TreesDialog.class));
        use(trees, R.id.treesm_lottieimg_usemanure, R.id.treesm_txt_manure);

        // The third material, manure, completes the step: the dialog opens and the level reads
        // LV1.
        Dialog grown = shown(TreesDialog.class);
        assertEquals("树长大了一点点", text(grown, R.id.dialog_trees_txt_title));
        assertEquals("LV1", text(trees, R.id.treesm_txt_levelnum));
    }

    @Test
    public void shopListsTheItemsAndRefusesAnExchangeWithoutEnoughGold() {
        // Without uploads the user holds no gold, so the top line reads X0.
        TreesMainActivity trees = openTrees(false);
        trees.findViewById(R.id.treesm_img_shop).performClick();
        // More than one child means the list has bound its rows, not just an empty or partial
        // layout.
        AppTestSupport.idleUntil(() -> shown(TreesShopDialog.class) != null
                && ((RecyclerView) shown(TreesShopDialog.class).findViewById(R.id.dialog_treesm_recycler)).getChildCount() > 1);
        Dialog shop = shown(TreesShopDialog.class);
        assertEquals("金币X0", text(shop, R.id.dialog_treesm_txt_topnum));
        RecyclerView items = shop.findViewById(R.id.dialog_treesm_recycler);
        items.getChildAt(0).findViewById(R.id.item_treesshop_img_btn).performClick();
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any confirm dialog is opened.
        assertNull(shown(SureExchangeDialog.class));
    }

    @Test
    public void logShowsThePlanting() {
        TreesMainActivity trees = openTrees(false);
        plant(trees);
        trees.findViewById(R.id.treesm_img_message).performClick();
        AppTestSupport.idleUntil(() -> shown(TreesMessageDialog.class) != null);
        RecyclerView log = shown(TreesMessageDialog.class).findViewById(R.id.dialog_treesm_recycler);
        // Lets the list lay out its rows before child 0 is read.
        ShadowLooper.idleMainLooper();
        assertEquals("种下了第1棵树", ((TextView) log.getChildAt(0).findViewById(R.id.item_treesmessage_txt_title)).getText().toString());
    }

    @Test
    public void myTreesShowsThePlantingAndFinishedTabsAndTheRulesHaveThreePages() {
        TreesMainActivity trees = openTrees(false);
        plant(trees);
        trees.findViewById(R.id.treesm_img_mine).performClick();
        MineTreesActivity mine = next(trees, MineTreesActivity.class);
        AppTestSupport.idleUntil(() -> text(mine, R.id.minetrees_txt_title).equals("您正在种第1颗树"));
        // The finished tab's header counts 0 finished trees, since the only tree is still growing.
        mine.findViewById(R.id.minetrees_rbtn_finish).performClick();
        RecyclerView finished = mine.findViewById(R.id.minetrees_recycler_finish);
        AppTestSupport.idleUntil(() -> finished.getChildCount() > 0
                && "0".equals(((TextView) finished.getChildAt(0).findViewById(R.id.header_finishtrees_txt_finishnum)).getText().toString()));

        // Back on the trees screen, whose own shadow gets the rules intent, not the
        // MineTreesActivity one.
        trees.findViewById(R.id.treesm_img_strategy).performClick();
        TreesRuleActivity rules = next(trees, TreesRuleActivity.class);
        ViewPager2 pages = rules.findViewById(R.id.treesrule_viewpager2);
        assertEquals(3, pages.getAdapter().getItemCount());
        String[] titles = {"数据来源", "树生命值", "关于兑换"};
        for (int i = 0; i < 3; i++) {
            // Jumping without a smooth scroll, then idling, binds the page at position i before it
            // is looked up.
            pages.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper();
            // ViewPager2's first child is its inner RecyclerView, which holds each page as a view
            // holder.
            View page = ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.item_treesrule_txt_title)).getText().toString());
        }
    }

    @Test
    public void shareShowsTheQrCardOnTheFirstTapAndSendsItToWeChat() {
        TreesMainActivity trees = openTrees(false);
        trees.findViewById(R.id.treesm_img_share).performClick();
        // No idling is needed: the dialog is already showing when performClick returns.
        Dialog share = shown(TreesShareDialog.class);
        assertNotNull(share);
        ImageView card = share.findViewById(R.id.dialog_treesshare_img_sharepic);
        // A bitmap with a nonzero width shows the card was drawn when the dialog opened.
        assertTrue(((BitmapDrawable) card.getDrawable()).getBitmap().getWidth() > 0);
        share.findViewById(R.id.dialog_treesshare_txt_sharedwx).performClick();
        Intent wx = shadowOf(trees).getNextStartedActivity();
        // The WeChat share target is the app's own WXEntryActivity, found by package name.
        assertEquals(trees.getPackageName() + ".wxapi.WXEntryActivity", wx.getComponent().getClassName());
    }

    /** Signs a new user in (with 2 h focus, 1 h without the phone and 8 h sleep uploaded if asked) and opens the trees from the Mine page. */
    private static TreesMainActivity openTrees(boolean withUploads) {
        AppTestSupport.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // For example, the first call makes "1390000" + 1901.
        AppTestSupport.signIn(login, "1390000" + PHONES.incrementAndGet());
        if (withUploads) {
            // Runs before MainActivity is built. blockingFirst waits for the response, so the data
            // is on the server before the trees screen opens.
            upload();
        }
        MainActivity main = next(login, MainActivity.class);
        main.findViewById(R.id.main_txt_mine).performClick();
        // Lets the Mine page build its views before its trees button is looked up.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.minef_btn_activity_trees).performClick();
        TreesMainActivity trees = next(main, TreesMainActivity.class);
        // Callers count on the guide showing when this returns; plant reads it at once.
        AppTestSupport.idleUntil(() -> shown(TreesMainFristDialog.class) != null);
        return trees;
    }

    /** What the upload queue sent for this user earlier: a 2 h focus tomato, 1 h without the phone, 8 h sleep. */
    private static void upload() {
        Gson gson = new Gson();
        TomatosTb tomato = new TomatosTb();
        // Each id ends in the current PHONES value, so records of different test users never share
        // an id.
        tomato.setTomato_uuid("t-" + PHONES.get());
        tomato.setBegin_time("2024-03-01 08:00:00");
        tomato.setEnd_time("2024-03-01 10:00:00");
        // 7200 s is the 2 h between begin and end.
        tomato.setSeconds(7200);
        tomato.setType(1);
        tomato.setStatus(1);
        EventParams event = new EventParams();
        event.event_uuid = "e-" + PHONES.get();
        event.begin_time = tomato.getBegin_time();
        event.end_time = tomato.getEnd_time();
        // The tomato list goes in as a JSON string inside the event, and the batch below holds
        // each list as a JSON string too.
        event.tomatos = gson.toJson(Collections.singletonList(tomato));
        LeavePhoneTb leave = new LeavePhoneTb();
        leave.setLeavephone_uuid("l-" + PHONES.get());
        leave.setBegin_time("2024-03-01 12:00:00");
        leave.setSeconds(3600);
        SleepTb sleep = new SleepTb();
        sleep.setSleep_uuid("s-" + PHONES.get());
        sleep.setBegin_time("2024-03-01 23:00:00");
        // 8 × 3600 = 28800 s.
        sleep.setSeconds(8 * 3600);
        BatchParams batch = new BatchParams();
        batch.events = gson.toJson(Collections.singletonList(event));
        batch.leavephones = gson.toJson(Collections.singletonList(leave));
        batch.sleeps = gson.toJson(Collections.singletonList(sleep));
        // Blocks the test thread until the first response arrives.
        GlobalAppComponent.getAppComponent().getSystemApi().batchCommitData(batch).blockingFirst();
    }

    /** The first-tree guide: two pages, then "start" plants the first tree. */
    private static void plant(TreesMainActivity trees) {
        Dialog guide = shown(TreesMainFristDialog.class);
        // The first two clicks turn the pages and the third one plants.
        for (int i = 0; i < 3; i++) {
            guide.findViewById(R.id.dialog_treesfrist_txt_btn).performClick();
        }
        // Waiting for the use group too makes sure the screen shows the material buttons, not just
        // that the guide has closed.
        AppTestSupport.idleUntil(() -> !guide.isShowing() && trees.findViewById(R.id.treesm_group_use).getVisibility() == View.VISIBLE);
    }

    /** Taps a material: its animation plays to the end, then the use is sent and the count drops to 0. */
    private static void use(TreesMainActivity trees, int button, int count) {
        trees.findViewById(button).performClick();
        // Moves the clock 2 s so the tap's animation finishes and the use gets sent.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Only ends when the count reads 0, so it suits a material held once, as in these tests.
        AppTestSupport.idleUntil(() -> text(trees, count).equals("0"));
    }

    /**
     * Returns the next activity started from `from`, checked to be of class cls and built through
     * setup with the same intent.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        AppTestSupport.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        // Taking the intent off the queue means each started activity is built once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Returns the first dialog of this type that is still open, or null if there is none.
     */
    private static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The shown-dialog list also keeps dialogs that have since closed; isShowing skips
            // those.
            if (type.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /**
     * Throws if the id is not found on screen or the view is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
