package unnamed;

/**
 * One card of the usage list: a day and its usage, already formatted ("12.5 MB").
 */
public class UsageRecord {

    public String date;
    public String wifi;
    public String mobile;
    /**
     * Total is its own text; it is not computed here from wifi and mobile.
     */
    public String total;
}
