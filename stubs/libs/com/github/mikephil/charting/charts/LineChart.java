// Stand-in for MPAndroidChart v3's LineChart (library not served here): draws each line data set as a
// straight or cubic line in its colour, with its fill (drawable or colour) down to the fill formatter's
// y and a dot at each entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Unlike the library, which by default also draws each entry's value as text, only lines,
        // fills and dots are drawn here.
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            int n = set.getEntryCount();
            if (n == 0) continue;
            float[] px = new float[n];
            float[] py = new float[n];
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                px[i] = mViewPortHandler.pixelX(e.getX());
                py[i] = mViewPortHandler.pixelY(e.getY() * mAnimator.getPhaseY());
            }
            Path line = new Path();
            line.moveTo(px[0], py[0]);
            float k = set.getCubicIntensity();
            for (int i = 0; i < n - 1; i++) {
                if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    // control points follow the slope through the neighbouring points
                    int p = Math.max(i - 1, 0), nn = Math.min(i + 2, n - 1);
                    line.cubicTo(px[i] + (px[i + 1] - px[p]) * k, py[i] + (py[i + 1] - py[p]) * k,
                            px[i + 1] - (px[nn] - px[i]) * k, py[i + 1] - (py[nn] - py[i]) * k,
                            px[i + 1], py[i + 1]);
                } else {
                    line.lineTo(px[i + 1], py[i + 1]);
                }
            }
            if (set.isDrawFilledEnabled()) {
                float fillY = mViewPortHandler.pixelY(set.getFillFormatter() != null
                        ? set.getFillFormatter().getFillLinePosition(set, this) : getAxisLeft().getAxisMinimum());
                Path fill = new Path(line);
                fill.lineTo(px[n - 1], fillY);
                fill.lineTo(px[0], fillY);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    int save = canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                            (int) mViewPortHandler.contentRight(), (int) Math.max(fillY, mViewPortHandler.contentBottom()));
                    drawable.draw(canvas);
                    canvas.restoreToCount(save);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getColor());
                    // The fill takes the line's colour at a fixed alpha of 85, which is the
                    // library's default alpha, whereas the library uses the set's own fill colour
                    // and fill alpha.
                    paint.setAlpha(85);
                    canvas.drawPath(fill, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(line, paint);
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                float r = dp(set.getCircleRadius());
                for (int i = 0; i < n; i++) {
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(px[i], py[i], r, paint);
                    if (set.isDrawCircleHoleEnabled()) {
                        // The white hole at half the radius matches the library's defaults, but
                        // here neither the hole colour nor its radius follows the data set.
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(px[i], py[i], r / 2f, paint);
                    }
                }
            }
        }
    }
}
