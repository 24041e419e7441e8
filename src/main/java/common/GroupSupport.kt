/*
 * Shared helpers for the group screens: the error type and Json setup used by server calls and
 * screen launches, a coroutine request runner with a loading dialog and an error fallback, a
 * drop-down menu, share and gallery helpers, dialogs and activity starters. RequestRunner.launch
 * offers a failed block's error to onError first. showApiErrorDialog fits that slot: it returns
 * true only for the group service codes it has a message for, so other errors fall through to the
 * log and toast. Bitmaps reach sharing only after insertImage has written them to MediaStore, and
 * its Uri is what gets passed on.
 */
package common

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.beltelix.app.wedevotebible.base.APP
import com.beltelix.app.wedevotebible.groups.activity.GroupActivityDetailActivity
import com.beltelix.app.wedevotebible.groups.invite.GroupInviteManagementActivity
import com.beltelix.app.wedevotebible.groups.plan.AddGroupPlanActivity
import com.beltelix.app.wedevotebible.groups.reflections.GroupReflectionsActivity
import com.beltelix.app.wedevotebible.model.GroupActivity
import com.beltelix.app.wedevotebible.model.ShareChannel
import com.pelnetec.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import server.GroupServer

/** A request the server refused, with its error code. */
class ApiException(val error: Int, message: String?) : Exception(message) {
    fun errorCode(): Int = error
}

/** The app's one Json setup. */
object AppJson {
    /**
     * ignoreUnknownKeys lets server replies carry fields the models lack. encodeDefaults writes
     * properties even when they equal their defaults, so an encoded GroupActivity keeps every
     * field.
     */
    private val instance = Json { ignoreUnknownKeys = true; encodeDefaults = true }

    fun json(): Json = instance

    val json: Json get() = instance
}

object GroupConfig {
    /** How many activities the collapsed group detail shows. */
    fun activityPreviewCount(): Int = 3
}

/** Group-related events on the EventBus. */
class GroupActivityEvent
class GroupDeletedEvent

/** Anchor of a guide tip, in dp below the status bar. */
data class ViewBounds(val left: Float, val top: Float, val right: Float, val bottom: Float)

/** Adds the share channel to an invite link, so the server can tell where joiners came from. */
class ShareLinkProvider private constructor() {
    fun groupShareUrl(url: String, channel: ShareChannel): String =
        if (url.isEmpty()) url else url + (if (url.contains('?')) "&" else "?") + "channel=" + channel.tag

    fun buildShareLink(url: String, channel: ShareChannel): String = groupShareUrl(url, channel)

    companion object {
        private val instance = ShareLinkProvider()

        fun builder(): ShareLinkProvider = instance

        /** The older screen's name for it: ServiceManager.shareService. */
        val shareService: ShareLinkProvider get() = instance
    }
}

object MenuItemColors {
    val normal: Int = Color.parseColor("#FF333333")
    val warning: Int = R.color.group_menu_warning
    val ownerItemColor: Int get() = normal
    val quitItemColorRes: Int get() = warning
}

class PopupMenuItem(val id: Int, val title: String, val textColor: Int = MenuItemColors.normal)

/** A drop-down menu under an anchor; a tap passes the item's position and closes the menu. */
class PopupMenuWindow(private val activity: Activity) : PopupWindow(activity) {
    private var items: List<PopupMenuItem> = ArrayList()
    private var listener: ((View, Int) -> Unit)? = null
    private var textSizeSp = 15
    private var offsetX = 0

    init {
        // Focusable with outside touch and a background set, so a tap outside or the back key
        // dismisses the menu.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun setItems(items: ArrayList<PopupMenuItem>) { this.items = items }

    fun setOnItemClickListener(listener: (View, Int) -> Unit) { this.listener = listener }

    fun setTextSize(sp: Int) { textSizeSp = sp }

    fun setOffsetX(dp: Int) { offsetX = dp }

    /** Shows the menu below the anchor, right-aligned with it, or above it when [above]. */
    fun show(anchor: View, above: Boolean) {
        val density = activity.resources.displayMetrics.density
        val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        // Rows are rebuilt on every show, so items or a text size set between shows take effect;
        // each row keeps its list index.
        items.forEachIndexed { index, item ->
            list.addView(TextView(activity).apply {
                text = item.title
                setTextColor(item.textColor)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat())
                setPadding((20 * density).toInt(), (12 * density).toInt(), (20 * density).toInt(), (12 * density).toInt())
                // The menu is dismissed before the listener runs, and the listener gets the row's
                // index, not the item's id.
                setOnClickListener { v -> dismiss(); listener?.invoke(v, index) }
            })
        }
        contentView = list
        // Measured before showing, because the above case needs the list's height before any
        // layout pass.
        list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // showAsDropDown puts the top at the anchor's bottom, so above lifts it by both heights.
        // An anchor of 48 px and a list of 200 px give -248, which puts the list's bottom on the
        // anchor's top.
        val y = if (above) -(anchor.height + list.measuredHeight) else 0
        // Gravity.END lines up the right edges. offsetX is in dp and negated, so 4 dp at a density
        // of 3 moves the menu 12 px left.
        showAsDropDown(anchor, -(offsetX * density).toInt(), y, Gravity.END)
    }
}

/** Runs a request in [scope]: optional loading dialog, then onSuccess, or onError; unhandled errors are logged and toasted. */
object RequestRunner {
    fun <T> launch(
        activity: Activity,
        scope: CoroutineScope,
        block: suspend () -> T,
        errorMessage: String,
        tag: String,
        showLoading: Boolean = false,
        loadingText: String? = null,
        onSuccess: (T) -> Unit,
        onError: ((Throwable) -> Boolean)? = null,
    ) {
        scope.launch {
            // Shown inside the coroutine before the block starts and not cancelable. It is
            // dismissed in finally, so it closes on success, failure and cancellation alike.
            val loading = if (showLoading) {
                AlertDialog.Builder(activity).setMessage(loadingText ?: LocalizedStrings.loading()).setCancelable(false).show()
            } else null
            val result = try {
                Result.success(block())
            } catch (e: CancellationException) {
                // Rethrown so a cancelled scope ends quietly instead of counting as a failed
                // request.
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            } finally {
                loading?.dismiss()
            }
            result.onSuccess(onSuccess).onFailure { e ->
                if (onError?.invoke(e) != true) {
                    Log.e(tag, errorMessage, e)
                    Toast.makeText(activity, LocalizedStrings.requestFailed(), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /** The older screen's form of [launch]. */
    fun <T> launchRequest(
        activity: Activity,
        scope: CoroutineScope,
        call: suspend () -> T,
        requestTag: String,
        tag: String,
        disableUI: Boolean,
        disableMsg: String? = null,
        onSuccess: (T) -> Unit,
        onError: ((Throwable) -> Boolean)? = null,
    ) = launch(activity, scope, call, requestTag, tag, disableUI, disableMsg, onSuccess, onError)
}

fun copyToClipboard(text: String) {
    val clipboard = APP.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Goes through the application context, so it works without an Activity; the clip label is
    // "link".
    clipboard.setPrimaryClip(ClipData.newPlainText("link", text))
    Toast.makeText(APP.context, LocalizedStrings.copied(), Toast.LENGTH_SHORT).show()
}

fun shareText(context: Context, text: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    // A null title lets the system chooser use its default.
    context.startActivity(Intent.createChooser(send, null))
}

private fun insertImage(context: Context, bitmap: Bitmap): Uri? {
    val values = ContentValues().apply {
        // The millisecond time keeps repeated saves from sharing a display name.
        put(MediaStore.Images.Media.DISPLAY_NAME, "group_qr_${System.currentTimeMillis()}.png")
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
    }
    // Null when MediaStore refuses the row; callers treat that as failure.
    val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
    // PNG is lossless, so the quality of 100 is ignored.
    context.contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return uri
}

fun shareBitmap(context: Context, bitmap: Bitmap) {
    // The image is saved to the gallery first, so sharing leaves a copy there; nothing happens
    // when the insert fails.
    val uri = insertImage(context, bitmap) ?: return
    val send = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(Intent.createChooser(send, null))
}

fun saveBitmapToGallery(context: Context, bitmap: Bitmap) {
    val saved = insertImage(context, bitmap) != null
    Toast.makeText(context, if (saved) LocalizedStrings.savedToGallery() else LocalizedStrings.requestFailed(), Toast.LENGTH_SHORT).show()
}

fun getStatusBarHeight(context: Context): Int {
    // Looks up the platform dimension by name. getIdentifier returns 0 when it is absent, and the
    // height is then 0. The result is in pixels.
    val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
}

fun showConfirmDialog(context: Context, title: String, message: String, confirmText: String, onConfirm: () -> Unit) {
    AlertDialog.Builder(context).setTitle(title).setMessage(message)
        .setNegativeButton(LocalizedStrings.cancel(), null)
        .setPositiveButton(confirmText) { _, _ -> onConfirm() }
        .show()
}

fun showTipDialog(context: Context, message: String, cancelable: Boolean, onDismiss: () -> Unit) {
    AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
        .setPositiveButton(LocalizedStrings.confirm(), null)
        .setOnDismissListener { onDismiss() }
        .show()
}

/** Shows the message for a group service error code; false when the code has none, so the caller's default applies. */
fun showApiErrorDialog(activity: Activity, code: Int): Boolean {
    val message = when (code) {
        GroupServer.NOT_FOUND -> LocalizedStrings.groupNotFound()
        GroupServer.ALREADY_MEMBER -> LocalizedStrings.alreadyMember()
        GroupServer.REQUEST_PENDING -> LocalizedStrings.joinRequestPending()
        GroupServer.NO_INVITATION -> LocalizedStrings.invitationGone()
        GroupServer.OWNER_CANNOT_QUIT -> LocalizedStrings.ownerCannotQuit()
        else -> return false
    }
    AlertDialog.Builder(activity).setMessage(message).setPositiveButton(LocalizedStrings.confirm(), null).show()
    return true
}

fun openGroupReflections(activity: Activity, groupId: String) {
    activity.startActivity(Intent(activity, GroupReflectionsActivity::class.java).putExtra("groupId", groupId))
}

fun openAddGroupPlan(activity: Activity, groupId: String) {
    activity.startActivity(Intent(activity, AddGroupPlanActivity::class.java).putExtra("groupId", groupId))
}

fun openGroupActivity(activity: Activity, groupActivity: GroupActivity) {
    activity.startActivity(
        Intent(activity, GroupActivityDetailActivity::class.java)
            .putExtra("activity", AppJson.json().encodeToString(GroupActivity.serializer(), groupActivity))
    )
}

fun openGroupInviteManagement(activity: Activity, groupId: String) {
    activity.startActivity(Intent(activity, GroupInviteManagementActivity::class.java).putExtra("groupId", groupId))
}
