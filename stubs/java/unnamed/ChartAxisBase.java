// Stand-in for the chart library's axis base: keeps the settings that both axes share.
package unnamed;

import android.graphics.Typeface;

/**
 * What the x and y axes share: the range, the labels and the grid.
 */
public class ChartAxisBase {

    private float axisMinimum = 0f;
    private float axisMaximum = 0f;
    private int labelCount = 6;
    private boolean forceLabels;
    private float[] gridDash;
    private float textSize = 10f;
    private Typeface typeface;
    private boolean drawGrid = true;
    private boolean drawLabels = true;
    private boolean drawAxisLine = true;
    private boolean enabled = true;

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public float getTextSize() {
        return textSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public boolean isDrawLabels() {
        return drawLabels;
    }

    /**
     * The values at which the labels stand: labelCount values evenly spaced from the minimum.
     * With force, the first is the minimum and the last the maximum; without it, the step is
     * the range divided by labelCount, so the last stands one step short of the maximum.
     */
    public float[] getLabelValues() {
        if (labelCount <= 0)
            return new float[0];
        float[] values = new float[labelCount];
        float range = axisMaximum - axisMinimum;
        int steps = forceLabels ? labelCount - 1 : labelCount;
        for (int i = 0; i < labelCount; i++)
            values[i] = steps == 0 ? axisMinimum : axisMinimum + range * i / steps;
        if (forceLabels && labelCount > 1)
            values[labelCount - 1] = axisMaximum;
        return values;
    }

    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    public void setAxisMaximum(float axisMaximum) {
        this.axisMaximum = axisMaximum;
    }

    /**
     * Number of labels; force puts the first at the minimum and the last at the maximum.
     */
    public void setLabelCount(int labelCount, boolean force) {
        // Stored as given; MPAndroidChart clamps the count to 2..25, so 0 or 1 differ here.
        this.labelCount = labelCount;
        this.forceLabels = force;
    }

    /**
     * Dash of the grid lines: length of a dash, length of a gap, and the phase.
     */
    public void setGridDash(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    public void setTextSize(float textSize) {
        // Kept as given; MPAndroidChart clamps to 6..24 dp and stores pixels.
        this.textSize = textSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setDrawGrid(boolean drawGrid) {
        this.drawGrid = drawGrid;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
