// Stand-in for the chart library's limit line: keeps the value, label and style it is given;
// the chart draws it as a horizontal line with its label.
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * A horizontal line at a value of the y axis, with a label drawn at its left end, above it.
 */
public class ChartLimitLine {

    private final float value;
    private final String label;
    private float lineWidth = 1f;
    private int lineColor = Color.RED;
    private float textSize = 12f;
    private float[] dash;
    private LabelPosition labelPosition = LabelPosition.LEFT_TOP;
    private Typeface typeface;

    /**
     * Where the label is drawn against the line.
     */
    public enum LabelPosition {
        LEFT_TOP
    }

    public ChartLimitLine(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public int getLineColor() {
        return lineColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setLineWidth(float lineWidth) {
        // Kept as given; MPAndroidChart clamps to 0.2..12 dp and stores pixels.
        this.lineWidth = lineWidth;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Dash of the line: length of a dash, length of a gap, and the phase.
     */
    public void setDash(float lineLength, float spaceLength, float phase) {
        dash = new float[]{lineLength, spaceLength, phase};
    }

    public void setLabelPosition(LabelPosition labelPosition) {
        this.labelPosition = labelPosition;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
