package app.ui4

import app.api.translate
import app.ui.fd

// Label content of a text button; kind 0 shows "Manage", any other kind "See all".
class TextButtonLabel(private val kind: Int) : Function3<d0.e1_2, f1.s_2, Int, Unit> {
    override fun invoke(this_TextButton: d0.e1_2, composer: f1.s_2, changed: Int) {
        // Any kind other than 0 shows "See all", so no kind value is rejected.
        when (kind) {
            0 -> {
                // The only case passing false to S is when bits 0x11 of changed equal exactly 16;
                // both branches use the same test.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b(
                        translate("Manage"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.V()
                }
            }
            else -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b(
                        translate("See all"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.V()
                }
            }
        }
    }
}
