/*
 * Checks the country-code picker: its adapter begins with a "常用" section, lists letter headers
 * only for letters that have entries, and returns the tapped code to the caller. Names are read
 * from the adapter directly, while the tap needs real row views, so the RecyclerView is measured
 * and laid out by hand first.
 */
package com.beltelix.app.wedevotebible.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltelix.app.wedevotebible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountryCodeChooseActivityTest {

    @Test
    public void listsCommonSectionAndLettersAndReturnsTheTappedCode() {
        CountryCodeChooseActivity activity = Robolectric.setupActivity(CountryCodeChooseActivity.class);
        RecyclerView list = activity.findViewById(R.id.country_RecyclerView);
        // The adapter is the activity's own nested type, cast so that getItem can read headers and
        // entries alike.
        CountryCodeChooseActivity.CountryListAdapter adapter = (CountryCodeChooseActivity.CountryListAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(adapter.getItem(i).getName());
        }
        assertEquals("常用", names.get(0));
        // The first entry under the common section is 中国.
        assertEquals("中国", names.get(1));
        assertTrue(names.contains("A"));
        // Letter headers come only from the entries, so a letter with no country gets none.
        assertFalse("a letter with no entry has no header", names.contains("B"));

        // A RecyclerView creates no view holders until it is measured and laid out, and without
        // that findViewHolderForAdapterPosition would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("+86", ((TextView) row.findViewById(R.id.downloaded_item_TextView_size)).getText().toString());
        row.performClick();
        // The tap sets result code 517 with the code in the "CountryCode" extra, then finishes.
        assertEquals(517, shadowOf(activity).getResultCode());
        assertEquals("+86", shadowOf(activity).getResultIntent().getStringExtra("CountryCode"));
        assertTrue(activity.isFinishing());
    }
}
