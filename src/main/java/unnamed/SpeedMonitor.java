package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The speeds that DataService measures, in bytes per second: the current ones and the last
 * HISTORY_SIZE one-second samples, oldest first (all 0 at start).
 */
public class SpeedMonitor {

    private static final int HISTORY_SIZE = 300;

    /**
     * Prefilled so the lists always hold HISTORY_SIZE samples, and readers can index them by
     * position.
     */
    public static List<Long> downloadHistory = new ArrayList<>(Collections.nCopies(HISTORY_SIZE, 0L));
    public static List<Long> uploadHistory = new ArrayList<>(Collections.nCopies(HISTORY_SIZE, 0L));
    public static Long downloadSpeed = 0L;
    public static Long uploadSpeed = 0L;

    /** Makes the given speeds current and appends them, dropping the oldest samples. */
    public static void addSample(long download, long upload) {
        downloadSpeed = download;
        uploadSpeed = upload;
        downloadHistory.add(download);
        uploadHistory.add(upload);
        // Loops rather than one removal, so the size returns to HISTORY_SIZE even after a caller
        // has grown a list.
        while (downloadHistory.size() > HISTORY_SIZE)
            downloadHistory.remove(0);
        while (uploadHistory.size() > HISTORY_SIZE)
            uploadHistory.remove(0);
    }
}
