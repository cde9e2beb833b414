// Stand-in for the Android support library's NavigationView: a vertical LinearLayout that shows
// its child views and then one plain clickable line per item of the menu named by app:menu.
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import network.lte.fourg.copper.R;

/**
 * Below the child views from the layout it lists the menu's items as TextViews showing their
 * titles. A tap hands the item to the listener. The item views get no view ids, so
 * findViewById finds the layout's own views.
 */
public class NavigationView extends LinearLayout {

    private final int menuRes;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationView);
        menuRes = a.getResourceId(R.styleable.NavigationView_menu, 0);
        a.recycle();
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (menuRes != 0) {
            PopupMenu popup = new PopupMenu(getContext(), this);
            popup.inflate(menuRes);
            addItems(popup.getMenu());
        }
    }

    private void addItems(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView line = new TextView(getContext());
            line.setText(item.getTitle());
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            line.setPadding(pad, pad / 2, pad, pad / 2);
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            line.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The returned boolean is ignored here; the support library marks the item
                        // checked when the listener returns true.
                        listener.onNavigationItemSelected(item);
                    }
                }
            });
        }
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
