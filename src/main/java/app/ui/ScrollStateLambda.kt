/*
 * Implements one `Function1` whose behavior depends on `kind`, which is fixed by the constructor
 * used. Each constructor stores its typed arguments in the untyped slots `first` to `fourth` plus
 * `pixels`, and `invoke` casts them back for its branch. Kind 1 takes the anchor's layout
 * coordinates and writes its width and the free popup height into shared states. Kind 0 takes a
 * transition scope and returns a content transform. Kind 2 takes a placement scope and places the
 * column's children. An argument of the wrong type for the current kind makes a cast fail.
 */
package app.ui

import android.graphics.Rect
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.using
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import kotlin.math.max
import kotlin.math.roundToInt

// Several lambdas share this class; `kind` selects which one runs.
class ScrollStateLambda : Function1<Any?, Any?> {
  // kind 1: measures the space left for a popup around an anchor.
  constructor(first: ViewHost, pixels: Int, second: MutableState<LayoutCoordinates?>,
      third: MutableIntState, fourth: MutableIntState) {
    this.kind = 1
    this.first = first; this.pixels = pixels; this.second = second; this.third = third; this.fourth = fourth
  }
  // kind 0: builds the horizontal slide/fade content transform.
  constructor(first: FiniteAnimationSpec<IntOffset>, second: FiniteAnimationSpec<Float>,
      third: FiniteAnimationSpec<Float>, pixels: Int, fourth: FiniteAnimationSpec<IntSize>) {
    this.kind = 0
    this.first = first; this.pixels = pixels; this.second = second; this.third = third; this.fourth = fourth
  }
  // kind 2: places the children of a column.
  constructor(first: Array<Placeable?>, second: d0.q_2, pixels: Int, third: MeasureScope,
      fourth: IntArray) {
    this.kind = 2
    this.first = first; this.pixels = pixels; this.second = second; this.third = third; this.fourth = fourth
  }
  /**
   * Only the constructors set this, to 0, 1 or 2, so the `else` branch of `invoke` is the kind 2
   * path.
   */
  val kind: Int
  val first: Any?
  val pixels: Int
  val second: Any?
  val third: Any?
  val fourth: Any?

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p: Any?): Any? {
    return when (kind) {
      1 -> {
        val w = p as LayoutCoordinates
        val host = first as ViewHost
        val coords = second as MutableState<LayoutCoordinates?>
        val width = third as MutableIntState
        val height = fourth as MutableIntState
        // The coordinates are stored before they are read back below, so the anchor bounds come
        // from this call's layout.
        coords.value = w
        width.intValue = w.size.width
        val visible = Rect()
        host.view.getWindowVisibleDisplayFrame(visible)
        val contentTop = visible.top
        val contentBottom = visible.bottom
        val anchorBounds = coords.value
        // An anchor that is not attached is treated as an empty rectangle at the window origin.
        val anchor = if (anchorBounds != null && anchorBounds.isAttached)
            androidx.compose.ui.geometry.Rect(anchorBounds.localToWindow(Offset(0f, 0f)), anchorBounds.size.toSize())
        else androidx.compose.ui.geometry.Rect.Zero
        val top = contentTop + pixels
        val bottom = contentBottom - pixels
        // The overlap test uses the raw frame edges, not the margin-reduced ones. Example: frame
        // 0..2000, margin 16, anchor 500..600 gives max(484, 1384) = 1384.
        val overlaps = !(anchor.top > contentBottom || anchor.bottom < contentTop)
        // Without overlap the whole margin-reduced frame is free, else the larger side of the anchor.
        val availableHeight: Int =
          if (!overlaps) bottom - top
          else max(anchor.top - top, bottom - anchor.bottom).roundToInt()
        // Clamped so an anchor lying inside the margin never yields a negative height.
        height.intValue = max(availableHeight, 0)
        Unit
      }
      0 -> {
        val scope = p as AnimatedContentTransitionScope<*>
        val slideSpec = first as FiniteAnimationSpec<IntOffset>
        val fadeInSpec = second as FiniteAnimationSpec<Float>
        val fadeOutSpec = third as FiniteAnimationSpec<Float>
        val sizeSpec = fourth as FiniteAnimationSpec<IntSize>
        // For target index 1, new content enters from the right by its full width and old content
        // leaves left by `pixels`. Otherwise the directions are mirrored.
        val transform = if ((scope.targetState as ContentState).index == 1) {
          (slideInHorizontally(slideSpec) { it } + fadeIn(fadeInSpec)) togetherWith
            (fadeOut(fadeOutSpec) + slideOutHorizontally(slideSpec) { -pixels })
        } else {
          (slideInHorizontally(slideSpec) { -pixels } + fadeIn(fadeInSpec)) togetherWith
            (slideOutHorizontally(slideSpec) { it } + fadeOut(fadeOutSpec))
        }
        // Size changes are animated with the same spec, whatever the initial and target sizes.
        transform using SizeTransform { _, _ -> sizeSpec }
      }
      else -> {
        val placementScope = p as Placeable.PlacementScope
        val placeables = first as Array<Placeable?>
        val policy = second as d0.q_2
        val measureScope = third as MeasureScope
        val positions = fourth as IntArray
        // `index` advances with each placeable, so `positions` needs at least one y value per
        // child.
        var index = 0
        for (placeable in placeables) {
          val parentData = placeable!!.parentData as? d0.a1_2
          val layoutDirection = measureScope.layoutDirection
          val crossAlignment = parentData?.c
          // A child's own cross-axis alignment wins over the column's alignment.
          val x = if (crossAlignment != null) crossAlignment.e(pixels - placeable.width, layoutDirection)
            else policy.b.a(0, pixels - placeable.width, layoutDirection)
          // `place` does not mirror for right-to-left layouts, so direction is handled only in the
          // x computed above.
          with(placementScope) { placeable.place(x, positions[index]) }
          index++
        }
        Unit
      }
    }
  }
}
