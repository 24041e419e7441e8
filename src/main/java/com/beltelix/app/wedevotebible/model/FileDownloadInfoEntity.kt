package com.beltelix.app.wedevotebible.model

/** A file's stream URL and the seconds it stays valid. */
data class FileDownloadInfoEntity(val downloadUrl: String?, val expiredIn: Long?)
