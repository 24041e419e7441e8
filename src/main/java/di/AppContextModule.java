/*
 * Holds the context given at construction and returns that same object from provideContext.
 */
package di;

import android.content.Context;

/** Gives the component the application's context. */
public final class AppContextModule {
    private final Context applicationContext;

    public AppContextModule(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public Context provideContext() {
        return applicationContext;
    }
}
