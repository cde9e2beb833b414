package network.lte.fourg.copper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdConfig;

/**
 * The start: plays the phone's part under Robolectric and nothing more. The application comes
 * from the manifest; the launcher activity is started by the launcher intent; the main looper
 * runs in time; each activity that the shown one asks for is started, and each screen's class
 * and texts are printed. -Dads.server sets AdConfig.serverUrl. Asserts nothing; not in the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String server = System.getProperty("ads.server");
        if (server != null && !server.isEmpty())
            AdConfig.serverUrl = server.endsWith("/") ? server : server + "/";
        Context context = RuntimeEnvironment.getApplication();
        // This is the manifest's launcher activity, as a phone's launcher would start it.
        Intent next = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        long quietMillis = 0;
        Activity shown = null;
        // Stops after 5 s of looper time with no new screen; each started screen restarts the
        // count.
        while (quietMillis < 5000) {
            if (next != null) {
                shown = Robolectric.buildActivity(activityClass(next), next).setup().get();
                next = null;
                quietMillis = 0;
            }
            // The real sleep lets background work such as network calls progress. idleFor then
            // moves the looper clock by 100 ms and runs what falls due.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            quietMillis += 100;
            Intent asked = shadowOf(shown).getNextStartedActivity();
            // Only screens of this app are followed; intents for other apps are ignored.
            if (asked != null && asked.getComponent() != null
                    && context.getPackageName().equals(asked.getComponent().getPackageName())) {
                // Prints the screen being left before the next one starts.
                print(shown);
                next = asked;
            }
        }
        print(shown);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // A hidden view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("   " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
