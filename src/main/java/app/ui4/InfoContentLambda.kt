package app.ui4

import app.api.InfoItem
import app.ui.fd
import app.ui.te
import app.ui.ue
import app.ui.yc

// Composable bodies for an info item; [kind] selects the full row, its restart call or the text bubble.
class InfoContentLambda(
    val item: InfoItem,
    val kind: Int,
    marker: Byte,
) : (Any?, Any?) -> Any? {

    /**
     * Selects kind 1 with marker 0.
     */
    constructor(item: InfoItem, unused: Int) : this(item, 1, 0)

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        // Kind 0 draws the full row, kind 1 hands the item to InfoItemView, and every other kind
        // draws the text bubble.
        when (kind) {
            0 -> {
                val composer = arg1 as f1.s_2
                val changed = arg2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val rowAlignment = r1.c_2.q
                    val rowPolicy = d0.b1_2.a(d0.h_2.a, rowAlignment, composer, 48)
                    val rowKey = composer.T
                    // Same folding as the other layouts: 0x1_0000_0002 becomes 3.
                    val rowHash = (rowKey xor (rowKey ushr 32)).toInt()
                    val rowLocals = composer.l()
                    val modifier = r1.o_2.a
                    val rowModifier = r1.a_2.c(composer, modifier)
                    val factory = q2.i_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = q2.i_2.f
                    f1.b_2.x(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = q2.i_2.e
                    f1.b_2.x(composer, rowLocals, setLocals)
                    val setHash = q2.i_2.g
                    if (composer.S || composer.P() != rowHash) {
                        o2.z_2.D(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier = q2.i_2.d
                    f1.b_2.x(composer, rowModifier, setModifier)
                    // A 30f badge, which holds the 16f icon drawn below.
                    val badgeModifier = r0.p_2.j(androidx.compose.foundation.layout.d_2.m(modifier, 30f), l0.e_2.a)
                    val colorScheme = b1.m2_2.a
                    val badgeBackground = androidx.compose.foundation.a_2.b(badgeModifier,
                        (composer.j(colorScheme) as b1.l2_2).h, y1.i0_2.a)
                    val boxPolicy = d0.l_2.d(r1.c_2.j, false)
                    val boxKey = composer.T
                    val boxHash = (boxKey xor (boxKey ushr 32)).toInt()
                    val boxLocals = composer.l()
                    val boxModifier = r1.a_2.c(composer, badgeBackground)
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, boxPolicy, setMeasurePolicy)
                    f1.b_2.x(composer, boxLocals, setLocals)
                    if (composer.S || composer.P() != boxHash) {
                        o2.z_2.D(boxHash, composer, boxHash, setHash)
                    }
                    f1.b_2.x(composer, boxModifier, setModifier)
                    val icon = z0.a_2.c()
                    val iconTint = (composer.j(colorScheme) as b1.l2_2).i
                    b1.q7_2.b(icon, null, androidx.compose.foundation.layout.d_2.m(modifier, 16f), iconTint, composer, 432, 0)
                    composer.p(true)
                    // An 8f gap separates the badge from the text column.
                    d0.c_2.d(composer, androidx.compose.foundation.layout.d_2.q(modifier, 8f))
                    val columnPolicy = d0.p_2.a(d0.h_2.c, r1.c_2.r, composer, 0)
                    val columnKey = composer.T
                    val columnHash = (columnKey xor (columnKey ushr 32)).toInt()
                    val columnLocals = composer.l()
                    val columnModifier = r1.a_2.c(composer, modifier)
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, columnPolicy, setMeasurePolicy)
                    f1.b_2.x(composer, columnLocals, setLocals)
                    if (composer.S || composer.P() != columnHash) {
                        o2.z_2.D(columnHash, composer, columnHash, setHash)
                    }
                    f1.b_2.x(composer, columnModifier, setModifier)
                    val current = item
                    val title = current.title
                    val typography = ue.a
                    val titleStyle = (composer.j(typography) as te).o
                    fd.b(title, null, (composer.j(colorScheme) as b1.l2_2).a, 0L, f3.k_2.j, null, 0L, null, null, 0L, 0, false, 0, 0,
                        titleStyle, composer, 1572864, 0, 131002)
                    val bubbleColor = (composer.j(colorScheme) as b1.l2_2).h
                    val corner = 18f
                    // Three corners use 18f and one uses 4f.
                    val bubbleShape = l0.e_2.c(corner, corner, corner, 4)
                    // The bubble body is this class again with kind 2, built for the same item.
                    yc.a(androidx.compose.foundation.layout.d_2.r(modifier, 0.0f, 300f, 1), bubbleShape, bubbleColor, 0L, 0.0f, 0.0f, null,
                        n1.i_2.d(-1550498317, InfoContentLambda(current, 2, 0), composer), composer, 12582918, 120)
                    // The footer line under the bubble comes from formatInfo applied to item.info.
                    val footer = formatInfo(current.info)
                    val footerStyle = (composer.j(typography) as te).o
                    fd.b(footer, null, (composer.j(colorScheme) as b1.l2_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        footerStyle, composer, 0, 0, 131066)
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
            1 -> {
                val composer = arg1 as f1.s_2
                val changedFlags = f1.b_2.A(1)
                // Kind 1 passes the same item straight to InfoItemView.
                InfoItemView(item, composer, changedFlags)
            }
            else -> {
                val composer = arg1 as f1.s_2
                val changed = arg2 as Int
                // This path serves kind 2 and any other unmatched kind.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val text = item.text
                    // The bubble text is padded 14f and 10f on its two axes.
                    val padded = androidx.compose.foundation.layout.c_2.j(r1.o_2.a, 14f, 10f)
                    val textStyle = (composer.j(ue.a) as te).k
                    fd.b(text, padded, (composer.j(b1.m2_2.a) as b1.l2_2).i, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        textStyle, composer, 48, 0, 131064)
                } else {
                    composer.V()
                }
            }
        }
        return Unit
    }
}
