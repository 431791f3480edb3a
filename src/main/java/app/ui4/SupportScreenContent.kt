/*
 * Builds a support card, or calls one of two card functions, depending on kind. For kind 0 the
 * body emits a card column with a gradient background. Inside it, a header row holds an avatar, a
 * spacer and a text column with translated title and subtitle, followed by a row of two buttons
 * wired to onPrimary and onSecondary. Every layout node follows the same order: derive a key, read
 * locals, call startReusableNode, then set measure policy, locals, key and modifier.
 */
@file:OptIn(InternalComposeApi::class)
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp


/**
 * Composable lambdas chosen by [kind]: 0 draws the support chat card with its two buttons,
 * 1 and 2 restart [SupportChat.supportChatCard] and [ChatEntry.chatEntryCard].
 */
class SupportScreenContent : Function2<Any?, Any?, Any?> {
    @JvmField
    val kind: Int

    @JvmField
    val onPrimary: Function0<Unit>

    @JvmField
    val onSecondary: Function0<Unit>

    constructor(onPrimary: Function0<Unit>, onSecondary: Function0<Unit>) {
        kind = 0
        this.onPrimary = onPrimary
        this.onSecondary = onSecondary
    }

    /**
     * Only the fourth argument sets kind, and any value other than 0 or 1 reaches the
     * chatEntryCard branch.
     */
    constructor(onPrimary: Function0<Unit>, onSecondary: Function0<Unit>, ignored: Int, kind: Int) {
        this.kind = kind
        this.onPrimary = onPrimary
        this.onSecondary = onSecondary
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = first as Composer
                val changed = second as Int
                // Here the mask is 3, so the first argument to shouldExecute is false only when changed and 3
                // equals 2. For 0, 1 or 3 it is true.
                composed(composer, changed) {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val colorSchemeLocal = MaterialTheme.colorScheme
                    // The gradient starts from the scheme's primaryContainer colour passed through copy with alpha 0.6 and
                    // ends at its surface colour.
                    val fadedColor = colorSchemeLocal.primaryContainer.copy(alpha = 0.6f)
                    val startColor = fadedColor
                    val endColor = colorSchemeLocal.surface
                    val colors = listOf(startColor, endColor)
                    // Offsets packed as two float bit patterns: (0, 0) and (Infinity, 0)
                    val start = (0.0f.toRawBits().toLong() shl 32) or
                        (0.0f.toRawBits().toLong() and 0xffffffffL)
                    // Masking with 0xffffffffL keeps the low float's bits from sign-extending over
                    // the high half. Because 0.0f has raw bits 0, start is 0L. End is 0x7F800000
                    // shifted left 32, giving 0x7F80000000000000. Both low halves are 0, so the
                    // two points differ only in their high halves.
                    val end = (Float.POSITIVE_INFINITY.toRawBits().toLong() shl 32) or
                        (0.0f.toRawBits().toLong() and 0xffffffffL)
                    val gradient = Brush.linearGradient(colors, Offset(start), Offset(end))
                    val modifier = Modifier
                    val backgroundModifier = modifier.background(gradient)
                    // The gradient background is applied first, then clickable receives onPrimary,
                    // then padding gets 16. onPrimary is also the first button's callback below.
                    val cardModifier = backgroundModifier.clickable(onClick = onPrimary).padding(16.dp)
                    val spacedBy = Arrangement.spacedBy(12.dp)
                    val horizontalAlignment = Alignment.Start
                    val columnPolicy = columnMeasurePolicy(spacedBy, horizontalAlignment)
                    val keyHash = composer.compositeKeyHashCode
                    val compoundKey = (keyHash xor (keyHash ushr 32)).toInt()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(cardModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    // When composer.inserting is true the node is created with createNode(nodeFactory), and
                    // otherwise useNode is called. The header, text column and buttons row repeat this
                    // branch with the same nodeFactory.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(locals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key is set only when composer.inserting is true or rememberedValue() differs from the freshly computed
                    // key, so an unchanged key is not set again.
                    if (composer.inserting || composer.rememberedValue() != compoundKey) {
                        composer.updateRememberedValue(compoundKey); composer.apply(compoundKey, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                    val verticalAlignment = Alignment.CenterVertically
                    val headerPolicy = rowMeasurePolicy(Arrangement.Start, verticalAlignment)
                    val headerKeyHash = composer.compositeKeyHashCode
                    val headerKey = (headerKeyHash xor (headerKeyHash ushr 32)).toInt()
                    val headerLocals = composer.currentCompositionLocalMap
                    val headerModifier = composer.materialize(modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(headerPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(headerLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != headerKey) {
                        composer.updateRememberedValue(headerKey); composer.apply(headerKey, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(headerModifier, setModifier)
                    SupportChat.avatar(44, 6, composer)
                    Spacer(modifier.width(14.dp))
                    val rowScope = RowScopeInstance
                    // The same a(modifier, 1.0f, true) call on rowScope is used for the text
                    // column and both buttons, so all three get identical arguments.
                    val textColumnModifier = with(rowScope) { modifier.weight(1.0f, true) }
                    val textColumnPolicy = columnMeasurePolicy(Arrangement.Top, horizontalAlignment)
                    val textKeyHash = composer.compositeKeyHashCode
                    val textKey = (textKeyHash xor (textKeyHash ushr 32)).toInt()
                    val textLocals = composer.currentCompositionLocalMap
                    val textModifier = composer.materialize(textColumnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(textColumnPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(textLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != textKey) {
                        composer.updateRememberedValue(textKey); composer.apply(textKey, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(textModifier, setModifier)
                    // Text receives translate's result, not the literal.
                    val title = app.api.Localization.translate("Questions? Chat with MED21")
                    val typographyLocal = MaterialTheme.typography
                    Text(
                        title,
                        style = typographyLocal.titleSmall,
                    )
                    val subtitle = app.api.Localization.translate(
                        "Instant answers from MED21 AI, or a real person from your care team",
                    )
                    val subtitleStyle = typographyLocal.bodySmall
                    // The subtitle takes colour onSurfaceVariant from the scheme and style bodySmall from typography,
                    // while the title passes no colour and style titleSmall.
                    Text(
                        subtitle, color = colorSchemeLocal.onSurfaceVariant, style = subtitleStyle,
                    )
                    // These two endNode() calls pair with the text column and header row startReusableNode calls,
                    // leaving only the card's startReusableNode unmatched before the buttons row starts.
                    composer.endNode()
                    composer.endNode()
                    val buttonsPolicy = rowMeasurePolicy(Arrangement.spacedBy(8.dp), Alignment.Top)
                    val buttonsKeyHash = composer.compositeKeyHashCode
                    val buttonsKey = (buttonsKeyHash xor (buttonsKeyHash ushr 32)).toInt()
                    val buttonsLocals = composer.currentCompositionLocalMap
                    val buttonsModifier = composer.materialize(modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(buttonsPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(buttonsLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != buttonsKey) {
                        composer.updateRememberedValue(buttonsKey); composer.apply(buttonsKey, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(buttonsModifier, setModifier)
                    // Both buttons get identical flags and weight arguments. They differ only in
                    // the call used (OutlinedButton or Button), the callback and the ChatEntry content lambda.
                    OutlinedButton(
                        onPrimary, modifier = with(rowScope) { modifier.weight(1.0f, true) },
                        content = ChatEntry.primaryButtonContent,
                    )
                    val secondaryModifier = with(rowScope) { modifier.weight(1.0f, true) }
                    val secondaryContent = ChatEntry.secondaryButtonContent
                    Button(
                        onSecondary, modifier = secondaryModifier, content = secondaryContent,
                    )
                    // These close the buttons row and the card column, which gives four endNode()
                    // calls for the four startReusableNode calls in this body.
                    composer.endNode()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                }
                return Unit
            }
            1 -> {
                val composer = first as Composer
                // updateChangedFlags(1) is passed as the changed value, and second is never read in this
                // branch.
                SupportChat.supportChatCard(onPrimary, onSecondary, composer, updateChangedFlags(1))
                return Unit
            }
            else -> {
                val composer = first as Composer
                ChatEntry.chatEntryCard(onPrimary, onSecondary, composer, updateChangedFlags(1))
                return Unit
            }
        }
    }
}
