package com.beltelix.app.wedevotebible.model

import a.RealmListQueryable
import a.RealmQueryable
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass

public fun <T : TypedRealmObject> RealmQueryable.criteriaQuery(clazz: KClass<T>, criteria: Criteria): RealmQuery<T> {
  val info: CriteriaInfo = criteria.getCriteriaInfo();
  // An empty criteria string means no filter: use the default query.
  return if (info.string.equals("")) {
    query(clazz)
} else {
    // Values are spread as varargs in list order, so they bind to the string's placeholders by
    // position.
    query(clazz, info.string, *info.values.toTypedArray())
}
}

public fun <T : TypedRealmObject> RealmListQueryable.criteriaQuery(clazz: KClass<T>,
    criteria: Criteria): RealmQuery<T> {
  val info: CriteriaInfo = criteria.getCriteriaInfo();
  // An empty criteria string means no filter: use the default query.
  return if (info.string.equals("")) {
    query(clazz)
} else {
    // Values are spread as varargs in list order, so they bind to the string's placeholders by
    // position.
    query(clazz, info.string, *info.values.toTypedArray())
}
}
