/*
 * Small stand-in for the MPAndroidChart library (com.github.mikephil.charting, 3.x API shape),
 * written for this project. It covers only what the app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * A line chart view. It draws each data set of its LineData as a line through its points, with
 * x-axis labels from the x-axis formatter, left (and, if enabled, right) axis labels, grid lines,
 * point value labels, legend and description. Without data it draws the no-data text.
 * When only part of the x range is visible (setVisibleXRangeMaximum), dragging scrolls it.
 */
public class LineChart extends View {

    /** Used for point labels when the data set has no formatter. */
    private static final IValueFormatter DEFAULT_VALUE_FORMATTER = new IValueFormatter() {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler vph) {
            return new DecimalFormat("#,##0.#").format(value);
        }
    };

    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();

    private String noDataText = "No chart data available.";
    /**
     * The no-data text is black by default here, while the library's no-data text starts orange.
     */
    private int noDataTextColor = Color.BLACK;
    private boolean drawGridBackground = false;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean touchEnabled = true;
    private boolean pinchZoom = false;
    /** Widest x range shown at once; 0 means the whole range. */
    private float visibleXRangeMaximum = 0f;
    /** Requested left edge of the visible x range; NaN means the start of the data. */
    private float viewLeftX = Float.NaN;

    private float lastTouchX;
    private boolean dragged;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // ---- state used by the app ----

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Sets the data and recalculates the axis ranges that follow the data. */
    public void setData(LineData data) {
        this.data = data;
        calcMinMax();
        invalidate();
    }

    /** The data, or null before setData or after clear. */
    public LineData getData() {
        return data;
    }

    /** Drops the data; the chart then shows its no-data text. */
    public void clear() {
        data = null;
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
        invalidate();
    }

    public void setNoDataText(String text) {
        this.noDataText = text == null ? "" : text;
        invalidate();
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataTextColor(int color) {
        this.noDataTextColor = color;
        invalidate();
    }

    public int getNoDataTextColor() {
        return noDataTextColor;
    }

    /** When disabled, dragging does not scroll the chart. */
    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /** Kept only: this stand-in has no zooming. */
    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    /** Shows at most this much of the x range at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        this.visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Moves the left edge of the visible x range to this x (kept inside the data). */
    public void moveViewToX(float xValue) {
        this.viewLeftX = xValue;
        invalidate();
    }

    /** Shows the whole x range again from its start. */
    public void fitScreen() {
        visibleXRangeMaximum = 0f;
        viewLeftX = Float.NaN;
        invalidate();
    }

    // ---- calculation ----

    private boolean hasEntries() {
        return data != null && data.getEntryCount() > 0;
    }

    private void calcMinMax() {
        if (!hasEntries()) return;
        xAxis.calculate(data.getXMin(), data.getXMax());
        // Both y axes span exactly the data's range here, while the library's y axes add 10% space
        // above and below the data by default.
        axisLeft.calculate(data.getYMin(), data.getYMax());
        axisRight.calculate(data.getYMin(), data.getYMax());
    }

    /** {left x, width} of the visible part of the x axis. */
    private float[] visibleWindow() {
        if (!hasEntries()) return new float[]{0f, 0f};
        calcMinMax();
        float min = xAxis.getAxisMinimum();
        float full = xAxis.getAxisMaximum() - min;
        float width = (visibleXRangeMaximum > 0 && full > visibleXRangeMaximum) ? visibleXRangeMaximum : full;
        float left = Float.isNaN(viewLeftX) ? min : viewLeftX;
        left = Math.max(min, Math.min(left, min + full - width));
        return new float[]{left, width};
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    // ---- drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a fixed size, the chart asks for 300 by 200 dp here, while the library's chart
        // asks for 50 dp each way.
        int w = resolveSize((int) dp(300), widthMeasureSpec);
        int h = resolveSize((int) dp(200), heightMeasureSpec);
        setMeasuredDimension(Math.max(w, getSuggestedMinimumWidth()), Math.max(h, getSuggestedMinimumHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            drawNoData(canvas);
            return;
        }
        calcMinMax();

        textPaint.setTextSize(dp(xAxis.getTextSize()));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textH = fm.descent - fm.ascent;

        float cl = getPaddingLeft() + dp(8);
        float cr = getWidth() - getPaddingRight() - dp(8);
        float ct = getPaddingTop() + dp(8);
        float cb = getHeight() - getPaddingBottom() - dp(8);
        if (axisLeft.isEnabled()) cl += maxLabelWidth(axisLeft) + dp(6);
        if (axisRight.isEnabled()) cr -= maxLabelWidth(axisRight) + dp(6);
        if (legend.isEnabled()) cb -= textH + dp(6);
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) cb -= textH + dp(4);
            else ct += textH + dp(4);
        }
        if (cr - cl <= 0 || cb - ct <= 0) return;
        viewPortHandler.setContentRect(cl, ct, cr, cb);

        float[] window = visibleWindow();
        float left = window[0];
        float width = window[1];
        float yMin = axisLeft.getAxisMinimum();
        float yMax = axisLeft.getAxisMaximum();
        float yRange = yMax - yMin;
        if (yRange == 0) yRange = 1f;

        if (drawGridBackground) {
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(gridBackgroundColor);
            canvas.drawRect(cl, ct, cr, cb, fillPaint);
        }

        // y grid lines and labels (left axis)
        if (axisLeft.isEnabled()) {
            int n = Math.max(2, axisLeft.getLabelCount());
            textPaint.setTextSize(dp(axisLeft.getTextSize()));
            textPaint.setColor(axisLeft.getTextColor());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < n; i++) {
                // Labels fall at even steps from the axis minimum to its maximum, whereas the
                // library rounds its label interval to a neat number.
                float v = yMin + i * (yMax - yMin) / (n - 1);
                float py = cb - (v - yMin) / yRange * (cb - ct);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    gridPaint(axisLeft);
                    canvas.drawLine(cl, py, cr, py, linePaint);
                }
                canvas.drawText(axisLeft.getFormattedLabel(v), cl - dp(4), py + textH / 3, textPaint);
            }
            if (axisLeft.isDrawAxisLineEnabled()) {
                axisLinePaint(axisLeft);
                canvas.drawLine(cl, ct, cl, cb, linePaint);
            }
            if (axisLeft.isDrawZeroLineEnabled() && yMin <= 0 && yMax >= 0) {
                linePaint.setPathEffect(null);
                linePaint.setColor(axisLeft.getZeroLineColor());
                linePaint.setStrokeWidth(dp(1));
                float py = cb - (0 - yMin) / yRange * (cb - ct);
                canvas.drawLine(cl, py, cr, py, linePaint);
            }
        }
        // right axis labels (same range as the data)
        if (axisRight.isEnabled()) {
            float rMin = axisRight.getAxisMinimum();
            float rMax = axisRight.getAxisMaximum();
            float rRange = rMax - rMin == 0 ? 1f : rMax - rMin;
            int n = Math.max(2, axisRight.getLabelCount());
            textPaint.setTextSize(dp(axisRight.getTextSize()));
            textPaint.setColor(axisRight.getTextColor());
            textPaint.setTextAlign(Paint.Align.LEFT);
            for (int i = 0; i < n; i++) {
                float v = rMin + i * (rMax - rMin) / (n - 1);
                float py = cb - (v - rMin) / rRange * (cb - ct);
                if (axisRight.isDrawGridLinesEnabled()) {
                    gridPaint(axisRight);
                    canvas.drawLine(cl, py, cr, py, linePaint);
                }
                canvas.drawText(axisRight.getFormattedLabel(v), cr + dp(4), py + textH / 3, textPaint);
            }
            if (axisRight.isDrawAxisLineEnabled()) {
                axisLinePaint(axisRight);
                canvas.drawLine(cr, ct, cr, cb, linePaint);
            }
        }

        // x grid lines and labels
        if (xAxis.isEnabled()) {
            textPaint.setTextSize(dp(xAxis.getTextSize()));
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            float labelW = Math.max(textPaint.measureText(xAxis.getFormattedLabel(left)),
                    textPaint.measureText(xAxis.getFormattedLabel(left + width)));
            int maxLabels = Math.max(1, (int) ((cr - cl) / (labelW + dp(8))));
            float step = width / maxLabels;
            if (xAxis.isGranularityEnabled()) {
                float g = xAxis.getGranularity();
                step = Math.max(g, (float) Math.ceil(step / g) * g);
            }
            if (step <= 0) step = 1f;
            boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float labelY = bottom ? cb + dp(4) - fm.ascent : ct - dp(4) - fm.descent;
            float first = (float) Math.ceil(left / step) * step;
            for (int i = 0; i <= 200; i++) {
                float v = first + i * step;
                if (v > left + width + 1e-4f) break;
                float px = cl + (v - left) / width * (cr - cl);
                if (xAxis.isDrawGridLinesEnabled()) {
                    gridPaint(xAxis);
                    canvas.drawLine(px, ct, px, cb, linePaint);
                }
                canvas.drawText(xAxis.getFormattedLabel(v), px, labelY, textPaint);
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                axisLinePaint(xAxis);
                float py = bottom ? cb : ct;
                canvas.drawLine(cl, py, cr, py, linePaint);
            }
        }

        // data sets, clipped to the data area (widened so edge circles are whole)
        canvas.save();
        canvas.clipRect(cl - dp(6), ct - dp(20), cr + dp(6), cb + dp(6));
        for (int s = 0; s < data.getDataSetCount(); s++) {
            drawDataSet(canvas, data.getDataSetByIndex(s), s, left, width, yMin, yRange, cl, cr, ct, cb);
        }
        canvas.restore();

        if (legend.isEnabled()) drawLegend(canvas, textH);
        if (description.isEnabled() && description.getText().length() > 0) {
            textPaint.setTextSize(dp(description.getTextSize()));
            textPaint.setColor(description.getTextColor());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(4),
                    getHeight() - getPaddingBottom() - dp(4), textPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, int index, float left, float width,
                             float yMin, float yRange, float cl, float cr, float ct, float cb) {
        int count = set.getEntryCount();
        if (count == 0) return;
        float[] px = new float[count];
        float[] py = new float[count];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            px[i] = cl + (e.getX() - left) / width * (cr - cl);
            py[i] = cb - (e.getY() - yMin) / yRange * (cb - ct);
        }

        Path path = new Path();
        path.moveTo(px[0], py[0]);
        for (int i = 1; i < count; i++) {
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float mid = (px[i - 1] + px[i]) / 2f;
                path.cubicTo(mid, py[i - 1], mid, py[i], px[i], py[i]);
            } else {
                path.lineTo(px[i], py[i]);
            }
        }

        if (set.isDrawFilledEnabled() && count > 1) {
            Path fill = new Path(path);
            // The fill always reaches down to the bottom of the data area, while the library's
            // default fill formatter stops at y = 0 when the data spans zero.
            fill.lineTo(px[count - 1], cb);
            fill.lineTo(px[0], cb);
            fill.close();
            fillPaint.setStyle(Paint.Style.FILL);
            // Fill alpha is fixed at 85 here, while the library uses the data set's fill alpha,
            // which defaults to 85.
            fillPaint.setColor((set.getFillColor() & 0x00FFFFFF) | (85 << 24));
            canvas.drawPath(fill, fillPaint);
        }

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(dp(set.getLineWidth()));
        linePaint.setPathEffect(set.getDashPathEffect());
        canvas.drawPath(path, linePaint);
        linePaint.setPathEffect(null);

        float radius = dp(set.getCircleRadius());
        IValueFormatter formatter = set.getValueFormatter() != null ? set.getValueFormatter() : DEFAULT_VALUE_FORMATTER;
        textPaint.setTextSize(dp(set.getValueTextSize()));
        // Point labels are always black here, while the library uses the data set's value text
        // colour, which defaults to black.
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            if (px[i] < cl - radius || px[i] > cr + radius) continue;
            if (radius > 0) {
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setColor(set.getCircleColor());
                canvas.drawCircle(px[i], py[i], radius, fillPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    // The hole is always white and half the circle radius here, while the library
                    // uses the data set's hole colour and hole radius.
                    fillPaint.setColor(Color.WHITE);
                    canvas.drawCircle(px[i], py[i], radius / 2f, fillPaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                Entry e = set.getEntryForIndex(i);
                String label = formatter.getFormattedValue(e.getY(), e, index, viewPortHandler);
                if (label != null && label.length() > 0) {
                    canvas.drawText(label, px[i], py[i] - radius - dp(4), textPaint);
                }
            }
        }
    }

    private void drawLegend(Canvas canvas, float textH) {
        textPaint.setTextSize(dp(legend.getTextSize()));
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float x = getPaddingLeft() + dp(8);
        float y = getHeight() - getPaddingBottom() - dp(6);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            float form = dp(set.getFormSize());
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(dp(set.getFormLineWidth()));
            linePaint.setPathEffect(set.getFormLineDashEffect());
            // Each legend form is drawn as a short line here, while the library's default legend
            // form is a square.
            canvas.drawLine(x, y - textH / 3, x + form, y - textH / 3, linePaint);
            linePaint.setPathEffect(null);
            x += form + dp(4);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, y, textPaint);
            x += textPaint.measureText(label) + dp(12);
        }
    }

    private void drawNoData(Canvas canvas) {
        textPaint.setTextSize(dp(12));
        textPaint.setColor(noDataTextColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
    }

    private float maxLabelWidth(YAxis axis) {
        textPaint.setTextSize(dp(axis.getTextSize()));
        int n = Math.max(2, axis.getLabelCount());
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        float w = 0;
        for (int i = 0; i < n; i++) {
            w = Math.max(w, textPaint.measureText(axis.getFormattedLabel(min + i * (max - min) / (n - 1))));
        }
        return w;
    }

    private void gridPaint(AxisBase axis) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(axis.getGridColor());
        linePaint.setStrokeWidth(dp(1));
        linePaint.setPathEffect(axis.getGridDashPathEffect());
    }

    private void axisLinePaint(AxisBase axis) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(axis.getAxisLineColor());
        linePaint.setStrokeWidth(dp(1));
        linePaint.setPathEffect(null);
    }

    // ---- dragging ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only dragging is handled here, while the library's chart also highlights tapped points
        // and zooms on double tap.
        if (!touchEnabled || !hasEntries()) return super.onTouchEvent(event);
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                dragged = false;
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - lastTouchX;
                lastTouchX = event.getX();
                float cw = viewPortHandler.getContentRect().width();
                float[] window = visibleWindow();
                if (cw > 0 && dx != 0) {
                    dragged = true;
                    viewLeftX = window[0] - dx / cw * window[1];
                    viewLeftX = visibleWindow()[0];
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                if (!dragged) performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
