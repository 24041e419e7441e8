package a

/** Marks an object the local database stores inside another object. */
interface zn9
