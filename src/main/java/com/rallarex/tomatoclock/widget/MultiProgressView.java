/*
 * Maps a day's events and pauses onto the view's width. setDatas stores copies of both lists and
 * asks for a redraw. onDraw then paints a translucent rounded background, each event as a gradient
 * rectangle and each pause in grey on top, all clipped to the background's shape. Times are parsed
 * from "yyyy-MM-dd HH:mm:ss" text. segment turns a begin and an end into the shared rect, measured
 * from midnight of the begin's day and cut at 24:00.
 */
package com.rallarex.tomatoclock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.rallarex.tomatoclock.db.entity.TomatosChildTb;
import com.rallarex.tomatoclock.model.EventModel;
import com.rallarex.tomatoclock.tool.DateTool;
import com.rallarex.tomatoclock.tool.EventTool;

import java.util.ArrayList;
import java.util.List;

/**
 * One day (00:00 to 24:00) as a horizontal bar: each focus event is a segment in its label's
 * colours, and each pause is a grey segment drawn over it. setDatas may be called from any thread.
 */
public class MultiProgressView extends View {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final float DAY_MINUTES = 24 * 60;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint segPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pausePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path clip = new Path();
    /**
     * Volatile so lists set on another thread are seen by onDraw. setDatas replaces these
     * references and never changes the lists in place.
     */
    private volatile List<EventModel> events = new ArrayList<>();
    private volatile List<TomatosChildTb> pauses = new ArrayList<>();

    public MultiProgressView(Context context) {
        this(context, null);
    }

    public MultiProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(Color.parseColor("#33FFFFFF"));
        pausePaint.setColor(Color.parseColor("#B0B7C3"));
    }

    public void setDatas(List<EventModel> eventModels, List<TomatosChildTb> pauseModels) {
        // Copying keeps later changes to the caller's lists away from drawing.
        events = eventModels == null ? new ArrayList<>() : new ArrayList<>(eventModels);
        pauses = pauseModels == null ? new ArrayList<>() : new ArrayList<>(pauseModels);
        // postInvalidate, unlike invalidate, may be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, r, r, bgPaint);
        // Segments at either end follow the bar's rounded ends.
        clip.reset();
        clip.addRoundRect(rect, r, r, Path.Direction.CW);
        // Saving first lets restore remove the clip once the segments are drawn.
        canvas.save();
        canvas.clipPath(clip);
        for (EventModel event : events) {
            String end = event.getEnd_time();
            // An event with no end text gets its end time from EventTool.
            if (TextUtils.isEmpty(end)) end = EventTool.getInstance().getEventEndTime(event);
            long begin = millis(event.getBegin_time());
            // Events with no begin, with an end not after the begin, or with nothing inside the
            // bar are skipped. Otherwise rect now holds the segment.
            if (!segment(event.getBegin_time(), begin, millis(end))) continue;
            int color = parse(event.getColor(), Color.GRAY);
            // The gradient spans this segment's own width. A missing or unparsable gradient colour
            // falls back to the main colour, giving a solid segment.
            segPaint.setShader(new LinearGradient(rect.left, 0, rect.right, 0, color,
                    parse(event.getGradient_color(), color), Shader.TileMode.CLAMP));
            canvas.drawRect(rect, segPaint);
        }
        for (TomatosChildTb pause : pauses) {
            long begin = millis(pause.getBegin_time());
            // A pause with no end text is taken to last its seconds from its begin. Example: a
            // begin of 10:00:00 and 90 seconds end at 10:01:30.
            long end = TextUtils.isEmpty(pause.getEnd_time()) ? begin + pause.getSeconds() * 1000 : millis(pause.getEnd_time());
            if (segment(pause.getBegin_time(), begin, end)) canvas.drawRect(rect, pausePaint);
        }
        canvas.restore();
    }

    /** Puts the part of begin..end within begin's day into rect; false if nothing shows. */
    private boolean segment(String beginText, long begin, long end) {
        if (begin <= 0 || end <= begin) return false;
        long dayStart = DateTool.getInstance().getNoHourMillis(beginText);
        // Both values are minutes since midnight, and to is capped at 1440 so a span past midnight
        // stops at the bar's end. Example: 09:00 to 09:30 gives 540 to 570, which on a 720 px bar
        // is x 270 to 285.
        float from = (begin - dayStart) / 60000f, to = Math.min(DAY_MINUTES, (end - dayStart) / 60000f);
        rect.set(getWidth() * from / DAY_MINUTES, 0, getWidth() * to / DAY_MINUTES, getHeight());
        // False also when the begin lies at or past 24:00, since the width is then not positive.
        return rect.width() > 0;
    }

    private static long millis(String time) {
        return TextUtils.isEmpty(time) ? 0 : DateTool.getInstance().formatDate(time, PATTERN);
    }

    /**
     * Any runtime exception from parsing, such as for an unrecognised colour string, yields the
     * fallback.
     */
    private static int parse(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
