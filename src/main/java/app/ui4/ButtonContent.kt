/*
 * Draws one of two button bodies or measures and places one child, depending on kind. b receives
 * its arguments untyped and casts them per branch: for kinds 0 and 1 the second and third are a
 * composer and a changed-flags Int, while the remaining branch takes a scope, a measurable and a
 * constraints holder. The first constructor stores a String label for the drawing branches, and
 * the second fixes kind at 2 and stores a state object in label instead.
 */
package app.ui4

import app.ui.cc
import app.ui.fb
import app.ui.fd
import app.ui.te
import app.ui.ue

/**
 * Button contents and a measure policy, chosen by [kind]:
 * 0 is the Google sign-in button content, 1 the label with an optional progress indicator,
 * 2 the measure policy that lays out a single measurable.
 */
class ButtonContent : k7.f_2 {
    @JvmField
    val kind: Int

    @JvmField
    val connecting: Boolean

    @JvmField
    val label: Any

    constructor(kind: Int, label: String, connecting: Boolean) {
        this.kind = kind
        this.connecting = connecting
        this.label = label
    }

    constructor(state: f1.h1_2, connecting: Boolean) {
        kind = 2
        label = state
        this.connecting = connecting
    }

    override fun b(first: Any?, second: Any?, third: Any?): Any? {
        when (kind) {
            0 -> {
                val text = label as String
                val composer = second as f1.s_2
                val changed = third as Int
                // The body runs only if composer.S returns true, and otherwise V is called. Its
                // second argument is false only when bits 0x11 of changed equal 16: changed 16
                // gives false, while 17 gives true.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = r1.o_2.a
                    val badgeModifier = androidx.compose.foundation.a_2.b(
                        r0.p_2.j(androidx.compose.foundation.layout.d_2.m(modifier, 22), l0.e_2.a),
                        y1.s_2.c,
                        y1.i0_2.a,
                    )
                    val measurePolicy = d0.l_2.d(r1.c_2.j, false)
                    val keyHash = composer.T
                    // Folds the 64-bit T into an Int by xoring its high half into the low half,
                    // and toInt keeps the low 32 bits, so 0x0000000100000002 becomes 3.
                    val compoundKey = (keyHash xor (keyHash ushr 32)).toInt()
                    val locals = composer.l()
                    val materialized = r1.a_2.c(composer, badgeModifier)
                    val nodeFactory = q2.i_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, measurePolicy, q2.i_2.f)
                    f1.b_2.x(composer, locals, q2.i_2.e)
                    val setKeyHash = q2.i_2.g
                    // D runs only when composer.S is true or P() returns something other than
                    // compoundKey, so an unchanged key is not set again.
                    if (composer.S || composer.P() != compoundKey) {
                        o2.z_2.D(compoundKey, composer, compoundKey, setKeyHash)
                    }
                    f1.b_2.x(composer, materialized, q2.i_2.d)
                    val badgeColor = y1.i0_2.d(4282549748L)
                    val weight = f3.k_2.k
                    fd.b(
                        "G", null, badgeColor, a.a_2.B(15), weight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 1597830, 0, 262058,
                    )
                    composer.p(true)
                    d0.c_2.d(composer, androidx.compose.foundation.layout.d_2.q(modifier, 10))
                    // While connecting, the fixed connecting text replaces the label.
                    fd.b(
                        if (connecting) "Connecting to Google\u2026" else text, null, 0L, 0L, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142,
                    )
                } else {
                    composer.V()
                }
                return Unit
            }
            1 -> {
                val text = label as String
                val composer = second as f1.s_2
                val changed = third as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Each branch calls a0 with its own key, and both reach the same p(false). So
                    // the indicator and the 10-wide spacer are emitted only while connecting.
                    if (connecting) {
                        composer.a0(1827238023)
                        val modifier = r1.o_2.a
                        fb.a(
                            androidx.compose.foundation.layout.d_2.m(modifier, 20),
                            (composer.j(b1.m2_2.a) as b1.l2_2).b, 2, 0L, 0, 0.0f, composer, 390, 56,
                        )
                        d0.c_2.d(composer, androidx.compose.foundation.layout.d_2.q(modifier, 10))
                    } else {
                        composer.a0(1818614009)
                    }
                    composer.p(false)
                    fd.b(
                        text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.j(ue.a) as te).m, composer, 0, 0, 131070,
                    )
                } else {
                    composer.V()
                }
                return Unit
            }
            else -> {
                val state = label as f1.t2
                val scope = first as o2.r0_2
                // Measures the child with constraints taken from third's a field, then reports the
                // placeable's f and g as the layout's width and height.
                val placeable = (second as o2.o0_2).e((third as n3.a_2).a)
                val width = placeable.f
                val height = placeable.g
                // cc receives the state, the placeable and connecting, and is handed to H as the
                // placement.
                val placement = cc(0, state, placeable, connecting)
                return scope.H(width, height, y6.u_2.f, placement)
            }
        }
    }
}
