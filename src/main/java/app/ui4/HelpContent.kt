/*
 * Builds one of three help-screen sections, chosen by variant each time the section is composed.
 * The first is a bulleted list of tips for taking a reading, followed by a bold warning line. The
 * second is a list of privacy points, each led by the same vector icon. The third is a single line
 * on where to ask for help. invoke receives the composer and change flags untyped, casts them in
 * each branch, and then either emits the section or skips its group. The privacy rows' icon lives
 * in the file-level policyIcon, built on first use and then shared by every instance and every
 * later composition.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui4

import app.api.Translations2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// The Filled.Policy icon, built once (the icons library's cached field).
private var policyIcon: ImageVector? = null

/**
 * The help screen's section texts: [variant] 8 the tips for taking a reading, 9 how the information
 * is protected, any other (10) where to ask for help. They were variants 8 to 10 of the R8-merged
 * CareActionsContent, which hands on to this class; they stand apart so that they build without that
 * class's other variants (README).
 */
class HelpContent(@JvmField val variant: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * scope is never read; composerObj and changedObj are cast to Composer and Int inside each
     * branch, so arguments of other types fail with ClassCastException when the branch runs.
     */
    override fun invoke(scope: Any?, composerObj: Any?, changedObj: Any?): Any? {
        val modifier = Modifier
        val unit = Unit
        // Only 8 and 9 are matched; every other value, 10 included, falls through to the
        // help-contact text, and the value of the whole when is what invoke returns.
        return when (variant) {
            8 -> composed(composerObj, changedObj) {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                // When shouldExecute returns false the branch calls skipToGroupEnd instead of
                // emitting the tips again; the same guard wraps the other two branches.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The loop's run of Text calls sits in its own replace group, which
                    // endReplaceGroup must close before the warning Text below is emitted.
                    composer.startReplaceGroup(-1573218377)
                    val tips = listOf(*arrayOf(
                        "Sit quietly for 5 minutes first, with your back supported and feet flat on the floor.",
                        "Rest your arm on a table at heart level and put the cuff on bare skin.",
                        "Don't talk, and avoid coffee, smoking or exercise in the 30 minutes before.",
                        "Measure at about the same times each day, for example morning and evening.",
                        "Use your machine the way your health worker showed you, and ask them if anything is unclear."
                    )).iterator()
                    // Each tip becomes its own Text line prefixed with a bullet, so five tips give
                    // five Text nodes in list order.
                    while (tips.hasNext()) {
                        val tip = tips.next() as String
                        Text("• " + tip, style = MaterialTheme.typography.bodyMedium)
                    }
                    composer.endReplaceGroup()
                    // The warning passes through Translations2.translate and is drawn SemiBold,
                    // the only emphasized line in this section.
                    val text = Translations2.translate("If you feel unwell, contact your health worker or clinic. In an emergency, go to the nearest health facility.")
                    val style = MaterialTheme.typography.bodyMedium
                    Text(text, fontWeight = FontWeight.SemiBold, style = style)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            9 -> composed(composerObj, changedObj) {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val lines = listOf(*arrayOf(
                        "Your health information is locked with your own PIN on this phone.",
                        "Notifications never show health details.",
                        "You decide, purpose by purpose, what your information may be used for, and can change your mind at any time.",
                        "Signing out removes your session and PIN from this phone.",
                        "Your readings are shown as numbers only. Only your health worker or clinician interprets them."
                    ))
                    for (item in lines) {
                        val text = item as String
                        // One row per line: emits the row's layout node and its icon, spacer and text.
                        Row(modifier, Arrangement.Start, Alignment.Top) {
                        // The icon is built once and cached in a static field.
                        var policy = policyIcon
                        // Only the first row to reach this point builds the vector; every later
                        // row and later composition reads policyIcon back, since nothing else in
                        // this file assigns it.
                        if (policy == null) {
                            // Default size is 24dp by 24dp over a 24 by 24 viewport, so one path
                            // unit is one dp; the Icon below draws it at 18dp, scaling each unit
                            // to 0.75dp.
                            val builder = ImageVector.Builder("Filled.Policy", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false)
                            val black = Color.Black
                            val fill = SolidColor(black)
                            val path = PathBuilder()
                            path.moveTo(21.0f, 5.0f)
                            path.lineToRelative(-9.0f, -4.0f)
                            path.lineTo(3.0f, 5.0f)
                            path.verticalLineToRelative(6.0f)
                            path.curveToRelative(0.0f, 5.55f, 3.84f, 10.74f, 9.0f, 12.0f)
                            path.curveToRelative(2.3f, -0.56f, 4.33f, -1.9f, 5.88f, -3.71f)
                            path.lineToRelative(-3.12f, -3.12f)
                            path.curveToRelative(-1.94f, 1.29f, -4.58f, 1.07f, -6.29f, -0.64f)
                            path.curveToRelative(-1.95f, -1.95f, -1.95f, -5.12f, 0.0f, -7.07f)
                            path.curveToRelative(1.95f, -1.95f, 5.12f, -1.95f, 7.07f, 0.0f)
                            path.curveToRelative(1.71f, 1.71f, 1.92f, 4.35f, 0.64f, 6.29f)
                            path.lineToRelative(2.9f, 2.9f)
                            path.curveTo(20.29f, 15.69f, 21.0f, 13.38f, 21.0f, 11.0f)
                            path.verticalLineTo(5.0f)
                            path.close()
                            // The outline is filled black, but the Icon's tint replaces that
                            // colour at draw time, so the one cached vector serves any theme.
                            builder.addPath(path.nodes, fill = fill)
                            val circleFill = SolidColor(black)
                            // Second filled path: from (12, 12) the relative move goes to (9, 12),
                            // the first arc sweeps to (15, 12) and the second back to (9, 12),
                            // giving a full circle of radius 3 centred at (12, 12).
                            val circle = ArrayList<PathNode>(32)
                            circle.add(PathNode.MoveTo(12.0f, 12.0f))
                            circle.add(PathNode.RelativeMoveTo(-3.0f, 0.0f))
                            circle.add(PathNode.RelativeArcTo(3.0f, 3.0f, 0.0f, true, true, 6.0f, 0.0f))
                            circle.add(PathNode.RelativeArcTo(3.0f, 3.0f, 0.0f, true, true, -6.0f, 0.0f))
                            builder.addPath(circle, fill = circleFill)
                            policy = builder.build()
                            policyIcon = policy
                        }
                        // The tint is read from the theme's primary colour on every composition,
                        // so the cached vector follows theme changes.
                        val iconTint = MaterialTheme.colorScheme.primary
                        // No content description, so the icon is decorative; the 2dp top padding
                        // moves it down from the top edge that Alignment.Top pins it to.
                        Icon(
                            policy, null,
                            modifier = modifier.size(18.0f.dp).padding(top = 2.0f.dp),
                            tint = iconTint
                        )
                        // A 10dp gap separates icon and text; the text then takes the width that
                        // remains in the row.
                        Spacer(modifier.width(10.0f.dp))
                        Text(text, style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            else -> composed(composerObj, changedObj) {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val text = Translations2.translate("For questions about your care, your account or your password, ask your health worker or clinic.")
                    val style = MaterialTheme.typography.bodyMedium
                    Text(text, style = style)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
        }
    }
}
