// Stand-in for the chart library's y axis: keeps its settings and its limit lines.
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical axis, on the left or right side of the chart, with its limit lines.
 */
public class ChartYAxis extends ChartAxisBase {

    private final List<ChartLimitLine> limitLines = new ArrayList<>();
    private boolean limitLinesBehindData;
    private float bottomSpace;

    /**
     * The side of the chart an axis stands on.
     */
    public enum AxisSide {
        LEFT, RIGHT
    }

    public List<ChartLimitLine> getLimitLines() {
        return limitLines;
    }

    public boolean isLimitLinesBehindData() {
        return limitLinesBehindData;
    }

    public void addLimitLine(ChartLimitLine limitLine) {
        limitLines.add(limitLine);
    }

    public void clearLimitLines() {
        limitLines.clear();
    }

    /**
     * True draws the limit lines before the series, so the series cover them.
     */
    public void setLimitLinesBehindData(boolean limitLinesBehindData) {
        this.limitLinesBehindData = limitLinesBehindData;
    }

    /**
     * Room below the lowest value, in percent of the range.
     */
    public void setBottomSpace(float bottomSpace) {
        this.bottomSpace = bottomSpace;
    }
}
