/*
 * Checks app start-up under Robolectric. The application must already be injected, a second inject
 * call must keep the same component instance, and the static context must be that same object. The
 * launcher home screen must show the app name as its title.
 */
package com.beltelix.app.wedevotebible.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelnetec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appInjectsOnceAndLauncherShowsHome() {
        APP app = (APP) RuntimeEnvironment.getApplication();
        assertTrue(app.injected);
        Object component = app.getComponent();
        app.inject();
        // Identity, not equality: a repeated inject must not build a new component.
        assertSame(component, app.getComponent());
        assertSame(app, APP.getAppContext());

        HomeMainActivity home = Robolectric.setupActivity(HomeMainActivity.class);
        assertEquals(app.getString(R.string.app_name), ((TextView) home.findViewById(R.id.home_title)).getText().toString());
    }
}
