/*
 * Runs a one-minute tomato to its end, opens the poster screen from the finish dialog, and checks
 * the three posters, the page indicator, the saved image and the two share buttons. Native
 * graphics give Bitmaps real pixels, which both selectedMark's scan of the drawn indicator and the
 * QR decode need. The fixed screen qualifiers give the views definite sizes. The saved picture is
 * caught through the stream Records.savedImage registers, then compared with the poster the banner
 * shows. The After method puts Joda time back on the system clock, so later tests do not inherit
 * this one's clock.
 */
package com.rallarex.tomatoclock.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.rallarex.tomatoclock.AppTestSupport;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.service.TomatoService;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.PosterActivity;
import com.rallarex.tomatoclock.ui.fragment.ClockFragment1;
import com.rallarex.tomatoclock.widget.banner.IndicatorView;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

/** The focus poster (PosterActivity) from the finish summary of a tomato: three posters, share, save a real image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FocusPosterTest {

    @After
    public void realClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void focusPosterShowsThreePostersAndSharesAndSavesTheChosenOne() {
        // a one-minute tomato run to its end on the clock, with the device's clock driving Joda time
        AppTestSupport.newProcess();
        Application app = RuntimeEnvironment.getApplication();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppTestSupport.signIn(from, "13657570001");
        // One minute, so the 61 seconds of idle time below carry the tomato past its end.
        MkvTool.saveTomatoTime(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View clock = ((ClockFragment1) main.clockFragment.fragments.get(1)).requireView();
        clock.findViewById(R.id.tv_start_focus).performClick();
        // Robolectric does not run a started service by itself, so the service is built from the
        // intent the clock started and given one start command.
        Robolectric.buildService(TomatoService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_txt_left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_finished_txt_left).performClick(); // share a poster

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), started.getComponent().getClassName());
        // 60 s of focus and one tomato, from the one-minute run.
        assertEquals(60, started.getIntExtra("focusTotalTime", 0));
        assertEquals(1, started.getIntExtra("focusTomatoNumber", 0));
        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        // The banner's first child is its ViewPager2.
        ViewPager2 pages = (ViewPager2) ((ViewGroup) poster.findViewById(R.id.poster_banner)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getItemCount());
        IndicatorView indicator = poster.findViewById(R.id.poster_banner_indicator);
        assertEquals(0, selectedMark(indicator));
        // Each move idles the looper, so the indicator follows the page change before it is drawn.
        pages.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        pages.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertEquals(2, selectedMark(indicator));

        // Registered before the save: the shadow content resolver gives the first new image row
        // the id 1, so the save writes into this stream.
        ByteArrayOutputStream saved = Records.savedImage(poster, 1);
        Records.click(poster, R.id.poster_txt_sharedsavelocal);
        Bitmap image = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        Bitmap third = page(pages, 2);
        // Matching the third page's bitmap in width and height ties the saved image to the poster
        // on screen.
        assertEquals(third.getWidth(), image.getWidth());
        assertEquals(third.getHeight(), image.getHeight());
        // The QR code decoded from the saved image must carry the user's share token from MkvTool.
        assertEquals("http://todo.example/web/tomato/mobile/#/tomato/agent?token=" + MkvTool.getUserShareToken(), Records.qr(image));

        Records.click(poster, R.id.poster_txt_sharedwx);
        // Each share button starts an activity whose string extra begins with img.
        assertTrue(shadowOf(poster).getNextStartedActivity().getStringExtra("wx_standin_transaction").startsWith("img"));
        Records.click(poster, R.id.poster_txt_sharedwxmoment);
        assertTrue(shadowOf(poster).getNextStartedActivity().getStringExtra("wx_standin_transaction").startsWith("img"));
    }

    /** The poster the banner shows at position. */
    private static Bitmap page(ViewPager2 pages, int position) {
        View item = ((RecyclerView) pages.getChildAt(0)).getLayoutManager().findViewByPosition(position);
        // Each banner item must be an ImageView holding a BitmapDrawable; otherwise the casts
        // fail.
        return ((BitmapDrawable) ((ImageView) item).getDrawable()).getBitmap();
    }

    /** The mark drawn in the selected colour (opaque white). */
    private static int selectedMark(IndicatorView indicator) {
        Bitmap drawn = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(drawn));
        // Scans the middle row of the drawn indicator from left to right. A non-transparent pixel
        // after a transparent one starts a new mark, and a fully opaque pixel marks the current
        // mark as selected. For alphas 0, 128, 0, 255, 255, 0, 128 the count is 3 and the selected
        // index is 1.
        int y = drawn.getHeight() / 2, marks = 0, selected = -1;
        boolean inMark = false;
        for (int x = 0; x < drawn.getWidth(); x++) {
            // The unsigned shift brings the alpha byte down without sign extension, giving 0 to
            // 255.
            int alpha = drawn.getPixel(x, y) >>> 24;
            if (alpha > 0 && !inMark) {
                marks++;
            }
            if (alpha == 255) {
                selected = marks - 1;
            }
            inMark = alpha > 0;
        }
        // Exactly three marks, one for each poster.
        assertEquals(3, marks);
        return selected;
    }

}
