/*
 * Implements composable bodies as one two-argument function: kind picks the branch, and bits and
 * ref carry that branch's data. Each branch first asks the composer whether it must run, based on
 * the low bits of the changed flags, and otherwise skips to the end of its group. Kind 0 provides
 * a value built from bits and a composition local around the content lambda in ref. Kinds 1 and 2
 * both hand bits and that lambda to provideContent. Any other kind either emits a box layout node
 * sized from the packed bits, or renders directly with ref as the modifier.
 */
package app.ui

import components.BookingComponents
import foundation.BoxPolicies
import layout.ComposeLayoutNode
import material.ContentFunctionsKt
import modifier.NodeModifier
import runtime.ComposerUpdater
import unit.PackedSize
import values.ReprBuilder
import androidx.compose.runtime.Composer
import modifier.Alignments
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode

class ContentLambda(@JvmField val kind: Int, @JvmField val bits: Long, @JvmField val ref: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        // Compose passes the changed bit flags as the second argument, boxed as a Number.
        val changed = (p2 as Number).toInt()
        return when (kind) {
            0 -> {
                // Infix and binds tighter than !=, so this tests whether the two lowest bits
                // differ from 0b10. With changed = 2 and a composer that can skip, the body is not
                // run and skipToGroupEnd keeps the slots it wrote before.
                if (composer.shouldExecute(changed and 0b11 != 0b10, changed and 0b1)) {
                    val compositionLocal = LocalHolders.local
                    // The trailing 8 is the changed flag passed on to provide, while kinds 1 and 2
                    // pass 0.
                    ComposerUpdater.provide(ReprBuilder.build(bits, compositionLocal), ref as Function2<*, *, *>, composer, 8)
                } else composer.skipToGroupEnd()
                Unit
            }

            1 -> {
                if (composer.shouldExecute(changed and 0b11 != 0b10, changed and 0b1)) {
                    ContentFunctionsKt.provideContent(bits, ref as Function2<*, *, *>, composer, 0)
                } else composer.skipToGroupEnd()
                Unit
            }

            2 -> {
                if (composer.shouldExecute(changed and 0b11 != 0b10, changed and 0b1)) {
                    ContentFunctionsKt.provideContent(bits, ref as Function2<*, *, *>, composer, 0)
                } else composer.skipToGroupEnd()
                Unit
            }

            else -> {
                if (composer.shouldExecute(changed and 0b11 != 0b10, changed and 0b1)) {
                    val size = bits
                    // Both packed halves NaN means no size was given.
                    if (size != 9205357640488583168L) {
                        // Each branch has its own replace-group key, so toggling between a given
                        // size and no size replaces the slot group instead of reusing the other
                        // branch's slots.
                        composer.startReplaceGroup(-1244013944)
                        // Width and height are unpacked from the two halves of the same Long that
                        // was just tested against the unspecified value.
                        val width = PackedSize.width(size)
                        val height = PackedSize.height(size)
                        val modifier = androidx.compose.foundation.layout.d_2.k(ref as NodeModifier, width, height, 0f, 0f, 12)
                        val measurePolicy = BoxPolicies.measurePolicy(Alignments.content, false)
                        val currentCompositeKeyHash =
                            composer.compositeKeyHashCode.hashCode()
                        val l = composer.currentCompositionLocalMap
                        // The modifier is resolved against the current composer before it is
                        // stored on the node.
                        val materialized = composer.materialize(modifier)
                        val factory: () -> ComposeUiNode =
                            ComposeUiNode.Constructor
                        // Node emission must follow this order: start the node, create it on first
                        // insertion or reuse the existing one, apply the updates, emit the
                        // children, then endNode.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        ComposerUpdater.update(
                            composer,
                            measurePolicy,
                            ComposeUiNode.SetMeasurePolicy
                        )
                        ComposerUpdater.update(
                            composer,
                            l,
                            ComposeUiNode.SetResolvedCompositionLocals
                        )
                        val block: ComposeUiNode.(Int) -> Unit =
                            ComposeUiNode.SetCompositeKeyHash
                        // The key hash is only pushed to the node on insertion or when the
                        // remembered hash differs, so recompositions with an unchanged hash skip
                        // the setter.
                        if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                            ComposeLayoutNode.applyKeyHash(
                                currentCompositeKeyHash,
                                composer,
                                currentCompositeKeyHash,
                                block
                            )
                        }
                        ComposerUpdater.update(
                            composer,
                            materialized,
                            ComposeUiNode.SetModifier
                        )
                        // Children are emitted before endNode, so whatever render produces is
                        // attached under this box node.
                        BookingComponents.render(0, 1, composer, null)
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1243644858)
                        // With no size, no wrapping node is emitted and ref itself is passed as
                        // the modifier.
                        BookingComponents.render(0, 0, composer, ref as NodeModifier)
                        composer.endReplaceGroup()
                    }
                } else composer.skipToGroupEnd()
                Unit
            }
        }
    }
}
