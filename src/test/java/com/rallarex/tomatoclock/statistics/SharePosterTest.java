/*
 * Drives the statistics share flow end to end: it signs in, records data, and waits until the
 * server holds three events, two sleeps and two leave-phone records. It then opens the share
 * poster and checks its figures, moves on to the send screen, and decodes the saved short and long
 * images to read their QR codes. Each activity is built from the intent the one before it started,
 * so the steps must run in this order.
 */
package com.rallarex.tomatoclock.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.PullDatasModel;
import com.rallarex.tomatoclock.params.PhoneParams;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.poster.SendPosterActivity;
import com.rallarex.tomatoclock.ui.poster.SharePosterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

/** The share poster (SharePosterActivity, SendPosterActivity) from the statistics page: real images. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SharePosterTest {

    @Test
    public void sharePosterShowsTheServersFiguresAndSendsShortAndLongImages() {
        MainActivity main = Records.home("1365858");
        Records.record(main);
        // the upload queue has taken the records to the server
        AppTestSupport.idleUntil(() -> {
            PhoneParams since = new PhoneParams();
            since.setLast_time("0");
            // A last time of "0" pulls all of the user's data rather than recent changes, so the
            // counts only match once the whole upload has arrived.
            PullDatasModel all = GlobalAppComponent.getAppComponent().getSystemApi().pullTaskDatas(since).blockingFirst().getValues();
            return all.getEvents().size() == 3 && all.getSleeps().size() == 2 && all.getLeavePhones().size() == 2;
        });
        main.findViewById(R.id.main_txt_statistical).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.v_sta_share).performClick();
        // The statistics page's share tap only records an intent, so the poster activity is built
        // from that intent here.
        SharePosterActivity share = Robolectric.buildActivity(SharePosterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Waiting on the focus total lets the poster's load finish. 105 is 6300 focused seconds in
        // minutes, and the other fields use the same unit: 5400 s away from the phone is 90, 54000
        // s of sleep is 900, and today's 2100 s is 35.
        AppTestSupport.idleUntil(() -> "105".equals(Records.text(share, R.id.sposter_focus_txt_focus_time)));
        assertEquals("90", Records.text(share, R.id.sposter_focus_txt_leavef_time));
        assertEquals("900", Records.text(share, R.id.sposter_focus_txt_sleep_time));
        assertEquals("35", Records.text(share, R.id.sposter_focus_txt_focus_time_today));
        assertEquals("1", Records.text(share, R.id.sposter_focus_txt_tomatonum_today));
        // One item for each day of the week.
        assertEquals(7, ((RecyclerView) share.findViewById(R.id.sposter_recycler_week_focus)).getAdapter().getItemCount());

        share.findViewById(R.id.toplayout_img_share).performClick();
        // The share tap starts the next activity only after queued work has run, so the test polls
        // for the intent.
        AppTestSupport.idleUntil(() -> shadowOf(share).peekNextStartedActivity() != null);
        SendPosterActivity send = Robolectric.buildActivity(SendPosterActivity.class, shadowOf(share).getNextStartedActivity()).setup().get();
        // Runs the send screen's posts due within 600 ms before its text is read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("Hi，" + MkvTool.getUserNikename(), Records.text(send, R.id.sposter_txt_username));
        assertEquals("105", Records.text(send, R.id.sposter_focus_txt_focus_time));

        // The bytes written for image 1 and image 2 are captured before either save is tapped; the
        // variable names take them as the short and the long image.
        ByteArrayOutputStream shortImage = Records.savedImage(send, 1), longImage = Records.savedImage(send, 2);
        Records.click(send, R.id.sendp_txt_save);
        // Switching to the long layout between the two saves makes the second save write the long
        // image.
        Records.click(send, R.id.sendp_txt_long);
        Records.click(send, R.id.sendp_txt_save);
        Bitmap shortBitmap = BitmapFactory.decodeByteArray(shortImage.toByteArray(), 0, shortImage.size());
        Bitmap longBitmap = BitmapFactory.decodeByteArray(longImage.toByteArray(), 0, longImage.size());
        // The two images carry QR links with different prefixes, both ending in the user's share
        // token.
        assertEquals("http://todo.tomato.example/web/tomato/mobile/#/tomato/agent?token=" + MkvTool.getUserShareToken(), Records.qr(shortBitmap));
        assertEquals("http://app.example/web/tomato/mobile/#/tomato/agent?token=" + MkvTool.getUserShareToken(), Records.qr(longBitmap));
        Records.click(send, R.id.sendp_txt_sharewxmoment);
        // The moment-share tap starts an activity whose transaction extra marks an image share.
        assertTrue(shadowOf(send).getNextStartedActivity().getStringExtra("wx_standin_transaction").startsWith("img"));
    }
}
