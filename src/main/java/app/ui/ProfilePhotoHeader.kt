@file:OptIn(InternalComposeApi::class)

package app.ui

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.api.Patient
import app.ui4.Avatar
import app.ui4.ErrorText
import app.ui4.PlaceholderIcon
import app.ui4.composed
import app.screens.PickPhotoLambda

/**
 * The profile's photo header: the photo (tap to pick another), the name and member ID, and a hint.
 * lambda is the patient, first the photo picker, second the photo, third whether it is uploading and
 * fourth the upload's error. It was kind 4 of the R8-merged ScreenContentLambda, which hands on to it.
 */
@Suppress("UNCHECKED_CAST")
class ProfilePhotoHeader(val lambda: Any?, val first: Any?, val second: Any?, val third: Any?, val fourth: MutableState<Any?>) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        composed(composer, changed) {
        val modifier = Modifier
        val emptyMarker = Composer.Empty
        composer as Composer
        val patient = lambda as Patient?
        val launcher = first as ManagedActivityResultLauncher<Any?, Any?>
        val photo = second as ImageBitmap?
        val loading = third as MutableState<Any?>
        val error = fourth as MutableState<Any?>
                val changedFlags = changed as Int
        if (composer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
            val startColor = MaterialTheme.colorScheme.primaryContainer
            val start = startColor
            val endColor = MaterialTheme.colorScheme.surface
            // The background gradient runs from primaryContainer to surface of the same
            // scheme. The whole column is then padded by 20.
            val headerModifier = modifier.background(Brush.verticalGradient(listOf(*arrayOf(start, endColor)))).padding(20.dp)
            val horizontalAlignment = Alignment.CenterHorizontally
            Column(headerModifier, Arrangement.spacedBy(6.dp), horizontalAlignment) {
            // The photo can only be picked while nothing is uploading and the profile is loaded
            val enabled = !(loading.value as Boolean) && patient != null
            // The pick action depends only on launcher, so it is rebuilt only when launcher
            // changes.
            val launcherChanged = composer.changedInstance(launcher)
            var onPick = composer.rememberedValue()
            if (launcherChanged || onPick === emptyMarker) {
                onPick = PickPhotoLambda(launcher, 1)
                composer.updateRememberedValue(onPick)
            }
            // The same action is kept while disabled. The enabled flag alone decides
            // whether taps reach it.
            val clickableModifier = modifier.clickable(enabled = enabled, onClick = onPick as () -> Unit)
            val topStart = Alignment.TopStart
            Box(clickableModifier, topStart) {
            val borderColor = MaterialTheme.colorScheme.surface
            // One circle shape serves as both the avatar border and the badge clip, so the
            // two stay the same shape.
            val circle = CircleShape
            val brush = SolidColor(borderColor)
            val element = Modifier.border(3.dp, brush, circle)
            Box(element, topStart) {
            // A null patient renders the avatar with "?" as the name.
            Avatar(if (patient != null) patient.fullName else "?", photo, 96f)
            // Closes the bordered box. The badge box opened next is its sibling inside the
            // clickable box, not a child of the border.
            }
            val alignment = Alignment.BottomEnd
            val badgeModifier = modifier.align(alignment).size(32.dp).clip(circle).background(MaterialTheme.colorScheme.primary, RectangleShape)
            Box(badgeModifier, Alignment.Center) {
            // While loading, a progress indicator replaces the change-photo icon at the
            // same 18 size, so the badge doesn't resize.
            if (loading.value as Boolean) {
                composer.startReplaceGroup(694500177)
                CircularProgressIndicator(modifier = modifier.size(18.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(54806246)
                val icon = PlaceholderIcon
                val tint = MaterialTheme.colorScheme.onPrimary
                Icon(icon, "Change photo", modifier = modifier.size(18.dp), tint = tint)
                composer.endReplaceGroup()
            }
            // Closes the badge box. The next endNode() closes the clickable box, leaving the
            // column open for the texts below.
            }
            }
            // Shows an ellipsis in place of the name until a patient is present.
            val nameText = if (patient != null) patient.fullName else "\u2026"
            val nameStyle = MaterialTheme.typography.titleLarge
            Text(nameText, fontWeight = FontWeight.SemiBold, style = nameStyle)
            val memberId = if (patient != null) patient.med21Id else null
            // With no member id, the text keeps its label and separator and ends with an
            // empty suffix.
            val memberText = "Carepoint member \u00b7 " + (memberId ?: "")
            val memberStyle = MaterialTheme.typography.labelLarge
            Text(memberText, color = MaterialTheme.colorScheme.primary, style = memberStyle)
            // The hint switches on photo alone, not on whether the patient is
            // loaded.
            val hint = if (photo == null) {
                "Add a clear photo of your face for your medical passport."
            } else {
                "Tap your photo to change it."
            }
            val hintStyle = MaterialTheme.typography.bodySmall
            Text(hint, color = MaterialTheme.colorScheme.onSurfaceVariant, style = hintStyle)
            ErrorText(error.value as String?)
            // Closes the header column. This branch opens four nodes with startReusableNode and closes
            // them with endNode() at four points, in nesting order.
            }
        } else {
            composer.skipToGroupEnd()
        }
        Unit
        }
        return Unit
    }
}
