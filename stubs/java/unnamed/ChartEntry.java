// Stand-in for the chart library's data entry: keeps the point it is given.
package unnamed;

/**
 * One point of a series, x and y in axis units.
 */
public class ChartEntry {

    private final float x;
    private final float y;

    public ChartEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
