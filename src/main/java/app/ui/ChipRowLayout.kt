package app.ui

// Places the slots of a row: icons at the sides, prefix/suffix, the label and a text
// whose position moves between two layouts by horizontalBias.
class ChipRowLayout(
    val params: ya,
    val width: Int,
    val height: Int,
    val leadingIcon: o2.b1_2?,
    val prefix: o2.b1_2?,
    val suffix: o2.b1_2?,
    val trailingIcon: o2.b1_2?,
    val label: o2.b1_2,
    val textRef: kotlin.jvm.internal.x_2,
    val supporting: o2.b1_2?,
    val placeholder: o2.b1_2?,
    val endIcon: o2.b1_2?,
    val density: o2.r0_2,
    val horizontalBias: Float
) : k7.c_2 {
    override fun invoke(p1: Any?): Any {
        val scope = p1 as o2.a1_2
        val text = textRef.f as o2.b1_2?
        val density1 = density
        val density = density1.a()
        val layoutDirection = density1.layoutDirection
        val contentPadding = params

        val startPadding = density1.u(contentPadding.f)
        val insetsBuilder = contentPadding.c
        val thickness = contentPadding.e

        val contentWidth = width - ((endIcon?.g) ?: 0)
        o2.a1_2.h(scope, placeholder, 0, 0)
        val endPadding = m7.a_2.N(density * thickness.b())

        if (leadingIcon != null) {
            o2.a1_2.k(
                scope,
                leadingIcon,
                0,
                a2.e_2.x(1, 0.0f, (contentWidth - leadingIcon.g) / 2.0f)
            )
        }

        if (text != null) {
            // When params.b is set, the text is centred in contentWidth: with contentWidth 200 and
            // text.g 40, the value passed is (200 - 40) / 2 = 80. Otherwise it uses endPadding.
            val x = if (contentPadding.b) a2.e_2.x(1, 0.0f, (contentWidth - text.g) / 2.0f) else endPadding
            // This is the other end that horizontalBias blends toward: half the text's g, negated
            // (g 40 gives -20).
            val biasPadding = -(text.g / 2)
            val finalXPos = l8.l_2.H(horizontalBias, x, biasPadding)
            val startInset = androidx.compose.foundation.layout.c_2.e(
                thickness,
                layoutDirection
            ) * density
            val endInset = androidx.compose.foundation.layout.c_2.d(
                thickness,
                layoutDirection
            ) * density
            // The side slots replace the padding only as far as it exceeds startPadding.
            val startExtra = if (leadingIcon == null) startInset
            else leadingIcon.f + (if (startInset - startPadding < 0.0f) 0.0f else startInset - startPadding)
            val endExtra = if (prefix == null) endInset
            else prefix.f + (if (endInset - startPadding < 0.0f) 0.0f else endInset - startPadding)
            // Which side's offset is added depends on layout direction: start values for Ltr, end
            // values otherwise.
            val l = if (layoutDirection == n3.m_2.Ltr) startInset else endInset
            val l2 = if (layoutDirection == n3.m_2.Ltr) startExtra else endExtra
            val yBias = c1.q1_2.a
            // Two candidate positions. One is aligned within height less both extras and shifted
            // by l2, the other within height less both insets and shifted by l. horizontalBias
            // blends them.
            val yBias2 = insetsBuilder.b.a(text.f, height - m7.a_2.N(startExtra + endExtra), layoutDirection) + l2
            val yBias3 = (c1.q1_2.d(insetsBuilder) as r1.h_2).a(text.f, height - m7.a_2.N(startInset + endInset), layoutDirection) + l
            scope.g(text, m7.a_2.N(l8.l_2.G(yBias2, yBias3, horizontalBias)), finalXPos, 0.0f)
        }

        if (suffix != null) {
            // Offsets build up along the first coordinate: suffix sits after leadingIcon, and
            // label and supporting sit after both.
            val it = leadingIcon?.f ?: 0
            o2.a1_2.k(scope, suffix, it, ya.j(0, params, contentWidth, endPadding, text, suffix))
        }

        val it = (leadingIcon?.f ?: 0) + (suffix?.f ?: 0)
        o2.a1_2.k(scope, label, it, ya.j(0, params, contentWidth, endPadding, text, label))

        if (supporting != null) {
            o2.a1_2.k(scope, supporting, it, ya.j(0, params, contentWidth, endPadding, text, supporting))
        }

        if (trailingIcon != null) {
            // trailingIcon is stacked against prefix at the far end: height 100, prefix.f 20,
            // trailingIcon.f 24 gives 56.
            o2.a1_2.k(scope, trailingIcon, height - (prefix?.f ?: 0) - trailingIcon.f, ya.j(0, params, contentWidth, endPadding, text, trailingIcon))
        }

        if (prefix != null) {
            o2.a1_2.k(scope, prefix, height - prefix.f, a2.e_2.x(1, 0.0f, (contentWidth - prefix.g) / 2.0f))
        }

        if (endIcon != null) {
            o2.a1_2.k(scope, endIcon, 0, contentWidth)
        }
        return Unit
    }
}
