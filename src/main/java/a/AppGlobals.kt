/*
 * Reads the video player's menu labels, tips and dialog texts from string resources. Nothing is
 * cached, so each call does a new lookup through the application context.
 */
package a

import com.beltelix.app.wedevotebible.base.APP
import com.pelnetec.R

/** The video player's texts, from the string resources. */
object AppGlobals {
    /**
     * Every text goes through the application context from APP, so callers need no Activity or
     * view to get one.
     */
    private fun text(id: Int): String = APP.getAppContext().getString(id)
    fun columnMenuLabel() = text(R.string.video_column_menu)
    fun speedMenuLabel() = text(R.string.video_speed_menu)
    fun captionMenuLabel() = text(R.string.video_caption_menu)
    fun resolutionSwitchFailedTip() = text(R.string.video_resolution_switch_failed)
    fun resolutionChangedTip() = text(R.string.video_resolution_changed)
    fun resolutionInUseFormat() = text(R.string.video_resolution_in_use)
    fun playFailedTip() = text(R.string.video_play_failed)
    fun videoFileMissingTip() = text(R.string.video_file_missing)
    fun networkDialogTitle() = text(R.string.video_network_dialog_title)
    fun networkUnavailableTip() = text(R.string.video_network_unavailable)
    fun networkSettingsLabel() = text(R.string.video_network_settings)
    /**
     * The network dialog and the mobile-data dialog both use video_dialog_cancel for their cancel
     * buttons.
     */
    fun networkDialogCancelLabel() = text(R.string.video_dialog_cancel)
    fun captionDialogTitle() = text(R.string.video_caption_dialog_title)
    fun mobileDataAlertMessage() = text(R.string.video_mobile_data_alert)
    fun mobileDataConfirmLabel() = text(R.string.video_mobile_data_confirm)
    /**
     * This is the same resource as networkDialogCancelLabel, so changing that string changes both
     * dialogs.
     */
    fun mobileDataCancelLabel() = text(R.string.video_dialog_cancel)
}
