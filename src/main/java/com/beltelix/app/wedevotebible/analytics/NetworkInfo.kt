package com.beltelix.app.wedevotebible.analytics

import a.zn9

/**
 * Both fields start empty, so unset values report as empty strings.
 */
class NetworkInfo : zn9 {
    var networkType: String = ""
    var carrier: String = ""
}
