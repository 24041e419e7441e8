package io.github.zentelin.krdb.types

/** Marks a class whose objects the local database stores. */
interface RealmObject
