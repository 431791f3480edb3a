/*
 * Builds a support card, or calls one of two card functions, depending on kind. For kind 0 the
 * body emits a card column with a gradient background. Inside it, a header row holds an avatar, a
 * spacer and a text column with translated title and subtitle, followed by a row of two buttons
 * wired to onPrimary and onSecondary. Every layout node follows the same order: derive a key, read
 * locals, call d0, then set measure policy, locals, key and modifier.
 */
package app.ui4

import app.ui.fd
import app.ui.kb
import app.ui.te
import app.ui.ue

/**
 * Composable lambdas chosen by [kind]: 0 draws the support chat card with its two buttons,
 * 1 and 2 restart [SupportChat.supportChatCard] and [ChatEntry.chatEntryCard].
 */
class SupportScreenContent : k7.e_2 {
    @JvmField
    val kind: Int

    @JvmField
    val onPrimary: k7.a_2

    @JvmField
    val onSecondary: k7.a_2

    constructor(onPrimary: k7.a_2, onSecondary: k7.a_2) {
        kind = 0
        this.onPrimary = onPrimary
        this.onSecondary = onSecondary
    }

    /**
     * Only the fourth argument sets kind, and any value other than 0 or 1 reaches the
     * chatEntryCard branch.
     */
    constructor(onPrimary: k7.a_2, onSecondary: k7.a_2, ignored: Int, kind: Int) {
        this.kind = kind
        this.onPrimary = onPrimary
        this.onSecondary = onSecondary
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = first as f1.s_2
                val changed = second as Int
                // Here the mask is 3, so the second argument to S is false only when changed and 3
                // equals 2. For 0, 1 or 3 it is true.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val colorSchemeLocal = b1.m2_2.a
                    // The gradient starts from the scheme's c colour passed through b with 0.6 and
                    // ends at its p colour.
                    val fadedColor = y1.s_2.b(0.6f, (composer.j(colorSchemeLocal) as b1.l2_2).c)
                    val startColor = y1.s_2(fadedColor)
                    val endColor = (composer.j(colorSchemeLocal) as b1.l2_2).p
                    val colors = r0.i_2.J(arrayOf(startColor, y1.s_2(endColor)))
                    // Offsets packed as two float bit patterns: (0, 0) and (Infinity, 0)
                    val start = (0.0f.toRawBits().toLong() shl 32) or
                        (0.0f.toRawBits().toLong() and 0xffffffffL)
                    // Masking with 0xffffffffL keeps the low float's bits from sign-extending over
                    // the high half. Because 0.0f has raw bits 0, start is 0L. End is 0x7F800000
                    // shifted left 32, giving 0x7F80000000000000. Both low halves are 0, so the
                    // two points differ only in their high halves.
                    val end = (Float.POSITIVE_INFINITY.toRawBits().toLong() shl 32) or
                        (0.0f.toRawBits().toLong() and 0xffffffffL)
                    val gradient = y1.b0_2(colors, null, start, end)
                    val modifier = r1.o_2.a
                    val backgroundModifier = androidx.compose.foundation.a_2.a(modifier, gradient)
                    // The gradient background is applied first, then a_2.d receives onPrimary,
                    // then c_2.i gets 16. onPrimary is also the first button's callback below.
                    val cardModifier = androidx.compose.foundation.layout.c_2.i(
                        androidx.compose.foundation.a_2.d(backgroundModifier, false, null, onPrimary, 15),
                        16,
                    )
                    val spacedBy = d0.h_2.g(12)
                    val horizontalAlignment = r1.c_2.r
                    val columnPolicy = d0.p_2.a(spacedBy, horizontalAlignment, composer, 6)
                    val keyHash = composer.T
                    val compoundKey = (keyHash xor (keyHash ushr 32)).toInt()
                    val locals = composer.l()
                    val materialized = r1.a_2.c(composer, cardModifier)
                    val nodeFactory = q2.i_2.b
                    // When composer.S is true the node is created with k(nodeFactory), and
                    // otherwise n0 is called. The header, text column and buttons row repeat this
                    // branch with the same nodeFactory.
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = q2.i_2.f
                    f1.b_2.x(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = q2.i_2.e
                    f1.b_2.x(composer, locals, setLocals)
                    val setKeyHash = q2.i_2.g
                    // D runs only when composer.S is true or P() differs from the freshly computed
                    // key, so an unchanged key is not set again.
                    if (composer.S || composer.P() != compoundKey) {
                        o2.z_2.D(compoundKey, composer, compoundKey, setKeyHash)
                    }
                    val setModifier = q2.i_2.d
                    f1.b_2.x(composer, materialized, setModifier)
                    val verticalAlignment = r1.c_2.p
                    val headerPolicy = d0.b1_2.a(d0.h_2.a, verticalAlignment, composer, 48)
                    val headerKeyHash = composer.T
                    val headerKey = (headerKeyHash xor (headerKeyHash ushr 32)).toInt()
                    val headerLocals = composer.l()
                    val headerModifier = r1.a_2.c(composer, modifier)
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, headerPolicy, setMeasurePolicy)
                    f1.b_2.x(composer, headerLocals, setLocals)
                    if (composer.S || composer.P() != headerKey) {
                        o2.z_2.D(headerKey, composer, headerKey, setKeyHash)
                    }
                    f1.b_2.x(composer, headerModifier, setModifier)
                    SupportChat.avatar(44, 6, composer)
                    d0.c_2.d(composer, androidx.compose.foundation.layout.d_2.q(modifier, 14))
                    val rowScope = d0.f1_2.a
                    // The same a(modifier, 1.0f, true) call on rowScope is used for the text
                    // column and both buttons, so all three get identical arguments.
                    val textColumnModifier = rowScope.a(modifier, 1.0f, true)
                    val textColumnPolicy = d0.p_2.a(d0.h_2.c, horizontalAlignment, composer, 0)
                    val textKeyHash = composer.T
                    val textKey = (textKeyHash xor (textKeyHash ushr 32)).toInt()
                    val textLocals = composer.l()
                    val textModifier = r1.a_2.c(composer, textColumnModifier)
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, textColumnPolicy, setMeasurePolicy)
                    f1.b_2.x(composer, textLocals, setLocals)
                    if (composer.S || composer.P() != textKey) {
                        o2.z_2.D(textKey, composer, textKey, setKeyHash)
                    }
                    f1.b_2.x(composer, textModifier, setModifier)
                    // fd.b receives translate's result, not the literal.
                    val title = app.api.Localization.translate("Questions? Chat with MED21")
                    val typographyLocal = ue.a
                    fd.b(
                        title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.j(typographyLocal) as te).i, composer, 0, 0, 131070,
                    )
                    val subtitle = app.api.Localization.translate(
                        "Instant answers from MED21 AI, or a real person from your care team",
                    )
                    val subtitleStyle = (composer.j(typographyLocal) as te).l
                    // The subtitle takes colour s from the scheme and style l from typography,
                    // while the title passes 0L and style i.
                    fd.b(
                        subtitle, null, (composer.j(colorSchemeLocal) as b1.l2_2).s, 0L, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, subtitleStyle, composer, 0, 0, 131066,
                    )
                    // These two p(true) calls pair with the text column and header row d0 calls,
                    // leaving only the card's d0 unmatched before the buttons row starts.
                    composer.p(true)
                    composer.p(true)
                    val buttonsPolicy = d0.b1_2.a(d0.h_2.g(8), r1.c_2.o, composer, 6)
                    val buttonsKeyHash = composer.T
                    val buttonsKey = (buttonsKeyHash xor (buttonsKeyHash ushr 32)).toInt()
                    val buttonsLocals = composer.l()
                    val buttonsModifier = r1.a_2.c(composer, modifier)
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, buttonsPolicy, setMeasurePolicy)
                    f1.b_2.x(composer, buttonsLocals, setLocals)
                    if (composer.S || composer.P() != buttonsKey) {
                        o2.z_2.D(buttonsKey, composer, buttonsKey, setKeyHash)
                    }
                    f1.b_2.x(composer, buttonsModifier, setModifier)
                    // Both buttons get identical flags and weight arguments. They differ only in
                    // the call used (f or l), the callback and the ChatEntry content lambda.
                    kb.f(
                        onPrimary, rowScope.a(modifier, 1.0f, true), false, null, null, null, null,
                        ChatEntry.primaryButtonContent, composer, 805306368, 508,
                    )
                    val secondaryModifier = rowScope.a(modifier, 1.0f, true)
                    val secondaryContent = ChatEntry.secondaryButtonContent
                    kb.l(
                        onSecondary, secondaryModifier, false, null, null, null, null, secondaryContent, composer,
                        805306368, 508,
                    )
                    // These close the buttons row and the card column, which gives four p(true)
                    // calls for the four d0 calls in this body.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.V()
                }
                return Unit
            }
            1 -> {
                val composer = first as f1.s_2
                // f1.b_2.A(1) is passed as the changed value, and second is never read in this
                // branch.
                SupportChat.supportChatCard(onPrimary, onSecondary, composer, f1.b_2.A(1))
                return Unit
            }
            else -> {
                val composer = first as f1.s_2
                ChatEntry.chatEntryCard(onPrimary, onSecondary, composer, f1.b_2.A(1))
                return Unit
            }
        }
    }
}
