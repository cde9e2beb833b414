// Stand-in for the Android support library's ContextCompat.getDrawable: the framework's
// Context.getDrawable.
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class CompatResources {

    private CompatResources() {
    }

    public static Drawable getDrawable(Context context, int id) {
        // Needs API 21; ContextCompat also works on older platforms.
        return context.getDrawable(id);
    }
}
