@file:OptIn(InternalComposeApi::class)

package app.ui

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.ui4.PlaceholderIcon
import app.ui4.composed

/** The attach-file icon, built on first use (the code cached it in an icons-library field, `r7.j_2.d`). */
private var attachFileIcon: ImageVector? = null

/**
 * The chosen document on the document form: its icon, name and size, or what to choose while
 * nothing is chosen, and the picture's preview. It was kind 4 of the R8-merged DocumentScreenLambda;
 * it stands apart so that it builds without that class's other kinds (README). The icon shown while
 * nothing is chosen (`z0.a_2.d()`) is not identified: PlaceholderIcon stands for it.
 */
@Suppress("UNCHECKED_CAST")
class DocumentPreviewContent(
    @JvmField val captured0: Any?,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        composed(composerArg, changedArg) {
                // Kind 4 needs all four holders non-null; it builds an outer column holding a row
                // (icon plus text column) and then an optional preview image.
                val uriState: State<Any?> = captured0 as MutableState<Any?>
                val nameState: State<Any?> = captured1 as MutableState<Any?>
                val sizeState: State<Any?> = captured2 as MutableState<Any?>
                val previewState: State<Any?> = captured3 as MutableState<Any?>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    // baseModifier is reused for the outer column, the row, the 12 gap and the
                    // preview, so each derived modifier starts from the same value.
                    val baseModifier = Modifier
                    val paddedModifier = baseModifier.padding(16.dp)
                    val spacing = Arrangement.spacedBy(8.dp)
                    val alignment = Alignment.Start
                    Column(paddedModifier, spacing, alignment) {
                    val rowAlignment = Alignment.CenterVertically
                    Row(baseModifier, Arrangement.Start, rowAlignment) {
                    var icon: ImageVector?
                    if ((uriState.value as Uri?) == null) {
                        icon = PlaceholderIcon
                    } else {
                        icon = attachFileIcon
                        if (icon == null) {
                            // Builds the attach-file icon once and caches it
                            val builder = ImageVector.Builder(name = "Filled.AttachFile", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f)
                            val fill = SolidColor(Color.Black)
                            val path = PathBuilder()
                            path.moveTo(16.5f, 6.0f)
                            path.verticalLineToRelative(11.5f)
                            path.curveToRelative(0.0f, 2.21f, -1.79f, 4.0f, -4.0f, 4.0f)
                            path.reflectiveCurveToRelative(-4.0f, -1.79f, -4.0f, -4.0f)
                            path.verticalLineTo(5.0f)
                            path.curveToRelative(0.0f, -1.38f, 1.12f, -2.5f, 2.5f, -2.5f)
                            path.reflectiveCurveToRelative(2.5f, 1.12f, 2.5f, 2.5f)
                            path.verticalLineToRelative(10.5f)
                            path.curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                            path.reflectiveCurveToRelative(-1.0f, -0.45f, -1.0f, -1.0f)
                            path.verticalLineTo(6.0f)
                            path.horizontalLineTo(10.0f)
                            path.verticalLineToRelative(9.5f)
                            path.curveToRelative(0.0f, 1.38f, 1.12f, 2.5f, 2.5f, 2.5f)
                            path.reflectiveCurveToRelative(2.5f, -1.12f, 2.5f, -2.5f)
                            path.verticalLineTo(5.0f)
                            path.curveToRelative(0.0f, -2.21f, -1.79f, -4.0f, -4.0f, -4.0f)
                            path.reflectiveCurveTo(7.0f, 2.79f, 7.0f, 5.0f)
                            path.verticalLineToRelative(12.5f)
                            path.curveToRelative(0.0f, 3.04f, 2.46f, 5.5f, 5.5f, 5.5f)
                            path.reflectiveCurveToRelative(5.5f, -2.46f, 5.5f, -5.5f)
                            path.verticalLineTo(6.0f)
                            path.horizontalLineToRelative(-1.5f)
                            path.close()
                            // The path is attached with the solid fill, and builder.build() produces
                            // the vector kept in attachFileIcon, so later calls skip this block.
                            builder.addPath(pathData = path.nodes, fill = fill)
                            icon = builder.build()
                            attachFileIcon = icon
                        }
                    }
                    // The tint is the primary colour of the current colour scheme.
                    Icon(imageVector = icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                    Spacer(baseModifier.width(12.dp))
                    // A weight of 1 with fill true makes the text column take the row space left
                    // after the icon and the 12 gap.
                    Column(Modifier.weight(1.0f, true), Arrangement.Top, alignment) {
                    // Each text tests uriState itself rather than reusing the icon branch, so
                    // icon, title and hint switch together on the same null check.
                    val text = if ((uriState.value as Uri?) == null) "No document chosen yet" else nameState.value as String?
                    Text(text.orEmpty(), style = MaterialTheme.typography.titleSmall)
                    // Without a Uri the hint explains what to pick; with one it depends on
                    // sizeState, which may hold any Number since it is read through toLong().
                    val hint = if ((uriState.value as Uri?) == null) "A PDF or a photo. Photos from any phone work: lay the paper flat, in good light, and fill the screen with it."
                    else if ((sizeState.value as Number).toLong() > 0L) {
                        // For 3,145,728 bytes the division by 1,048,576 gives 3.0, so the hint
                        // reads "3.0 MB before upload. ..."; a size of 0 or less shows "Ready to
                        // add." String.format uses the default locale, so the decimal mark may be
                        // a comma.
                        String.format("%.1f", (sizeState.value as Number).toLong() / 1.048576E6) + " MB before upload. Photos are made smaller to send."
                    } else "Ready to add."
                    // The hint is smaller and muted beside the title.
                    val hintStyle = MaterialTheme.typography.bodySmall
                    Text(hint, color = MaterialTheme.colorScheme.onSurfaceVariant, style = hintStyle)
                    }
                    }
                    // The preview appears only when previewState holds a non-null ImageBitmap.
                    val value = previewState.value as ImageBitmap?
                    if (value != null) {
                        Image(value, "Preview of the document", modifier = baseModifier.fillMaxWidth(1.0f).height(220.dp).clip(MaterialTheme.shapes.small), contentScale = ContentScale.Crop)
                    }
                    }
                } else {
                    composer.skipToGroupEnd()
                }
        }
        return Unit
    }
}
