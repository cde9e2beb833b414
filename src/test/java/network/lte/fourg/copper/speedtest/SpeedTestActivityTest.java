/*
 * Points SpeedTestActivity.testFileUrl at a local HttpServer and checks the result the screen
 * shows. serve streams 102400 bytes in four 25600-byte chunks, sleeping 100 ms before each, so a
 * download takes at least 400 ms. runTest taps Start and polls the main looper every 20 ms, up to
 * 500 times (about 10 s), until the result text is no longer empty. tearDown restores the URL and
 * stops any running server.
 */
package network.lte.fourg.copper.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import network.lte.fourg.copper.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestActivityTest {
    private final String savedUrl = SpeedTestActivity.testFileUrl;
    private HttpServer server;

    @After
    public void tearDown() {
        SpeedTestActivity.testFileUrl = savedUrl;
        if (server != null)
            server.stop(0);
    }

    /** Serves 100 KB in four parts, each after 100 ms; returns the port. */
    private int serve() throws Exception {
        // Port 0 picks a free port on the loopback address only.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file.bin", exchange -> {
            // Declares the full 102400-byte length before any body is written.
            exchange.sendResponseHeaders(200, 4 * 25600);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 4; i++) {
                    Thread.sleep(100);
                    out.write(new byte[25600]);
                    out.flush();
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching InterruptedException cleared.
                Thread.currentThread().interrupt();
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    /** Taps Start and waits (at most ~10 s) for the result; the button is off meanwhile. */
    private String runTest(SpeedTestActivity activity) throws Exception {
        Button start = (Button) activity.findViewById(R.id.speed_start);
        TextView result = (TextView) activity.findViewById(R.id.speed_result);
        start.performClick();
        // The button is disabled as soon as Start is tapped.
        assertFalse(start.isEnabled());
        // The transfer needs real time to pass, so the loop sleeps; each idle() runs whatever the
        // screen has posted to the main looper.
        for (int i = 0; i < 500 && result.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the result shows, the button is enabled again.
        assertTrue(start.isEnabled());
        return result.getText().toString();
    }

    @Test
    public void speedTestShowsDownloadSpeedFromBytesAndTime() throws Exception {
        SpeedTestActivity.testFileUrl = "http://127.0.0.1:" + serve() + "/file.bin";
        SpeedTestActivity activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        String shown = runTest(activity);
        // A whole number or one with up to two decimals, then a space and B/s, KB/s or MB/s.
        assertTrue(shown, shown.matches("\\d+(\\.\\d{1,2})? (B|KB|MB)/s"));
        String[] parts = shown.split(" ");
        // Converts back to bytes per second, for example "250 KB/s" becomes 256000. The top bound,
        // 102400 / 0.4 s = 256000, follows from the server's 400 ms of sleeps.
        double bytesPerSecond = Double.parseDouble(parts[0])
                * (parts[1].equals("MB/s") ? 1048576 : parts[1].equals("KB/s") ? 1024 : 1);
        // 102400 bytes took at least the server's 400 ms, and less than the 10 s waited.
        assertTrue(shown, bytesPerSecond <= 256000 && bytesPerSecond > 10240);
    }

    @Test
    public void speedTestShowsErrorWhenServerIsDown() throws Exception {
        // Starting and then stopping a server yields a port that refuses connections.
        int port = serve();
        server.stop(0);
        server = null;
        SpeedTestActivity.testFileUrl = "http://127.0.0.1:" + port + "/file.bin";
        SpeedTestActivity activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        assertEquals(activity.getString(R.string.speed_test_error), runTest(activity));
    }
}
