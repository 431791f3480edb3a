/*
 * Draws one of the assistant chat's small labels and icons, picked by screenIndex, as a composable
 * lambda taking a Composer and an Int of changed flags. invoke hands both arguments to composed.
 * Each branch then casts them, asks composer.shouldExecute whether to emit, and either draws its
 * Text or Icon or calls composer.skipToGroupEnd. Text labels go through Translations2.translate.
 * Icons come from AiIcons, AppIcons and IconSource, except the refresh and the two thumb icons,
 * which are built as vectors on first use and kept in FeedbackIcons and ThumbUpIcons. An index
 * outside the listed ones matches no branch and draws nothing.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import app.api.Translations2
import app.chaticons.AppIcons
import app.graphics.ColorValues
import app.icons.AiIcons
import app.modifier.Alignments
import app.ui.AppPalette
import app.ui.LocalAppPalette
import app.vectoricons.FeedbackIcons
import app.vectoricons.IconSource
import app.vectoricons.ThumbUpIcons

/**
 * The assistant chat's labels and icons: the bar's header and its "Recent chats", "New chat" and
 * "Delete chat", the delete dialog's texts, an answer's share and vote icons, the message field's
 * label and the send icon. They were variants 3 to 12 and 15 of the R8-merged ChatScreenLambda; they
 * stand apart so that they build without that class's other variants (README).
 */
class AssistantChatContent(@JvmField val screenIndex: Int) : Function2<Any?, Any?, Any?> {
    /**
     * invoke always returns Unit; its result is the side effect of emitting into the composer
     * passed as screenArg.
     */
    override fun invoke(screenArg: Any?, screenParam: Any?): Any? {
        composed(screenArg, screenParam) {
        // Shared base for the size chains in branches 8, 9, 11 and 15.
        val modifier = Modifier
        when (screenIndex) {
            3 -> {
                // The casts need the first argument to be a Composer and the second an Int;
                // anything else throws ClassCastException before anything is drawn.
                val composer = screenArg as Composer
                val changed = screenParam as Int
                // The first argument is false only when the two low bits of changed read exactly
                // 2. For example, 2 gives false, while 3 and 0 give true. The second argument is
                // bit 0 of changed. When shouldExecute returns false, nothing is emitted and
                // skipToGroupEnd runs instead. Every branch uses this same test.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val label = Translations2.translate("Recent chats")
                    Text(
                        label
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    var refreshIcon =
                        FeedbackIcons.refresh
                    // The icon is built once and cached
                    if (refreshIcon == null) {
                        // The vector is 24 by 24 dp with a 24 by 24 viewport, so one path unit
                        // equals one dp at this size. With autoMirror false, it is not flipped in
                        // right-to-left layouts.
                        val builder = ImageVector.Builder(
                            "Filled.Refresh", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false
                        )
                        @Suppress("UNUSED_VARIABLE") val fillType = DefaultFillType
                        // The fill is plain black. Icon applies its tint when drawing, so the
                        // black only fixes which pixels the shape covers.
                        val solid = SolidColor(Color.Black)
                        // The path commands are recorded in order into the PathBuilder's nodes.
                        // Relative commands start from the previous end point, so reordering or
                        // dropping one shifts every later segment.
                        val builder2 = PathBuilder().moveTo(17.65f,
                            6.35f)
                        builder2.curveTo(16.2f, 4.9f, 14.21f, 4.0f, 12.0f,
                            4.0f
                        )
                        builder2.curveToRelative(-4.42f, 0.0f, -7.99f, 3.58f,
                            -7.99f, 8.0f
                        )
                        // reflectiveCurveToRelative takes its first control point as the mirror of
                        // the previous curve's second one, so it depends on the curveToRelative
                        // just before it.
                        builder2.reflectiveCurveToRelative(3.57f, 8.0f, 7.99f, 8.0f)
                        builder2.curveToRelative(3.73f, 0.0f, 6.84f, -2.55f,
                            7.73f, -6.0f
                        )
                        builder2.horizontalLineToRelative(-2.08f)
                        builder2.curveToRelative(-0.82f, 2.33f, -3.04f, 4.0f,
                            -5.65f, 4.0f
                        )
                        builder2.curveToRelative(-3.31f, 0.0f, -6.0f, -2.69f,
                            -6.0f, -6.0f
                        )
                        builder2.reflectiveCurveToRelative(2.69f, -6.0f, 6.0f, -6.0f)
                        builder2.curveToRelative(1.66f, 0.0f, 3.14f, 0.69f,
                            4.22f, 1.78f
                        )
                        builder2.lineTo(13.0f, 11.0f)
                        builder2.horizontalLineToRelative(7.0f)
                        builder2.verticalLineTo(4.0f)
                        builder2.lineToRelative(-2.35f, 2.35f)
                        // close ends this subpath back at its moveTo start point, 17.65, 6.35.
                        builder2.close()
                        // Only the node list is handed over, with a solid fill and no stroke; it
                        // is the single path of this vector.
                        builder.addPath(
                            builder2.nodes,
                            fill = solid
                        )
                        refreshIcon = builder.build()
                        // Storing the result means the next call skips the whole build and draws
                        // the same ImageVector instance.
                        FeedbackIcons.refresh = refreshIcon
                    }
                    // The content description is the literal "New chat", not passed through
                    // Translations2.translate as the text labels are; the tint comes from
                    // ColorValues.barTint.
                    Icon(
                        refreshIcon,
                        "New chat",
                        tint = ColorValues.barTint
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // No tint argument is passed to Icon, so it falls back to its default tint.
                    val icon = AiIcons.deleteChat()
                    val tint = 0L
                    Icon(
                        icon,
                        "Delete chat"
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val label = Translations2.translate("Delete this chat?")
                    Text(
                        label
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val label =
                        Translations2.translate("The chat and its history are deleted for good.")
                    Text(
                        label
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val icon = IconSource.share()
                    val description = "Share"
                    // The 18 dp size on the shared base is the same one used for the vote icons in
                    // branches 9 and 11.
                    val iconModifier = modifier.size(18f.dp)
                    // The tint is read from the value provided through LocalAppPalette by an
                    // enclosing composition. The cast needs that value to be an AppPalette;
                    // anything else throws ClassCastException.
                    val tint = (composer.consume(LocalAppPalette) as AppPalette).iconTint
                    Icon(
                        icon,
                        description,
                        modifier = iconModifier,
                        tint = tint
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            9 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    var thumbUpIcon =
                        ThumbUpIcons.thumbUp
                    // The icon is built once and cached
                    if (thumbUpIcon == null) {
                        // The thumb-up vector is cached in ThumbUpIcons, while the thumb-down one
                        // at index 11 is cached in FeedbackIcons, so each has its own slot.
                        val builder = ImageVector.Builder(
                            "Filled.ThumbUp", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false
                        )
                        @Suppress("UNUSED_VARIABLE") val fillType = DefaultFillType
                        val solid = SolidColor(Color.Black)
                        val builder2 = PathBuilder()
                        // This path has two closed subpaths. The first, traced from 1, 21, is a
                        // rectangle 4 wide and 12 tall. The second starts at 23, 10. Both go into
                        // the same node list and share one fill.
                        builder2.moveTo(1.0f, 21.0f)
                        builder2.horizontalLineToRelative(4.0f)
                        builder2.lineTo(5.0f, 9.0f)
                        builder2.lineTo(1.0f, 9.0f)
                        builder2.verticalLineToRelative(12.0f)
                        builder2.close()
                        builder2.moveTo(23.0f, 10.0f)
                        builder2.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f,
                            -2.0f, -2.0f
                        )
                        builder2.horizontalLineToRelative(-6.31f)
                        builder2.lineToRelative(0.95f, -4.57f)
                        builder2.lineToRelative(0.03f, -0.32f)
                        builder2.curveToRelative(0.0f, -0.41f, -0.17f, -0.79f,
                            -0.44f, -1.06f
                        )
                        builder2.lineTo(14.17f, 1.0f)
                        builder2.lineTo(7.59f, 7.59f)
                        builder2.curveTo(7.22f, 7.95f, 7.0f, 8.45f, 7.0f,
                            9.0f
                        )
                        builder2.verticalLineToRelative(10.0f)
                        builder2.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f,
                            2.0f
                        )
                        builder2.horizontalLineToRelative(9.0f)
                        builder2.curveToRelative(0.83f, 0.0f, 1.54f, -0.5f,
                            1.84f, -1.22f
                        )
                        builder2.lineToRelative(3.02f, -7.05f)
                        builder2.curveToRelative(0.09f, -0.23f, 0.14f, -0.47f,
                            0.14f, -0.73f
                        )
                        builder2.verticalLineToRelative(-2.0f)
                        builder2.close()
                        builder.addPath(
                            builder2.nodes,
                            fill = solid
                        )
                        thumbUpIcon = builder.build()
                        ThumbUpIcons.thumbUp = thumbUpIcon
                    }
                    // At this point thumbUpIcon is non-null, either read from the cache or just
                    // built above.
                    val icon = thumbUpIcon
                    val description = "Helpful"
                    val iconModifier = modifier.size(18f.dp)
                    val tint = (composer.consume(LocalAppPalette) as AppPalette).iconTint
                    Icon(
                        icon,
                        description,
                        modifier = iconModifier,
                        tint = tint
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            10 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val label = Translations2.translate("Your message")
                    Text(
                        label
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            11 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    var thumbDownIcon =
                        FeedbackIcons.thumbDown
                    // The icon is built once and cached
                    if (thumbDownIcon == null) {
                        val builder = ImageVector.Builder(
                            "Filled.ThumbDown", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false
                        )
                        @Suppress("UNUSED_VARIABLE") val fillType = DefaultFillType
                        val solid = SolidColor(Color.Black)
                        val builder2 = PathBuilder()
                        // As in the thumb-up path there are two subpaths, here in the other order.
                        // The second, traced from 19, 3, is a rectangle 4 wide and 12 tall, drawn
                        // after the first subpath closes.
                        builder2.moveTo(15.0f, 3.0f)
                        builder2.lineTo(6.0f, 3.0f)
                        builder2.curveToRelative(-0.83f, 0.0f, -1.54f, 0.5f,
                            -1.84f, 1.22f
                        )
                        builder2.lineToRelative(-3.02f, 7.05f)
                        builder2.curveToRelative(-0.09f, 0.23f, -0.14f, 0.47f,
                            -0.14f, 0.73f
                        )
                        builder2.verticalLineToRelative(2.0f)
                        builder2.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f,
                            2.0f
                        )
                        builder2.horizontalLineToRelative(6.31f)
                        builder2.lineToRelative(-0.95f, 4.57f)
                        builder2.lineToRelative(-0.03f, 0.32f)
                        builder2.curveToRelative(0.0f, 0.41f, 0.17f, 0.79f,
                            0.44f, 1.06f
                        )
                        builder2.lineTo(9.83f, 23.0f)
                        builder2.lineToRelative(6.59f, -6.59f)
                        builder2.curveToRelative(0.36f, -0.36f, 0.58f, -0.86f,
                            0.58f, -1.41f
                        )
                        builder2.lineTo(17.0f, 5.0f)
                        builder2.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f,
                            -2.0f, -2.0f
                        )
                        builder2.close()
                        builder2.moveTo(19.0f, 3.0f)
                        builder2.verticalLineToRelative(12.0f)
                        builder2.horizontalLineToRelative(4.0f)
                        builder2.lineTo(23.0f, 3.0f)
                        builder2.horizontalLineToRelative(-4.0f)
                        builder2.close()
                        builder.addPath(
                            builder2.nodes,
                            fill = solid
                        )
                        // FeedbackIcons holds both this vector and the refresh vector, in separate
                        // fields.
                        thumbDownIcon = builder.build()
                        FeedbackIcons.thumbDown = thumbDownIcon
                    }
                    val icon = thumbDownIcon
                    val description = "Not helpful"
                    val iconModifier = modifier.size(18f.dp)
                    val tint = (composer.consume(LocalAppPalette) as AppPalette).iconTint
                    Icon(
                        icon,
                        description,
                        modifier = iconModifier,
                        tint = tint
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            12 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // AppIcons.send supplies the vector; as at index 5, no tint is passed, so Icon
                    // uses its default.
                    val icon = AppIcons.send()
                    val description = "Send"
                    val tint = 0L
                    Icon(
                        icon,
                        description
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            15 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Box holding the assistant icon with a small badge in the corner
                    val background = Modifier.fillMaxWidth().background(
                        ChatStyles.gradientBrush()
                    )
                    // The box's content sits by Alignments.boxContent, without propagating min constraints.
                    Box(background, contentAlignment = Alignments.boxContent, propagateMinConstraints = false) {
                    // The assistant icon gets 26 dp from the shared base and is placed by the
                    // Box's content alignment. The badge below overrides that placement with its
                    // own align.
                    val assistantIcon = AppIcons.assistant()
                    val tint = ColorValues.barTint
                    Icon(
                        assistantIcon,
                        "Chat with VitaDesk",
                        modifier = modifier.size(26f.dp),
                        tint = tint
                    )
                    // The badge has a null content description, so accessibility services announce
                    // only the assistant icon's label.
                    val vectorIcon = AiIcons.badge()
                    val badgeAlignment = Alignments.badgeCorner
                    // One value gives both paddings: 12 dp from the top and from the end edge,
                    // which is the right edge in left-to-right layouts and the left edge in
                    // right-to-left ones.
                    val size = 12.0f
                    // The padding comes before size, so it moves the 13 dp badge inward from the
                    // corner chosen by Alignments.badgeCorner without shrinking it. As the later
                    // child of the same Box, the badge draws on top of the assistant icon where
                    // they overlap, with the same tint.
                    Icon(
                        vectorIcon,
                        null,
                        modifier = modifier.align(badgeAlignment).padding(
                                top = size.dp,
                                end = size.dp
                            ).size(13f.dp),
                        tint = tint
                    )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        }
        return Unit
    }
}
