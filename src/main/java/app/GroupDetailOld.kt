/*
 * Compose pieces and launch helpers for the older group screen. Several composables are thin
 * adapters over the shared ones in common that fix a label or reorder callbacks. AvatarImage loads
 * its picture on the IO dispatcher and draws a gray circle until the picture arrives. The two open
 * helpers start the plan-detail and chat-share screens, passing the id as a String extra.
 */
package app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.beltelix.app.wedevotebible.groups.activity.GroupActivityDetailActivity
import com.beltelix.app.wedevotebible.groups.invite.GroupChatShareActivity
import com.beltelix.app.wedevotebible.model.Group
import com.bumptech.glide.Glide
import com.pelnetec.R
import common.ActivityRow
import common.GroupQrCodeSheet
import common.GroupShareOptions
import common.LocalizedStrings
import com.beltelix.app.wedevotebible.model.GroupActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// What the older group detail screen (OldGroupDetailActivity) has beyond the common group pieces.

/** The two tabs of the older screen's activity list. */
enum class ActivityCategory { Normal, Finished }

/**
 * Maps each tab to its localized heading. The when covers every enum value, so a new category
 * needs a new branch here.
 */
fun categoryTitle(category: ActivityCategory): String = when (category) {
    ActivityCategory.Normal -> LocalizedStrings.normalActivities()
    ActivityCategory.Finished -> LocalizedStrings.finishedActivities()
}

/** Posted to close the group screens. */
class FinishActivityEvent

/** One finished plan of the group. */
@Composable
fun FinishedGroupActivityItem(onClick: () -> Unit, activity: GroupActivity) =
    ActivityRow(onClick, activity, LocalizedStrings.finishedActivities())

/** The end of a list. */
@Composable
fun ListFooter() {
    // A full-width 24 dp gap that leaves room below the last row.
    Spacer(modifier = Modifier.fillMaxWidth().height(24.dp))
}

/** A round avatar loaded from [url]; a plain circle until it is there. */
@Composable
fun AvatarImage(url: String?, sizeDp: Int) {
    val context = LocalContext.current
    // Keyed on url, so a new url resets the bitmap to null and the old avatar is not shown for the
    // new address.
    var bitmap by remember(url) { mutableStateOf<Bitmap?>(null) }
    // The effect restarts when url changes. A load still running for the old url is cancelled, and
    // its result is dropped.
    LaunchedEffect(url) {
        // A null or empty url keeps the gray circle.
        if (!url.isNullOrEmpty()) {
            bitmap = withContext(Dispatchers.IO) {
                // Glide's blocking get runs on the IO dispatcher. It requests three times sizeDp
                // in pixels, so sizeDp 40 asks for 120 x 120. Any failure becomes null, and the
                // circle stays.
                runCatching { Glide.with(context).asBitmap().load(url).submit(sizeDp * 3, sizeDp * 3).get() }.getOrNull()
            }
        }
    }
    val modifier = Modifier.size(sizeDp.dp).clip(CircleShape)
    // Copied to a local so the null check smart-casts, which a delegated state property cannot do.
    val loaded = bitmap
    if (loaded != null) {
        Image(bitmap = loaded.asImageBitmap(), contentDescription = null, modifier = modifier, contentScale = ContentScale.Crop)
    } else {
        // The placeholder has the avatar's size and circle clip, filled with the light gray group
        // color.
        Box(modifier.background(colorResource(R.color.group_text_gray_light)))
    }
}

/** The invite options; the owner's extra action shares the group into a chat. */
@Composable
fun GroupShareContent(
    inviteLink: String, onShareLink: () -> Unit, onQrCode: () -> Unit, onCopyLink: () -> Unit, onChatShare: (() -> Unit)?,
) = GroupShareOptions(inviteLink, onShareLink, onQrCode, onCopyLink, onChatShare, LocalizedStrings.groupChatShare())

/** The QR sheet with the older order of callbacks: share, then save. */
@Composable
fun GroupQrCodeContent(group: Group?, url: String, onClose: () -> Unit, onShare: (Bitmap) -> Unit, onSave: (Bitmap) -> Unit) =
    GroupQrCodeSheet(group, url, onClose, onSave, onShare)

fun openFinishedGroupActivity(activity: Activity, activityId: String) {
    // Passes the id as a String extra under the key activityId, which the receiving screen must
    // read under the same key.
    activity.startActivity(Intent(activity, GroupActivityDetailActivity::class.java).putExtra("activityId", activityId))
}

fun openGroupChatShare(activity: Activity, groupId: String) {
    // Same pattern, with the group id under the key groupId.
    activity.startActivity(Intent(activity, GroupChatShareActivity::class.java).putExtra("groupId", groupId))
}
