package com.beltelix.app.wedevotebible.constants

/** The part of the Bible a book belongs to. */
enum class BibleCanon { OldTestament, NewTestament }
