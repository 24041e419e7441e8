/*
 * Maps a string code to Bible or PRS by exact, case-sensitive match, returning Unknown for every
 * other value.
 */
package com.beltelix.app.wedevotebible.constants

enum class AppProduct(val value: String) {
    Bible("bible"), PRS("prs"), Unknown("");


    companion object {
        fun contentOf(value: String) : AppProduct {
            return when (value) {
                Bible.value -> Bible
                PRS.value -> PRS
                else -> Unknown
            }
        }
    }
}
