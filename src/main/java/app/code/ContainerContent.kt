/*
 * Holds two composable bodies behind one function type, picked by caseId. Each secondary
 * constructor fixes the case together with the matching types for source and controller. Case 0
 * emits a top-start Box node tagged with a layout id. It draws through ContainerContentDraw using
 * the style-derived policy, the padding and a reference built on the state, and passes the content
 * to AuthApi2. Case 1 emits a node that reports its global position through a remembered callback
 * on the shared state, composes the content inside it, then shows the overlay with a remembered
 * dismiss action built on that same state.
 */
package app.code

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import app.overlay.OverlayHost
import app.ui.ContainerContentDraw
import app.ui.ContainerDefaults
import app.ui.ContainerStyle
import app.ui.StateAction
import app.ui.StateBlock
import app.util.AuthApi2

/**
 * The constructor is private, so caseId can only be paired with source and controller values of
 * the types its branch later casts them to. A mismatch would end in a ClassCastException.
 */
class ContainerContent private constructor(
    val caseId: Int,
    val valueState: MutableState<Any?>,
    val source: Any?,
    val controller: Any?,
    val content: ComposableLambda,
) : kotlin.jvm.functions.Function2<Composer, Int, Unit> {

    constructor(
        valueState: MutableState<Any?>,
        source: ContainerStyle,
        controller: PaddingValues,
        content: ComposableLambda,
    ) : this(0, valueState, source, controller, content)

    constructor(
        source: Modifier,
        valueState: MutableState<Any?>,
        content: ComposableLambda,
        controller: OverlayHost,
    ) : this(1, valueState, source, controller, content)

    override fun invoke(c: Composer, r: Int) {
        when (caseId) {
            0 -> {
                if (c.shouldExecute((r and 3) != 2, r and 1)) {
                    val mutated = Modifier.layoutId("Container")
                    // The reference is built from valueState itself, not from a value read out of
                    // it, so composing this branch does not read the state here.
                    val alignment = BadgeValueReference(
                        valueState,
                        MutableState::class.java,
                        "value",
                        "getValue()Ljava/lang/Object;",
                        0,
                    )
                    val policy = resolveContainerStyle(source as ContainerStyle)
                    val controllerValue = controller as PaddingValues
                    val size = ContainerDefaults.size
                    val drawContent = ContainerContentDraw(alignment, controllerValue, policy, 2)
                    val drawn = mutated.drawWithContent(drawContent)
                    val align = maybeCachedBoxMeasurePolicy(Alignment.TopStart, true)
                    val key = c.compositeKeyHashCode.hashCode()
                    val composition = c.currentCompositionLocalMap
                    val target = c.materialize(drawn)
                    // Emit the layout node, reusing an existing one when not inserting.
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(ComposeUiNode.Constructor)
                    } else {
                        c.useNode()
                    }
                    Updater<ComposeUiNode>(c).set(align, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(c).set(composition, ComposeUiNode.SetResolvedCompositionLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    // The key is stored and applied to the node only on first insertion or when it
                    // differs from the value remembered last time, so an unchanged hash causes no
                    // node update.
                    if (c.inserting || c.rememberedValue() != key) {
                        c.updateRememberedValue(key); c.apply(key, setHash)
                    }
                    Updater<ComposeUiNode>(c).set(target, ComposeUiNode.SetModifier)
                    AuthApi2.invoke(0, c, content, true)
                } else {
                    c.skipToGroupEnd()
                }
            }
            else -> {
                if (c.shouldExecute((r and 3) != 2, r and 1)) {
                    val modifier = source as Modifier
                    // Built only when the slot is empty and not keyed on valueState, so later
                    // recompositions keep the callback instance created the first time.
                    var sizeCallback = c.rememberedValue()
                    val state = valueState
                    val empty = Composer.Empty
                    if (sizeCallback == empty) {
                        sizeCallback = StateBlock(state, 5)
                        c.updateRememberedValue(sizeCallback)
                    }
                    val measured = modifier.onGloballyPositioned(
                        sizeCallback as (LayoutCoordinates) -> Unit,
                    )
                    val overlay = controller as OverlayHost
                    val align = maybeCachedBoxMeasurePolicy(Alignment.TopStart, true)
                    val hash = c.compositeKeyHashCode
                    // Folds the 64-bit hash into an Int by xoring its high half into its low half,
                    // which is the same result Long.hashCode gives in case 0. For example,
                    // 0x1_0000_0003 becomes 1 xor 3 = 2.
                    val key = (hash xor (hash ushr 32)).toInt()
                    val composition = c.currentCompositionLocalMap
                    val target = c.materialize(measured)
                    // Emit the layout node, reusing an existing one when not inserting.
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(ComposeUiNode.Constructor)
                    } else {
                        c.useNode()
                    }
                    Updater<ComposeUiNode>(c).set(align, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(c).set(composition, ComposeUiNode.SetResolvedCompositionLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (c.inserting || c.rememberedValue() != key) {
                        c.updateRememberedValue(key); c.apply(key, setHash)
                    }
                    Updater<ComposeUiNode>(c).set(target, ComposeUiNode.SetModifier)
                    // Children are composed after the modifier is set and before the dismiss slot
                    // is read, which keeps the remembered-slot order fixed across recompositions.
                    content.invoke(c, 0)
                    var dismiss = c.rememberedValue()
                    // Built once per slot like the size callback, so the overlay receives the same
                    // dismiss instance on every recomposition.
                    if (dismiss == empty) {
                        dismiss = StateAction(state, 10)
                        c.updateRememberedValue(dismiss)
                    }
                    overlay.show(dismiss as kotlin.jvm.functions.Function0<Unit>, c, 6)
                    c.endNode()
                } else {
                    c.skipToGroupEnd()
                }
            }
        }
    }
}
