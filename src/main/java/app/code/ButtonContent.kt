package app.code

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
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
        if (c.shouldExecute((r and 3) != 2, r and 1)) {
            val present = c.changed(label)
            var probe = c.rememberedValue()
            if (present || probe == Composer.Empty) {
                probe = LabelContentSlot(label, 3)
                c.updateRememberedValue(probe)
            }
            val drawn = Modifier.graphicsLayer(probe as GraphicsLayerScope.() -> Unit)
            val policy = d0.l_2.d(r1.c_2.f, false)
            val token = f1.b_2.o(c)
            val frame = c.currentCompositionLocalMap
            val attributes = r1.a_2.c(c, drawn)
            // Emit the layout node, reusing an existing one when not inserting.
            c.startReusableNode()
            if (c.inserting) {
                c.createNode(ComposeUiNode.Constructor)
            } else {
                c.useNode()
            }
            f1.b_2.x(c, policy, ComposeUiNode.SetMeasurePolicy)
            f1.b_2.x(c, frame, ComposeUiNode.SetResolvedCompositionLocals)
            val setHash = ComposeUiNode.SetCompositeKeyHash
            if (c.inserting || c.rememberedValue() != token) {
                o2.z_2.D(token, c, token, setHash)
            }
            f1.b_2.x(c, attributes, ComposeUiNode.SetModifier)
            LabelContentBody(packedSize, textStyle, content, c, 0)
            c.endNode()
        } else {
            c.skipToGroupEnd()
        }
    }
}
