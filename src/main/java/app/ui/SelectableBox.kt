package app.ui

import androidx.compose.material3.MinimumInteractiveModifier

class SelectableBox(
    val modifier: r1.r_2,
    val colorsHolder: y1.m0_2,
    val containerColor: Long,
    val borderWidth: Float,
    val interactionSource: x.o_2,
    val enabled: Boolean,
    val indication: b0.j_2,
    val selected: Boolean,
    val onClick: k7.a_2,
    val cornerRadius: Float,
    val content: n1.d_2
) : k7.e_2 {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as f1.s_2
        val intValue = (p2 as Number).toInt()
        // When this check fails, the else branch skips the whole group and nothing below is
        // re-emitted.
        if (composer.S(intValue and 1, (intValue and 3) != 2)) {
            val layoutDefaults = t7_2.a
            val staticCompositionLocals = MinimumInteractiveModifier.a
            val modifierA = modifier.c(staticCompositionLocals)
            val modifierB = yc.e(containerColor, borderWidth, composer)

            val cornerRadiusD = composer.j(r2.s1_2.h) as n3.c_2
            // cornerRadius is converted using the n3.c_2 read from composition at r2.s1_2.h.
            val cornerD = cornerRadiusD.u(cornerRadius)
            val colorsHolderA = yc.d(modifierA, colorsHolder, modifierB, interactionSource, cornerD)

            val defaultA = lb.a(0.0f, 7, false)
            val colorsHolderB =
                androidx.compose.foundation.selection.b_2.a(
                    colorsHolderA, enabled, indication, defaultA, selected, null, onClick
                )
            val colorsHolderC = c1.k0_2.g(colorsHolderB)
            val defaultB = d0.l_2.d(r1.c_2.f, true)
            val compositeKeyHash = f1.b_2.o(composer)
            val localMap = composer.l()
            val colorsHolderD = r1.a_2.c(composer, colorsHolderC)

            // Emits the layout node and sets its measure policy, locals, key hash and modifier.
            val constructor = q2.i_2.b
            composer.d0()
            // While inserting, a new node is created from constructor; otherwise the existing node
            // is reused.
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            f1.b_2.x(composer, defaultB, q2.i_2.f)
            f1.b_2.x(composer, localMap, q2.i_2.e)
            val setCompositeKeyHash = q2.i_2.g
            // The key hash is written only on insertion or when the stored value differs, which
            // avoids redundant writes.
            if (composer.S || composer.P() != compositeKeyHash) {
                o2.z_2.D(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            f1.b_2.x(composer, colorsHolderD, q2.i_2.d)
            // Content is composed only after the node's policy, locals, key hash and modifier are
            // set.
            a2.e_2.J(0, composer, content, true)
        } else {
            composer.V()
        }
        return Unit
    }
}
