/*
 * Emits one Box-style layout node whose graphics layer is driven by the label state and whose
 * children come from LabelContentBody, as a composable body with no parameters of its own. The
 * composer work runs in a fixed order. First the label-keyed layer block is remembered. Then the
 * node is created or reused, and its measure policy, composition locals, key hash and modifier are
 * set. Children are emitted before the node is closed. Remembered slots are read by position, so
 * this order must stay the same on every recomposition.
 */
package app.code

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import app.anim.AnimatedValue
import app.text.LabelStyle
import app.ui.LabelContentSlot

class ButtonContent(
    label: AnimatedValue,
    val packedSize: Long,
    val textStyle: LabelStyle,
    val content: kotlin.jvm.functions.Function2<Composer, Int, Unit>,
) : kotlin.jvm.functions.Function2<Composer, Int, Unit> {

    val label: State<*> = label

    override fun invoke(c: Composer, r: Int) {
        // Bit 0 of r forces execution, and r of 2 means nothing changed, so only that case lets
        // the composer skip to the group end. For example, r = 3 gives 3 != 2 and the body runs.
        if (c.shouldExecute((r and 3) != 2, r and 1)) {
            val present = c.changed(label)
            var probe = c.rememberedValue()
            if (present || probe == Composer.Empty) {
                probe = LabelContentSlot(label, 3)
                c.updateRememberedValue(probe)
            }
            val drawn = Modifier.graphicsLayer(probe as GraphicsLayerScope.() -> Unit)
            val policy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val token = c.compositeKeyHashCode.hashCode()
            val frame = c.currentCompositionLocalMap
            val attributes = c.materialize(drawn)
            // Emit the layout node, reusing an existing one when not inserting.
            c.startReusableNode()
            if (c.inserting) {
                c.createNode(ComposeUiNode.Constructor)
            } else {
                c.useNode()
            }
            Updater<ComposeUiNode>(c).set(policy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(c).set(frame, ComposeUiNode.SetResolvedCompositionLocals)
            val setHash = ComposeUiNode.SetCompositeKeyHash
            if (c.inserting || c.rememberedValue() != token) {
                c.updateRememberedValue(token); c.apply(token, setHash)
            }
            Updater<ComposeUiNode>(c).set(attributes, ComposeUiNode.SetModifier)
            LabelContentBody(packedSize, textStyle, content, c, 0)
            c.endNode()
        } else {
            c.skipToGroupEnd()
        }
    }
}
