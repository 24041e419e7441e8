/*
 * Built only through Builder with an AppContextModule. The constructor asks the module for the
 * context once and keeps it, and injectApp passes that same context to APP.initContext, so
 * APP.context can be read only after injectApp has run.
 */
package com.beltelix.app.wedevotebible.base;

import android.content.Context;

import di.AppContextModule;
import di.AppInjector;

/** The application's singleton component: it keeps the application context for the app. */
public final class DaggerHilt_APP_HiltComponents_SingletonC implements AppInjector {
    private final Context applicationContext;

    private DaggerHilt_APP_HiltComponents_SingletonC(AppContextModule module) {
        applicationContext = module.provideContext();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void injectApp(APP app) {
        // No field of the app is injected; the component hands the app its context.
        APP.initContext(applicationContext);
    }

    public static final class Builder {
        private AppContextModule module;

        public Builder applicationContextModule(AppContextModule module) {
            this.module = module;
            return this;
        }

        public DaggerHilt_APP_HiltComponents_SingletonC build() {
            // build refuses to run without a module, so the constructor never receives a null one.
            if (module == null) {
                throw new IllegalStateException("AppContextModule must be set");
            }
            return new DaggerHilt_APP_HiltComponents_SingletonC(module);
        }
    }
}
