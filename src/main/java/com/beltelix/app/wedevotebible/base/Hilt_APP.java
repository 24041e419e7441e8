/*
 * Builds an application-wide dependency component around this application's context and injects
 * this application through it when the app starts. The component supplier, the injected flag and
 * onCreate work in that order: create, inject once, then continue base startup.
 */
package com.beltelix.app.wedevotebible.base;

import di.AppContextModule;
import di.AppInjector;
import di.ComponentManager;
import di.ComponentSupplier;
import di.UnsafeCasts;

import android.app.Application;

public abstract class Hilt_APP extends Application {
    public final ComponentManager componentSupplier =
            new ComponentManager(
                    new ComponentSupplier() {
                        @Override
                        public Object get() {
                            // Each call builds a new component whose context module wraps this
                            // application instance.
                            return DaggerHilt_APP_HiltComponents_SingletonC.builder()
                                    .applicationContextModule(new AppContextModule(Hilt_APP.this))
                                    .build();
                        }
                    });


    public final ComponentManager getComponentSupplier() {
        return componentSupplier;
    }

    public final Object getComponent() {
        return getComponentSupplier().getComponent();
    }

    public boolean injected = false;

    // Injects the application's dependencies only once.
    public void inject() {
        if (!injected) {
            // The flag is set before injecting, so a re-entrant call during injectApp returns
            // without injecting twice.
            injected = true;
            ((AppInjector) getComponent())
                    .injectApp(
                            UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate so injected fields are set before base startup
        // continues.
        inject();
        super.onCreate();
    }
}
