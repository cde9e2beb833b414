/*
 * TextView that applies the bold Caviar Dreams font from assets in all three constructors, so
 * views inflated from XML and views made in code both get it.
 */
package network.lte.fourg.copper.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class CustomTextViewBold extends TextView{

    public CustomTextViewBold(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setType(context);
    }

    public CustomTextViewBold(Context context, AttributeSet attrs) {
    super(context, attrs);
    setType(context);
    }

    public CustomTextViewBold(Context context) {
    super(context);
    setType(context);
    }

    /**
     * Loads the asset again for each view; createFromAsset throws if the file is missing.
     */
    private void setType(Context context) {
    Typeface typeFont = Typeface.createFromAsset(context.getAssets(), "Caviar_Dreams_Bold.ttf");
    setTypeface(typeFont, Typeface.NORMAL);
    }

}
