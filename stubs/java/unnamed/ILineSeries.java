// Stand-in for the chart library's line data set interface: what the chart reads to draw a series.
package unnamed;

import java.util.List;

/**
 * A series of points that the chart draws as one line.
 */
public interface ILineSeries {

    List<ChartEntry> getEntries();

    int getColor();

    float getLineWidth();
}
