/*
 * Supplies the composable content for many short text labels in a row scope, plus one animated
 * surface, from a single Function3 whose index picks the branch on every invoke. Callers pass a
 * scope, a Composer and a changed-flags Int as untyped arguments, and each branch casts them
 * itself. The scope type must match the index: RowScope for most, AnimatedVisibilityScope for 17.
 * Most branches emit one Text after asking the composer whether to run, and skip to the group end
 * otherwise. Indices 0, 7, 11, 16 and 21 to 26 hand the same three arguments to
 * ActionButtonContent or SignUpButtonContent, and no state is kept beyond index.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui4

import app.api.Translations2
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Composable content for the app's buttons, picked by [index].
 * Index 17 is the content of an AnimatedVisibility: a full-width surface.
 */
class TextButtonContent(@JvmField val index: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The index is fixed per instance, so the branch taken never changes between calls on the same
     * instance. The arguments stay Any? because the class implements the raw Function3, which
     * leaves each branch to cast them.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Every branch, including the delegated ones, runs inside the block handed to composed
        // together with the raw composer and changed arguments. That block's result is not what
        // invoke returns.
        composed(composerArg, changedArg) {
        // Indices with no branch of their own, such as -1 or 29, fall through to else and show the
        // translated Cancel.
        when (index) {
            // The buttons of the build's jobs stand apart as ActionButtonContent.
            0, 7, 11, 16 -> ActionButtonContent(index).invoke(scope, composerArg, changedArg)
            1 -> {
                // The cast's only effect is a check: a scope of any other type, or null, throws
                // here before anything is emitted.
                scope as RowScope
                val composer = composerArg as Composer
                // A null or non-Int changed argument fails at this cast, so callers of every
                // RowScope branch must pass an Int.
                val changed = changedArg as Int
                // Worked flags: changed = 16 gives 16 and 0x11 = 16, so the first argument is
                // false and the flags passed are 16 and 1 = 0. Changed = 17 or 0 makes the first
                // argument true. When it is false, the composer decides whether the label runs.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("OK")
                } else {
                    // Skipping leaves the Text from an earlier composition of this group in place
                    // instead of emitting it again.
                    composer.skipToGroupEnd()
                }
                // This branch value is discarded by the when, and invoke returns Unit at its end
                // either way.
                Unit
            }
            2 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The literal labels in branches 1 to 6 and 18 to 20 are fixed strings. They
                    // bypass Translations2, unlike the labels in 8 to 10, 12 to 15, 27, 28 and
                    // else.
                    Text("Save")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Cancel is a literal here and at 19 but goes through translate at 13, 15 and
                    // else, so changing its wording means finding each copy.
                    Text("Cancel")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("No reminder")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            5 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Add is a fixed string here but is passed through translate at index 12, so
                    // the two branches can show different text.
                    Text("Add")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            6 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("Add a start date")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            8 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The key passed to translate is the English label. What comes back for it is
                    // decided in Translations2, not here.
                    Text(Translations2.translate("Change password"))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            9 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Daily check-in reminder"))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            10 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Medicine reminders"))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            12 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Add"))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            13 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Cancel"))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            14 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Indices 14 and 15 form a translated Save and Cancel pair. Branch 15 emits
                    // the same content as else, so removing it would not change what index 15
                    // shows.
                    Text(Translations2.translate("Save"))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            15 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Cancel"))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            17 -> {
                // Unlike every other index, this branch takes an AnimatedVisibilityScope scope and never reads
                // changedArg, so a null or non-Int changedArg does not fail here. There is no
                // check on changed either, so the surface is emitted on every call.
                scope as AnimatedVisibilityScope
                // A composer argument that is not a Composer still throws at this cast, so index
                // 17 relaxes only the changed argument.
                val composer = composerArg as Composer
                // The color is looked up through the composer from LocalColorScheme (MaterialTheme.colorScheme) on each call, not
                // cached in this object.
                val color = MaterialTheme.colorScheme.secondaryContainer
                // Per the class comment, the 1.0F on Modifier.fillMaxWidth gives the full-width surface. The
                // inner content comes from ComposeSingletons.surfaceContent, not from this class.
                Surface(modifier = Modifier.fillMaxWidth(1.0F), color = color, content = ComposeSingletons.surfaceContent)
                Unit
            }
            18 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Index 18 repeats index 1 exactly. Because they are separate branches, either
                    // can be changed without affecting the other.
                    Text("OK")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            19 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Index 19 repeats index 3, a fixed Cancel with the same skip check.
                    Text("Cancel")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            20 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Back appears only here among the labels, as a fixed string.
                    Text("Back")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // The sign-up form's buttons stand apart as SignUpButtonContent.
            21, 22, 23, 24, 25, 26 -> SignUpButtonContent(index).invoke(scope, composerArg, changedArg)
            27 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Branches 27 and 28 differ only in the key given to translate, and both take
                    // the same skip path as every other RowScope branch.
                    Text(Translations2.translate("As a message"))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            28 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("As a spreadsheet"))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                // Any index not matched above lands here, so out-of-range values never throw from
                // the when itself. They still need a RowScope scope and an Int changed argument.
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Cancel"))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
        }
        // Results of the delegated branches are dropped too, so callers always get Unit back
        // whatever the index.
        return Unit
    }
}
