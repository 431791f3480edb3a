/*
 * Seven composable slot bodies share one Function2 that takes a Composer and a change mask, and
 * kind chooses the body. Kind 0 emits a space-between column holding a weight-1 content box and an
 * end-aligned trailing box, kind 1 a date picker headline and kind 2 a padded, vertically
 * scrolling column. Kind 3 only forwards to b1.ec.b, kind 4 emits a node with a remembered measure
 * policy, kind 5 a box whose modifier is built from the offset, and any other kind a box whose
 * modifier combines second with a remembered value. Each constructor stores its arguments in
 * first, second and third in its own order, and the branches cast them back, so kind and field
 * layout must agree. Every body first checks shouldExecute, and the emitting bodies all follow one
 * sequence: start a reusable node, create or reuse it, set measure policy, locals, key hash and
 * modifier, run the content, then end the node.
 */
package app.ui

import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.unit.Dp
import kotlin.coroutines.EmptyCoroutineContext
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerFormatter
import androidx.compose.material3.DatePickerState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.material3.LocalTypography
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.Composer
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.ui.Modifier
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.materialize
import androidx.compose.foundation.layout.LayoutWeightElement

// Composable slot lambdas; `kind` selects which body runs.
class ScreenLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Kind 1: first holds the picker state, second the formatter and third the colors, which is
     * the order branch 1 casts them back in.
     */
    constructor(state: DatePickerState, provider: DatePickerFormatter, item: DatePickerColors) : this(1, state, provider, item)

    /**
     * Fields are stored out of parameter order: first is content, second is other and third is
     * slot. Branches 3 and 4 cast third back to Function2<Any?, Any?, Any?> and first to ComposableLambda, so this mapping and
     * those casts must change together.
     */
    constructor(slot: Function2<Any?, Any?, Any?>, content: ComposableLambda, other: Any?, kind: Int) : this(kind, content, other, slot)

    /**
     * Kind 0: first is the weighted content, second the trailing lambda and third the slot; branch
     * 0 wraps slot and trailing together for the end-aligned box.
     */
    constructor(content: ComposableLambda, slot: Function2<Any?, Any?, Any?>, trailing: ComposableLambda) : this(0, content, trailing, slot)

    /**
     * Here first is content, second is base and third is other. Branch 2 casts other to ScrollState and
     * the else branch casts it to MutableState<Any?>, so the type needed for other depends on kind. A
     * mismatch throws ClassCastException when invoke runs, not at construction.
     */
    constructor(base: Modifier, other: Any?, content: ComposableLambda, kind: Int) : this(kind, content, base, other)

    /**
     * Kind 5: first is content, second the offset and third the receiver that branch 5 hands to
     * content.
     */
    constructor(offset: v.u1_2, content: ComposableLambda, scope: b1.le) : this(5, content, offset, scope)

    /**
     * Every branch casts composerArg to Composer and changedArg to Number, so any other argument
     * type throws ClassCastException. All branches return unit.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // Shared by every branch. empty is the marker rememberedValue() returns for a slot that
        // has not yet been written, which the remember steps in branch 4 and the else branch test
        // with ===.
        val modifier = Modifier
        val column = ColumnScopeInstance
        val empty = Composer.Empty
        val unit = Unit
        when (kind) {
            0 -> {
                val composer = composerArg as Composer
                // changed is the caller's change mask; only its low two bits are read here.
                val changed = (changedArg as Number).toInt()
                // The second argument is false only when the low two bits of changed are exactly
                // binary 10. For example, changed = 6 gives false and changed = 5 gives true. When
                // shouldExecute returns false, the whole body is skipped and only skipToGroupEnd() runs.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val arrangement = Arrangement.SpaceBetween
                    val content = first as ComposableLambda
                    val slot = third as Function2<Any?, Any?, Any?>
                    val trailing = second as ComposableLambda
                    val columnPolicy = columnMeasurePolicy(arrangement, Alignment.Start, composer, 6)
                    // Long.hashCode() folds the 64-bit key as (key xor (key ushr 32)).toInt(), the
                    // same value the else branch computes by hand.
                    val hash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val constructor = ComposeUiNode.Constructor
                    // emit a layout node: measure policy, locals, key hash, modifier
                    composer.startReusableNode()
                    // inserting is true while this group is composed for the first time, so a
                    // fresh node is created. On recomposition the existing node at this position
                    // is reused instead, which only works if the same nodes are emitted in the
                    // same order on every pass.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    // Updater.set writes the value and applies the setter only when inserting or
                    // when the value differs from the remembered one. Each set uses one slot, so
                    // these four steps must keep this order on every pass.
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(locals, setLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        composer.updateRememberedValue(hash); composer.apply(hash, setHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                    if (!(1.0f > 0.0)) {
                        e0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Weight 1 with fill false gives the content box the column's leftover height
                    // as its limit without forcing it to fill that height.
                    val element = LayoutWeightElement(1.0f, false)
                    val topStart = Alignment.TopStart
                    // false means the incoming minimum constraints are not passed on to the box's
                    // children.
                    val boxPolicy = maybeCachedBoxMeasurePolicy(topStart, false)
                    val weightHash = composer.compositeKeyHashCode.hashCode()
                    val weightLocals = composer.currentCompositionLocalMap
                    val weightModifier = composer.materialize(element)
                    // This startReusableNode() pairs with the endNode() that comes right after content, so the
                    // trailing node opened next is its sibling rather than its child. Moving any
                    // endNode() changes which node the later calls land in.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // The weighted box repeats the column's setup sequence with its own policy,
                    // locals, hash and modifier.
                    Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(weightLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != weightHash) {
                        composer.updateRememberedValue(weightHash); composer.apply(weightHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(weightModifier, setModifier)
                    // content runs inside the weighted box with ColumnScopeInstance as receiver
                    // and 6 as its change mask.
                    content.invoke(column, composer, 6)
                    composer.endNode()
                    // align(Alignment.End) comes from ColumnScope, so the trailing box is placed
                    // at the column's end edge and then padded.
                    val aligned = with(column) { modifier.align(Alignment.End) }.padding(b1.p3_2.a)
                    val trailingPolicy = maybeCachedBoxMeasurePolicy(topStart, false)
                    val trailingHash = composer.compositeKeyHashCode.hashCode()
                    val trailingLocals = composer.currentCompositionLocalMap
                    val trailingModifier = composer.materialize(aligned)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(trailingPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(trailingLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != trailingHash) {
                        composer.updateRememberedValue(trailingHash); composer.apply(trailingHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(trailingModifier, setModifier)
                    // This call is the trailing box's only child. rememberComposableLambda keeps
                    // one lambda instance under the fixed key across recompositions, and that
                    // lambda holds slot and trailing.
                    c1.k0_2.d(
                        b1.m2_2.d(e1.p_2.a, composer),
                        b1.ue.a(e1.p_2.b, composer),
                        rememberComposableLambda(-1103927529, true, b1.l_2(slot, trailing, 3)),
                        composer,
                        384,
                    )
                    // These two endNode() calls pair with the trailing node's startReusableNode() and then with the
                    // outer column's startReusableNode(), in that order.
                    composer.endNode()
                    composer.endNode()
                } else {
                    // When skipping, no node calls run at all, so the nodes from the last pass
                    // stay as they were.
                    composer.skipToGroupEnd()
                }
                return unit
            }
            1 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // The headline is recomputed from selectedDateMillis and displayMode whenever this
                // body runs, so it shows the state's current selection and mode.
                val state = first as DatePickerState
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Only headlineContentColor is taken from the colors, and the modifier adds
                    // padding around the headline.
                    DatePickerDefaults.DatePickerHeadline(
                        state.selectedDateMillis,
                        state.displayMode,
                        second as DatePickerFormatter,
                        modifier.padding(b1.j5_2.f),
                        (third as DatePickerColors).headlineContentColor,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            2 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The padding sits before verticalScroll in the chain, so it stays outside the
                    // scrolling area and does not move with the content. Scrolling is enabled and
                    // driven by the ScrollState in third.
                    val scrolled = androidx.compose.foundation.layout.c_2.n(
                            (second as Modifier).padding(vertical = Dp(b1.r8_2.d)),
                            IntrinsicSize.Max,
                        ).verticalScroll(third as ScrollState, true)
                    val content = first as ComposableLambda
                    // Children stack from the top and align to the start edge.
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val hash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(scrolled)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        composer.updateRememberedValue(hash); composer.apply(hash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // content receives ColumnScopeInstance as receiver and runs as this column's
                    // children before endNode() closes it.
                    content.invoke(column, composer, 6)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            3 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // No node is emitted here. The body only forwards slot, content and the
                    // PaddingValues held in second to b1.ec.b, so second must be PaddingValues for
                    // this kind.
                    b1.ec.b(third as Function2<Any?, Any?, Any?>, first as ComposableLambda, second as PaddingValues, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            4 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Three values are fetched in a fixed sequence, and each is built only when
                    // rememberedValue() yields `empty`. The casts that follow assume each fetch returns the type
                    // built in its own branch, so reorder or add fetches only together with those
                    // casts.
                    var scope = composer.rememberedValue()
                    if (scope === empty) {
                        // The coroutine scope is made once for this slot and reused on later
                        // passes, so the holder built below always gets the same scope.
                        scope = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                        composer.updateRememberedValue(scope)
                    }
                    val coroutineScope = scope as CoroutineScope
                    // For kind 4, second must be a FiniteAnimationSpec<Float>. It is cast on every
                    // pass but used only when the holder is first built.
                    val animatable = second as FiniteAnimationSpec<Float>
                    var cached = composer.rememberedValue()
                    if (cached === empty) {
                        cached = b1.yb(coroutineScope, animatable)
                        composer.updateRememberedValue(cached)
                    }
                    val holder = cached as b1.yb
                    IntrinsicSize.Min
                    val fill = androidx.compose.foundation.layout.c_2.f()
                    // The list puts third before first. Together with 0 it goes to o2.y_2, and the
                    // result is wrapped under a fixed key as the node's content.
                    val contents: List<*> = listOf(*arrayOf<Function2<Any?, Any?, Any?>>(third as Function2<Any?, Any?, Any?>, first as ComposableLambda))
                    val combined = o2.y_2(0, contents)
                    val content = composableLambdaInstance(1271844412, true, combined)
                    var policy = composer.rememberedValue()
                    if (policy === empty) {
                        // The measure policy is built once from the remembered holder, so later
                        // passes keep the same policy and holder even if second changes.
                        policy = o2.v0_2(holder)
                        composer.updateRememberedValue(policy)
                    }
                    val measurePolicy = policy as MeasurePolicy
                    val hash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(fill)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        composer.updateRememberedValue(hash); composer.apply(hash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // content is invoked with no receiver and a change mask of 0, then endNode()
                    // closes the node opened above.
                    content.invoke(composer, 0); composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            5 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val offset = second as v.u1_2
                    val layout = b1.ma(1, offset)
                    val layoutModifier = r1.m_2(layout)
                    val content = first as ComposableLambda
                    // third is handed to content as its receiver when content runs inside the box.
                    val scope = third as b1.le
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val hash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(layoutModifier)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        composer.updateRememberedValue(hash); composer.apply(hash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    content.invoke(scope, composer, 6)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // Every kind not matched above, including values above 5, runs here. This branch
                // expects second as Modifier and third as MutableState<Any?>, the layout set up by the
                // constructor that takes base first.
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val base = second as Modifier
                    val holder = third as MutableState<Any?>
                    var cached = composer.rememberedValue()
                    if (cached === empty) {
                        // This value is built only when rememberedValue() yields `empty`. Otherwise the rememberedValue()
                        // result is used unchanged, whatever holder third now holds.
                        cached = b1.a3_2(holder, 3)
                        composer.updateRememberedValue(cached)
                    }
                    // base is combined with the remembered function, so a new base takes effect on
                    // the next pass while the function stays the one first built.
                    val positioned = androidx.compose.ui.layout.a_2.d(base, cached as Function1<Any?, Any?>)
                    val content = first as ComposableLambda
                    // true here, unlike the other boxes, passes the incoming minimum constraints
                    // on to the box's children.
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, true)
                    // hash of the composer's compound key
                    val key = composer.compositeKeyHashCode
                    // Example: key 0x1_0000_0002 shifted right by 32 is 1. The xor gives
                    // 0x1_0000_0003, and toInt() keeps the low 32 bits, so the hash is 3.
                    val hash = (key xor (key ushr 32)).toInt()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(positioned)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        composer.updateRememberedValue(hash); composer.apply(hash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // content gets no receiver and change mask 0, and endNode() then closes the
                    // box opened above.
                    content.invoke(composer, 0); composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
