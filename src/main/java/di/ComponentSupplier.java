/*
 * Factory that ComponentManager calls to build the component.
 */
package di;

/** Creates the application's component on first use. */
public interface ComponentSupplier {
    Object get();
}
