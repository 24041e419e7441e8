package app.list

/** The text without leading and trailing blanks, the ideographic space (U+3000) counted as blank. */
fun String.trimText(): String = trim { it.isWhitespace() || it == '\u3000' }
