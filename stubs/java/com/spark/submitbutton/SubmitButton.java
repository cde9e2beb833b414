// Stand-in for the SubmitButton widget library: a plain button that can show it has been
// submitted, without the library's animation.
package com.spark.submitbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A button; layouts declare it, so it has the inflation constructor. */
public class SubmitButton extends Button {

    public SubmitButton(Context context) {
        super(context);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the button as submitted: its text becomes "Submitted" and it is selected. */
    public void a() {
        setText("Submitted");
        setSelected(true);
    }
}
