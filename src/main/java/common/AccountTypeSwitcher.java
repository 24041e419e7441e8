/*
 * Wires the two account-type tabs in the activity's layout to one listener and keeps track of
 * which one is selected. Tapping a tab or calling select marks that tab, clears the other and
 * reports the index. The constructor already selects tab 0, so the listener fires once during
 * construction and must be ready by then.
 */
package common;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.beltelix.app.wedevotebible.R;

/** The two account-type tabs of a screen's layout (0 = phone, 1 = email); the first is selected at start. */
public class AccountTypeSwitcher implements View.OnClickListener {

    public interface OnSwitchListener {
        void onSwitch(int buttonIndex);
    }

    private final TextView[] tabs;
    private final OnSwitchListener listener;
    /**
     * -1 means none yet, so the constructor's select(0) is not skipped as a repeat.
     */
    private int selected = -1;

    public AccountTypeSwitcher(Activity activity, OnSwitchListener listener) {
        this.listener = listener;
        tabs = new TextView[]{activity.findViewById(R.id.account_type_first_TextView),
                activity.findViewById(R.id.account_type_second_TextView)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        select(0);
    }

    public void setTitles(String first, String second) {
        tabs[0].setText(first);
        tabs[1].setText(second);
    }

    /** Selects a tab and tells the listener; selecting the current tab again does nothing. */
    public void select(int index) {
        if (index == selected) {
            return;
        }
        selected = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        listener.onSwitch(index);
    }

    @Override
    public void onClick(View v) {
        // Only the two tabs carry this listener, so any view other than the first tab counts as
        // the second.
        select(v == tabs[0] ? 0 : 1);
    }
}
