@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui4

import androidx.compose.foundation.layout.LayoutWeightElement
import app.ui.fd
import app.ui.te
import app.ui.ue
import app.ui.yc

/** Composable content blocks; [index] selects the block that is drawn. */
class SectionContent(
    @JvmField val index: Int
) : k7.e_2 {
    /**
     * Runs the block chosen by index. Every branch casts composerArg to f1.s_2 and tokenArg to
     * Int, so any other type, or null, throws instead of drawing. Every branch returns x6.o_2.a
     * whatever it drew.
     */
    override fun invoke(composerArg: Any?, tokenArg: Any?): Any? {
        // Indexes 0 to 28 each have their own block. Any other value, negative ones included,
        // falls through to the else branch and draws "Title", so a wrong index shows a wrong label
        // rather than failing.
        return when (index) {
            0 -> {
                val composer = composerArg as f1.s_2
                val token = tokenArg as Int
                // The test takes bit 0 of token and whether its two low bits differ from 2. For
                // token 2 the second argument is false; for 0, 1 or 3 it is true. Every branch and
                // helper opens with this same test, so a new block should repeat it and keep the
                // composer.V() else path.
                if (composer.S(token and 1, (token and 3) != 2)) {
                    // Filled.Dns icon, built on first use and cached
                    var dnsIcon = r7.j_2.h
                    if (dnsIcon == null) {
                        val builder = e2.e_2("Filled.Dns", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val defaultFillType = e2.i0_2.a
                        val fill = y1.o0_2(y1.s_2.b)
                        val path = e2.g_2()
                        path.i(20.0f, 13.0f)
                        path.e(4.0f)
                        path.d(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                        path.m(6.0f)
                        path.d(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                        path.f(16.0f)
                        path.d(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        path.m(-6.0f)
                        path.d(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                        path.b()
                        path.i(7.0f, 19.0f)
                        path.d(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                        path.k(0.9f, -2.0f, 2.0f, -2.0f)
                        path.k(2.0f, 0.9f, 2.0f, 2.0f)
                        path.k(-0.9f, 2.0f, -2.0f, 2.0f)
                        path.b()
                        path.i(20.0f, 3.0f)
                        path.e(4.0f)
                        path.d(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                        path.m(6.0f)
                        path.d(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                        path.f(16.0f)
                        path.d(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        path.l(4.0f)
                        path.d(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                        path.b()
                        path.i(7.0f, 9.0f)
                        path.d(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                        path.k(0.9f, -2.0f, 2.0f, -2.0f)
                        path.k(2.0f, 0.9f, 2.0f, 2.0f)
                        path.k(-0.9f, 2.0f, -2.0f, 2.0f)
                        path.b()
                        e2.e_2.a(builder, path.a, fill)
                        dnsIcon = builder.b()
                        // Stored back so later runs, from any SectionContent instance, reuse this
                        // icon instead of rebuilding the path. The path is built again only if the
                        // field goes back to null.
                        r7.j_2.h = dnsIcon
                    }
                    b1.q7_2.b(dnsIcon, null, null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }

            1 -> {
                val composer = composerArg as f1.s_2
                val token = tokenArg as Int
                if (composer.S(token and 1, (token and 3) != 2)) {
                    fd.b("Code", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                        262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }

            2 -> {
                val composer = composerArg as f1.s_2
                val token = tokenArg as Int
                if (composer.S(token and 1, (token and 3) != 2)) {
                    b1.q7_2.b(z0.b_2.c(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }

            3 -> {
                val composer = composerArg as f1.s_2
                val token = tokenArg as Int
                if (composer.S(token and 1, (token and 3) != 2)) {
                    b1.q7_2.b(r3.a_2.A(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }

            4 -> {
                val composer = composerArg as f1.s_2
                val token = tokenArg as Int
                if (composer.S(token and 1, (token and 3) != 2)) {
                    fd.b("Activation code", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }

            5 -> {
                val composer = composerArg as f1.s_2
                val token = tokenArg as Int
                if (composer.S(token and 1, (token and 3) != 2)) {
                    // The style comes from the ue.a local. The cast to te throws if that local
                    // ever provides another type; the same holds at every (composer.j(ue.a) as te)
                    // below.
                    fd.b("Find a screening centre", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.j(ue.a) as te).h, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }

            6 -> {
                val composer = composerArg as f1.s_2
                val token = tokenArg as Int
                if (composer.S(token and 1, (token and 3) != 2)) {
                    fd.b("All services", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        6, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }

            7 -> {
                val composer = composerArg as f1.s_2
                val token = tokenArg as Int
                if (composer.S(token and 1, (token and 3) != 2)) {
                    // One row node holding an icon, a spacer and a label. It is opened by
                    // composer.d0() and closed once by composer.p(true) at the end of the branch.
                    val modifier = r1.o_2.a
                    val rowModifier = androidx.compose.foundation.layout.c_2.j(modifier, 14, 7)
                    val rowAlignment = r1.c_2.p
                    val rowPolicy = d0.b1_2.a(d0.h_2.a, rowAlignment, composer, 48)
                    // start the row's layout node
                    val keyHash = composer.T
                    // Folds the 64-bit key into 32 bits by xoring the high half into the low half,
                    // the same folding Long.hashCode uses. Example: 0x0000000100000002 xor
                    // 0x0000000000000001 is 0x0000000100000003, and toInt keeps 3.
                    val hash = (keyHash xor (keyHash ushr 32)).toInt()
                    val locals = composer.l()
                    val materialized = r1.a_2.c(composer, rowModifier)
                    val nodeFactory = q2.i_2.b
                    // Each composer.d0() in this file is matched by exactly one composer.p(true),
                    // closed in reverse order of opening. Keep them paired when adding or removing
                    // nodes.
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, rowPolicy, q2.i_2.f)
                    f1.b_2.x(composer, locals, q2.i_2.e)
                    val setKeyHash = q2.i_2.g
                    // The folded hash is written only when composer.S is set or composer.P() no
                    // longer equals it. Otherwise this write is skipped.
                    if (composer.S || composer.P() != hash) {
                        o2.z_2.D(hash, composer, hash, setKeyHash)
                    }
                    f1.b_2.x(composer, materialized, q2.i_2.d)
                    val icon = r0.i_2.F()
                    // The same packed color value is passed to the label below, used as startColor
                    // in block 8 and as endColor in block 9. Change them together to keep them
                    // matching.
                    val accentColor = y1.i0_2.d(4279201390L)
                    b1.q7_2.b(icon, null, androidx.compose.foundation.layout.d_2.m(modifier, 16), accentColor,
                        composer, 3504, 0)
                    d0.c_2.d(composer, androidx.compose.foundation.layout.d_2.q(modifier, 4))
                    fd.b("Find a centre", null, y1.i0_2.d(4279201390L), 0L, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, (composer.j(ue.a) as te).m, composer, 390, 0, 131066)
                    composer.p(true)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }

            8 -> {
                val composer = composerArg as f1.s_2
                val token = tokenArg as Int
                // Opens four nested nodes: a row, a weighted column inside it, and then, as later
                // row children, an outer circle holding an inner circle. The column is closed
                // midway; the other three are closed together at the end.
                if (composer.S(token and 1, (token and 3) != 2)) {
                    val modifier = r1.o_2.a
                    // This start color is the same value block 7 uses for its icon and label, and
                    // block 9 uses as its end color.
                    val startColor = y1.i0_2.d(4279201390L)
                    val startBoxed = y1.s_2(startColor)
                    val endColor = y1.i0_2.d(4281298864L)
                    val colors = r0.i_2.J(arrayOf(startBoxed, y1.s_2(endColor)))
                    val rowModifier = androidx.compose.foundation.layout.c_2.i(androidx.compose.foundation.a_2.a(
                        modifier, y1.b0_2(colors, null, 0L, 9187343241974906880L)), 18)
                    val rowAlignment = r1.c_2.p
                    val rowPolicy = d0.b1_2.a(d0.h_2.a, rowAlignment, composer, 48)
                    // start the row's layout node
                    val rowKeyHash = composer.T
                    val rowHash = (rowKeyHash xor (rowKeyHash ushr 32)).toInt()
                    val rowLocals = composer.l()
                    val rowMaterialized = r1.a_2.c(composer, rowModifier)
                    // nodeFactory and the setters fetched below are read once and reused for every
                    // node this branch opens.
                    val nodeFactory = q2.i_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = q2.i_2.f
                    f1.b_2.x(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = q2.i_2.e
                    f1.b_2.x(composer, rowLocals, setLocals)
                    val setKeyHash = q2.i_2.g
                    if (composer.S || composer.P() != rowHash) {
                        o2.z_2.D(rowHash, composer, rowHash, setKeyHash)
                    }
                    val setModifier = q2.i_2.d
                    f1.b_2.x(composer, rowMaterialized, setModifier)
                    if (!(1.0f > 0.0)) {
                        e0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // A weight of 1.0f with fill true lets the column take the width left over
                    // after the row's unweighted children. Those children are the spacer and
                    // circles added after the column closes.
                    val element = LayoutWeightElement(1.0f, true)
                    val columnPolicy = d0.p_2.a(d0.h_2.g(4), r1.c_2.r, composer, 6)
                    // start the weighted column's layout node
                    val columnKeyHash = composer.T
                    val columnHash = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
                    val columnLocals = composer.l()
                    // The column is materialized from the weight element alone. Its size comes
                    // from the row's leftover width, not from a modifier chain like the row's.
                    val columnMaterialized = r1.a_2.c(composer, element)
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, columnPolicy, setMeasurePolicy)
                    f1.b_2.x(composer, columnLocals, setLocals)
                    if (composer.S || composer.P() != columnHash) {
                        o2.z_2.D(columnHash, composer, columnHash, setKeyHash)
                    }
                    f1.b_2.x(composer, columnMaterialized, setModifier)
                    val typographyLocal = ue.a
                    val titleStyle = (composer.j(typographyLocal) as te).h
                    val contentColor = y1.s_2.c
                    fd.b("Get checked near you", null, contentColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, titleStyle, composer, 390, 0, 131066)
                    val bodyStyle = (composer.j(typographyLocal) as te).l
                    fd.b("Blood pressure, blood sugar, kidney and cancer screening at Vitalis partner centres.",
                        null, y1.s_2.b(0.9f, contentColor), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        bodyStyle, composer, 390, 0, 131066)
                    d0.c_2.d(composer, androidx.compose.foundation.layout.d_2.e(modifier, 6))
                    yc.a(null, l0.e_2.a(), contentColor, 0L, 0.0f, 0.0f, null, SectionLambdas.StringsBlock, composer,
                        12583296, 121)
                    // Closes only the weighted column. The row stays open, so the spacer and the
                    // circles below become row children placed after the column.
                    composer.p(true)
                    d0.c_2.d(composer, androidx.compose.foundation.layout.d_2.q(modifier, 12))
                    // 72 for the outer circle, 50 for the inner one and 30 for the icon. Each is
                    // drawn inside the one before, so they shrink from outside in.
                    val outerSized = androidx.compose.foundation.layout.d_2.m(modifier, 72)
                    val circleShape = l0.e_2.a
                    val outerClipped = r0.p_2.j(outerSized, circleShape)
                    val outerBackground = y1.s_2.b(0.16f, contentColor)
                    val backgroundShape = y1.i0_2.a
                    val outerModifier = androidx.compose.foundation.a_2.b(outerClipped, outerBackground,
                        backgroundShape)
                    val boxAlignment = r1.c_2.j
                    val outerPolicy = d0.l_2.d(boxAlignment, false)
                    // start the outer circle's layout node
                    val outerKeyHash = composer.T
                    val outerHash = (outerKeyHash xor (outerKeyHash ushr 32)).toInt()
                    val outerLocals = composer.l()
                    val outerMaterialized = r1.a_2.c(composer, outerModifier)
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, outerPolicy, setMeasurePolicy)
                    f1.b_2.x(composer, outerLocals, setLocals)
                    if (composer.S || composer.P() != outerHash) {
                        o2.z_2.D(outerHash, composer, outerHash, setKeyHash)
                    }
                    f1.b_2.x(composer, outerMaterialized, setModifier)
                    val innerModifier = androidx.compose.foundation.a_2.b(r0.p_2.j(
                        androidx.compose.foundation.layout.d_2.m(modifier, 50), circleShape),
                        y1.s_2.b(0.22f, contentColor), backgroundShape)
                    // A separate policy built with the same arguments as outerPolicy. The two
                    // circles share alignment but not the policy object.
                    val innerPolicy = d0.l_2.d(boxAlignment, false)
                    // start the inner circle's layout node
                    val innerKeyHash = composer.T
                    val innerHash = (innerKeyHash xor (innerKeyHash ushr 32)).toInt()
                    val innerLocals = composer.l()
                    val innerMaterialized = r1.a_2.c(composer, innerModifier)
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, innerPolicy, setMeasurePolicy)
                    f1.b_2.x(composer, innerLocals, setLocals)
                    if (composer.S || composer.P() != innerHash) {
                        o2.z_2.D(innerHash, composer, innerHash, setKeyHash)
                    }
                    f1.b_2.x(composer, innerMaterialized, setModifier)
                    b1.q7_2.b(r0.i_2.F(), null, androidx.compose.foundation.layout.d_2.m(modifier, 30), contentColor,
                        composer, 3504, 0)
                    // These three close, in order, the inner circle, the outer circle and the row
                    // opened for this block. One fewer or one more would leave the opens and
                    // closes above unbalanced.
                    composer.p(true)
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }

            9 -> {
                val composer = composerArg as f1.s_2
                val token = tokenArg as Int
                if (composer.S(token and 1, (token and 3) != 2)) {
                    val modifier = r1.o_2.a
                    val startColor = y1.i0_2.d(4282278877L)
                    val startBoxed = y1.s_2(startColor)
                    // This end color is block 8's start color, so the two gradient cards share one
                    // shade.
                    val endColor = y1.i0_2.d(4279201390L)
                    val colors = r0.i_2.J(arrayOf(startBoxed, y1.s_2(endColor)))
                    val columnModifier = androidx.compose.foundation.layout.c_2.i(androidx.compose.foundation.a_2.a(
                        modifier, y1.b0_2(colors, null, 0L, 9187343241974906880L)), 20)
                    // A single column node closed at the end of the branch. Unlike the rows in
                    // blocks 8 and 15, nothing here is weighted.
                    val columnPolicy = d0.p_2.a(d0.h_2.g(8), r1.c_2.r, composer, 6)
                    // start the column's layout node
                    val keyHash = composer.T
                    val hash = (keyHash xor (keyHash ushr 32)).toInt()
                    val locals = composer.l()
                    val materialized = r1.a_2.c(composer, columnModifier)
                    val nodeFactory = q2.i_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, columnPolicy, q2.i_2.f)
                    f1.b_2.x(composer, locals, q2.i_2.e)
                    val setKeyHash = q2.i_2.g
                    if (composer.S || composer.P() != hash) {
                        o2.z_2.D(hash, composer, hash, setKeyHash)
                    }
                    f1.b_2.x(composer, materialized, q2.i_2.d)
                    val icon = z0.b_2.c()
                    val contentColor = y1.s_2.c
                    b1.q7_2.b(icon, null, androidx.compose.foundation.layout.d_2.m(modifier, 36), contentColor,
                        composer, 3504, 0)
                    val typographyLocal = ue.a
                    fd.b("Your cover and your care, together", null, contentColor, 0L, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, (composer.j(typographyLocal) as te).g, composer, 390, 0, 131066)
                    // Read each time this block runs, so the text follows
                    // app.api.ApiService.insurancePartnersConnecting with no other change here.
                    // When the flag is false, the "Coming soon" message is shown.
                    val message = if (app.api.ApiService.insurancePartnersConnecting)
                        "Insurance partners are being connected. Your provider will appear here soon."
                    else
                        "Coming soon. Vitalis is preparing partnerships with health insurance companies."
                    val bodyStyle = (composer.j(typographyLocal) as te).k
                    fd.b(message, null, y1.s_2.b(0.92f, contentColor), 0L, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, bodyStyle, composer, 384, 0, 131066)
                    composer.p(true)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }

            10 -> {
                val composer = composerArg as f1.s_2
                val token = tokenArg as Int
                if (composer.S(token and 1, (token and 3) != 2)) {
                    b1.q7_2.b(r4.a_2.q(), "Back", null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }

            11 -> {
                val composer = composerArg as f1.s_2
                val token = tokenArg as Int
                if (composer.S(token and 1, (token and 3) != 2)) {
                    fd.b("Search town, county or centre", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }

            12 -> {
                val composer = composerArg as f1.s_2
                val token = tokenArg as Int
                if (composer.S(token and 1, (token and 3) != 2)) {
                    b1.q7_2.b(z0.b_2.b(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }

            13 -> {
                val composer = composerArg as f1.s_2
                val token = tokenArg as Int
                if (composer.S(token and 1, (token and 3) != 2)) {
                    b1.q7_2.b(r0.i_2.z(), null, androidx.compose.foundation.layout.d_2.m(r1.o_2.a, 18), 0L, composer,
                        432, 8)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }

            14 -> {
                val composer = composerArg as f1.s_2
                val token = tokenArg as Int
                if (composer.S(token and 1, (token and 3) != 2)) {
                    val actionColor = y1.i0_2.d(4280114266L)
                    val fontWeight = f3.k_2.k
                    fd.b("Book", androidx.compose.foundation.layout.c_2.j(r1.o_2.a, 16, 8), actionColor, 0L,
                        fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1573302, 0, 262072)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }

            15 -> {
                val composer = composerArg as f1.s_2
                val token = tokenArg as Int
                if (composer.S(token and 1, (token and 3) != 2)) {
                    val modifier = r1.o_2.a
                    val startColor = y1.i0_2.d(4280114266L)
                    val startBoxed = y1.s_2(startColor)
                    val endColor = y1.i0_2.d(4281040763L)
                    val colors = r0.i_2.J(arrayOf(startBoxed, y1.s_2(endColor)))
                    val rowModifier = androidx.compose.foundation.layout.c_2.i(androidx.compose.foundation.a_2.a(
                        modifier, y1.b0_2(colors, null, 0L, 9187343241974906880L)), 18)
                    val rowAlignment = r1.c_2.p
                    // This row passes d0.h_2.g(14) and 54 where block 8 passes d0.h_2.a and 48.
                    // The rest of the node setup is the same sequence.
                    val rowPolicy = d0.b1_2.a(d0.h_2.g(14), rowAlignment, composer, 54)
                    // start the row's layout node
                    val rowKeyHash = composer.T
                    val rowHash = (rowKeyHash xor (rowKeyHash ushr 32)).toInt()
                    val rowLocals = composer.l()
                    val rowMaterialized = r1.a_2.c(composer, rowModifier)
                    val nodeFactory = q2.i_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = q2.i_2.f
                    f1.b_2.x(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = q2.i_2.e
                    f1.b_2.x(composer, rowLocals, setLocals)
                    val setKeyHash = q2.i_2.g
                    if (composer.S || composer.P() != rowHash) {
                        o2.z_2.D(rowHash, composer, rowHash, setKeyHash)
                    }
                    val setModifier = q2.i_2.d
                    f1.b_2.x(composer, rowMaterialized, setModifier)
                    if (!(1.0f > 0.0)) {
                        e0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val element = LayoutWeightElement(1.0f, true)
                    val columnPolicy = d0.p_2.a(d0.h_2.g(4), r1.c_2.r, composer, 6)
                    // start the weighted column's layout node
                    val columnKeyHash = composer.T
                    val columnHash = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
                    val columnLocals = composer.l()
                    val columnMaterialized = r1.a_2.c(composer, element)
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, columnPolicy, setMeasurePolicy)
                    f1.b_2.x(composer, columnLocals, setLocals)
                    if (composer.S || composer.P() != columnHash) {
                        o2.z_2.D(columnHash, composer, columnHash, setKeyHash)
                    }
                    f1.b_2.x(composer, columnMaterialized, setModifier)
                    val contentColor = y1.s_2.c
                    val typographyLocal = ue.a
                    val titleStyle = (composer.j(typographyLocal) as te).h
                    fd.b("Talk to a doctor", null, contentColor, 0L, f3.k_2.k, null, 0L, null, null, 0L, 0, false, 0,
                        0, titleStyle, composer, 1573254, 0, 131002)
                    fd.b("Chat, phone call or clinic visit with a Vitalis doctor or nurse. Free during the pilot.",
                        null, y1.s_2.b(0.9f, contentColor), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.j(typographyLocal) as te).l, composer, 390, 0, 131066)
                    // Closes the weighted column before yc.a is called. The button then becomes a
                    // row child after the column, beside the texts rather than under them.
                    composer.p(true)
                    yc.a(null, l0.e_2.a(), contentColor, 0L, 0.0f, 0.0f, null, SectionLambdas.StringsBlockTwo,
                        composer, 12583296, 121)
                    // Closes the row, the last node open in this block.
                    composer.p(true)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }

            16 -> {
                val composer = composerArg as f1.s_2
                val token = tokenArg as Int
                if (composer.S(token and 1, (token and 3) != 2)) {
                    fd.b("What would you like to talk about? (optional)", null, 0L, 0L, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }

            17 -> {
                val composer = composerArg as f1.s_2
                val token = tokenArg as Int
                if (composer.S(token and 1, (token and 3) != 2)) {
                    fd.b("Write a message\u2026", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }

            18 -> {
                val composer = composerArg as f1.s_2
                val token = tokenArg as Int
                if (composer.S(token and 1, (token and 3) != 2)) {
                    b1.q7_2.b(r7.j_2.w(), "Send", null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }

            19 -> {
                val composer = composerArg as f1.s_2
                val token = tokenArg as Int
                if (composer.S(token and 1, (token and 3) != 2)) {
                    val boxAlignment = r1.c_2.j
                    val modifier = r1.o_2.a
                    // A single box node around one icon, closed once at the end of the branch.
                    val boxPolicy = d0.l_2.d(boxAlignment, false)
                    // start the box's layout node
                    val keyHash = composer.T
                    val hash = (keyHash xor (keyHash ushr 32)).toInt()
                    val locals = composer.l()
                    val materialized = r1.a_2.c(composer, modifier)
                    val nodeFactory = q2.i_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, boxPolicy, q2.i_2.f)
                    f1.b_2.x(composer, locals, q2.i_2.e)
                    val setKeyHash = q2.i_2.g
                    if (composer.S || composer.P() != hash) {
                        o2.z_2.D(hash, composer, hash, setKeyHash)
                    }
                    f1.b_2.x(composer, materialized, q2.i_2.d)
                    val icon = r0.p_2.r()
                    // The tint comes from the b1.m2_2.a local. The cast to b1.l2_2 throws if that
                    // local provides another type.
                    val tint = (composer.j(b1.m2_2.a) as b1.l2_2).a
                    b1.q7_2.b(icon, null, androidx.compose.foundation.layout.d_2.m(modifier, 76), tint, composer, 432,
                        0)
                    composer.p(true)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }

            20 -> {
                val composer = composerArg as f1.s_2
                val token = tokenArg as Int
                if (composer.S(token and 1, (token and 3) != 2)) {
                    fd.b("Vitalis closed unexpectedly", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }

            // Indexes 21 to 28 hand off to private helpers. They run the same opening test and
            // else path as the inline branches and return the same x6.o_2.a.
            21 -> drawErrorNote(composerArg, tokenArg)
            22 -> drawExtraNotesField(composerArg, tokenArg)
            23 -> drawReminderTime(composerArg, tokenArg)
            24 -> drawCorrectionField(composerArg, tokenArg)
            25 -> drawShareSection(composerArg, tokenArg)
            26 -> drawLabField(composerArg, tokenArg)
            27 -> drawDocumentDateField(composerArg, tokenArg)
            28 -> drawLeadingIcon(composerArg, tokenArg)
            else -> {
                val composer = composerArg as f1.s_2
                val token = tokenArg as Int
                if (composer.S(token and 1, (token and 3) != 2)) {
                    fd.b("Title", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                        262142)
                } else {
                    composer.V()
                }
                x6.o_2.a
            }
        }
    }

    /**
     * Unlike the other labels here, this one passes 0 in the flag position where the others pass
     * 6.
     */
    private fun drawErrorNote(composerArg: Any?, tokenArg: Any?): Any? {
        val composer = composerArg as f1.s_2
        val token = tokenArg as Int
        if (composer.S(token and 1, (token and 3) != 2)) {
            fd.b("Sorry about that. You can send the technical details to the Vitalis team so we can fix it. They contain only the app and phone version and where the error happened, no health information.",
                null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
        } else {
            composer.V()
        }
        return x6.o_2.a
    }

    private fun drawExtraNotesField(composerArg: Any?, tokenArg: Any?): Any? {
        val composer = composerArg as f1.s_2
        val token = tokenArg as Int
        if (composer.S(token and 1, (token and 3) != 2)) {
            fd.b("Anything Vitalis should know (optional)", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                0, null, composer, 6, 0, 262142)
        } else {
            composer.V()
        }
        return x6.o_2.a
    }

    private fun drawReminderTime(composerArg: Any?, tokenArg: Any?): Any? {
        val composer = composerArg as f1.s_2
        val token = tokenArg as Int
        if (composer.S(token and 1, (token and 3) != 2)) {
            fd.b("Reminder time", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                262142)
        } else {
            composer.V()
        }
        return x6.o_2.a
    }

    private fun drawCorrectionField(composerArg: Any?, tokenArg: Any?): Any? {
        val composer = composerArg as f1.s_2
        val token = tokenArg as Int
        if (composer.S(token and 1, (token and 3) != 2)) {
            fd.b("What should be corrected?", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                composer, 6, 0, 262142)
        } else {
            composer.V()
        }
        return x6.o_2.a
    }

    /**
     * The same row-node sequence as block 7, with 16 and 12 in place of 14 and 7. It opens one
     * node, closed by the single composer.p(true) at the end.
     */
    private fun drawShareSection(composerArg: Any?, tokenArg: Any?): Any? {
        val composer = composerArg as f1.s_2
        val token = tokenArg as Int
        if (composer.S(token and 1, (token and 3) != 2)) {
            val modifier = r1.o_2.a
            val rowModifier = androidx.compose.foundation.layout.c_2.j(modifier, 16, 12)
            val rowAlignment = r1.c_2.p
            val rowPolicy = d0.b1_2.a(d0.h_2.a, rowAlignment, composer, 48)
            // start the row's layout node
            val keyHash = composer.T
            val hash = (keyHash xor (keyHash ushr 32)).toInt()
            val locals = composer.l()
            val materialized = r1.a_2.c(composer, rowModifier)
            val nodeFactory = q2.i_2.b
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            f1.b_2.x(composer, rowPolicy, q2.i_2.f)
            f1.b_2.x(composer, locals, q2.i_2.e)
            val setKeyHash = q2.i_2.g
            if (composer.S || composer.P() != hash) {
                o2.z_2.D(hash, composer, hash, setKeyHash)
            }
            f1.b_2.x(composer, materialized, q2.i_2.d)
            val shareIcon = z0.a_2.b()
            val contentColor = y1.s_2.c
            b1.q7_2.b(shareIcon, null, androidx.compose.foundation.layout.d_2.m(modifier, 18), contentColor, composer,
                3504, 0)
            d0.c_2.d(composer, androidx.compose.foundation.layout.d_2.q(modifier, 6))
            fd.b("Share", null, contentColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                (composer.j(ue.a) as te).m, composer, 390, 0, 131066)
            composer.p(true)
        } else {
            composer.V()
        }
        return x6.o_2.a
    }

    /**
     * Reached for index 28, although it is declared before the helpers for 26 and 27. Declaration
     * order plays no part in dispatch.
     */
    private fun drawLeadingIcon(composerArg: Any?, tokenArg: Any?): Any? {
        val composer = composerArg as f1.s_2
        val token = tokenArg as Int
        if (composer.S(token and 1, (token and 3) != 2)) {
            b1.q7_2.b(r4.a_2.t(), null, null, 0L, composer, 48, 12)
        } else {
            composer.V()
        }
        return x6.o_2.a
    }

    private fun drawLabField(composerArg: Any?, tokenArg: Any?): Any? {
        val composer = composerArg as f1.s_2
        val token = tokenArg as Int
        if (composer.S(token and 1, (token and 3) != 2)) {
            fd.b("Lab, clinic or hospital (optional)", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, composer, 6, 0, 262142)
        } else {
            composer.V()
        }
        return x6.o_2.a
    }

    private fun drawDocumentDateField(composerArg: Any?, tokenArg: Any?): Any? {
        val composer = composerArg as f1.s_2
        val token = tokenArg as Int
        if (composer.S(token and 1, (token and 3) != 2)) {
            fd.b("Date on the document", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                6, 0, 262142)
        } else {
            composer.V()
        }
        return x6.o_2.a
    }
}
