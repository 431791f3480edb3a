package app.ui4

import app.api.Translations2
import app.chaticons.AppIcons
import app.formicons.FormIcons
import app.graphics.ColorValues
import app.icons.AiIcons
import app.icons.FieldIcons
import app.modifier.Alignments
import app.navicons.IconCache
import androidx.compose.runtime.Composer
import app.ui.AppPalette
import app.ui.LocalAppPalette
import androidx.compose.ui.graphics.vector.PathBuilder
import app.vectoricons.FeedbackIcons
import app.vectoricons.IconSource
import app.vectoricons.ThumbUpIcons
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp

/**
 * Holds one fixed screenIndex that picks the branch invoke runs. Every branch casts screenArg to
 * UiComposer and screenParam to Int, so an argument of another type throws ClassCastException. A
 * null screenParam also throws, because Int is non-null. Each branch emits only its own content,
 * and there is no fall-through between branches.
 */
class ChatScreenLambda(@JvmField val screenIndex: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Always returns Unit, whichever branch runs. All output goes through the composer; nothing
     * useful comes back to the caller.
     */
    override fun invoke(screenArg: Any?, screenParam: Any?): Any? {
        // Shared base for the size chains in branches 8, 9, 11 and 15. Branches that pass null as
        // the modifier never use it.
        val modifier = Modifier
        when (screenIndex) {
            0 -> {
                val composer = screenArg as Composer
                // The first argument to shouldCompose is bit 0 of changed. The second is false
                // only when the low two bits are exactly 2. For example, changed = 2 gives (0,
                // false), changed = 3 gives (1, true) and changed = 0 gives (0, true). Every
                // branch repeats this same test, so a change to it must be made in all of them.
                val changed = screenParam as Int
                // Only draws when the inputs changed; otherwise the group is skipped
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val icon = IconCache.leadingIcon()
                    val tint = 0.toLong()
                    Icon(icon, null)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Same identity icon and arguments as branches 21 and 27. Editing one of them
                    // leaves the others as they are.
                    val icon = FormIcons.identity()
                    Icon(icon, null)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val icon = IconCache.back()
                    // The back icon's text stays a literal. Only the labels in branches 3, 6, 7,
                    // 10, 20 and 22 pass through Translations2.translate.
                    val displayText = "Back"
                    // This back icon takes barTint and the trailing arguments 3120 and 4. Branches
                    // 13 and 14 draw the same icon with tint 0L and 48 and 12.
                    val tint = ColorValues.barTint
                    Icon(icon, displayText, tint = tint)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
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
                    // The cache is read before any building. The path code below runs only while
                    // FeedbackIcons.refresh is null.
                    var refreshIcon =
                        FeedbackIcons.refresh
                    // The icon is built once and cached
                    if (refreshIcon == null) {
                        // All path points below lie between 0 and 24, matching the four 24.0f
                        // sizes given to the builder. Rescaling the icon means changing both
                        // together.
                        val builder = ImageVector.Builder(
                            "Filled.Refresh", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false
                        )
                        @Suppress("UNUSED_VARIABLE") val fillType = DefaultFillType
                        val solid = SolidColor(Color.Black)
                        // This path is a single closed outline. It starts from startPath instead
                        // of a fresh PathBuilder plus moveTo, as the thumb icons use.
                        val builder2 = PathBuilder().moveTo(17.65f,
                            6.35f)
                        builder2.curveTo(16.2f, 4.9f, 14.21f, 4.0f, 12.0f,
                            4.0f
                        )
                        builder2.curveToRelative(-4.42f, 0.0f, -7.99f, 3.58f,
                            -7.99f, 8.0f
                        )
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
                        builder2.close()
                        // The path nodes are added before build(), and the built vector is what
                        // gets cached.
                        builder.addPath(
                            builder2.nodes,
                            fill = solid
                        )
                        refreshIcon = builder.build()
                        // Storing the vector here is what lets later compositions skip the
                        // building block. Without this assignment the path would be rebuilt every
                        // time this branch draws.
                        FeedbackIcons.refresh = refreshIcon
                    }
                    // The refresh-shaped icon is labelled "New chat", not "Refresh".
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
                    // Tint 0L and trailing arguments 48 and 12, the same as most icons here that
                    // take no modifier.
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
                    // 18f on top of the empty base modifier. Branches 9 and 11 use the same 18f,
                    // so the three feedback-row icons match in size.
                    val iconModifier = modifier.size(18f.dp)
                    // The palette is read from the composition local on every composition, so the
                    // tint follows the current AppPalette. The cast throws ClassCastException if
                    // that local holds any other type.
                    val tint = (composer.readLocal(LocalAppPalette.key) as AppPalette).iconTint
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
                    // The icon is read from ThumbUpIcons, while refresh and thumbDown both live in
                    // FeedbackIcons. Each icon has its own cache field.
                    var thumbUpIcon =
                        ThumbUpIcons.thumbUp
                    // The icon is built once and cached
                    if (thumbUpIcon == null) {
                        val builder = ImageVector.Builder(
                            "Filled.ThumbUp", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false
                        )
                        @Suppress("UNUSED_VARIABLE") val fillType = DefaultFillType
                        val solid = SolidColor(Color.Black)
                        val builder2 = PathBuilder()
                        // Two subpaths make up this icon: one starts at moveTo(1.0f, 21.0f) and
                        // one at moveTo(23.0f, 10.0f). Each is closed before the next moveTo.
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
                        // Both subpaths go in through one addPath call, so they share the single
                        // solid brush.
                        builder.addPath(
                            builder2.nodes,
                            fill = solid
                        )
                        thumbUpIcon = builder.build()
                        // Without this assignment, every composition of this branch would rebuild
                        // the path.
                        ThumbUpIcons.thumbUp = thumbUpIcon
                    }
                    // Holds either the cached vector or the one just built above.
                    val icon = thumbUpIcon
                    val description = "Helpful"
                    val iconModifier = modifier.size(18f.dp)
                    // Reads the same palette local as branches 8 and 11, with the same
                    // ClassCastException risk if the type differs.
                    val tint = (composer.readLocal(LocalAppPalette.key) as AppPalette).iconTint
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
                        // Mirror of the thumb-up shape, with the hand outline first and the bar
                        // second.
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
                        // The second subpath starts only after the first one is closed.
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
                        thumbDownIcon = builder.build()
                        // Cached under FeedbackIcons.thumbDown, so later compositions skip the
                        // building block.
                        FeedbackIcons.thumbDown = thumbDownIcon
                    }
                    val icon = thumbDownIcon
                    val description = "Not helpful"
                    val iconModifier = modifier.size(18f.dp)
                    // Same palette read as the other two feedback-row icons, so all three share
                    // one tint.
                    val tint = (composer.readLocal(LocalAppPalette.key) as AppPalette).iconTint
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
                    // Send takes a description and tint 0L but no modifier.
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
            13 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Identical to branch 14. Editing one leaves the other unchanged.
                    val icon = IconCache.back()
                    val displayText = "Back"
                    val tint = 0L
                    Icon(
                        icon,
                        displayText
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            14 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Identical to branch 13.
                    val icon = IconCache.back()
                    val displayText = "Back"
                    val tint = 0L
                    Icon(
                        icon,
                        displayText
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
                        ChatStyles.gradientBrush(composer)
                    )
                    // The box policy comes from Alignments.boxContent with false as the second
                    // argument, and is set on the node below.
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignments.boxContent, false)
                    // Captured before startNode, so the key and locals belong to the enclosing
                    // position and not to the new node.
                    val hash = composer.compositeKeyHashCode
                    // Folds the Long compound key into an Int by xoring the high 32 bits into the
                    // low 32, so both halves affect the result. For example, 0x0000000100000002
                    // xor 0x1 gives 0x0000000100000003, and toInt() keeps 3.
                    val keyHash = (hash xor (hash ushr 32)).toInt()
                    val locals = composer.currentCompositionLocalMap
                    // The modifier is materialized against the composer before the node starts.
                    val nodeModifier = composer.materialize(background)
                    val factory = ComposeUiNode.Constructor
                    // Opens the box node and is paired with endNode(true) further down. Both icons
                    // drawn before that endNode become children of this node.
                    composer.startReusableNode()
                    // The first composition creates the node from the factory. Later compositions
                    // reuse the existing one, so every setter below runs in both cases.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy, locals, key and modifier are all set before any child is
                    // emitted.
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKey = ComposeUiNode.SetCompositeKeyHash
                    // The key is written only when inserting or when the stored value differs from
                    // keyHash. An unchanged key causes no update.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKey)
                    }
                    Updater<ComposeUiNode>(composer).set(nodeModifier, ComposeUiNode.SetModifier)
                    // The assistant icon is emitted first. The badge follows it inside the same
                    // box.
                    val assistantIcon = AppIcons.assistant()
                    // One tint is shared by the assistant icon and the badge, so changing it
                    // recolors both.
                    val tint = ColorValues.barTint
                    // The icon is sized 26f on top of the empty base modifier.
                    Icon(
                        assistantIcon,
                        "Chat with VitaDesk",
                        modifier = modifier.size(26f.dp),
                        tint = tint
                    )
                    val vectorIcon = AiIcons.badge()
                    val badgeAlignment = Alignments.badgeCorner
                    // The same 12.0f goes into two of the c_2.m arguments. The outer badge size of
                    // 13f is a separate value.
                    val size = 12.0f
                    Icon(
                        vectorIcon,
                        null,
                        modifier = with(BoxScopeInstance) { modifier.align(badgeAlignment) }.padding(
                                top = size.dp,
                                end = size.dp
                            ).size(13f.dp),
                        tint = tint
                    )
                    // Closes the box opened at startNode. Leaving it out would leave the node
                    // unbalanced with respect to that startNode.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            16 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // This label is a fixed literal shown as-is, without Translations2.translate.
                    // Like the other literal labels in branches 17, 24, 25, 26 and 28, it passes 6
                    // where the translated labels pass 0.
                    val label = "K7QM-2XRP"
                    Text(
                        label
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            17 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // A literal label, untranslated, with the same 6 argument as branch 16.
                    val label = "Lost your slip?"
                    Text(
                        label
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            18 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Same trailing arguments, 48 and 12, as the other icons here that have no
                    // description.
                    val icon = FormIcons.code()
                    val tint = 0L
                    Icon(
                        icon,
                        null
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            19 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Same password icon and arguments as branch 23 and the else branch.
                    val icon = FieldIcons.password()
                    val tint = 0L
                    Icon(
                        icon,
                        null
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            20 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Translated label with 0 as its first trailing argument, like branches 3, 6,
                    // 7, 10 and 22.
                    val label = Translations2.translate("Signed in as")
                    Text(
                        label
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            21 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Same as branches 1 and 27.
                    val icon = FormIcons.identity()
                    Icon(
                        icon,
                        null
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            22 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // "Password" goes through Translations2.translate here. Branch 28 shows the
                    // same word as a literal with 6 instead of 0.
                    val label = Translations2.translate("Password")
                    Text(
                        label
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            23 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Same as branch 19 and the else branch.
                    val icon = FieldIcons.password()
                    val tint = 0L
                    Icon(
                        icon,
                        null
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            24 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // A literal label, shown untranslated, passing 6.
                    val label = "Server address"
                    Text(
                        label
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            25 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // A literal label, not passed through Translations2.translate.
                    val label =
                        "Ask your health worker or clinic. They can give you a new activation code."
                    Text(
                        label
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            26 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // A literal label that passes 6 like the other untranslated labels.
                    val label = "Email, phone or VitaDesk ID"
                    Text(
                        label
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            27 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Same as branches 1 and 21.
                    val icon = FormIcons.identity()
                    Icon(
                        icon,
                        null
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            28 -> {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // A literal counterpart of branch 22. A change to one label's text does not
                    // reach the other.
                    val label = "Password"
                    Text(
                        label
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Any index outside 0..28, negatives included, lands here and draws the password
                // icon, the same as branches 19 and 23.
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val icon = FieldIcons.password()
                    Icon(
                        icon,
                        null
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
