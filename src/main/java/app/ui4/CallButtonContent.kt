package app.ui4

import app.ui.fd
import app.ui.te
import app.ui.ue

/** Content of the text buttons, the section card and the call buttons; [variant] picks which one is drawn. */
class CallButtonContent(@JvmField val text: String?, @JvmField val variant: Int) : k7.f_2 {
    override fun b(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as f1.s_2
        val changed = changedObject as Int
        when (variant) {
            0, 2, 3 -> {
                // The body draws only when S returns true. (changed and 0x11) equals 16 only when
                // bit 4 is set and bit 0 is clear. For example, changed = 16 gives false and
                // changed = 17 gives true.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b(text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                        262142)
                } else {
                    composer.V()
                }
            }
            // Variant 1 draws the text with the title style, then a fixed note in the note style
            // and colour.
            1 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val textStyles = ue.a
                    val titleStyle = (composer.j(textStyles) as te).k
                    fd.b(text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 0,
                        0, 131070)
                    val noteStyle = (composer.j(textStyles) as te).o
                    fd.b("Drafted by AI and accepted by a doctor. Ask your health worker what it means for you.",
                        null, (composer.j(b1.m2_2.a) as b1.l2_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        noteStyle, composer, 6, 0, 131066)
                } else {
                    composer.V()
                }
            }
            4 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    b1.q7_2.b(r4.a_2.A(), null, androidx.compose.foundation.layout.d_2.m(r1.o_2.a, 18f), 0L,
                        composer, 432, 8)
                    // The two leading spaces keep the label apart from what q7_2.b draws just
                    // before it.
                    fd.b("  Call $text", null, 0L, 0L, f3.k_2.j, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 1572864, 0, 262078)
                } else {
                    composer.V()
                }
            }
            else -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    b1.q7_2.b(r4.a_2.A(), null, androidx.compose.foundation.layout.d_2.m(r1.o_2.a, 18f), 0L,
                        composer, 432, 8)
                    // Unlike variant 4, a null text falls back to "my emergency contact".
                    fd.b("  Call ${text ?: "my emergency contact"}", null, 0L, 0L, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
        }
        return x6.o_2.a
    }
}
