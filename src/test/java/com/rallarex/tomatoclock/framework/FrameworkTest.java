package com.rallarex.tomatoclock.framework;

import static com.rallarex.tomatoclock.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.job.MyJobManager;
import com.rallarex.tomatoclock.params.PhoneParams;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.setting.MyCDkeyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Purchases;

/** The framework: DI-built presenters and the upload queue talk to the server the setting names. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    /** The job queue of an earlier test's application is left behind in a static; start from none, as a new process does. */
    @Before
    @After
    public void freshQueue() {
        MyJobManager.getInstance().clearMyJobManager();
    }

    @Test
    public void aPresenterFromDaggerActivityComponentAndAQueuedUploadReachTheLocalServer() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppTestSupport.signIn(from, "13707400001");
        Purchases.testOnlyGiveKey(MkvTool.getUserMobile(), 2, "Q-7777", false);

        // the screen injects its presenter through DaggerActivityComponent; the count call has no
        // body, so only the session header tells the server whose keys to count
        MyCDkeyActivity keys = Robolectric.buildActivity(MyCDkeyActivity.class).setup().get();
        RecyclerView counts = keys.findViewById(R.id.mycdkey_recycler);
        idleUntil(() -> counts.findViewById(R.id.item_mycdkey_txt_num) != null);
        View row = counts.getChildAt(0);
        assertEquals("季度会员", ((TextView) row.findViewById(R.id.item_mycdkey_txt_cdkeytype)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.item_mycdkey_txt_num)).getText().toString());

        // AddJobManager posts to its own absolute https URL, which the setting points here
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.main_txt_mine).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.minef_sw_openforevermode).performClick();
        PhoneParams since = new PhoneParams();
        since.setLast_time("0");
        idleUntil(() -> GlobalAppComponent.getAppComponent().getSystemApi().pullTaskDatas(since).blockingFirst().getValues()
                .getSettings().stream().anyMatch(s -> "tomatoForever".equals(s.getSetting_key())));
    }
}
