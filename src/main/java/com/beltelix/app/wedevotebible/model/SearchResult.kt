/*
 * Serializable search response holding matched words, returned items, a continuation flag and the
 * total hit count.
 */
package com.beltelix.app.wedevotebible.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchResult(
    var words: List<String>? = emptyList(),

    /* 搜索返回的条目 */
    var list: List<SearchItem>? = emptyList(),

    /* 是否有后续结果 */
    var ending: Int = 0,

    /* 总共可以搜索到的结果数量 */
    var total: Int = 0
)
