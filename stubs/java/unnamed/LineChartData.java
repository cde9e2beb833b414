// Stand-in for the chart library's line data: keeps the series it is given, in order.
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The series that a chart draws, first to last; later series are drawn over earlier ones.
 */
public class LineChartData {

    private final List<ILineSeries> series;

    public LineChartData(List<ILineSeries> series) {
        // Copied; MPAndroidChart keeps the caller's own list.
        this.series = new ArrayList<>(series);
    }

    public List<ILineSeries> getSeries() {
        return series;
    }

    /**
     * Removes the series at index; an index past the end removes nothing.
     */
    public void removeSeries(int index) {
        if (index >= 0 && index < series.size())
            series.remove(index);
    }

    public void clearSeries() {
        series.clear();
    }

    public void addSeries(ILineSeries lineSeries) {
        series.add(lineSeries);
    }

    /**
     * Tells the data that its series have changed. Nothing is derived from the series ahead of
     * drawing, so there is nothing to recompute.
     */
    public void notifyChanged() {
    }
}
