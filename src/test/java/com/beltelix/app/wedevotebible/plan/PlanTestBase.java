/*
 * Shared setup and list helpers for plan screen tests. Before each test it resets PlanServer and
 * empties FileProvider's static path cache through reflection. It also stores a signed-in user in
 * the account preferences. rowTexts builds every row through the adapter, on screen or not, while
 * row lays the ListView out at a fixed size and returns the child on screen for a position.
 */
package com.beltelix.app.wedevotebible.plan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

import server.PlanServer;

/** Each test starts from the catalog's plan data, with a fresh app, signed in as u1 (约书亚, admin of G1). */
public abstract class PlanTestBase {
    @Before
    public void freshServerAndSignIn() throws Exception {
        PlanServer.reset();
        // FileProvider keeps each authority's paths in a static map, which outlives a test's app directories.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        signIn("u1", "约书亚");
    }

    protected static void signIn(String userId, String nickname) {
        // commit writes synchronously, so the account is stored before any activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE)
                .edit().putString("userId", userId).putString("nickname", nickname).commit();
    }

    /** The texts of the given view id in each row of a list, laying out all rows. */
    protected static List<String> rowTexts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            View v = row.findViewById(id);
            // A missing or hidden view counts as an empty string, keeping one entry per row so
            // positions line up.
            texts.add(v instanceof TextView && v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "");
        }
        return texts;
    }

    protected static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Children are indexed from the first visible position; the tall 4000 px layout puts later
        // rows on screen.
        return ((ViewGroup) list).getChildAt(position - list.getFirstVisiblePosition());
    }
}
