package io.realm.kotlin.dynamic

/** A stored object read by the names of its properties rather than through its class. */
interface DynamicRealmObject
