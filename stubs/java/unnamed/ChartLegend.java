// Stand-in for the chart library's legend: keeps the settings it is given; nothing draws it.
package unnamed;

import android.graphics.Typeface;

/**
 * How the chart's legend is styled.
 */
public class ChartLegend {

    private float textSize;
    private Typeface typeface;
    private LegendForm form;
    private LegendHorizontalAlignment horizontalAlignment;
    private LegendVerticalAlignment verticalAlignment;

    /**
     * The shape drawn beside each legend entry.
     */
    public enum LegendForm {
        NONE
    }

    public enum LegendHorizontalAlignment {
        CENTER
    }

    public enum LegendVerticalAlignment {
        TOP
    }

    public void setTextSize(float textSize) {
        // Kept as given; MPAndroidChart clamps to 6..24 dp.
        this.textSize = textSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }
}
