/*
 * Pins three model rules: search scopes map to fixed values, with lower-case gen-rev taking 1, the
 * whole-Bible value. Product lookup falls back to Unknown. A tracker book decoded from JSON still
 * gets a canon.
 */
package com.beltelix.app.wedevotebible.model

import com.beltelix.app.wedevotebible.constants.AppProduct
import com.beltelix.app.wedevotebible.constants.BibleCanon
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class ModelRulesTest {

    @Test
    fun searchScopeMapsRangesAndFallsBackToWholeBible() {
        assertEquals(2, SearchRequest(scope = "GEN-MAL").scopeValue())
        assertEquals(11, SearchRequest(scope = "REV").scopeValue())
        assertEquals(1, SearchRequest(scope = "gen-rev").scopeValue())
    }

    @Test
    fun productFromItsValueAndUnknownOtherwise() {
        assertEquals(AppProduct.PRS, AppProduct.contentOf("prs"))
        assertEquals(AppProduct.Unknown, AppProduct.contentOf("Bible"))
    }

    @Test
    fun trackerBookReadsFromJsonWithCanonDefault() {
        // The JSON carries no canon field, so the canon comes from the class, here Old Testament
        // for GEN.
        val book = Json { ignoreUnknownKeys = true }.decodeFromString(BibleTrackerBook.serializer(), """{"bookUsfm":"GEN","chapterList":[{"chapterNumber":2}]}""")
        assertEquals(BibleCanon.OldTestament, book.canon)
        assertEquals(2, book.chapterList[0].chapterNumber)
    }
}
