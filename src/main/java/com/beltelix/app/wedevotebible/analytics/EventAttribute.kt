/*
 * Stores an analytics event attribute as a pair of nullable strings, held either in plain fields
 * or in a Realm database object. The object reference field decides which: while it is null, both
 * accessors use their backing fields; once it is set, the getters read the stored value and the
 * setters write through RealmStore after checks. The companion object supplies the class name,
 * field map, factory and schema that the Realm runtime uses to create and describe instances.
 */
package com.beltelix.app.wedevotebible.analytics

import a.ObjectScope
import a.RealmStore
import a.ValueHolder
import a.bu5
import a.mb9
import a.pg7

import io.realm.kotlin.internal.RealmObjectCompanion
import io.realm.kotlin.internal.RealmObjectInternal
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.ClassInfo
import io.realm.kotlin.internal.interop.CollectionType
import io.realm.kotlin.internal.interop.PropertyInfo
import io.realm.kotlin.internal.interop.PropertyType
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.ValueType
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.schema.RealmClassImpl
import io.realm.kotlin.schema.RealmClassKind
import io.realm.kotlin.types.RealmObject
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1

/**
 * Both properties share one getter and setter pattern, so a change to one accessor normally needs
 * the same change in the other.
 */
class EventAttribute : RealmObjectInternal, RealmObject {
    /**
     * Null means the instance is unmanaged, and both accessors then read and write their backing
     * fields, which start as empty strings rather than null.
     */
    override var io_realm_kotlin_objectReference: RealmObjectReference<EventAttribute>? = null

    /** Property key of the EventAttribute */
    var key: String? = ""
        get() {
            val objectReference = io_realm_kotlin_objectReference
            // With no reference there is no stored object, so this returns the value set before
            // management, or the initial empty string.
            if (objectReference == null) {
                return field
            }
            val allocator = bu5.a_5
            val propertyKey = objectReference.z("key").i()
            val rawValue = RealmInterop.Y(allocator, objectReference.objectPointer(), propertyKey)
            // A stored null comes back as a value of type RLM_TYPE_NULL
            val realmValue: realm_value_t? = when (rawValue.l() == ValueType.RLM_TYPE_NULL.nativeValue) {
                true -> null
                false -> rawValue
            }
            // A non-null raw value is converted to a Kotlin String, while a stored null is
            // returned as null. Managed reads can therefore yield null even though unmanaged
            // defaults are empty strings.
            if (realmValue != null) {
                return ValueHolder.a(realmValue).nativeValue().j()
            }
            return null
        }
        set(newValue) {
            val objectReference = io_realm_kotlin_objectReference
            if (objectReference == null) {
                field = newValue
                return
            }
            // Validity is checked before any lookup, so a write to an object that is no longer
            // valid fails here rather than inside the later store call.
            objectReference.checkValid()
            val propertyKey = objectReference.z("key").i()
            val metadata = objectReference.q()
            val primaryKeyProperty = metadata.e()
            val primaryKey = if (primaryKeyProperty != null) {
                mb9.a(primaryKeyProperty.i())
            } else {
                null
            }
            // A write aimed at the primary key column is refused with an IllegalArgumentException
            // that names the class and the property. When the metadata reports no primary key,
            // this check is skipped and the write goes ahead.
            if (primaryKey != null && mb9.c(propertyKey, primaryKey)) {
                val property = metadata.f(primaryKey.g())!!
                val name = property.name
                throw IllegalArgumentException("Cannot update primary key property '"
                        + objectReference.m() + "." + name + "'")
            }
            // The converted value is handed over in one call, and the converter's free() runs only
            // after that write returns.
            val converter: pg7 = ObjectScope()
            RealmStore.setValue(objectReference, propertyKey, converter.g(newValue))
            converter.free()
        }

    /** Property value of the EventAttribute */
    var value: String? = ""
        get() {
            // As in the key getter, an unmanaged instance returns its backing field.
            val objectReference = io_realm_kotlin_objectReference
            if (objectReference == null) {
                return field
            }
            val allocator = bu5.a_5
            val propertyKey = objectReference.z("value").i()
            val rawValue = RealmInterop.Y(allocator, objectReference.objectPointer(), propertyKey)
            // A stored null comes back as a value of type RLM_TYPE_NULL
            val realmValue: realm_value_t? = when (rawValue.l() == ValueType.RLM_TYPE_NULL.nativeValue) {
                true -> null
                false -> rawValue
            }
            if (realmValue != null) {
                return ValueHolder.a(realmValue).nativeValue().j()
            }
            return null
        }
        set(newValue) {
            // Mirrors the key setter: an unmanaged write only updates the backing field and skips
            // the validity and primary-key checks.
            val objectReference = io_realm_kotlin_objectReference
            if (objectReference == null) {
                field = newValue
                return
            }
            objectReference.checkValid()
            val propertyKey = objectReference.z("value").i()
            val metadata = objectReference.q()
            val primaryKeyProperty = metadata.e()
            val primaryKey = if (primaryKeyProperty != null) {
                mb9.a(primaryKeyProperty.i())
            } else {
                null
            }
            if (primaryKey != null && mb9.c(propertyKey, primaryKey)) {
                val property = metadata.f(primaryKey.g())!!
                val name = property.name
                throw IllegalArgumentException("Cannot update primary key property '"
                        + objectReference.m() + "." + name + "'")
            }
            // As in the key setter, free() must stay after setValue returns, because the converted
            // value is passed into that call.
            val converter: pg7 = ObjectScope()
            RealmStore.setValue(objectReference, propertyKey, converter.g(newValue))
            converter.free()
        }

    /**
     * Equality, hashing and the text form are all delegated to RealmStore. Changing equals without
     * hashCode could break the rule that equal objects have equal hash codes.
     */
    override fun equals(other: Any?): Boolean {
        return RealmStore.A(this, other)
    }

    override fun hashCode(): Int {
        return RealmStore.B(this)
    }

    override fun toString(): String {
        return RealmStore.C(this)
    }

    /**
     * Static companion object of the generated class used as a proxy for all static operations
     * on the model class.
     */
    companion object Companion : RealmObjectCompanion {
        override var io_realm_kotlin_className: String = "EventAttribute"

        override var io_realm_kotlin_class: KClass<EventAttribute> =
            Reflection.getOrCreateKotlinClass(EventAttribute::class.java)

        /**
         * Maps each persisted property name to its Kotlin type and property reference. These names
         * must match the strings "key" and "value" used in the accessors and in the schema.
         */
        override var io_realm_kotlin_fields: Map<String, Pair<KClass<*>, KMutableProperty1<RealmObjectInternal, Any>>> =
            mapOf(
                Pair("key",
                    Pair(Reflection.getOrCreateKotlinClass(String::class.java), EventAttribute::key)),
                Pair("value",
                    Pair(Reflection.getOrCreateKotlinClass(String::class.java), EventAttribute::value))
            )

        /**
         * Null here means no property is registered as the primary key.
         */
        override var io_realm_kotlin_primaryKey: KMutableProperty1<EventAttribute, Any>? =
            null

        override var io_realm_kotlin_classKind: RealmClassKind =
            RealmClassKind.STANDARD

        /**
         * Creates new instances, which start unmanaged with empty strings.
         */
        override fun io_realm_kotlin_newInstance(): Any {
            return EventAttribute()
        }

        override fun io_realm_kotlin_schema(): Any {
            // The 2L passed here matches the two PropertyInfo entries built below. The column
            // names must stay in step with the field map and with the names used in the accessors.
            val io_realm_kotlin_table = ClassInfo.create("EventAttribute", null, 2L, false, false)
            val io_realm_kotlin_columns = listOf(
                *arrayOf<PropertyInfo>(
                    PropertyInfo.create("key", "",
                        (PropertyType.RLM_PROPERTY_TYPE_STRING), (CollectionType.
                        RLM_COLLECTION_TYPE_NONE), null, "", false, false,
                        false, false),
                    PropertyInfo.create("value", "",
                        (PropertyType.RLM_PROPERTY_TYPE_STRING), (CollectionType.
                        RLM_COLLECTION_TYPE_NONE), null, "", false, false,
                        false, false),
                )
            )
            // Each column is a non-collection string property, matching the nullable String type
            // of both Kotlin properties.
            return RealmClassImpl(io_realm_kotlin_table, io_realm_kotlin_columns)
        }

    }
}
