package network.lte.fourg.copper.speedtest;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

import network.lte.fourg.copper.R;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * A plain download speed test: Start downloads testFileUrl and shows the bytes per second, or
 * an error text when the download fails.
 */
public class SpeedTestActivity extends Activity {

    /** The file that the test downloads. */
    public static String testFileUrl = "http://speedtest.example/speedtest.bin";

    private final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    private Button startButton;
    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);
        startButton = (Button) findViewById(R.id.speed_start);
        resultText = (TextView) findViewById(R.id.speed_result);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until onPostExecute, so only one test runs at a time.
                startButton.setEnabled(false);
                new SpeedTestTask().execute();
            }
        });
    }

    /** Formats like MainActivity's speed texts: "N B/s", then KB/s, then MB/s. */
    private String formatSpeed(long speed) {
        // 1536 gives "1.5 KB/s"; 2000000 gives "1.91 MB/s".
        if (speed < 1024)
            return speed + " B/s";
        else if (speed < 1048576)
            return decimalFormat.format(speed / 1024.0) + " KB/s";
        return decimalFormat.format(speed / 1048576.0) + " MB/s";
    }

    /** Downloads the test file; the result is the speed in bytes per second, or null on failure. */
    class SpeedTestTask extends AsyncTask<Void, Void, Long> {

        @Override
        protected Long doInBackground(Void... voids) {
            HttpClient client = new DefaultHttpClient();
            try {
                // Timing starts before the request, so connecting and waiting for the response
                // count against the speed.
                long start = System.nanoTime();
                HttpResponse response = client.execute(new HttpGet(testFileUrl));
                HttpEntity entity = response.getEntity();
                // Any status other than 200, or a response without a body, counts as a failure.
                if (response.getStatusLine().getStatusCode() != 200 || entity == null)
                    return null;
                long bytes = 0;
                byte[] buffer = new byte[8192];
                InputStream in = entity.getContent();
                try {
                    int read;
                    while ((read = in.read(buffer)) != -1)
                        bytes += read;
                } finally {
                    in.close();
                }
                // At least 1 ms, so an instant download does not divide by zero.
                long elapsedNanos = Math.max(System.nanoTime() - start, 1000000L);
                // The product is a double, so bytes × 1e9 cannot overflow a long; 5000000 bytes in
                // 2e9 ns gives 2500000 B/s.
                return (long) (bytes * 1e9 / elapsedNanos);
            } catch (IOException | IllegalArgumentException e) {
                return null;
            } finally {
                // Runs on every path, including the early null return.
                client.getConnectionManager().shutdown();
            }
        }

        @Override
        protected void onPostExecute(Long speed) {
            // Null covers every failure; the user sees the one error text.
            if (speed == null)
                resultText.setText(getString(R.string.speed_test_error));
            else
                resultText.setText(formatSpeed(speed));
            startButton.setEnabled(true);
        }
    }
}
