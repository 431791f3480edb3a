/*
 * Emits a box layout node wrapping content, with a selectable modifier chain, as a composable
 * lambda taking a Composer and change flags. When the composer runs the body, the chain is built
 * from the caller's modifier, MinimumInteractiveModifier.a, yc.d, selectable with a ripple and
 * c1.k0_2.g. It is then materialized and written with a top-start box policy into a reusable node
 * before content runs inside it; otherwise the group is skipped.
 */
package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.ripple
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.runtime.Updater
import androidx.compose.ui.materialize
import androidx.compose.material3.MinimumInteractiveModifier

/**
 * interactionSource holds a nullable BorderStroke, and indication holds the
 * MutableInteractionSource that selectable receives.
 */
class SelectableBox(
    val modifier: Modifier,
    val colorsHolder: Shape,
    val containerColor: Long,
    val borderWidth: Float,
    val interactionSource: BorderStroke?,
    val enabled: Boolean,
    val indication: MutableInteractionSource,
    val selected: Boolean,
    val onClick: () -> Unit,
    val cornerRadius: Float,
    val content: ComposableLambda
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        val intValue = (p2 as Number).toInt()
        // With p2 = 2 the first argument is false and the body may be skipped; 0, 1 or 3 make it
        // true.
        if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
            val layoutDefaults = t7_2.a
            val staticCompositionLocals = MinimumInteractiveModifier.a
            val modifierA = modifier.then(staticCompositionLocals)
            val modifierB = yc.e(containerColor, borderWidth, composer)

            val cornerRadiusD = composer.consume(LocalDensity) as Density
            // cornerRadius is converted using the Density read from composition at LocalDensity.
            val cornerD = with(cornerRadiusD) { Dp(cornerRadius).toPx() }
            val colorsHolderA = yc.d(modifierA, colorsHolder, modifierB, interactionSource, cornerD)

            val defaultA = ripple()
            val colorsHolderB =
                colorsHolderA.selectable(
                    selected, indication, defaultA, enabled, null, onClick
                )
            val colorsHolderC = c1.k0_2.g(colorsHolderB)
            // propagateMinConstraints is true, so the box's minimum constraints pass down to
            // content.
            val defaultB = maybeCachedBoxMeasurePolicy(Alignment.TopStart, true)
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            // Resolves composed modifiers against the current composition locals before they are
            // stored on the node.
            val colorsHolderD = composer.materialize(colorsHolderC)

            // Emits the layout node and sets its measure policy, locals, key hash and modifier.
            val constructor = ComposeUiNode.Constructor
            composer.startReusableNode()
            // The first composition creates the node; recomposition reuses the existing one.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(defaultB, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is kept in the slot table and applied only on insert or when it differs
            // from the remembered one.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(colorsHolderD, ComposeUiNode.SetModifier)
            // content composes between startReusableNode and endNode, so its nodes become children
            // of this box.
            content.invoke(composer, 0); composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
