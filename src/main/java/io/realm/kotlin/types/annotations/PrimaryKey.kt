package io.realm.kotlin.types.annotations

/** Marks the property that identifies a stored object. */
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey
