/*
 * Emits the content of small buttons, cards and rows for Compose. Each CareActionsContent instance
 * draws one piece, chosen in invoke by the variant it was built with. Most branches share one
 * inline shape: wrap the body in composed, cast the composer and changed flags, emit Text or Icon
 * rows only when shouldExecute allows, and otherwise call skipToGroupEnd. Variants 23 and 25 to 28
 * use private helpers of that same shape, while 8 to 10 and 24 hand off to HelpContent and
 * CancelButtonLabel. The two vector icons live in file-level fields, built on first use and shared
 * by every instance.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui4

import app.api.Translations2
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

// The Filled.DoneAll and AutoMirrored.Filled.Logout icons, built once (the icons library's cached
// fields).
private var doneAllIcon: ImageVector? = null
/**
 * Stays null until variant 5 first runs its body. Nothing in this file clears either field, so a
 * built icon is kept and reused from then on.
 */
private var logoutIcon: ImageVector? = null

/**
 * The variant is fixed at construction and picks what b draws. Values 0 to 28 each have their own
 * branch. Every other value, negative ones included, falls to else and draws the same content as
 * variant 27. The icon getters of variants 4, 27 and else (`z0.a_2.b()`, `z0.a_2.c()`) are not
 * identified: PlaceholderIcon stands for them.
 */
class CareActionsContent(@JvmField val variant: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Variant 23's label. It has the same shape as the inline branches but ends with Unit whatever
     * composed produces, so invoke always returns Unit for this variant.
     */
    private fun sendButtonLabel(scope: Any?, composerObj: Any?, changedObj: Any?): Any? {
        composed(composerObj, changedObj) {
        val composer = composerObj as Composer
        val changed = changedObj as Int
        // shouldExecute gets false as its first argument only when bits 0x10 and 0x01 of changed
        // read exactly 0x10. For example, changed = 16 gives 16 and 0x11 = 16, so the body may be
        // skipped, while changed = 17 or changed = 0 gives true and the text is emitted. The
        // second argument passes bit 0 alone.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            Text(Translations2.translate("Send"))
        } else {
            // When the body is not run, skipToGroupEnd moves the composer past this group's
            // recorded content so that its structure stays in step with the previous composition.
            composer.skipToGroupEnd()
        }
        }
        return Unit
    }

    /**
     * Variant 25's label. It uses the same skip logic as sendButtonLabel with the translated
     * "Report".
     */
    private fun reportButtonLabel(scope: Any?, composerObj: Any?, changedObj: Any?): Any? {
        composed(composerObj, changedObj) {
        val composer = composerObj as Composer
        val changed = changedObj as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            Text(Translations2.translate("Report"))
        } else {
            composer.skipToGroupEnd()
        }
        }
        return Unit
    }

    /**
     * Variant 26's label. It translates the same "Cancel" as variant 19, so the two variants
     * render identical text, but editing one branch leaves the other unchanged.
     */
    private fun cancelDialogButtonLabel(scope: Any?, composerObj: Any?, changedObj: Any?): Any? {
        composed(composerObj, changedObj) {
        val composer = composerObj as Composer
        val changed = changedObj as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            Text(Translations2.translate("Cancel"))
        } else {
            composer.skipToGroupEnd()
        }
        }
        return Unit
    }

    /**
     * Variant 27's content is an icon followed by text. The two leading spaces in the literal make
     * the gap after the icon, where variants 3 to 5 use a Spacer. The text does not go through
     * Translations2.translate, so it shows exactly as written.
     */
    private fun messageCareTeamButtonContent(scope: Any?, composerObj: Any?, changedObj: Any?): Any? {
        composed(composerObj, changedObj) {
        val composer = composerObj as Composer
        val changed = changedObj as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // A null content description gives the icon no accessibility label of its own; the
            // Text beside it carries the meaning.
            Icon(PlaceholderIcon, null)
            Text("  Message my care team")
        } else {
            composer.skipToGroupEnd()
        }
        }
        return Unit
    }

    /**
     * Variant 28's label. Like variant 27, it emits a literal instead of a translated string.
     */
    private fun removeButtonLabel(scope: Any?, composerObj: Any?, changedObj: Any?): Any? {
        composed(composerObj, changedObj) {
        val composer = composerObj as Composer
        val changed = changedObj as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            Text("Remove")
        } else {
            composer.skipToGroupEnd()
        }
        }
        return Unit
    }

    // Each variant renders the content of one button or card; the composer call skips it when nothing changed.
    override fun invoke(scope: Any?, composerObj: Any?, changedObj: Any?): Any? {
        // Modifier is the empty companion. Each size or width call below builds a fresh chain from
        // it, so no modifier settings carry over between branches.
        val modifier = Modifier
        // Each inline lambda ends with this value. What invoke finally returns for those variants
        // is whatever composed yields.
        val unit = Unit
        // The variant never changes after construction, so a given instance takes the same branch
        // on every call and recomposition.
        return when (variant) {
            // Variant 0 is a single translated label. Variants 1, 2, 6, 7 and 11 to 22 follow this
            // same one-Text shape with other strings.
            0 -> composed(composerObj, changedObj) {
                // The caller must pass a Composer and a boxed Int. A null or any other type makes
                // these casts throw before anything is emitted.
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Directions"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            1 -> composed(composerObj, changedObj) {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Call"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            2 -> composed(composerObj, changedObj) {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("I went"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            3 -> composed(composerObj, changedObj) {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The icon is built once and cached in a static field.
                    var doneAll = doneAllIcon
                    // Only the first run of variant 3, across all instances, builds the path;
                    // later runs reuse the cached vector. Without this check, a new ImageVector
                    // would be built on every recomposition.
                    if (doneAll == null) {
                        // The 24 by 24 viewport matches the 24dp size, so one path unit is one dp
                        // until the 18dp size below scales the drawing by 0.75. autoMirror false
                        // keeps the icon unflipped in right-to-left layouts.
                        val builder = ImageVector.Builder("Filled.DoneAll", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false)
                        val fill = SolidColor(Color.Black)
                        val path = PathBuilder()
                        // Three closed subpaths follow, each started by moveTo. Relative segments
                        // are offsets from the current point: moveTo(18, 7) then
                        // lineToRelative(-1.41, -1.41) lands at (16.59, 5.59).
                        path.moveTo(18.0f, 7.0f)
                        path.lineToRelative(-1.41f, -1.41f)
                        path.lineToRelative(-6.34f, 6.34f)
                        path.lineToRelative(1.41f, 1.41f)
                        path.lineTo(18.0f, 7.0f)
                        path.close()
                        path.moveTo(22.24f, 5.59f)
                        path.lineTo(11.66f, 16.17f)
                        path.lineTo(7.48f, 12.0f)
                        path.lineToRelative(-1.41f, 1.41f)
                        path.lineTo(11.66f, 19.0f)
                        path.lineToRelative(12.0f, -12.0f)
                        path.lineToRelative(-1.42f, -1.41f)
                        path.close()
                        path.moveTo(0.41f, 13.41f)
                        path.lineTo(6.0f, 19.0f)
                        path.lineToRelative(1.41f, -1.41f)
                        path.lineTo(1.83f, 12.0f)
                        path.lineTo(0.41f, 13.41f)
                        path.close()
                        // All three subpaths go in as one node list with one solid black fill;
                        // Icon then applies its own tint when drawing.
                        builder.addPath(path.nodes, fill = fill)
                        doneAll = builder.build()
                        // The field is written only after build returns, so an incomplete vector
                        // is never cached.
                        doneAllIcon = doneAll
                    }
                    // The 18dp icon, 6dp spacer and label make the row shape that variant 4
                    // repeats.
                    Icon(doneAll, null, modifier = modifier.size(18.0f.dp))
                    Spacer(modifier.width(6.0f.dp))
                    Text(Translations2.translate("Mark all read"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            4 -> composed(composerObj, changedObj) {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Same layout as variant 3, but the icon is passed as given, with no lazy
                    // build or cache.
                    Icon(PlaceholderIcon, null, modifier = modifier.size(18.0f.dp))
                    Spacer(modifier.width(6.0f.dp))
                    Text(Translations2.translate("Share these readings"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            5 -> composed(composerObj, changedObj) {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The icon is built once and cached in a static field.
                    var logout = logoutIcon
                    if (logout == null) {
                        // autoMirror true makes the icon flip horizontally in right-to-left
                        // layouts, unlike the DoneAll icon.
                        val builder = ImageVector.Builder("AutoMirrored.Filled.Logout", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = true)
                        val fill = SolidColor(Color.Black)
                        val path = PathBuilder()
                        // Two closed subpaths follow. The second traces an outline whose corners
                        // are rounded with curveToRelative: from (4, 3), the curve with end offset
                        // (-2, 2) finishes at (2, 5).
                        path.moveTo(17.0f, 7.0f)
                        path.lineToRelative(-1.41f, 1.41f)
                        path.lineTo(18.17f, 11.0f)
                        path.horizontalLineTo(8.0f)
                        path.verticalLineToRelative(2.0f)
                        path.horizontalLineToRelative(10.17f)
                        path.lineToRelative(-2.58f, 2.58f)
                        path.lineTo(17.0f, 17.0f)
                        path.lineToRelative(5.0f, -5.0f)
                        path.close()
                        path.moveTo(4.0f, 5.0f)
                        path.horizontalLineToRelative(8.0f)
                        path.verticalLineTo(3.0f)
                        path.horizontalLineTo(4.0f)
                        path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.verticalLineToRelative(14.0f)
                        path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.horizontalLineToRelative(8.0f)
                        path.verticalLineToRelative(-2.0f)
                        path.horizontalLineTo(4.0f)
                        path.verticalLineTo(5.0f)
                        path.close()
                        builder.addPath(path.nodes, fill = fill)
                        logout = builder.build()
                        logoutIcon = logout
                    }
                    // Unlike variants 3 and 4, no size modifier is passed, so the icon keeps
                    // Icon's default 24dp size, and the spacer is 8dp instead of 6dp.
                    Icon(logout, null)
                    Spacer(modifier.width(8.0f.dp))
                    Text(Translations2.translate("Sign out of this phone"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            6 -> composed(composerObj, changedObj) {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Turn on"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            7 -> composed(composerObj, changedObj) {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Review consent"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Variants 8 to 10 (the help screen's reading tips, protection and help texts) stand apart as HelpContent.
            8, 9, 10 -> HelpContent(variant).invoke(scope, composerObj, changedObj)
            11 -> composed(composerObj, changedObj) {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("All readings"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            12 -> composed(composerObj, changedObj) {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("My care"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            13 -> composed(composerObj, changedObj) {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Set up"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            14 -> composed(composerObj, changedObj) {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Not now"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            15 -> composed(composerObj, changedObj) {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Delete this reading"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            16 -> composed(composerObj, changedObj) {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Try again"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            17 -> composed(composerObj, changedObj) {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Delete"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            18 -> composed(composerObj, changedObj) {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Save"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            19 -> composed(composerObj, changedObj) {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Cancel"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            20 -> composed(composerObj, changedObj) {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("I collected it today"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            21 -> composed(composerObj, changedObj) {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Not in stock"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            22 -> composed(composerObj, changedObj) {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Each label passes its English wording to translate, so rewording a label
                    // also changes the argument translate receives.
                    Text(Translations2.translate("How did your medicines go this week?"))
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Variants 23 and 25 to 28 go to the private helpers above, which always return Unit.
            23 -> sendButtonLabel(scope, composerObj, changedObj)
            // The label of a consultation's cancel stands apart (README).
            24 -> CancelButtonLabel().invoke(scope, composerObj, changedObj)
            25 -> reportButtonLabel(scope, composerObj, changedObj)
            26 -> cancelDialogButtonLabel(scope, composerObj, changedObj)
            27 -> messageCareTeamButtonContent(scope, composerObj, changedObj)
            28 -> removeButtonLabel(scope, composerObj, changedObj)
            else -> composed(composerObj, changedObj) {
                val composer = composerObj as Composer
                val changed = changedObj as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Icon(PlaceholderIcon, null)
                    Text("  Message my care team")
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
        }
    }
}
