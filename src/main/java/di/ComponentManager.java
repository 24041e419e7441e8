/*
 * Builds the component on the first getComponent call. The synchronized method makes concurrent
 * first calls produce one component. If the supplier returns null, the next call asks it again.
 */
package di;

/** Holds the application's component, created once from its supplier. */
public final class ComponentManager {
    private final ComponentSupplier supplier;
    private Object component;

    public ComponentManager(ComponentSupplier supplier) {
        this.supplier = supplier;
    }

    public synchronized Object getComponent() {
        if (component == null) {
            component = supplier.get();
        }
        return component;
    }
}
