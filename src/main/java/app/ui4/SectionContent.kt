/*
 * Draws one of many small Compose UI pieces each time the object is invoked with a composer and an
 * int token, and the index fixed at construction picks which piece. The file-level suppression
 * lets the code call internal layout helpers such as rowMeasurePolicy and
 * maybeCachedBoxMeasurePolicy. invoke casts both arguments and runs the composer's shouldExecute
 * test on the token, then either emits the chosen content or calls skipToGroupEnd. Simple indexes
 * emit one Icon or Text. Indexes 7, 8 and 19 build row, column and box layout nodes by hand: each
 * node is opened, given a measure policy, locals, key hash and modifier, filled with children and
 * then closed. Index 0 keeps its built icon vector in an outside field and rebuilds it only while
 * that field is null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.material3.Surface
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.LayoutWeightElement

/** Composable content blocks; [index] selects the block that is drawn. */
class SectionContent(
    @JvmField val index: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Runs the block chosen by index. Every branch casts composerArg to Composer and tokenArg to
     * Int, so any other type, or null, throws instead of drawing. Every branch returns Unit
     * whatever it drew.
     */
    override fun invoke(composerArg: Any?, tokenArg: Any?): Any? {
        // index never changes after construction, so an instance draws the same block on every
        // call. Any value not listed here, including a negative one or one above 28, falls to the
        // else branch and is passed on unchanged.
        return when (index) {
            0 -> {
                val composer = composerArg as Composer
                val token = tokenArg as Int
                // The test takes bit 0 of token and whether its two low bits differ from 2. For
                // token 2 the second argument is false; for 0, 1 or 3 it is true. Every branch and
                // helper opens with this same test, so a new block should repeat it and keep the
                // composer.skipToGroupEnd() else path.
                if (composer.shouldExecute((token and 3) != 2, token and 1)) {
                    // Filled.Dns icon, built on first use and cached
                    var dnsIcon = r7.j_2.h
                    // On the first call the field is null, so the vector is built and written
                    // back. Later calls find it non-null and skip all of the path work.
                    if (dnsIcon == null) {
                        // The default size is 24dp and the viewport is 24 by 24, so every path
                        // coordinate below is in 0 to 24 viewport units and maps 1:1 to dp at
                        // default size. With autoMirror false, the icon is not flipped in
                        // right-to-left layouts.
                        val builder = ImageVector.Builder("Filled.Dns", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false)
                        val defaultFillType = DefaultFillType
                        val fill = SolidColor(Color.Black)
                        val path = PathBuilder()
                        // Traced from (20,13), this subpath is a rectangle from x 3 to 21 and y 13
                        // to 21 with radius-1 corners. After H 4 and the corner curve the pen is
                        // at (3,14). v 6 takes it to y 20, h 16 takes it to x 20, and v -6 takes
                        // it back to y 14.
                        path.moveTo(20.0f, 13.0f)
                        path.horizontalLineTo(4.0f)
                        path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                        path.verticalLineToRelative(6.0f)
                        path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                        path.horizontalLineToRelative(16.0f)
                        path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        path.verticalLineToRelative(-6.0f)
                        path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                        path.close()
                        // Four curve segments go around the point (7,17) at radius 2, starting at
                        // (7,19) and passing through (5,17), (7,15) and (9,17).
                        path.moveTo(7.0f, 19.0f)
                        path.curveToRelative(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                        path.reflectiveCurveToRelative(0.9f, -2.0f, 2.0f, -2.0f)
                        path.reflectiveCurveToRelative(2.0f, 0.9f, 2.0f, 2.0f)
                        path.reflectiveCurveToRelative(-0.9f, 2.0f, -2.0f, 2.0f)
                        path.close()
                        // This repeats the lower rectangle 10 units higher, spanning y 3 to 11. It
                        // uses the absolute verticalLineTo(4.0f) where the lower shape used a
                        // relative step, and both land 1 unit below the top edge.
                        path.moveTo(20.0f, 3.0f)
                        path.horizontalLineTo(4.0f)
                        path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                        path.verticalLineToRelative(6.0f)
                        path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                        path.horizontalLineToRelative(16.0f)
                        path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        path.verticalLineTo(4.0f)
                        path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                        path.close()
                        // The same radius-2 round shape, centred at (7,7) inside the upper
                        // rectangle.
                        path.moveTo(7.0f, 9.0f)
                        path.curveToRelative(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                        path.reflectiveCurveToRelative(0.9f, -2.0f, 2.0f, -2.0f)
                        path.reflectiveCurveToRelative(2.0f, 0.9f, 2.0f, 2.0f)
                        path.reflectiveCurveToRelative(-0.9f, 2.0f, -2.0f, 2.0f)
                        path.close()
                        // Icon tints with the current content colour by default, so this black
                        // fill gives only the shape and not the colour shown on screen.
                        builder.addPath(path.nodes, fill = fill)
                        dnsIcon = builder.build()
                        r7.j_2.h = dnsIcon
                    }
                    // A null content description marks the icon as decorative for accessibility
                    // services. Only index 10 passes a description ("Back").
                    Icon(dnsIcon, null)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // The sign-in code step's field label stands apart as CodeFieldLabel.
            1 -> CodeFieldLabel().invoke(composerArg, tokenArg)

            2 -> {
                val composer = composerArg as Composer
                val token = tokenArg as Int
                if (composer.shouldExecute((token and 3) != 2, token and 1)) {
                    // As in index 0, the description is null, so screen readers do not announce
                    // this icon.
                    Icon(z0.b_2.c(), null)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            3 -> {
                val composer = composerArg as Composer
                val token = tokenArg as Int
                if (composer.shouldExecute((token and 3) != 2, token and 1)) {
                    Icon(r3.a_2.A(), null)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            4 -> {
                val composer = composerArg as Composer
                val token = tokenArg as Int
                if (composer.shouldExecute((token and 3) != 2, token and 1)) {
                    // No style is passed, so the text takes the surrounding LocalTextStyle.
                    Text("Activation code")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            5 -> {
                val composer = composerArg as Composer
                val token = tokenArg as Int
                if (composer.shouldExecute((token and 3) != 2, token and 1)) {
                    // The style comes from the LocalTypography local. The cast to Typography throws if that local
                    // ever provides another type; the same holds at every (composer.consume(LocalTypography) as Typography)
                    // below.
                    Text("Find a screening centre",
                        style = MaterialTheme.typography.titleMedium)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // The centre search's "All services" chip label stands apart as CentreSearchLabels.
            6 -> CentreSearchLabels(index).invoke(composerArg, tokenArg)

            7 -> {
                val composer = composerArg as Composer
                val token = tokenArg as Int
                if (composer.shouldExecute((token and 3) != 2, token and 1)) {
                    // One row node holding an icon, a spacer and a label. It is opened by
                    // composer.startReusableNode() and closed once by composer.endNode() at the end of the branch.
                    val modifier = Modifier
                    // The padding is applied to the whole row. The row's width is 14 + 16 (icon) +
                    // 4 (spacer) + label width + 14, which is 48dp plus the label.
                    val rowModifier = modifier.padding(horizontal = 14.dp, vertical = 7.dp)
                    val rowAlignment = Alignment.CenterVertically
                    // Children are packed from the start edge and centred on the row's vertical
                    // axis. Without CenterVertically, the 16dp icon would sit at the top next to a
                    // taller label line.
                    val rowPolicy = rowMeasurePolicy(Arrangement.Start, rowAlignment)
                    // start the row's layout node
                    val keyHash = currentCompositeKeyHashCode
                    // The Long key hash is folded into an Int by xor-ing its high 32 bits into its
                    // low 32 bits. For example, 0x1_0000_0002 xor 0x1 gives 0x1_0000_0003, which
                    // toInt turns into 3.
                    val hash = (keyHash xor (keyHash ushr 32)).toInt()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(rowModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    // Each composer.startReusableNode() in this file is matched by exactly one composer.endNode(),
                    // closed in reverse order of opening. Keep them paired when adding or removing
                    // nodes.
                    composer.startReusableNode()
                    // During the first composition the slot has no node yet, so one is created
                    // from the factory. On recomposition, useNode moves to the existing node. Each
                    // of the Updater writes that follow needs a current node to target.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // Updater.set applies a value only while inserting or when it differs from the
                    // value remembered in the slot, so an unchanged policy costs no work on
                    // recomposition. Every hand-built node in this file sets the measure policy,
                    // locals, key hash and modifier in this same order.
                    Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The folded hash is written only when composer.inserting is set or composer.rememberedValue() no
                    // longer equals it. Otherwise this write is skipped.
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        composer.updateRememberedValue(hash); composer.apply(hash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val icon = r0.i_2.F()
                    // The packed ARGB Long is written out again for the label colour below.
                    // Changing one copy leaves the icon and the label in different colours. Index
                    // 8 uses the same number as its gradient start.
                    val accentColor = Color(4279201390L)
                    // size(16.dp) overrides Icon's default 24dp square.
                    Icon(icon, null, modifier = modifier.size(16.dp), tint = accentColor)
                    Spacer(modifier.width(4.dp))
                    Text("Find a centre", color = Color(4279201390L), style = MaterialTheme.typography.labelLarge)
                    // Closes the row opened by startReusableNode. The icon, spacer and label
                    // emitted in between become its children.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            8 -> {
                val composer = composerArg as Composer
                val token = tokenArg as Int
                if (composer.shouldExecute((token and 3) != 2, token and 1)) {
                    val modifier = Modifier
                    val startColor = Color(4279201390L)
                    val startBoxed = startColor
                    val endColor = Color(4281298864L)
                    // Two stops, so the gradient blends evenly from the first colour to the
                    // second.
                    val colors = listOf(*arrayOf(startBoxed, endColor))
                    // In a linear gradient, Offset.Infinite resolves to the bottom-right corner of
                    // the drawn area, so colour runs diagonally from the top-left. background
                    // comes before padding, so the gradient also fills the 18dp inset. Reversing
                    // the two modifiers would paint only the inner area.
                    val rowModifier = modifier.background(Brush.linearGradient(colors, Offset.Zero, Offset.Infinite)).padding(18.dp)
                    val rowAlignment = Alignment.CenterVertically
                    val rowPolicy = rowMeasurePolicy(Arrangement.Start, rowAlignment)
                    // start the row's layout node
                    val rowKeyHash = currentCompositeKeyHashCode
                    val rowHash = (rowKeyHash xor (rowKeyHash ushr 32)).toInt()
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = composer.materialize(rowModifier)
                    // One factory and one set of setter keys serve all five nodes in this branch.
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        composer.updateRememberedValue(rowHash); composer.apply(rowHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // weight 1 with fill true makes the column take all row width left after the
                    // fixed-size children. For a row 300dp wide inside its padding, the column
                    // gets 300 - 12 (spacer) - 72 (circle) = 216dp.
                    val element = LayoutWeightElement(1.0f, true)
                    // spacedBy puts 4dp between every pair of children, so the 6dp spacer below
                    // adds to those gaps. Body text, then 4, spacer 6, then 4 leaves 14dp above
                    // the Surface.
                    val columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(4.dp), Alignment.Start)
                    // start the weighted column's layout node
                    val columnKeyHash = currentCompositeKeyHashCode
                    val columnHash = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
                    val columnLocals = composer.currentCompositionLocalMap
                    // The only modifier on the column is the weight element. The parent row's
                    // measure policy reads it as parent data to size the column.
                    val columnMaterialized = composer.materialize(element)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash); composer.apply(columnHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
                    val typographyLocal = MaterialTheme.typography
                    val titleStyle = typographyLocal.titleMedium
                    val contentColor = Color.White
                    Text("Get checked near you", color = contentColor, style = titleStyle)
                    val bodyStyle = typographyLocal.bodySmall
                    // The body text uses the same white at 0.9 alpha, so it reads slightly softer
                    // than the title above it.
                    Text("Blood pressure, blood sugar, kidney and cancer screening at Vitalis partner centres.", color = contentColor.copy(alpha = 0.9f),
                        style = bodyStyle)
                    Spacer(modifier.height(6.dp))
                    // A white Surface with the shape returned by l0.e_2.a(). Its content is
                    // whatever SectionLambdas.StringsBlock emits.
                    Surface(shape = l0.e_2.a(), color = contentColor, content = SectionLambdas.StringsBlock)
                    // Closes the column only. The spacer and circles that follow are children of
                    // the outer row, placed to the right of the column.
                    composer.endNode()
                    Spacer(modifier.width(12.dp))
                    val outerSized = modifier.size(72.dp)
                    val circleShape = CircleShape
                    val outerClipped = outerSized.clip(circleShape)
                    val outerBackground = contentColor.copy(alpha = 0.16f)
                    val backgroundShape = RectangleShape
                    // The clip already cuts the fill to a circle, so filling with RectangleShape
                    // still shows a 72dp disc at 16% white.
                    val outerModifier = outerClipped.background(outerBackground,
                        backgroundShape)
                    val boxAlignment = Alignment.Center
                    // Alignment.Center centres the single child, and false leaves the child's
                    // minimum constraints unforced, so the 50dp inner circle keeps its own size.
                    val outerPolicy = maybeCachedBoxMeasurePolicy(boxAlignment, false)
                    // start the outer circle's layout node
                    val outerKeyHash = currentCompositeKeyHashCode
                    val outerHash = (outerKeyHash xor (outerKeyHash ushr 32)).toInt()
                    val outerLocals = composer.currentCompositionLocalMap
                    val outerMaterialized = composer.materialize(outerModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(outerPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(outerLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != outerHash) {
                        composer.updateRememberedValue(outerHash); composer.apply(outerHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(outerMaterialized, setModifier)
                    // Centred in the 72dp disc, the 50dp inner disc leaves an 11dp ring, since (72
                    // - 50) / 2 = 11. Inside it, the 22% white layer stacks on top of the outer
                    // 16% layer.
                    val innerModifier = modifier.size(50.dp).clip(circleShape).background(contentColor.copy(alpha = 0.22f), backgroundShape)
                    val innerPolicy = maybeCachedBoxMeasurePolicy(boxAlignment, false)
                    // start the inner circle's layout node
                    val innerKeyHash = currentCompositeKeyHashCode
                    val innerHash = (innerKeyHash xor (innerKeyHash ushr 32)).toInt()
                    val innerLocals = composer.currentCompositionLocalMap
                    val innerMaterialized = composer.materialize(innerModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(innerPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(innerLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != innerHash) {
                        composer.updateRememberedValue(innerHash); composer.apply(innerHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(innerMaterialized, setModifier)
                    // The 30dp icon centred in the 50dp disc leaves a 10dp margin on each side.
                    Icon(r0.i_2.F(), null, modifier = modifier.size(30.dp), tint = contentColor)
                    // The three closes run in reverse order of opening: the inner circle first,
                    // then the outer circle, then the gradient row. Dropping one would nest every
                    // later node in the wrong parent.
                    composer.endNode()
                    composer.endNode()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // The insurance card stands apart (README).
            9 -> InsuranceCoverHeader().invoke(composerArg, tokenArg)

            10 -> {
                val composer = composerArg as Composer
                val token = tokenArg as Int
                if (composer.shouldExecute((token and 3) != 2, token and 1)) {
                    Icon(r4.a_2.q(), "Back")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // The centre search field's label stands apart as CentreSearchLabels.
            11 -> CentreSearchLabels(index).invoke(composerArg, tokenArg)

            12 -> {
                val composer = composerArg as Composer
                val token = tokenArg as Int
                if (composer.shouldExecute((token and 3) != 2, token and 1)) {
                    Icon(z0.b_2.b(), null)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            13 -> {
                val composer = composerArg as Composer
                val token = tokenArg as Int
                if (composer.shouldExecute((token and 3) != 2, token and 1)) {
                    Icon(r0.i_2.z(), null, modifier = Modifier.size(18.dp))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // The "Talk to a doctor" card and its "Book" label stand apart as ConsultationContent.
            14, 15 -> ConsultationContent(index).invoke(composerArg, tokenArg)

            16 -> {
                val composer = composerArg as Composer
                val token = tokenArg as Int
                if (composer.shouldExecute((token and 3) != 2, token and 1)) {
                    Text("What would you like to talk about? (optional)")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // The consultation message field's placeholder stands apart as ConsultationContent.
            17 -> ConsultationContent(index).invoke(composerArg, tokenArg)

            // The consultation message's send icon stands apart as ConsultationContent.
            18 -> ConsultationContent(index).invoke(composerArg, tokenArg)

            19 -> {
                val composer = composerArg as Composer
                val token = tokenArg as Int
                if (composer.shouldExecute((token and 3) != 2, token and 1)) {
                    val boxAlignment = Alignment.Center
                    val modifier = Modifier
                    val boxPolicy = maybeCachedBoxMeasurePolicy(boxAlignment, false)
                    // start the box's layout node
                    val keyHash = currentCompositeKeyHashCode
                    val hash = (keyHash xor (keyHash ushr 32)).toInt()
                    val locals = composer.currentCompositionLocalMap
                    // The modifier is plain Modifier, so the box wraps its content and ends up the
                    // 76dp size of the icon.
                    val materialized = composer.materialize(modifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        composer.updateRememberedValue(hash); composer.apply(hash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val icon = r0.p_2.r()
                    // The tint comes from the LocalColorScheme local. The cast to ColorScheme throws if that
                    // local provides another type.
                    val tint = MaterialTheme.colorScheme.primary
                    // The tint follows the theme's primary colour, so the icon changes colour with
                    // the theme instead of using a fixed colour value.
                    Icon(icon, null, modifier = modifier.size(76.dp), tint = tint)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // A new CrashNoticeContent is built on every call and receives the index unchanged,
            // the same as for indexes 21 and 22.
            20 -> CrashNoticeContent(index).invoke(composerArg, tokenArg)

            // Indexes 21 to 28 hand off to private helpers. They run the same opening test and
            // else path as the inline branches and return the same Unit.
            21, 22 -> CrashNoticeContent(index).invoke(composerArg, tokenArg)
            // Each call uses the private helper directly, so no other object is built for indexes
            // 23 and 24.
            23 -> drawReminderTime(composerArg, tokenArg)
            24 -> drawCorrectionField(composerArg, tokenArg)
            // The passport card's "Share" label stands apart as ShareLabelContent.
            25 -> ShareLabelContent().invoke(composerArg, tokenArg)
            // The document form's field labels and date icon stand apart as DocumentFieldLabels.
            26, 27, 28 -> DocumentFieldLabels(index).invoke(composerArg, tokenArg)
            // The document form's "Title" label stands apart as DocumentFieldLabels.
            else -> DocumentFieldLabels(index).invoke(composerArg, tokenArg)
        }
    }

    /**
     * Called only for index 23. It casts and gates exactly as the inline branches do, so a wrong
     * argument type throws here too.
     */
    private fun drawReminderTime(composerArg: Any?, tokenArg: Any?): Any? {
        val composer = composerArg as Composer
        val token = tokenArg as Int
        if (composer.shouldExecute((token and 3) != 2, token and 1)) {
            // No style is given, so the label follows the surrounding LocalTextStyle.
            Text("Reminder time")
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Called only for index 24. Like drawReminderTime, it emits a single Text inside the
     * shouldExecute test and returns Unit on both paths.
     */
    private fun drawCorrectionField(composerArg: Any?, tokenArg: Any?): Any? {
        val composer = composerArg as Composer
        val token = tokenArg as Int
        if (composer.shouldExecute((token and 3) != 2, token and 1)) {
            Text("What should be corrected?")
        } else {
            // On the skip path, skipToGroupEnd leaves the previously emitted text in place without
            // composing it again.
            composer.skipToGroupEnd()
        }
        return Unit
    }

}
