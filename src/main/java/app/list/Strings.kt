/*
 * Gives the user-facing texts of the feedback, speed-up and backup screens, each read from the
 * string resources through the application context at the moment it is asked for, so nothing is
 * cached here. Feedback and backup texts are functions and speed-up texts are read-only
 * properties, but both do the same lookup.
 */
package app.list

import com.beltelix.app.wedevotebible.base.APP
import com.pelnetec.R

/** The texts of the feedback, speed-up and backup screens, from the app's string resources. */
object Strings {
    /**
     * Single lookup that every member goes through; an id missing from the resources makes
     * getString throw.
     */
    private fun s(id: Int): String = APP.context.getString(id)

    fun emptyContentTip() = s(R.string.feedback_empty_content_tip)
    fun progressMessage() = s(R.string.feedback_progress_message)
    fun contentTooLongTip() = s(R.string.feedback_content_too_long_tip)
    fun sendButtonText() = s(R.string.feedback_send)
    fun emailText() = s(R.string.feedback_email_text)
    fun networkErrorTip() = s(R.string.feedback_network_error_tip)
    fun sendFailedTip() = s(R.string.feedback_send_failed_tip)
    fun emailDialogMessage() = s(R.string.feedback_email_dialog_message)
    fun emailAddress() = s(R.string.feedback_email_address)
    fun copySuccessTip() = s(R.string.feedback_copy_success_tip)
    fun supportName() = s(R.string.feedback_support_name)
    fun downloadListTitle() = s(R.string.backup_download_list_title)
    fun resourceTitle() = s(R.string.backup_resource_title)
    fun resourceDescription() = s(R.string.backup_resource_description)
    fun resourceInfo() = s(R.string.backup_resource_info)

    /**
     * Custom getters with no backing field, so every read repeats the resource lookup.
     */
    val emptyHint get() = s(R.string.speed_up_empty_hint)
    val chooseLabel get() = s(R.string.speed_up_choose_label)
    val connectedText get() = s(R.string.speed_up_connected)
    val failedText get() = s(R.string.speed_up_failed)
    val connectingText get() = s(R.string.speed_up_connecting)
    val chooseIdle get() = s(R.string.speed_up_choose_idle)
    val chooseAdd get() = s(R.string.speed_up_choose_add)
    val timeFormat get() = s(R.string.speed_up_time_format)
    val dialogTitle get() = s(R.string.speed_up_dialog_title)
    val dialogMessage get() = s(R.string.speed_up_dialog_message)
    val invalidQrMessage get() = s(R.string.speed_up_invalid_qr)
}
