/*
 * Checks that choosing a different Bible symbol style on the settings list is kept in every store
 * that holds it and is shown by a freshly created screen. The static AppSettings.bibleSymbolStyle
 * is set to 0 before the first screen starts, so row 0 begins with the selection flag. Tapping row
 * 1 must then write 1 to that field, to the SPSingleton key and to the "system" preferences, and a
 * second activity must move its flag to row 1.
 */
package com.beltelix.app.wedevotebible.user;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.APP;
import com.ralterix.lib.tools.singleton.SPSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.AppSettings;

/** J10: a tap on the Taiwan row keeps mode 1 (system setting, pref, AppSettings) and the list shows it next time. */
@RunWith(RobolectricTestRunner.class)
public class ChangeSymbolActivityTest {

    /**
     * Reads the selection flag of the list row at the given position; the row must already be laid
     * out as a child of the list.
     */
    private static View flag(ChangeSymbolActivity a, int row) {
        ListView list = a.findViewById(R.id.set_age_data_ListView);
        return list.getChildAt(row).findViewById(R.id.adapter_symbol_select_flag_ImageView);
    }

    @Test
    public void choiceIsKept() {
        // Sets the starting style directly, so the first screen's selection does not depend on
        // earlier tests.
        AppSettings.bibleSymbolStyle = 0;
        ChangeSymbolActivity a = Robolectric.buildActivity(ChangeSymbolActivity.class).setup().get();
        assertEquals(View.VISIBLE, flag(a, 0).getVisibility());
        ((ListView) a.findViewById(R.id.set_age_data_ListView)).getChildAt(1).performClick();

        assertEquals(1, AppSettings.bibleSymbolStyle);
        assertEquals(1, SPSingleton.getInstance().getInt("bibleSymbolStyle", 0));
        assertEquals(1, APP.getAppContext().getSharedPreferences("system", 0).getInt("cunpsWordMode", 0));
        // A fresh activity reads the stored choice again and does not reuse anything from the
        // first screen.
        ChangeSymbolActivity again = Robolectric.buildActivity(ChangeSymbolActivity.class).setup().get();
        assertEquals(View.GONE, flag(again, 0).getVisibility());
        assertEquals(View.VISIBLE, flag(again, 1).getVisibility());
    }
}
