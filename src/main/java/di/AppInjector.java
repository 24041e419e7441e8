/*
 * Single-method interface for handing the application object to the component.
 */
package di;

import com.beltelix.app.wedevotebible.base.APP;

/** What the application's component does for the application object. */
public interface AppInjector {
    void injectApp(APP app);
}
