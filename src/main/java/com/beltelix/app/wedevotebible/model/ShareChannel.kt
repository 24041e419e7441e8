/*
 * Three fixed channels, each with the lowercase tag string that names it.
 */
package com.beltelix.app.wedevotebible.model

/** Where a group invite link is shared; it is added to the link for tracking. */
enum class ShareChannel(val tag: String) {
    ShareLink("share_link"), CopyLink("copy_link"), QRCode("qr_code")
}
