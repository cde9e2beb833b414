// Stand-in for the chart library's x axis: keeps its settings and turns its label values into
// text through the label formatter it is given.
package unnamed;

import java.util.ArrayList;
import java.util.List;

import network.lte.fourg.copper.activity.AxisLabelFormatter;

/**
 * The horizontal axis. Its labels are drawn below the chart.
 */
public class ChartXAxis extends ChartAxisBase {

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private AxisLabelFormatter labelFormatter;

    /**
     * Where the axis is drawn.
     */
    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setLabelFormatter(AxisLabelFormatter labelFormatter) {
        this.labelFormatter = labelFormatter;
    }

    /**
     * The label texts, one for each of getLabelValues(), in the same order: the formatter's text
     * when one is set, otherwise the value itself.
     */
    public List<String> getLabels() {
        List<String> labels = new ArrayList<>();
        for (float value : getLabelValues()) {
            if (labelFormatter != null)
                labels.add(labelFormatter.formatLabel(value, this));
            else
                labels.add(String.valueOf(value));
        }
        return labels;
    }
}
