/*
 * Compose building blocks for the group screens: buttons, dividers, a bottom sheet, invite and QR
 * sheets, a guide tip and activity rows. Colours and icons come from theme attributes through
 * attrColor and attrPainter, so they follow the current theme. The sheet and the tip draw a dimmed
 * layer that closes them on a tap, and they register OnBack so the back key closes them too. QR
 * codes are drawn from ZXing bit matrices into bitmaps, which the QR sheet remembers per link and
 * hands to its save and share callbacks.
 */
package common

import android.graphics.Bitmap
import android.util.TypedValue
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltelix.app.wedevotebible.model.Group
import com.beltelix.app.wedevotebible.model.GroupActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.pelnetec.R

/** While shown, the back key calls [onBack] instead of leaving the screen. */
@Composable
private fun OnBack(onBack: () -> Unit) {
    // The cast fails unless the composition sits in a ComponentActivity, which owns the back
    // dispatcher.
    val activity = LocalContext.current as ComponentActivity
    // Holds the latest onBack, so a new lambda from recomposition is used without registering the
    // callback again.
    val current = rememberUpdatedState(onBack)
    // Keyed on the activity, so the callback is added once and replaced only if the activity
    // changes.
    DisposableEffect(activity) {
        // Enabled from the start, so while it is registered the dispatcher sends the back press
        // here instead of finishing the activity.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = current.value()
        }
        activity.onBackPressedDispatcher.addCallback(callback)
        // Removing the callback when the composable leaves lets the back key work normally again.
        onDispose { callback.remove() }
    }
}

/** The colour a theme attribute names (a colour value or a colour resource). */
@Composable
fun attrColor(attr: Int): Color {
    val value = TypedValue()
    // resolveRefs is true, so an attribute that points to another attribute or resource is
    // followed to the end.
    LocalContext.current.theme.resolveAttribute(attr, value, true)
    // A colour literal in the theme comes back in data; otherwise the resource id is read as a
    // colour resource.
    return if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) Color(value.data)
    else colorResource(value.resourceId)
}

/** The drawable a theme attribute names. */
@Composable
fun attrPainter(attr: Int): Painter {
    val value = TypedValue()
    LocalContext.current.theme.resolveAttribute(attr, value, true)
    // The attribute must name a drawable, whose resource id painterResource reads.
    return painterResource(value.resourceId)
}

@Composable
private fun WideButton(
    text: String, onClick: () -> Unit, modifier: Modifier, cornerRadius: Int, verticalPadding: Float,
    fontSize: Int, lineHeight: Int, background: Color, textColor: Color, borderColor: Color? = null,
) {
    val shape = RoundedCornerShape(cornerRadius.dp)
    // Modifier order matters here. Clipping first shapes the background and the click ripple, the
    // border is drawn over the background, and padding last keeps the whole shape clickable.
    Box(
        modifier = modifier
            .clip(shape)
            .background(background)
            .let { if (borderColor != null) it.border(1.dp, borderColor, shape) else it }
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = verticalPadding.dp),
        contentAlignment = Alignment.Center
    ) {
        // The sp sizes follow the user's font scale.
        Text(text = text, color = textColor, fontSize = fontSize.sp, lineHeight = lineHeight.sp, textAlign = TextAlign.Center)
    }
}

/** A filled button in the app's red. */
@Composable
fun PrimaryWideButton(
    text: String, onClick: () -> Unit, modifier: Modifier = Modifier, cornerRadius: Int = 22,
    verticalPadding: Double = 11.0, fontSize: Int = 16, lineHeight: Int = 19,
) = WideButton(text, onClick, modifier, cornerRadius, verticalPadding.toFloat(), fontSize, lineHeight,
    colorResource(R.color.wd_main_red_color), Color.White)

/** A light button beside a primary one. */
@Composable
fun SecondaryWideButton(
    text: String, onClick: () -> Unit, modifier: Modifier = Modifier, cornerRadius: Int = 22,
    verticalPadding: Int = 11, fontSize: Int = 16, lineHeight: Int = 19,
) = WideButton(text, onClick, modifier, cornerRadius, verticalPadding.toFloat(), fontSize, lineHeight,
    colorResource(R.color.wd_main_red_color).copy(alpha = 0.1f), colorResource(R.color.wd_main_red_color))

/** A button with an outline only. */
@Composable
fun OutlinedWideButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, cornerRadius: Int = 22) =
    WideButton(text, onClick, modifier, cornerRadius, 11f, 16, 19, Color.Transparent,
        attrColor(R.attr.theme_content_text_color_black_474A52), colorResource(R.color.group_divider))

@Composable
fun ColoredSpacer(heightDp: Int, colorAttr: Int) {
    // The colour comes from a theme attribute, so the bar changes with the theme.
    Spacer(modifier = Modifier.fillMaxWidth().height(heightDp.dp).background(attrColor(colorAttr)))
}

@Composable
fun DividerLine() {
    // A 1dp line in the same divider colour the outlined button uses for its border.
    Spacer(modifier = Modifier.fillMaxWidth().height(1.dp).background(colorResource(R.color.group_divider)))
}

/**
 * A bottom sheet over the screen: tapping the dimmed area above it or pressing back calls [onDismiss].
 * [containerColorResId] is the theme attribute of the sheet's colour.
 */
@Composable
fun CommonBottomSheetDialog(
    onDismiss: () -> Unit,
    containerColorResId: Int = R.attr.theme_bg_color_white,
    sheetContent: @Composable () -> Unit,
) {
    // Registered first, so back closes the sheet while it is shown.
    OnBack(onDismiss)
    // The full-screen scrim is black at alpha 0x66, about 40 percent, and the null indication
    // means taps show no ripple.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x66000000))
            .clickable(remember { MutableInteractionSource() }, null, onClick = onDismiss),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The empty click handler takes taps on the sheet itself, so they do not reach the scrim
        // and dismiss it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(attrColor(containerColorResId))
                .clickable(remember { MutableInteractionSource() }, null) {}
        ) { sheetContent() }
    }
}

/** Sheet content with a Cancel row under it. */
@Composable
fun CommonBottomSheetContentWithBottomCancel(onCancel: () -> Unit, content: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The caller's content comes first, then a divider and the Cancel row.
        content()
        DividerLine()
        // The click area spans the full width, padding included.
        Text(
            text = LocalizedStrings.cancel(),
            modifier = Modifier.fillMaxWidth().clickable(onClick = onCancel).padding(vertical = 16.dp),
            color = attrColor(R.attr.theme_content_text_color_dark),
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun ShareOption(text: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier.clickable(onClick = onClick).padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A 24dp corner on a 48dp box makes a circle.
        Box(Modifier.size(48.dp).clip(RoundedCornerShape(24.dp)).background(colorResource(R.color.group_page_bg)))
        Spacer(Modifier.height(6.dp))
        Text(text = text, color = attrColor(R.attr.theme_content_text_color_black_474A52), fontSize = 12.sp)
    }
}

/** The invite options: share the link, show its QR code, copy it, and (when given) the owner's extra action. */
@Composable
fun GroupShareOptions(
    inviteUrl: String,
    onShareLink: () -> Unit,
    onQrCode: () -> Unit,
    onCopyLink: () -> Unit,
    onInviteManagement: (() -> Unit)?,
    extraTitle: String = LocalizedStrings.inviteManagement(),
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = LocalizedStrings.inviteMembers(), color = attrColor(R.attr.theme_content_text_color_dark),
            fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(4.dp))
        Text(text = inviteUrl, color = attrColor(R.attr.theme_content_text_color_gray), fontSize = 12.sp)
        Spacer(Modifier.height(12.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceAround) {
            ShareOption(LocalizedStrings.shareLink(), onShareLink)
            ShareOption(LocalizedStrings.qrCode(), onQrCode)
            ShareOption(LocalizedStrings.copyLink(), onCopyLink)
            // A null onInviteManagement leaves three options, and the Row spaces whichever are
            // shown evenly.
            if (onInviteManagement != null) ShareOption(extraTitle, onInviteManagement)
        }
    }
}

/** A QR code of [text] as a bitmap. */
fun qrCodeBitmap(text: String, sizePx: Int): Bitmap {
    // ZXing rejects empty text, so an empty link is encoded as a single space instead.
    val matrix = QRCodeWriter().encode(text.ifEmpty { " " }, BarcodeFormat.QR_CODE, sizePx, sizePx)
    // Index it runs row by row: with sizePx 480, index 961 is x 1, y 2.
    val pixels = IntArray(sizePx * sizePx) { if (matrix[it % sizePx, it / sizePx]) android.graphics.Color.BLACK else android.graphics.Color.WHITE }
    return Bitmap.createBitmap(pixels, sizePx, sizePx, Bitmap.Config.ARGB_8888)
}

/** The group's name and a QR code of its invite link, with Save and Share, which hand the QR bitmap on. */
@Composable
fun GroupQrCodeSheet(
    group: Group?,
    shareUrl: String,
    onClose: () -> Unit,
    onSave: (Bitmap) -> Unit,
    onShare: (Bitmap) -> Unit,
) {
    // Rebuilt only when the link changes, and the 480-pixel bitmap is shown at 200dp.
    val bitmap = remember(shareUrl) { qrCodeBitmap(shareUrl, 480) }
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = "×",
            modifier = Modifier.align(Alignment.End).clickable(onClick = onClose).padding(horizontal = 8.dp),
            color = attrColor(R.attr.theme_content_text_color_dark), fontSize = 22.sp
        )
        // A missing group shows an empty name.
        Text(text = group?.groupName ?: "", color = attrColor(R.attr.theme_content_text_color_dark),
            fontSize = 17.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(12.dp))
        Image(bitmap = bitmap.asImageBitmap(), contentDescription = LocalizedStrings.qrCode(), modifier = Modifier.size(200.dp))
        Spacer(Modifier.height(8.dp))
        Text(text = LocalizedStrings.scanToJoin(), color = attrColor(R.attr.theme_content_text_color_gray), fontSize = 13.sp)
        Spacer(Modifier.height(16.dp))
        Row(modifier = Modifier.fillMaxWidth()) {
            // Save and Share both get the same remembered bitmap.
            SecondaryWideButton(LocalizedStrings.save(), { onSave(bitmap) }, Modifier.weight(1f))
            Spacer(Modifier.width(12.dp))
            PrimaryWideButton(LocalizedStrings.share(), { onShare(bitmap) }, Modifier.weight(1f))
        }
    }
}

/** A guide tip under the top bar, its right edge at the anchor's (dp bounds below the status bar); a tap anywhere closes it. */
@Composable
fun GuideTipPopup(onDismiss: () -> Unit, title: String, content: String, anchor: ViewBounds) {
    OnBack(onDismiss)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x66000000))
            .clickable(remember { MutableInteractionSource() }, null, onClick = onDismiss)
    ) {
        // The start padding puts the 240dp tip's right edge at the anchor's right edge: a right
        // edge of 360 gives a start of 120. A right edge of 200 would give -40, which is raised to
        // 8 so the tip stays on screen.
        Column(
            modifier = Modifier
                .padding(top = 8.dp, start = (anchor.right - 240f).coerceAtLeast(8f).dp)
                .width(240.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White)
                .padding(14.dp)
        ) {
            // Fixed colours on a white card rather than theme colours, so the tip looks the same
            // in every theme.
            Text(text = title, color = Color(0xFF222222), fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(6.dp))
            Text(text = content, color = Color(0xFF474A52), fontSize = 13.sp)
        }
    }
}

@Composable
internal fun ActivityRow(onClick: () -> Unit, activity: GroupActivity, detail: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 44dp rounded box in the page background colour holds the row's image place.
        Box(Modifier.size(44.dp).clip(RoundedCornerShape(8.dp)).background(colorResource(R.color.group_page_bg)))
        Spacer(Modifier.width(12.dp))
        // The weight lets the text take the width left after the box and its gap.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = activity.title, color = attrColor(R.attr.theme_content_text_color_dark), fontSize = 15.sp)
            Spacer(Modifier.height(4.dp))
            Text(text = detail, color = attrColor(R.attr.theme_content_text_color_gray), fontSize = 12.sp)
        }
    }
}

/** One plan of the group, with how far it has come. */
@Composable
fun GroupActivityItem(onClick: () -> Unit, activity: GroupActivity) =
    ActivityRow(onClick, activity, String.format(LocalizedStrings.dayProgressFormat(), activity.doneDays, activity.totalDays))

/** An entry tile: icon (a theme attribute), text, and an optional badge. */
@Composable
fun GroupEntranceButton(
    text: String, onClick: () -> Unit, modifier: Modifier, iconAttr: Int, badge: (@Composable () -> Unit)? = null,
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(colorResource(R.color.group_page_bg))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is a theme attribute that attrPainter resolves, so it must name a drawable.
        Image(painter = attrPainter(iconAttr), contentDescription = null, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(8.dp))
        Text(text = text, color = attrColor(R.attr.theme_content_text_color_dark), fontSize = 14.sp)
        // The badge and its 6dp gap appear only when a badge is given.
        if (badge != null) {
            Spacer(Modifier.width(6.dp))
            badge()
        }
    }
}
