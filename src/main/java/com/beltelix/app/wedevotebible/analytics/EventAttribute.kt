package com.beltelix.app.wedevotebible.analytics

import a.au6
import a.bu5
import a.cu5
import a.eo9
import a.et9
import a.g21
import a.kb1
import a.l61
import a.lb9
import a.lv5
import a.mb9
import a.nm9
import a.om9
import a.on9
import a.op9
import a.pg7
import a.pn9
import a.tn9
import a.vx5
import a.woc
import a.yl8

import io.realm.kotlin.internal.interop.a_2
import io.realm.kotlin.internal.interop.e
import io.realm.kotlin.internal.interop.f
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.types.RealmObject

/**
 * Instances start unmanaged with io_realm_kotlin_objectReference null, and both properties then
 * read and write their own backing fields. Once the reference is set, every access goes through
 * the referenced object instead.
 */
class EventAttribute : on9, RealmObject {
    override var io_realm_kotlin_objectReference: eo9<EventAttribute>? = null

    /** Property key of the EventAttribute */
    var key: String? = ""
        get() {
            // While unmanaged, the backing field is returned, so a fresh instance reads "" rather
            // than null.
            val objectReference = io_realm_kotlin_objectReference
            if (objectReference == null) {
                return field
            }
            val allocator = bu5.a_5
            val propertyKey = objectReference.z("key").i()
            val rawValue = f.a_5.Y(allocator, objectReference.d(), propertyKey)
            // A stored null comes back as a value of type RLM_TYPE_NULL
            val realmValue: realm_value_t? = when (rawValue.l() == woc.RLM_TYPE_NULL.nativeValue) {
                true -> null
                false -> rawValue
            }
            if (realmValue != null) {
                val s: String = op9.a(realmValue).f().j()
                return s
            }
            // A stored null reads as null here, even though an unmanaged instance defaults to "".
            return null
        }
        set(newValue) {
            val objectReference = io_realm_kotlin_objectReference
            if (objectReference == null) {
                field = newValue
                return
            }
            objectReference.f()
            val propertyKey = objectReference.z("key").i()
            val metadata = objectReference.q()
            val primaryKeyProperty = metadata.e()
            val primaryKey = if (primaryKeyProperty != null) {
                mb9.a(primaryKeyProperty.i())
            } else {
                null
            }
            // Any write to the property that the metadata reports as primary key throws, and the
            // message names the class and the property. The companion declares no primary key, so
            // this branch is not expected to trigger for this class.
            if (primaryKey != null && mb9.c(propertyKey, primaryKey)) {
                val property = metadata.f(primaryKey.g())!!
                val name = property.name
                throw IllegalArgumentException("Cannot update primary key property '"
                        + objectReference.m() + "." + name + "'")
            }
            // The converted value is handed over in one call, and the converter's b() runs only
            // after that write returns.
            val converter: pg7 = cu5()
            tn9.a_5.D(objectReference, propertyKey, converter.g(newValue))
            converter.b()
        }

    /** Property value of the EventAttribute */
    var value: String? = ""
        get() {
            val objectReference = io_realm_kotlin_objectReference
            if (objectReference == null) {
                return field
            }
            val allocator = bu5.a_5
            val propertyKey = objectReference.z("value").i()
            val rawValue = f.a_5.Y(allocator, objectReference.d(), propertyKey)
            // A stored null comes back as a value of type RLM_TYPE_NULL
            val realmValue: realm_value_t? = when (rawValue.l() == woc.RLM_TYPE_NULL.nativeValue) {
                true -> null
                false -> rawValue
            }
            if (realmValue != null) {
                val s: String = op9.a(realmValue).f().j()
                return s
            }
            return null
        }
        set(newValue) {
            val objectReference = io_realm_kotlin_objectReference
            if (objectReference == null) {
                field = newValue
                return
            }
            objectReference.f()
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
            val converter: pg7 = cu5()
            tn9.a_5.D(objectReference, propertyKey, converter.g(newValue))
            converter.b()
        }

    override fun equals(other: Any?): Boolean {
        return tn9.a_5.A(this, other)
    }

    override fun hashCode(): Int {
        return tn9.a_5.B(this)
    }

    override fun toString(): String {
        return tn9.a_5.C(this)
    }

    /**
     * Static companion object of the generated class used as a proxy for all static operations
     * on the model class.
     */
    companion object Companion : pn9 {
        override var io_realm_kotlin_className: String = "EventAttribute"

        override var io_realm_kotlin_class: lv5<EventAttribute> =
            et9.b(EventAttribute::class.java)

        /**
         * The keys must match the column names in io_realm_kotlin_schema, and each class must
         * match that column's String type.
         */
        override var io_realm_kotlin_fields: Map<String, yl8<lv5<*>, vx5<on9, Any>>> =
            au6.k(
                yl8("key",
                    yl8(et9.b(String::class.java), EventAttribute::key)),
                yl8("value",
                    yl8(et9.b(String::class.java), EventAttribute::value))
            )

        /**
         * This stays null to agree with the null primary key passed to the table definition below.
         */
        override var io_realm_kotlin_primaryKey: vx5<EventAttribute, Any>? =
            null

        override var io_realm_kotlin_classKind: om9 =
            om9.STANDARD

        /**
         * The new instance has no object reference, so it starts unmanaged.
         */
        override fun io_realm_kotlin_newInstance(): Any {
            return EventAttribute()
        }

        override fun io_realm_kotlin_schema(): Any {
            // The name must equal io_realm_kotlin_className. The 2L equals the number of columns
            // defined below, so change both together.
            val io_realm_kotlin_table = g21.i.a("EventAttribute", null, 2L, false, false)
            val io_realm_kotlin_columns = l61.r(
                arrayOf<lb9>(
                    kb1.a("key", "",
                        (e.RLM_PROPERTY_TYPE_STRING), (a_2.
                        RLM_COLLECTION_TYPE_NONE), null, "", false, false,
                        false, false),
                    kb1.a("value", "",
                        (e.RLM_PROPERTY_TYPE_STRING), (a_2.
                        RLM_COLLECTION_TYPE_NONE), null, "", false, false,
                        false, false),
                )
            )
            return nm9(io_realm_kotlin_table, io_realm_kotlin_columns)
        }

    }
}
