/*
 * Drives the challenge screens end to end under Robolectric against ReplacementServer, signing in
 * as numbered phones and tapping through the UI as a user would. A screen starts the next one
 * through an intent, and follow() checks that intent's target and builds the activity from it, so
 * the helper calls must follow the order of the user's taps. Server behaviour is tuned through
 * ReplacementServer's static fields, which a test or setUp changes and tearDown puts back. Results
 * are checked both on screen text and directly through the app's SystemApi, as myMatch does.
 */
package com.rallarex.tomatoclock.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.CalendarViewDelegate;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.ranking.JoinUserModel;
import com.rallarex.tomatoclock.model.ranking.MyJoinRankingModel;
import com.rallarex.tomatoclock.model.ranking.RankingModel;
import com.rallarex.tomatoclock.params.PhoneParams;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.fragment.ClockFragment1;
import com.rallarex.tomatoclock.ui.login.LoginActivity;
import com.rallarex.tomatoclock.ui.ranking.ApplySuccessActivity;
import com.rallarex.tomatoclock.ui.ranking.CreateRankingActivity;
import com.rallarex.tomatoclock.ui.ranking.RankingActivity;
import com.rallarex.tomatoclock.ui.ranking.RankingAuditActivity;
import com.rallarex.tomatoclock.ui.ranking.RankingDetailActivity;
import com.rallarex.tomatoclock.ui.ranking.RankingMainActivity;
import com.rallarex.tomatoclock.ui.ranking.adapter.RankingUserAdapter;
import com.rallarex.tomatoclock.ui.setting.CancellationActivity;
import com.rallarex.tomatoclock.wxapi.WXEntryActivity;
import com.rallarex.tomatoclock.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.ReplacementServer;

/** Challenges from the Mine page: create, review, cancel, join, invite, rank by focus, quit. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {
    /**
     * Shared by every test in the class and never reset; home() increments it before signing in,
     * so each call gets a phone number not used before in this run. A test that must return as an
     * earlier user copies the value, as the account-cancelling test does with creator.
     */
    private static int phones;
    /**
     * Painted into the cover picture by pickCover. The join test waits for this colour in the list
     * row's image to know that the uploaded cover came back and was drawn.
     */
    private static final int COVER = Color.rgb(200, 60, 40);

    @Before
    public void setUp() {
        AppTestSupport.server();
        // An hour-long review window keeps a new challenge in review, where the server reports
        // status 0, until a test lowers the value.
        ReplacementServer.challengeReviewSeconds = 3600;
        // ShadowMediaPlayer needs media info for any source a screen plays; this gives every
        // source 1000 ms of length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        // Static fields survive from one test to the next in the same run, so both are set back
        // here and a fee or review window set by one test cannot reach another.
        ReplacementServer.challengeReviewSeconds = 10;
        ReplacementServer.challengeFee = "0";
    }

    @Test
    public void createdChallengeIsUnderReviewAndCanBeCancelled() throws Exception {
        MainActivity main = home().get();
        ActivityController<RankingMainActivity> list = openChallenges(main);
        // Before anything is created the list shows its empty prompt.
        assertEquals("暂无，请参与或创建挑战赛", text(list.get(), R.id.rankingm_txt_unjoin));
        createChallenge(list.get(), "早起读书");

        // Pausing and resuming the list prompts it to load again, so it can pick up the challenge
        // that createChallenge just sent.
        list.pause().resume();
        AppTestSupport.idleUntil(() -> "已创建挑战赛，正在审核中".contentEquals(text(list.get(), R.id.rankingm_txt_unjoin)));
        // The review window from setUp is still running, so the server reports status 0 for the
        // creator's own challenge.
        assertEquals(0, myMatch().getMy().getStatus());
        // While the challenge is in review, tapping my card opens the audit screen rather than the
        // ranking.
        list.get().findViewById(R.id.rankingm_view_myranking).performClick();
        RankingAuditActivity audit = follow(list.get(), RankingAuditActivity.class).get();
        audit.findViewById(R.id.rankinga_txt_cancel).performClick();
        // Cancelling from the audit screen finishes it once the server has answered.
        AppTestSupport.idleUntil(audit::isFinishing);

        // After cancelling, the server reports no challenge for this user, and the list goes back
        // to its empty prompt.
        assertNull(myMatch().getMy());
        list.pause().resume();
        AppTestSupport.idleUntil(() -> "暂无，请参与或创建挑战赛".contentEquals(text(list.get(), R.id.rankingm_txt_unjoin)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void secondUserJoinsAndBothAreRankedByTheirFocusThenQuits() throws Exception {
        // The creator makes a 5-minute focus challenge, which leaves review, and records 5 minutes.
        ActivityController<MainActivity> home = home();
        MainActivity main = home.get();
        ActivityController<RankingMainActivity> list = openChallenges(main);
        createChallenge(list.get(), "专注挑战");
        // The list is destroyed first, and only then does the review window drop to zero, so the
        // server counts the challenge as past review and reports status 1.
        list.pause().stop().destroy();
        ReplacementServer.challengeReviewSeconds = 0;
        assertEquals(1, myMatch().getMy().getStatus());
        recordFocus(main);
        // Signing out makes the next home() sign in as a new phone, which acts as the second user.
        signOut(home);

        // The second user finds it in the list, joins it, invites, and records focus too.
        main = home().get();
        list = openChallenges(main);
        View row = row(list.get(), "专注挑战");
        // The test runs in native graphics mode so bitmap pixels are real; finding COVER in the
        // row image shows that the cover picked at creation was stored and served.
        AppTestSupport.idleUntilShown(row.findViewById(R.id.item_img_allranking_img), COVER);
        row.performClick();
        ActivityController<RankingDetailActivity> detail = follow(list.get(), RankingDetailActivity.class);
        AppTestSupport.idleUntil(() -> "专注挑战".contentEquals(text(detail.get(), R.id.rankingd_txt_name)));
        // The 5-minute standard chosen on the create form's wheels comes back on the detail
        // screen.
        assertEquals("5分钟", text(detail.get(), R.id.rankingd_txt_standardtime));
        detail.get().findViewById(R.id.rankingd_txt_invite).performClick();
        // Sharing to WeChat from the invite dialog starts WXEntryActivity; the cancel button then
        // closes the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_txt_sharedwx).performClick();
        assertEquals(WXEntryActivity.class.getName(), Shadows.shadowOf(detail.get()).getNextStartedActivity().getComponent().getClassName());
        ShadowDialog.getLatestDialog().findViewById(R.id.share_txt_cancel).performClick();
        ShadowLooper.idleMainLooper();
        // The challenge is free, so joining finishes the detail screen and opens the apply-success
        // screen.
        detail.get().findViewById(R.id.rankingd_txt_join).performClick();
        AppTestSupport.idleUntil(detail.get()::isFinishing);
        ActivityController<ApplySuccessActivity> applied = follow(detail.get(), ApplySuccessActivity.class);
        assertEquals("专注挑战", text(applied.get(), R.id.applys_txt_rankingname));
        ByteArrayOutputStream card = new ByteArrayOutputStream();
        // The shadow content resolver sends whatever is written to this image uri into card, so
        // card.size() > 0 shows that saving the card wrote an image.
        Shadows.shadowOf(applied.get().getContentResolver())
                .registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), card);
        applied.get().findViewById(R.id.applys_txt_apply).performClick();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        assertTrue(card.size() > 0);
        // Destroyed from newest to oldest, so the list is gone before the next openChallenges
        // builds a fresh one.
        for (ActivityController<?> screen : List.of(applied, detail, list)) {
            screen.pause().stop().destroy();
        }
        // The second user records a 5-minute focus too, so both members reach the standard today.
        recordFocus(main);

        // My card opens the ranking: both members reached the standard today.
        list = openChallenges(main);
        // The list now shows its joined-type label, because this user takes part as a member.
        assertEquals("参与者", text(list.get(), R.id.rankingm_txt_allranking_jointype));
        list.get().findViewById(R.id.rankingm_view_myranking).performClick();
        RankingActivity ranking = follow(list.get(), RankingActivity.class).get();
        // Both members met the standard today, so the day count is 1 and each member row shows 1
        // day.
        AppTestSupport.idleUntil(() -> "1".contentEquals(text(ranking, R.id.ranking_txt_daynum)));
        RecyclerView members = ranking.findViewById(R.id.ranking_recycler);
        assertEquals("1天", text(members.getChildAt(0), R.id.item_rankinguser_txt_daynum));
        assertEquals("1天", text(members.getChildAt(1), R.id.item_rankinguser_txt_daynum));
        ranking.findViewById(R.id.ranking_rbtn_total).performClick();
        // The total tab shows the start of counting, which is today because the challenge was made
        // in this test.
        AppTestSupport.idleUntil(() -> ("自" + LocalDate.now() + "开始统计数据").contentEquals(text(ranking, R.id.ranking_txt_jointime)));
        ranking.findViewById(R.id.ranking_rbtn_month).performClick();
        ShadowLooper.idleMainLooper();

        // The calendar marks today; the creator's days show today reached with its focus time.
        ranking.findViewById(R.id.ranking_img_calendar).performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        // schemes reads the calendar's marked days by reflection; exactly one mark is expected.
        Map<?, ?> marked = schemes(calendar.findViewById(R.id.rankingcalendar_view));
        AppTestSupport.idleUntil(() -> marked.size() == 1);
        // The key of that mark must end with today's day of month in two digits; for example, the
        // 7th gives "07".
        assertTrue(marked.keySet().iterator().next().toString().endsWith(String.format("%02d", LocalDate.now().getDayOfMonth())));
        calendar.dismiss();
        ShadowLooper.idleMainLooper();
        // rowOf(members, false) picks the member who is not signed in, here the creator. Tapping
        // that member's avatar opens a dialog, and the wait tells it apart from the calendar
        // dialog that was just closed.
        members.getChildAt(rowOf(members, false)).findViewById(R.id.item_rankinguser_img_head).performClick();
        AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != calendar && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView days = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_urank_recycler);
        ShadowLooper.idleMainLooper();
        View today = days.getChildAt(0);
        assertEquals(View.VISIBLE, today.findViewById(R.id.item_userrank_img_finish).getVisibility());
        // Today's row in the creator's days has the finished mark and a focus time range such as
        // 09:05-09:10.
        assertTrue(text(today, R.id.item_userrank_txt_times).toString().matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d"));
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();

        // Quit from the detail screen: the user has no challenge any more.
        ranking.findViewById(R.id.ranking_txt_ranking).performClick();
        RankingDetailActivity mine = follow(ranking, RankingDetailActivity.class).get();
        // The quit button becomes visible only once the detail has loaded for a member; the join
        // date is today.
        AppTestSupport.idleUntil(() -> mine.findViewById(R.id.rankingd_txt_quite).getVisibility() == View.VISIBLE);
        assertEquals(LocalDate.now().toString(), text(mine, R.id.rankingd_txt_joindate));
        mine.findViewById(R.id.rankingd_txt_quite).performClick();
        // The right button of the prompt confirms quitting, and the detail screen then starts the
        // challenge list.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_txt_right).performClick();
        AppTestSupport.idleUntil(() -> Shadows.shadowOf(mine).peekNextStartedActivity() != null);
        assertEquals(RankingMainActivity.class.getName(), Shadows.shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        assertNull(myMatch().getMy());
    }

    @Test
    public void paidChallengeIsNotJoinedWhileThePaymentAnswersUnpaid() throws Exception {
        // A fee of 5 and no review window make the challenge open to join at once, and the join
        // button shows the price.
        ReplacementServer.challengeFee = "5";
        ReplacementServer.challengeReviewSeconds = 0;
        ActivityController<MainActivity> home = home();
        createChallenge(openChallenges(home.get()).get(), "付费挑战");
        signOut(home);

        MainActivity main = home().get();
        RankingMainActivity list = openChallenges(main).get();
        row(list, "付费挑战").performClick();
        RankingDetailActivity detail = follow(list, RankingDetailActivity.class).get();
        AppTestSupport.idleUntil(() -> "¥5 立即加入".contentEquals(text(detail, R.id.rankingd_txt_join)));
        detail.findViewById(R.id.rankingd_txt_join).performClick();
        // A paid join starts WXPayEntryActivity. follow() consumes that intent, so the null at 221
        // means nothing else was started. No payment answer is delivered, and the server shows no
        // membership.
        AppTestSupport.idleUntil(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        follow(detail, WXPayEntryActivity.class);
        assertNull(Shadows.shadowOf(detail).getNextStartedActivity());
        assertNull(myMatch().getMy());
    }

    @Test
    public void aCancelledAccountLeavesItsChallengesAndItsOwnEnd() throws Exception {
        ReplacementServer.challengeReviewSeconds = 0;
        ActivityController<MainActivity> home = home();
        // Keeps the creator's phone number so the creator can sign in again after the member has
        // cancelled.
        int creator = phones;
        createChallenge(openChallenges(home.get()).get(), "注销挑战");
        signOut(home);

        // A member joins and cancels the account: the creator's card counts the creator alone.
        RankingMainActivity list = openChallenges(home().get()).get();
        row(list, "注销挑战").performClick();
        RankingDetailActivity detail = follow(list, RankingDetailActivity.class).get();
        // Only the creator has joined so far; after the join, myMatch reports 2 members.
        AppTestSupport.idleUntil(() -> "参与者（1）".contentEquals(text(detail, R.id.rankingd_txt_joinnum)));
        detail.findViewById(R.id.rankingd_txt_join).performClick();
        AppTestSupport.idleUntil(detail::isFinishing);
        assertEquals(2, myMatch().getMy().getNum());
        // The member cancels the account, and home(creator) signs the creator back in. The
        // creator's card then counts one participant again.
        cancelAccount();
        RankingMainActivity mine = openChallenges(home(creator).get()).get();
        AppTestSupport.idleUntil(() -> "参与人数：1人".contentEquals(text(mine, R.id.rankingm_txt_allranking_joinnum)));

        // The creator cancels too: the challenge ends.
        cancelAccount();
        home();
        for (RankingModel open : GlobalAppComponent.getAppComponent().getSystemApi().getRankingListData().blockingFirst().getValues()) {
            assertNotEquals("注销挑战", open.getTitle());
        }
    }

    @Test
    public void leavingTheCreateScreenWhileItsCoverUploadsIsSafe() throws Exception {
        RankingMainActivity list = openChallenges(home().get()).get();
        list.findViewById(R.id.rankingm_txt_create).performClick();
        ActivityController<CreateRankingActivity> screen = follow(list, CreateRankingActivity.class);
        CreateRankingActivity create = screen.get();
        // pickCover starts the cover upload, and the screen is destroyed before the upload
        // answers.
        pickCover(create);
        screen.pause().stop().destroy();

        // the upload answers after the screen is gone
        Field uploaded = CreateRankingActivity.class.getDeclaredField("rankingImgUrl");
        uploaded.setAccessible(true);
        AppTestSupport.idleUntil(() -> {
            try {
                return uploaded.get(create) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // The sleep gives any work queued after the answer time to reach the main looper, and the
        // idle then runs it, so an exception from handling the late answer fails the test.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
    }

    // ---- helpers ----

    private static void signOut(ActivityController<MainActivity> home) {
        // Clearing the stored login on the home screen starts LoginActivity, which is checked
        // before the home screen is destroyed.
        MkvTool.clearout(home.get());
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        home.pause().stop().destroy();
    }

    /** Cancels the signed-in account on the cancellation screen. */
    private static void cancelAccount() {
        CancellationActivity cancel = Robolectric.buildActivity(CancellationActivity.class).setup().get();
        cancel.findViewById(R.id.cancellation_txt_btn).performClick();
        // The left button of the prompt confirms cancellation; the screen finishes once the server
        // has answered.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_txt_left).performClick();
        AppTestSupport.idleUntil(cancel::isFinishing);
    }

    /** The row of the open challenge with this title in the list. */
    private static View row(RankingMainActivity list, String title) {
        RecyclerView rows = list.findViewById(R.id.rankingm_recycler_allranking);
        // A one-element array lets the lambda store its result. The loop keeps the last matching
        // row, and the wait repeats until the row is bound.
        View[] found = new View[1];
        AppTestSupport.idleUntil(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (title.contentEquals(text(rows.getChildAt(i), R.id.item_txt_allranking_name))) {
                    found[0] = rows.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The row of the member that is (or is not) the signed-in user. */
    private static int rowOf(RecyclerView members, boolean me) {
        // Compares each member's id with the signed-in id: me=true finds the signed-in user,
        // me=false the first other member. The index is used as a child index, so it assumes the
        // rows are laid out from position 0.
        List<JoinUserModel> data = ((RankingUserAdapter) members.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (MkvTool.getUserId().equals(data.get(i).getU_id()) == me) {
                return i;
            }
        }
        // Reached when the adapter holds no member on the asked side, for example a challenge with
        // only one member.
        throw new AssertionError("no such member");
    }

    private static ActivityController<MainActivity> home() {
        // Pre-increment, so the first call in a run uses phone 1 and each call after that uses a
        // new number.
        return home(++phones);
    }

    private static ActivityController<MainActivity> home(int phone) {
        // A plain activity serves as the starting point for AppTestSupport.signIn.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The number is "1378" followed by the phone padded to seven digits; phone 3 gives
        // 13780000003.
        AppTestSupport.signIn(from, "1378" + String.format("%07d", phone));
        ActivityController<MainActivity> main = follow(from, MainActivity.class);
        // Waits for the stored ranking-show flag before returning; openChallenges then asserts
        // that the Mine page entry is shown.
        AppTestSupport.idleUntil(() -> MkvTool.getRankingShow_status());
        return main;
    }

    private static ActivityController<RankingMainActivity> openChallenges(MainActivity main) {
        main.findViewById(R.id.main_txt_mine).performClick();
        ShadowLooper.idleMainLooper();
        View entry = main.findViewById(R.id.minef_btn_activity_ranking);
        assertTrue(entry.isShown());
        entry.performClick();
        ActivityController<RankingMainActivity> list = follow(main, RankingMainActivity.class);
        // The list has loaded once either the create button (no challenge) or the joined-type
        // label (has one) is visible.
        AppTestSupport.idleUntil(() -> list.get().findViewById(R.id.rankingm_txt_create).getVisibility() == View.VISIBLE
                || list.get().findViewById(R.id.rankingm_txt_allranking_jointype).getVisibility() == View.VISIBLE);
        return list;
    }

    /** Fills in the create form as a user does (cover from the gallery, focus, 5 minutes) and sends it. */
    private static void createChallenge(RankingMainActivity list, String title) throws Exception {
        list.findViewById(R.id.rankingm_txt_create).performClick();
        ActivityController<CreateRankingActivity> screen = follow(list, CreateRankingActivity.class);
        CreateRankingActivity create = screen.get();
        // The fee shown on the form is the server's challengeFee with a unit, so it tracks
        // whatever a test has set.
        assertEquals(ReplacementServer.challengeFee + "元", text(create, R.id.cranking_txt_title_charge_value));
        // The form is sent twice while incomplete to check the order of validation: the title is
        // checked first, then the cover.
        create.findViewById(R.id.cranking_txt_complete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入主题名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.cranking_edt_title)).setText(title);
        create.findViewById(R.id.cranking_txt_complete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请选择主题图", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.cranking_edt_remark)).setText("每天专注");

        pickCover(create);
        // pickCover leaves a loading dialog up during the upload; the wait ends when it is hidden.
        Dialog loading = ShadowDialog.getLatestDialog();
        AppTestSupport.idleUntil(() -> !loading.isShowing());

        // Closing the project dialog without a choice keeps its default value.
        create.findViewById(R.id.cranking_txt_title_project).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals("专注", text(create, R.id.cranking_txt_title_project_value));
        create.findViewById(R.id.cranking_txt_title_standard).performClick();
        Dialog standard = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        List<WheelView> wheels = wheels(standard.getWindow().getDecorView(), new ArrayList<>());
        // A turn of -100 rows lands far above each wheel and moves it to its first row. One row
        // down on the second wheel then gives the 5 minutes asserted at 374.
        turn(wheels.get(0), -100);
        turn(wheels.get(1), -100);
        turn(wheels.get(1), 1);
        standard.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals("5分钟", text(create, R.id.cranking_txt_title_standard_value));

        create.findViewById(R.id.cranking_txt_complete).performClick();
        // A complete form finishes the screen once the server accepts it.
        AppTestSupport.idleUntil(create::isFinishing);
        screen.pause().stop().destroy();
    }

    /** Opens the gallery from the cover and picks a small picture there, as a user does. */
    private static void pickCover(CreateRankingActivity create) throws Exception {
        create.findViewById(R.id.cranking_img_cover).performClick();
        // The second item of the cover dialog opens the gallery. Its activity is only started,
        // never run, so the test supplies the result itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_two).performClick();
        Intent gallery = Shadows.shadowOf(create).getNextStartedActivity();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", gallery.getComponent().getClassName());
        File cover = new File(create.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            // Writes an 8x8 PNG filled with COVER into the cache directory, to stand as the picked
            // image.
            Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            picture.eraseColor(COVER);
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picked = new LocalMedia();
        picked.setPath(cover.getPath());
        picked.setAndroidQToPath(cover.getPath());
        // Calls the picture selector's static result listener directly, as the gallery would after
        // a pick. Both the path and the Android Q path point at the same file.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
    }

    /** Sets a 5-minute tomato (a member's setting), starts a focus and lets it run to its end. */
    private static void recordFocus(MainActivity main) {
        main.findViewById(R.id.main_txt_mine).performClick();
        ShadowLooper.idleMainLooper();
        // Sets VIP state 1 so the tomato length setting can be changed.
        MkvTool.saveUserVIPState(1);
        main.findViewById(R.id.minef_txt_tomatotime_title).performClick();
        Dialog length = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        // Moves the length wheel to its first row, which stands as the 5-minute tomato the doc
        // comment names.
        turn(wheels(length.getWindow().getDecorView(), new ArrayList<>()).get(0), -100);
        length.dismiss();
        main.findViewById(R.id.main_txt_clock).performClick();
        ShadowLooper.idleMainLooper();
        // The clock screen with the start button is the second fragment of the main clock
        // fragment.
        ClockFragment1 clock = (ClockFragment1) main.clockFragment.fragments.get(1);
        clock.requireView().findViewById(R.id.tv_start_focus).performClick();
        // Advances the main looper by 302 seconds, two more than the 5-minute focus, so the focus
        // reaches its end.
        ShadowLooper.idleMainLooper(5 * 60 + 2, TimeUnit.SECONDS);
        PhoneParams all = new PhoneParams();
        // A last_time of "0" pulls all of the user's tasks; the wait ends once the server holds a
        // tomato.
        all.setLast_time("0");
        AppTestSupport.idleUntil(() -> !GlobalAppComponent.getAppComponent().getSystemApi().pullTaskDatas(all)
                .blockingFirst().getValues().getTomatos().isEmpty());
        // Closes the latest dialog, the one left up after the focus ended.
        ShadowDialog.getLatestDialog().dismiss();
    }

    private static MyJoinRankingModel myMatch() {
        // getMy() on the result is null when the user is in no challenge, which the tests assert
        // after cancelling or quitting.
        return GlobalAppComponent.getAppComponent().getSystemApi().getMyJoinRankingData().blockingFirst().getValues();
    }

    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // followed only once. setup() then runs the activity through create, start and resume.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    private static CharSequence text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText();
    }

    private static CharSequence text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText();
    }

    /**
     * Depth-first walk that collects every WheelView under v into out, in child order.
     */
    private static List<WheelView> wheels(View v, List<WheelView> out) {
        if (v instanceof WheelView) {
            out.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Taps the wheel the given number of rows below (or above) its centre row. */
    private static void turn(WheelView wheel, int rows) {
        // Tap height is the centre plus a third of the height per row. With height 300 and rows 1
        // this gives 150 + 100 = 250. With rows -100 the product is int before the float division:
        // -30000 / 3 = -10000, giving -9850, far above the view.
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart act as a tap; one second of idle lets the
        // wheel settle before the next turn.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static Map<?, ?> schemes(CalendarView view) throws Exception {
        // schemes is private in CalendarViewDelegate, so it is read by reflection from the view's
        // delegate.
        Field f = CalendarViewDelegate.class.getDeclaredField("schemes");
        f.setAccessible(true);
        return (Map<?, ?>) f.get(view.getmDelegate());
    }
}
