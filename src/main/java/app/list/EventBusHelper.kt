package app.list

/** The app's event bus: EventBus itself, so register() finds the @EventSubscription methods. */
typealias EventBusHelper = org.greenrobot.eventbus.EventBus

/** Marks an event handler: EventBus's own @Subscribe. */
typealias EventSubscription = org.greenrobot.eventbus.Subscribe
