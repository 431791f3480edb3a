package app.ui

import androidx.compose.foundation.layout.d_2
import app.api.Translations2
import app.ui4.lazyListItem
import app.ui.fd
import app.ui.l2_2
import app.ui.m2_2
import app.ui.q7_2
import app.ui.te
import app.ui.ue

/**
 * Each id selects one body in b. Ids 0 to 2 are measure bodies that return the layout result, and
 * every other id emits content and returns unit. Any id above 28 or below 0 falls to the else
 * branch.
 */
class AuthFlowContent(@JvmField val id: Int) : k7.f_2 {
    /**
     * p1, p2 and p3 are cast per id, so passing the argument types of another id throws
     * ClassCastException.
     */
    override fun b(p1: Any?, p2: Any?, p3: Any?): Any? {
        // These are read on every call, even for ids that use none of them. modifier is the base
        // for every size and spacing modifier below.
        val noAlignmentLines = y6.u_2.f
        val modifier = r1.o_2.a
        val unit = x6.o_2.a
        when (id) {
            0 -> {
                // Measures with the incoming constraints and places the child as is
                val lc = p1 as o2.r0_2
                val mc = p2 as o2.o0_2
                val constraints = p3 as n3.a_2
                // Constraints pass through unchanged, so the result takes the child's own m.f by
                // m.g size.
                val m = mc.e(constraints.a)
                return lc.j(m.f, m.g, y6.u_2.f, ItemSizeLambda(0), ItemPlacementLambda(m, 0))
            }
            1 -> {
                // Widens the child by the horizontal inset on both sides
                val lc = p1 as o2.r0_2
                val mc = p2 as o2.o0_2
                val constraints = p3 as n3.a_2
                val px = lc.I(Orientation.Horizontal)
                val inner = n3.b_2.i(px * 2, 0, constraints.a)
                val m = mc.e(inner)
                // The reported width is m.f minus px * 2, while the child was measured against
                // constraints built from px * 2. With px = 8 and m.f = 100 the result is 84 wide.
                // The 1 marks the horizontal case, and case 2 passes 0 with py.
                return lc.H(m.f - px * 2, m.g, noAlignmentLines, AxisMeasurement(px, 1, m))
            }
            2 -> {
                // Heightens the child by the vertical inset on both sides
                val lc = p1 as o2.r0_2
                val mc = p2 as o2.o0_2
                val constraints = p3 as n3.a_2
                val py = lc.I(Orientation.Vertical)
                val inner = n3.b_2.i(0, py * 2, constraints.a)
                val m = mc.e(inner)
                // This is the same arithmetic on the other axis. With py = 8 and m.g = 60 the
                // reported height is 44, and the width stays m.f.
                return lc.H(m.f, m.g - py * 2, noAlignmentLines, AxisMeasurement(py, 0, m))
            }
            3 -> {
                val layout = p1 as d0.r_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                // (changed and 0x11) != 16 is false only when bit 4 is set and bit 0 is clear, as
                // with changed = 16 or 18. composer.S receives that together with bit 0, and when
                // it returns false composer.V() runs instead of emitting anything.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Empty content group
                    composer.a0(89701380)
                    composer.p(false)
                } else {
                    composer.V()
                }
            }
            4 -> {
                val btn = p1 as d0.e1_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Literal labels pass 6 in this argument slot, and labels from
                    // Translations2.translate pass 0. Keep that pairing when moving a label
                    // between the two forms.
                    fd.b("Turn off two-step sign-in", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
            }
            5 -> {
                val btn = p1 as d0.e1_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("Copy", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                        262142)
                } else {
                    composer.V()
                }
            }
            6 -> {
                val btn = p1 as d0.e1_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("Save email", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6,
                        0, 262142)
                } else {
                    composer.V()
                }
            }
            7 -> {
                val btn = p1 as d0.e1_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("Send it again", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        6, 0, 262142)
                } else {
                    composer.V()
                }
            }
            8 -> {
                val btn = p1 as d0.e1_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("Back to sign in", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
            }
            9 -> {
                val btn = p1 as d0.e1_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("Copy codes", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6,
                        0, 262142)
                } else {
                    composer.V()
                }
            }
            10 -> {
                val btn = p1 as d0.e1_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b(Translations2.translate("Delete"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            11 -> {
                val btn = p1 as d0.e1_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b(Translations2.translate("Cancel"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            12 -> {
                val btn = p1 as d0.e1_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // History icon, built on first use and cached
                    var historyIcon = r4.a_2.j
                    if (historyIcon == null) {
                        val builder = e2.e_2("Filled.History", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = e2.i0_2.a
                        val fill = y1.o0_2(y1.s_2.b)
                        // Coordinates are in the 24 by 24 space given to e2.e_2 above. The path
                        // calls are applied in sequence, so moving one changes the shape.
                        val path = o2.z_2.x(13.0f, 3.0f)
                        path.d(-4.97f, 0.0f, -9.0f, 4.03f, -9.0f, 9.0f)
                        path.g(1.0f, 12.0f)
                        path.h(3.89f, 3.89f)
                        path.h(0.07f, 0.14f)
                        path.g(9.0f, 12.0f)
                        path.g(6.0f, 12.0f)
                        path.d(0.0f, -3.87f, 3.13f, -7.0f, 7.0f, -7.0f)
                        path.k(7.0f, 3.13f, 7.0f, 7.0f)
                        path.k(-3.13f, 7.0f, -7.0f, 7.0f)
                        path.d(-1.93f, 0.0f, -3.68f, -0.79f, -4.94f, -2.06f)
                        path.h(-1.42f, 1.42f)
                        path.c(8.27f, 19.99f, 10.51f, 21.0f, 13.0f, 21.0f)
                        path.d(4.97f, 0.0f, 9.0f, -4.03f, 9.0f, -9.0f)
                        path.k(-4.03f, -9.0f, -9.0f, -9.0f)
                        path.b()
                        path.i(12.0f, 8.0f)
                        path.m(5.0f)
                        path.h(4.28f, 2.54f)
                        path.h(0.72f, -1.21f)
                        path.h(-3.5f, -2.08f)
                        path.g(13.5f, 8.0f)
                        path.g(12.0f, 8.0f)
                        path.b()
                        e2.e_2.a(builder, path.a, fill)
                        historyIcon = builder.b()
                        r4.a_2.j = historyIcon
                    }
                    // The icon is 18 with a 6 gap before the label. Ids 18 and 19 use 16 and 6,
                    // and id 27 uses 20 and 8.
                    q7_2.b(historyIcon, null, d_2.m(modifier, 18), 0L, composer, 432, 8)
                    d0.c_2.d(composer, d_2.q(modifier, 6))
                    fd.b(Translations2.translate("Recent chats"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            13 -> {
                val btn = p1 as d0.e1_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b(Translations2.translate("Message"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            14 -> {
                val box = p1 as d0.o_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Round 40 box with a 20 icon, emitted as a layout node
                    val clipped = r0.p_2.j(d_2.m(modifier, 40), l0.e_2.a)
                    val colorSchemeLocal = m2_2.a
                    val background = androidx.compose.foundation.a_2.b(
                        clipped, (composer.j(colorSchemeLocal) as l2_2).h, y1.i0_2.a
                    )
                    val measurePolicy = d0.l_2.d(r1.c_2.j, false)
                    val keyHash = composer.T
                    // Folds the 64-bit composer.T into an Int by xoring the high half into the low
                    // half, so 0x1_0000_0002 becomes 3. The same folded value is compared with
                    // composer.P() below, so both places must use this one fold.
                    val compositeKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = composer.l()
                    val materialized = r1.a_2.c(composer, background)
                    val factory = q2.i_2.b
                    composer.d0()
                    // Read here as a flag, composer.S picks between building a node from q2.i_2.b
                    // and calling composer.n0(). The f1.b_2.x calls after it run on either path.
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, measurePolicy, q2.i_2.f)
                    f1.b_2.x(composer, localMap, q2.i_2.e)
                    val setKeyHash = q2.i_2.g
                    // The key hash is written when composer.S is true (the same flag that chose
                    // k(factory) above) or when composer.P() differs from the folded hash. An
                    // unchanged hash skips the write.
                    if (composer.S || composer.P() != compositeKeyHash) {
                        o2.z_2.D(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    f1.b_2.x(composer, materialized, q2.i_2.d)
                    val icon = z0.a_2.c()
                    val tint = (composer.j(colorSchemeLocal) as l2_2).i
                    q7_2.b(icon, null, d_2.m(modifier, 20), tint, composer, 432, 0)
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
            15 -> {
                val btn = p1 as d0.e1_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b(Translations2.translate("Resolved"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            16 -> {
                val item = p1 as f0.b_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    lazyListItem(0, 1, composer, null)
                } else {
                    composer.V()
                }
            }
            17 -> {
                val item = p1 as f0.b_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val text = Translations2.translate("Sent. You'll get a notification when your care team replies.")
                    val style = (composer.j(ue.a) as te).o
                    val color = (composer.j(m2_2.a) as l2_2).s
                    // Unlike the buttons, this call supplies modifier, color, m3.k_2(3) and style.
                    // It passes 48, 0 and 130040 in the last three slots instead of 6, 0 and
                    // 262142.
                    fd.b(text, d_2.c(modifier, 1.0f), color, 0L, null, null, 0L, null, m3.k_2(3), 0L, 0, false, 0, 0,
                        style, composer, 48, 0, 130040)
                } else {
                    composer.V()
                }
            }
            18 -> {
                val btn = p1 as d0.e1_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    q7_2.b(r0.i_2.y(), null, d_2.m(modifier, 16), 0L, composer, 432, 8)
                    d0.c_2.d(composer, d_2.q(modifier, 6))
                    fd.b(Translations2.translate("Ask AI"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            19 -> {
                val btn = p1 as d0.e1_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    q7_2.b(z0.a_2.c(), null, d_2.m(modifier, 16), 0L, composer, 432, 8)
                    d0.c_2.d(composer, d_2.q(modifier, 6))
                    fd.b(Translations2.translate("Care team"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            20 -> {
                val btn = p1 as d0.e1_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b(Translations2.translate("Close"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            21 -> {
                val btn = p1 as d0.e1_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("OK", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                        262142)
                } else {
                    composer.V()
                }
            }
            22 -> {
                val btn = p1 as d0.e1_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("I already have a password", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
            }
            23 -> {
                val btn = p1 as d0.e1_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b(Translations2.translate("Use my fingerprint for now"), null, 0L, 0L, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            24 -> {
                val btn = p1 as d0.e1_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Id 26 shows the same text as a literal without Translations2.translate, so
                    // editing one label leaves the other unchanged. Ids 11 and 28 do the same with
                    // "Cancel".
                    fd.b(Translations2.translate("Forgot password?"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            25 -> {
                val btn = p1 as d0.e1_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b(Translations2.translate("Not you? Sign out"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.V()
                }
            }
            26 -> {
                val btn = p1 as d0.e1_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("Forgot password?", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
            }
            27 -> {
                val btn = p1 as d0.e1_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    q7_2.b(r3.a_2.D(), null, d_2.m(modifier, 20), 0L, composer, 432, 8)
                    d0.c_2.d(composer, d_2.q(modifier, 8))
                    fd.b("Register: it's free and takes 2 minutes", null, 0L, 0L, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
            }
            28 -> {
                val btn = p1 as d0.e1_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("Cancel", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                        262142)
                } else {
                    composer.V()
                }
            }
            else -> {
                val btn = p1 as d0.e1_2
                val composer = p2 as f1.s_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("Use a different account", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
            }
        }
        // Every id from 3 upward reaches this return, while ids 0 to 2 return earlier.
        return unit
    }
}
