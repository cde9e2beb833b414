// Stand-in for the Android support library's AppCompatActivity: a framework Activity that can take
// a Toolbar as its action bar.
package unnamed;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

/** An Activity; its theme must have no window action bar for {@link #setToolbar}. */
public class CompatActivity extends Activity {

    /** Makes the toolbar this activity's action bar. */
    public void setToolbar(Toolbar toolbar) {
        // Activity.setActionBar needs API 21; AppCompat also works earlier.
        setActionBar(toolbar);
    }
}
