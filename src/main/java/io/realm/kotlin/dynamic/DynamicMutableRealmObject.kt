package io.realm.kotlin.dynamic

/**
 * Mutable variant of [DynamicRealmObject]; it declares no members of its own.
 */
public interface DynamicMutableRealmObject : DynamicRealmObject {
    /**
     * Lets extension functions be declared on the companion.
     */
    public companion object
}
