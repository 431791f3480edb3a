package app.ui

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import app.ui.drag.DragAnchors
import app.ui.drag.DragScope
import kotlin.jvm.internal.Ref

/** Animates the drag offset from its current value to the position anchored to the target value. */
internal class WeightAnimationLambda(
    private val state: AnchoredSheetState,
    private val velocity: Float,
    private val animationSpec: AnimationSpec<Float>
) : suspend (DragScope, DragAnchors<AnchorValue>, AnchorValue) -> Unit {
  override suspend fun invoke(dragScope: DragScope, anchors: DragAnchors<AnchorValue>, target: AnchorValue) {
    val targetOffset = anchors.positionOf(target)
    // Targets without an anchor position are left alone.
    if (!targetOffset.isNaN()) {
      // Boxed so the same reference is handed to OffsetAnimationStep.
      val previousValue = Ref.FloatRef()
      val state = state
      // An offset that is still NaN starts the animation from 0.
      previousValue.element = if (state.draggable.offsetState.floatValue.isNaN()) 0.0f
          else state.draggable.offsetState.floatValue
      animate(previousValue.element, targetOffset, velocity, animationSpec,
          OffsetAnimationStep(dragScope, previousValue, 0))
    }
  }
}
