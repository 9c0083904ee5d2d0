/*
 * Checks the pause-reason list from the statistics page. It is empty at first; after 23 pauses are
 * written and uploaded, it shows a first page of 20, newest first, then a second page with the
 * last 3, and an empty page ends loading. The main field is set by the test and read by open,
 * which taps the list entry and builds the activity from the started intent. serverReasons asks
 * the server through the app's API client, so the test knows when the upload is done.
 */
package com.rallarex.tomatoclock.statistics;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.db.tool.DBAddTool;
import com.rallarex.tomatoclock.params.PauseParams;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.PauseReasonActivity;
import com.rallarex.tomatoclock.ui.adapter.PauseReasonAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The pause-reason list (PauseReasonActivity) from the statistics page, 20 reasons a page. */
@RunWith(RobolectricTestRunner.class)
public class PauseReasonTest {
    private MainActivity main;

    private PauseReasonActivity open() {
        main.findViewById(R.id.tv_pause_reason_list).performClick();
        return Robolectric.buildActivity(PauseReasonActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void pauseReasonsAreListedTwentyAPageNewestFirst() {
        main = Records.home("1364646");
        main.findViewById(R.id.main_txt_statistical).performClick();
        ShadowLooper.idleMainLooper();
        PauseReasonActivity empty = open();
        // The empty view is there only after the first load returns, so the test waits for it
        // before reading.
        AppTestSupport.idleUntil(() -> empty.findViewById(R.id.empty_txt) != null);
        assertEquals("暂无暂停原因", ((TextView) empty.findViewById(R.id.empty_txt)).getText().toString());
        empty.finish();

        // a focus of today with 23 paused stretches, each with its reason, uploaded by the queue
        String day = Records.TODAY.toString();
        Records.io(() -> {
            // Records.focus writes one focus with 23 pauses, each with its own reason, on a worker
            // thread; the null label leaves the focus without a label.
            Records.focus(new DBAddTool(main), null, day, 23);
            return null;
        });
        AppTestSupport.idleUntil(() -> serverReasons() == 23);
        PauseReasonActivity list = open();
        RecyclerView recycler = list.findViewById(R.id.pauser_recycler);
        PauseReasonAdapter adapter = (PauseReasonAdapter) recycler.getAdapter();
        AppTestSupport.idleUntil(() -> adapter.getData().size() == 20);
        // Newest first: pause 22, the last one written, heads the list.
        assertEquals("电话 " + day + " 22", adapter.getData().get(0).getPause_reason());
        ShadowLooper.idleMainLooper();
        TextView date = recycler.getChildAt(0).findViewById(R.id.item_pauser_txt_date);
        // Pause p starts at 09:(10 + p / 60):(p % 60), so pause 22 is at 09:10:22, listed to the
        // minute.
        assertEquals(Records.TODAY.toString("yyyy年MM月dd日") + " 09:10", date.getText().toString());

        recycler.scrollToPosition(adapter.getItemCount() - 1); // to the end: the next page loads
        AppTestSupport.idleUntil(() -> adapter.getData().size() == 23);
        // The 23rd row is pause 0, the oldest.
        assertEquals("电话 " + day + " 0", adapter.getData().get(22).getPause_reason());
        recycler.scrollToPosition(adapter.getItemCount() - 1); // an empty page ends the list
        AppTestSupport.idleUntil(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(23, adapter.getData().size());
    }

    /** The reasons on the server, asked for through the app's own API client. */
    private static int serverReasons() {
        PauseParams all = new PauseParams();
        // Page 1 with size 100 holds all 23 reasons in one answer; blockingFirst waits for that
        // answer.
        all.page = "1";
        all.size = "100";
        return GlobalAppComponent.getAppComponent().getSystemApi().getPauseReasonData(all).blockingFirst().getValues().getList().size();
    }
}
