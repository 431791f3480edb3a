package app.ui4

import app.ui.fd
import app.ui.yc
import app.api.Translations2

/**
 * Composable content for the app's buttons, picked by [index].
 * Index 17 is the content of an AnimatedVisibility: a full-width surface.
 */
class TextButtonContent(@JvmField val index: Int) : k7.f_2 {
    /**
     * Composes the content chosen by index. scope, composerArg and changedArg arrive untyped and
     * are cast inside each branch, and only index 17 expects a different scope type.
     */
    override fun b(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Each index keeps its own branch even where labels repeat: "Cancel" at 3, 13, 15, 19 and
        // the fallback, "Save" at 2 and 14, "Back" at 20 and 24. Editing one branch leaves the
        // others unchanged. Indexes 3 and 19 show the text as written, while 13 and 15 pass it
        // through Translations2.
        return when (index) {
            0 -> {
                // These casts throw if the caller passes another type. A null changedArg fails at
                // the Int cast on the next lines, and this holds for every index except 17.
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                // The first argument is bit 0 of changed. The second is false only when bits 0 and
                // 4 together read exactly 16. For example, changed 16 gives 16 and false, 17 gives
                // 17 and true, and 0 gives 0 and true. When this call returns false, no label is
                // emitted and composer.V() runs instead.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // 262142 is 0x3FFFE, with bits 1 to 17 set and bit 0 clear, so the text is the
                    // only argument outside that mask. The nulls and zeros after it are
                    // placeholders. A literal label passes 6 after the composer.
                    fd.b("Find a place", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                // Every branch returns this same value, so the result of b never depends on index.
                x6.o_2.a
            }
            1 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("OK", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            2 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("Save", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            3 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("Cancel", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            4 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("No reminder", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            5 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("Add", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            6 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("Add a start date", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            7 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val icon = r0.p_2.s()
                    val modifier = r1.o_2.a
                    // Indexes 7 and 16 pass the same 18 modifier, null second argument and flags
                    // 432 and 8, so their icons are set up alike apart from the icon itself.
                    b1.q7_2.b(icon, null, androidx.compose.foundation.layout.d_2.m(modifier, 18), 0L, composer, 432, 8)
                    // Emission follows call order: icon, then this call with a 6 argument, then
                    // the label. Moving this call changes where it sits between them.
                    d0.c_2.d(composer, androidx.compose.foundation.layout.d_2.q(modifier, 6))
                    // Translated labels pass 0 where literal labels pass 6. Keep that pairing when
                    // a label moves between the two forms.
                    fd.b(Translations2.translate("Lock MED21 now"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            8 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b(Translations2.translate("Change password"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            9 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b(Translations2.translate("Daily check-in reminder"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            10 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b(Translations2.translate("Medicine reminders"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            11 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b(Translations2.translate("Help and privacy"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            12 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b(Translations2.translate("Add"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            13 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b(Translations2.translate("Cancel"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            14 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b(Translations2.translate("Save"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            15 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b(Translations2.translate("Cancel"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            16 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    b1.q7_2.b(r0.i_2.x(), null, androidx.compose.foundation.layout.d_2.m(r1.o_2.a, 18), 0L, composer, 432, 8)
                    // The leading space is part of the string handed to Translations2.translate,
                    // so it is part of the lookup. It is also the only separation from the icon,
                    // because this branch has no d0.c_2.d call between them, unlike index 7.
                    // Trimming it changes both the lookup and the layout.
                    fd.b(Translations2.translate(" Add time"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            17 -> {
                // Unlike every other index, this branch takes a u.y_2 scope and never reads
                // changedArg, so a null or non-Int changedArg does not fail here. There is no
                // check on changed either, so the surface is emitted on every call.
                scope as u.y_2
                val composer = composerArg as f1.s_2
                // The color is looked up through the composer from b1.m2_2.a on each call, not
                // cached in this object.
                val color = (composer.j(b1.m2_2.a) as b1.l2_2).h
                // Per the class comment, the 1.0F on r1.o_2.a gives the full-width surface. The
                // inner content comes from ComposeSingletons.surfaceContent, not from this class.
                yc.a(androidx.compose.foundation.layout.d_2.c(r1.o_2.a, 1.0F), null, color, 0L, 0.0F, 0.0F, null, ComposeSingletons.surfaceContent, composer, 12582918, 122)
                x6.o_2.a
            }
            18 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("OK", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            19 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("Cancel", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            20 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("Back", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            21 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("Send me a code to confirm my email", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            22 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("Confirm", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            23 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("Send a new code", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            24 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("Back", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            25 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("I already have an account", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            26 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("Back to sign in", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            27 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b(Translations2.translate("As a message"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            28 -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b(Translations2.translate("As a spreadsheet"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
            else -> {
                scope as d0.e1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b(Translations2.translate("Cancel"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
        }
    }
}
