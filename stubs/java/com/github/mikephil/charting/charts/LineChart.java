// Stand-in for the chart library's line chart view: keeps what it is given and draws the series
// as lines within the axis range, the left axis' limit lines with their labels and the x labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import unnamed.ChartEntry;
import unnamed.ChartLegend;
import unnamed.ChartLimitLine;
import unnamed.ChartXAxis;
import unnamed.ChartYAxis;
import unnamed.ILineSeries;
import unnamed.LineChartData;

/**
 * A line chart. Every series is drawn as a polyline in its colour, with x mapped from the x
 * axis' range and y from the left axis' range onto the view's width and height. No touch
 * handling, animation or legend drawing.
 */
public class LineChart extends View {

    private final ChartXAxis xAxis = new ChartXAxis();
    private final ChartYAxis axisLeft = new ChartYAxis();
    /**
     * Kept but never drawn here; the library draws the right axis unless it is disabled.
     */
    private final ChartYAxis axisRight = new ChartYAxis();
    private final ChartLegend legend = new ChartLegend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineChartData data;
    private boolean drawGridBackground;
    private int gridBackgroundColor;
    private boolean touchEnabled;
    private String description;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartXAxis getXAxis() {
        return xAxis;
    }

    public ChartYAxis getAxisLeft() {
        return axisLeft;
    }

    public ChartYAxis getAxisRight() {
        return axisRight;
    }

    public ChartLegend getLegend() {
        return legend;
    }

    public LineChartData getData() {
        return data;
    }

    public void setData(LineChartData data) {
        this.data = data;
        invalidate();
    }

    /**
     * True fills the chart with the grid background colour before drawing.
     */
    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    public void setGridBackgroundColor(int gridBackgroundColor) {
        this.gridBackgroundColor = gridBackgroundColor;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /**
     * Text of the chart's description; null for none.
     */
    public void setDescription(String description) {
        // Kept but never drawn here; the library draws the description text on the chart.
        this.description = description;
    }

    /**
     * Takes the data's new series: nothing is cached, so this only redraws the chart.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || getWidth() == 0 || getHeight() == 0)
            return;
        if (drawGridBackground)
            canvas.drawColor(gridBackgroundColor);
        if (axisLeft.isLimitLinesBehindData())
            drawLimitLines(canvas);
        for (ILineSeries series : data.getSeries())
            drawSeries(canvas, series);
        if (!axisLeft.isLimitLinesBehindData())
            drawLimitLines(canvas);
        if (xAxis.isDrawLabels())
            drawXLabels(canvas);
    }

    private void drawSeries(Canvas canvas, ILineSeries series) {
        List<ChartEntry> entries = series.getEntries();
        if (entries.isEmpty())
            return;
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            float x = toX(entries.get(i).getX());
            float y = toY(entries.get(i).getY());
            if (i == 0)
                path.moveTo(x, y);
            else
                path.lineTo(x, y);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(series.getColor());
        paint.setStrokeWidth(series.getLineWidth());
        canvas.drawPath(path, paint);
    }

    private void drawLimitLines(Canvas canvas) {
        for (ChartLimitLine line : axisLeft.getLimitLines()) {
            float y = toY(line.getValue());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(line.getLineWidth());
            canvas.drawLine(0, y, getWidth(), y, paint);
            if (line.getLabel() != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(line.getTextSize());
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(line.getLabel(), 4, y - 4, paint);
            }
        }
    }

    private void drawXLabels(Canvas canvas) {
        float[] values = xAxis.getLabelValues();
        List<String> labels = xAxis.getLabels();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF000000);
        paint.setTextSize(xAxis.getTextSize());
        paint.setTypeface(xAxis.getTypeface());
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < values.length; i++)
            canvas.drawText(labels.get(i), toX(values[i]), getHeight() - 4, paint);
        paint.setTypeface(null);
    }

    /**
     * Maps an x value from the x axis' range onto the view's width.
     */
    private float toX(float value) {
        return scale(value, xAxis.getAxisMinimum(), xAxis.getAxisMaximum(), getWidth());
    }

    /**
     * Maps a y value from the left axis' range onto the view's height, the minimum at the bottom.
     */
    private float toY(float value) {
        return getHeight() - scale(value, axisLeft.getAxisMinimum(), axisLeft.getAxisMaximum(), getHeight());
    }

    private static float scale(float value, float min, float max, int size) {
        if (max <= min)
            return 0;
        return (value - min) / (max - min) * size;
    }
}
