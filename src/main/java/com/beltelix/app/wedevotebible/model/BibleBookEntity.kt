package com.beltelix.app.wedevotebible.model

/** A book of the Bible as the book list shows it. */
class BibleBookEntity(var bookName: String = "")
