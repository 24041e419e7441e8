package com.beltelix.app.wedevotebible.model

/**
 * Without arguments this asks for from 0, size 20, order 1.
 */
class SearchRequest (
    var keywords: String = "",
    var translation: String = "",
    var scope: String = "",
    var from: Int = 0,
    var size: Int = 20,
    var order: Int = 1
) {
    // Maps the book-range scope to its numeric code; unknown scopes count as the whole Bible.
    fun scopeValue(): Int {
        // Matching is exact and case-sensitive, so "gen-rev" or padded ranges fall back to 1.
        return when (scope) {
            "GEN-REV" -> 1
            "GEN-MAL" -> 2
            "GEN-DEU" -> 3
            "JOS-EST" -> 4
            "JOB-SNG" -> 5
            "ISA-MAL" -> 6
            "MAT-REV" -> 7
            "MAT-JHN" -> 8
            "ACT" -> 9
            "ROM-JUD" -> 10
            "REV" -> 11
            else -> 1
        }
    }
}
