package com.beltelix.app.wedevotebible.model

/** A speed-up server read from its QR code "title:key"; time is when it was added, in seconds. An empty key is the list's "scan to add" row. */
class SpeedUpServerEntity(val title: String = "", val key: String = "", val time: Long = 0)
