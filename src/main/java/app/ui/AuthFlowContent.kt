/*
 * Turns one integer id into one of many small Compose lambdas: each id picks a branch that either
 * measures and places a single child or emits a label, icon row or icon badge for a button or list
 * item. Branches 0 to 2 take a MeasureScope, a Measurable and Constraints and return a layout
 * result. The other branches take a layout scope, the Composer and a changed-flags Int, and return
 * Unit after drawing or skipping their content. A fixed set of ids is passed on to AuthButtonLabel
 * instead of being handled here.
 */
package app.ui

import app.api.Translations2
import app.ui4.lazyListItem
import app.ui.m2_2
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder

/**
 * The id is fixed at construction, so each instance always runs the same branch; callers must pass
 * the argument types that branch casts to, or the casts throw ClassCastException.
 */
class AuthFlowContent(@JvmField val id: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Every branch reads p1, p2 and p3 positionally by casting, so the meaning of each parameter
     * depends entirely on id.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // These locals are shared by the branches below: noAlignmentLines serves branches 1 and 2,
        // modifier is the empty Modifier that sizing chains start from, and unit is the value
        // returned by every branch that does not return early.
        val noAlignmentLines = emptyMap<AlignmentLine, Int>()
        val modifier = Modifier
        val unit = Unit
        // Ids not named in any branch, such as 29 or a negative id, fall to the final else and are
        // treated as a RowScope label.
        when (id) {
            0 -> {
                // Measures with the incoming constraints and places the child as is
                val lc = p1 as MeasureScope
                val mc = p2 as Measurable
                val constraints = p3 as Constraints
                val m = mc.measure(constraints)
                // The reported size equals the measured size, and ItemSizeLambda(0) and
                // ItemPlacementLambda(m, 0) are built around the measured placeable, so nothing is
                // added or trimmed.
                return lc.layout(m.width, m.height, emptyMap<AlignmentLine, Int>(), ItemSizeLambda(0), ItemPlacementLambda(m, 0))
            }
            1 -> {
                // Widens the child by the horizontal inset on both sides
                val lc = p1 as MeasureScope
                val mc = p2 as Measurable
                val constraints = p3 as Constraints
                val px = lc.I(Orientation.Horizontal)
                // Constraints.offset adds the amount to both the minimum and maximum width, so
                // with px of 8 and a max width of 300 the child may measure up to 316.
                val inner = constraints.offset(px * 2, 0)
                val m = mc.measure(inner)
                // The reported width takes back the 2 * px added above, so the parent sees the
                // child's measured width minus the inset; AxisMeasurement receives px, the flag 1
                // and the placeable to place it.
                return lc.layout(m.width - px * 2, m.height, noAlignmentLines, AxisMeasurement(px, 1, m))
            }
            2 -> {
                // Heightens the child by the vertical inset on both sides
                val lc = p1 as MeasureScope
                val mc = p2 as Measurable
                val constraints = p3 as Constraints
                val py = lc.I(Orientation.Vertical)
                // Same shift as branch 1 but on the vertical axis: a py of 10 raises the maximum
                // height by 20.
                val inner = constraints.offset(0, py * 2)
                val m = mc.measure(inner)
                // Height is reported minus 2 * py and AxisMeasurement gets the flag 0 instead of
                // 1, which separates this case from the horizontal one.
                return lc.layout(m.width, m.height - py * 2, noAlignmentLines, AxisMeasurement(py, 0, m))
            }
            3 -> {
                val layout = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                // The first argument is false only when the bits under 0x11 are exactly 16:
                // changed = 16 gives false, while 0 or 17 give true. The lowest bit goes in as the
                // second argument.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Empty content group
                    composer.startReplaceGroup(89701380)
                    composer.endReplaceGroup()
                } else {
                    // When shouldExecute returns false, skipToGroupEnd keeps the output of the
                    // previous composition instead of emitting again; every composable branch
                    // below follows the same pattern.
                    composer.skipToGroupEnd()
                }
            }
            // The buttons' labels of the build's jobs stand apart as AuthButtonLabel.
            4, 6, 7, 8, 23, 24, 26, 27 -> return AuthButtonLabel(id).invoke(p1, p2, p3)
            5 -> {
                val btn = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // This label and "Copy codes" are passed as literal text, unlike the labels
                    // that go through Translations2.translate.
                    Text("Copy")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            9 -> {
                val btn = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("Copy codes")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            10 -> {
                val btn = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The label is looked up through Translations2.translate on each composition,
                    // so the text follows whatever that call returns at that time.
                    Text(Translations2.translate("Delete"))
                } else {
                    composer.skipToGroupEnd()
                }
            }
            11 -> {
                val btn = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Cancel"))
                } else {
                    composer.skipToGroupEnd()
                }
            }
            12 -> {
                val btn = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // History icon, built on first use and cached
                    var historyIcon = r4.a_2.j
                    if (historyIcon == null) {
                        // The viewport is 24 by 24 units, so the path coordinates below are in
                        // that space; the Icon call scales the result to its 18 dp size.
                        val builder = ImageVector.Builder(name = "Filled.History", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f)
                        val fillType = DefaultFillType
                        val fill = SolidColor(Color.Black)
                        val path = PathBuilder().moveTo(13.0f, 3.0f)
                        path.curveToRelative(-4.97f, 0.0f, -9.0f, 4.03f, -9.0f, 9.0f)
                        path.lineTo(1.0f, 12.0f)
                        path.lineToRelative(3.89f, 3.89f)
                        path.lineToRelative(0.07f, 0.14f)
                        path.lineTo(9.0f, 12.0f)
                        path.lineTo(6.0f, 12.0f)
                        path.curveToRelative(0.0f, -3.87f, 3.13f, -7.0f, 7.0f, -7.0f)
                        path.reflectiveCurveToRelative(7.0f, 3.13f, 7.0f, 7.0f)
                        path.reflectiveCurveToRelative(-3.13f, 7.0f, -7.0f, 7.0f)
                        path.curveToRelative(-1.93f, 0.0f, -3.68f, -0.79f, -4.94f, -2.06f)
                        path.lineToRelative(-1.42f, 1.42f)
                        path.curveTo(8.27f, 19.99f, 10.51f, 21.0f, 13.0f, 21.0f)
                        path.curveToRelative(4.97f, 0.0f, 9.0f, -4.03f, 9.0f, -9.0f)
                        path.reflectiveCurveToRelative(-4.03f, -9.0f, -9.0f, -9.0f)
                        path.close()
                        path.moveTo(12.0f, 8.0f)
                        path.verticalLineToRelative(5.0f)
                        path.lineToRelative(4.28f, 2.54f)
                        path.lineToRelative(0.72f, -1.21f)
                        path.lineToRelative(-3.5f, -2.08f)
                        path.lineTo(13.5f, 8.0f)
                        path.lineTo(12.0f, 8.0f)
                        path.close()
                        // The path is filled with solid black. Icon is called without a tint, so
                        // it draws with its default content color instead of this fill.
                        builder.addPath(pathData = path.nodes, fill = fill)
                        historyIcon = builder.build()
                        // Storing the built vector is what makes the null check above skip the
                        // path building on later calls.
                        r4.a_2.j = historyIcon
                    }
                    // This icon is 18 dp, while branches 18 and 19 use 16 dp; each of the three
                    // rows puts a 6 dp spacer before its text.
                    Icon(imageVector = historyIcon, contentDescription = null, modifier = modifier.size(18.dp))
                    Spacer(modifier.width(6.dp))
                    Text(Translations2.translate("Recent chats"))
                } else {
                    composer.skipToGroupEnd()
                }
            }
            13 -> {
                val btn = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Message"))
                } else {
                    composer.skipToGroupEnd()
                }
            }
            14 -> {
                val box = p1 as BoxScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Round 40 box with a 20 icon, emitted as a layout node
                    val clipped = modifier.size(40.dp).clip(CircleShape)
                    val colorSchemeLocal = m2_2.a
                    // The color scheme is read from the local held in m2_2.a and cast to
                    // ColorScheme; the same local supplies the matching onSecondaryContainer tint
                    // below.
                    val background = clipped.background((composer.consume(colorSchemeLocal) as ColorScheme).secondaryContainer, RectangleShape)
                    val measurePolicy = d0.l_2.d(Alignment.Center, false)
                    val keyHash = composer.compositeKeyHashCode
                    // The Long key hash is folded into an Int by XOR with its upper half:
                    // 0x0000000100000002 shifted right by 32 is 1, the XOR gives
                    // 0x0000000100000003, and toInt keeps 3.
                    val compositeKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(background)
                    val factory = ComposeUiNode.Constructor
                    // A new layout node is created only while the composer is inserting; on
                    // recomposition useNode reuses the existing node, so the setters below update
                    // it in place.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy, the current composition locals and the materialized
                    // modifier are each applied to the node through f1.b_2.x, together with the
                    // matching ComposeUiNode setter.
                    f1.b_2.x(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    f1.b_2.x(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only on insertion or when the remembered value
                    // differs, so an unchanged hash costs no update.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        o2.z_2.D(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    f1.b_2.x(composer, materialized, ComposeUiNode.SetModifier)
                    val icon = z0.a_2.c()
                    val tint = (composer.consume(colorSchemeLocal) as ColorScheme).onSecondaryContainer
                    // The Icon is composed after the node is set up and before endNode, which
                    // makes it the node's only child, centered by the Alignment.Center policy.
                    Icon(imageVector = icon, contentDescription = null, modifier = modifier.size(20.dp), tint = tint)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            15 -> {
                val btn = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Resolved"))
                } else {
                    composer.skipToGroupEnd()
                }
            }
            16 -> {
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The LazyItemScope is cast but not used; the whole item comes from
                    // lazyListItem with the arguments 0, 1, the composer and null.
                    lazyListItem(0, 1, composer, null)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            17 -> {
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The message runs to fillMaxWidth(1.0f), so TextAlign.Center centers it
                    // across the whole item width, in labelSmall type and the onSurfaceVariant
                    // color.
                    val text = Translations2.translate("Sent. You'll get a notification when your care team replies.")
                    val style = (composer.consume(LocalTypography) as Typography).labelSmall
                    val color = (composer.consume(m2_2.a) as ColorScheme).onSurfaceVariant
                    // Unlike the buttons, this call supplies modifier, color, TextAlign.Center and style.
                    // It passes 48, 0 and 130040 in the last three slots instead of 6, 0 and
                    // 262142.
                    Text(text, modifier = modifier.fillMaxWidth(1.0f), color = color, textAlign = TextAlign.Center, style = style)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            18 -> {
                val btn = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The icon comes from r0.i_2.y() and is sized to 16 dp, ahead of the
                    // translated label.
                    Icon(imageVector = r0.i_2.y(), contentDescription = null, modifier = modifier.size(16.dp))
                    Spacer(modifier.width(6.dp))
                    Text(Translations2.translate("Ask AI"))
                } else {
                    composer.skipToGroupEnd()
                }
            }
            19 -> {
                val btn = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The icon is taken from z0.a_2.c(), the same source used for the round badge
                    // in branch 14.
                    Icon(imageVector = z0.a_2.c(), contentDescription = null, modifier = modifier.size(16.dp))
                    Spacer(modifier.width(6.dp))
                    Text(Translations2.translate("Care team"))
                } else {
                    composer.skipToGroupEnd()
                }
            }
            20 -> {
                val btn = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Close"))
                } else {
                    composer.skipToGroupEnd()
                }
            }
            21 -> {
                val btn = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // "OK" and the two sign-in labels below are literal text and do not pass
                    // through Translations2.translate.
                    Text("OK")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            22 -> {
                val btn = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("I already have a password")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            25 -> {
                val btn = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Not you? Sign out"))
                } else {
                    composer.skipToGroupEnd()
                }
            }
            28 -> {
                val btn = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // This "Cancel" is literal, while branch 11 shows "Cancel" through
                    // Translations2.translate, so only branch 11 follows the lookup.
                    Text("Cancel")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // This fallback casts p1 to RowScope like the button branches, so an unlisted id
                // still expects button-row arguments.
                val btn = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("Use a different account")
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Branches 3 onward, apart from the delegated ids, end here, so a composable branch always
        // yields Unit, while branches 0 to 2 have already returned their layout result.
        return unit
    }
}
