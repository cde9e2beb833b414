// Stand-in for the chart library's line data set: keeps the entries and the style it is given;
// the chart draws the entries as a line in the colour and width set here.
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * The entries of one line and how it is styled. Only the colour and the line width are drawn;
 * the other settings are kept.
 */
public class LineSeries implements ILineSeries {

    private final List<ChartEntry> entries;
    private final String label;
    private int color = Color.BLACK;
    private float lineWidth = 1f;
    private float[] lineDash;
    private float[] highlightDash;
    private float circleRadius;
    private boolean drawCircles;
    private boolean drawValues;
    private float valueTextSize;
    private boolean drawFilled;
    private float formLineWidth;
    private float formSize;
    private Drawable fillDrawable;
    private int fillColor;
    private ChartYAxis.AxisSide axisSide = ChartYAxis.AxisSide.LEFT;

    public LineSeries(List<ChartEntry> entries, String label) {
        // Null stays null; MPAndroidChart turns it into an empty list.
        this.entries = entries;
        this.label = label;
    }

    @Override
    public List<ChartEntry> getEntries() {
        return entries;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * Dash of the line: length of a dash, length of a gap, and the phase.
     */
    public void setLineDash(float lineLength, float spaceLength, float phase) {
        lineDash = new float[]{lineLength, spaceLength, phase};
    }

    /**
     * Dash of the highlight line: length of a dash, length of a gap, and the phase.
     */
    public void setHighlightDash(float lineLength, float spaceLength, float phase) {
        highlightDash = new float[]{lineLength, spaceLength, phase};
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(float lineWidth) {
        // Kept as given; MPAndroidChart clamps to 0..10 dp and stores pixels.
        this.lineWidth = lineWidth;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public void setFormLineWidth(float formLineWidth) {
        this.formLineWidth = formLineWidth;
    }

    public void setFormSize(float formSize) {
        this.formSize = formSize;
    }

    public void setFillDrawable(Drawable fillDrawable) {
        this.fillDrawable = fillDrawable;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    /**
     * The y axis whose range the series is meant to be read against.
     */
    public void setAxisSide(ChartYAxis.AxisSide axisSide) {
        this.axisSide = axisSide;
    }
}
