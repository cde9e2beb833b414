package network.lte.fourg.copper.activity;

import unnamed.ChartAxisBase;

/**
 * Turns a value of a chart axis into the text of its label.
 */
public interface AxisLabelFormatter {

    /**
     * Called for each value the axis labels; the returned text is what is drawn for it.
     */
    String formatLabel(float value, ChartAxisBase axis);
}
