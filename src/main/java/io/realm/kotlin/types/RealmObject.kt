package io.realm.kotlin.types

/** Marks a class whose objects the local database stores. */
interface RealmObject
