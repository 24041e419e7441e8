package shared

/** A stored object read by the names of its properties rather than through its class. */
interface DynamicRealmObject
