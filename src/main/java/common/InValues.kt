package common

/** True when this value is one of values. */
fun Int.inValues(vararg values: Int): Boolean = this in values
