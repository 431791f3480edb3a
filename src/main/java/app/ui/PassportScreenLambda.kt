/*
 * One class serves as two different two-argument functions, chosen by the integer kind that its
 * public constructors fix. Kind 0 works as a subcompose measure policy. It measures the top bar,
 * snackbar, floating action button and bottom bar, stores the derived content padding in the
 * shared holder, then measures the content and hands every placeable and offset to ScaffoldPlacer.
 * Kind 1 passes its two arguments to a lazily built PassportCard. Each kind leaves the other
 * kind's fields null or zero, and the non-null assertions rely on each path reading only the
 * fields its own constructor filled in.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import app.api.HealthDoc
import app.api.Patient
import app.ui.AppColors
import app.ui.common.PassportDownloadAction
import app.ui.common.PatientAvatar
import app.ui.common.SecondaryActionLabel
import app.ui2.BookingViewModel

/**
 * Kind 0 measures and places the scaffold slots; kind 1 draws the health passport card.
 */
internal class PassportScreenLambda private constructor(
    private val kind: Int,
    private val contentWindowInsets: WindowInsets?,
    private val topBar: (@Composable () -> Unit)?,
    private val snackbar: (@Composable () -> Unit)?,
    private val fab: (@Composable () -> Unit)?,
    private val fabPosition: Int,
    private val bottomBar: (@Composable () -> Unit)?,
    private val paddingHolder: ScaffoldPaddingHolder?,
    private val content: (@Composable () -> Unit)?,
    private val patient: Patient?,
    private val docs: List<HealthDoc>?,
    private val readingCount: Int,
    private val photo: ImageBitmap?,
    private val vm: BookingViewModel?,
    private val context: Context?,
    private val loading: MutableState<Boolean>?,
    private val error: MutableState<String?>?
) : (Any?, Any?) -> Any? {

  /**
   * Builds kind 0 and sets every passport field to null or zero.
   */
  constructor(
      contentWindowInsets: WindowInsets,
      topBar: @Composable () -> Unit,
      snackbar: @Composable () -> Unit,
      fab: @Composable () -> Unit,
      fabPosition: Int,
      bottomBar: @Composable () -> Unit,
      paddingHolder: ScaffoldPaddingHolder,
      content: @Composable () -> Unit
  ) : this(0, contentWindowInsets, topBar, snackbar, fab, fabPosition, bottomBar, paddingHolder,
      content, null, null, 0, null, null, null, null, null)

  /**
   * Builds kind 1 and sets every scaffold slot, the insets and the padding holder to null.
   */
  constructor(
      patient: Patient?,
      docs: List<HealthDoc>?,
      readingCount: Int,
      photo: ImageBitmap?,
      vm: BookingViewModel,
      context: Context,
      loading: MutableState<Boolean>,
      error: MutableState<String?>
  ) : this(1, null, null, null, null, 0, null, null, null, patient, docs, readingCount, photo, vm,
      context, loading, error)

  // The passport card stands apart as PassportCard.
  private val passportContent: (Any?, Any?) -> Any? by lazy {
    // Built on first access only, and only the kind 1 branch of invoke reads it, so the non-null
    // assertions here never run for kind 0.
    PassportCard(patient, docs, readingCount, photo, vm!!, context!!, loading!!, error!!)
  }

  private fun measureScaffold(scope: SubcomposeMeasureScope, constraints: Constraints): MeasureResult =
      with(scope) {
    val insets = contentWindowInsets!!
    val layoutWidth = constraints.maxWidth
    val layoutHeight = constraints.maxHeight
    // Dropping the minimums lets each slot measure smaller than the whole layout, including to
    // zero size.
    val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
    val leftInset = insets.getLeft(this, layoutDirection)
    val rightInset = insets.getRight(this, layoutDirection)
    val bottomInset = insets.getBottom(this)
    val topBarPlaceable = subcompose(ScaffoldSlot.TopBar, topBar!!).first().measure(looseConstraints)
    val snackbarMeasurable = subcompose(ScaffoldSlot.Snackbar, snackbar!!).first()
    // Both offsets are negative, so the snackbar and button get less room than the layout, e.g. a
    // max width of 1080 with a left inset of 40 and a right inset of 20 leaves 1020.
    val horizontalInset = -leftInset - rightInset
    val verticalInset = -bottomInset
    val snackbarPlaceable =
        snackbarMeasurable.measure(looseConstraints.offset(horizontalInset, verticalInset))
    val fabPlaceable = subcompose(ScaffoldSlot.Fab, fab!!).first()
        .measure(looseConstraints.offset(horizontalInset, verticalInset))
    val fabWidth = fabPlaceable.width
    val fabPlacement: FabLayoutInfo?
    if (fabWidth == 0 && fabPlaceable.height == 0) {
      fabPlacement = null
    } else {
      val fabHeight = fabPlaceable.height
      // fabPosition: 0 start, 2 and 3 end (3 overlaps the bottom bar), anything else centered
      val fabLeft: Int = if (fabPosition == 0) {
        if (layoutDirection == LayoutDirection.Ltr) {
          // In a left-to-right layout the start is the left edge, so the button sits one spacing
          // plus the left inset from it.
          FabSpacing.roundToPx() + leftInset
        } else {
          layoutWidth - FabSpacing.roundToPx() - fabWidth - rightInset
        }
      } else if (fabPosition != 2 && fabPosition != 3) {
        (layoutWidth - fabWidth + leftInset - rightInset) / 2
      } else if (layoutDirection != LayoutDirection.Ltr) {
        // In a right-to-left layout the end is the left edge, so this mirrors the start case
        // above.
        FabSpacing.roundToPx() + leftInset
      } else {
        layoutWidth - FabSpacing.roundToPx() - fabWidth - rightInset
      }
      // Only the left position and the height are recorded for the placer.
      fabPlacement = FabLayoutInfo()
      fabPlacement.left = fabLeft
      fabPlacement.height = fabHeight
    }
    val bottomBarPlaceable =
        subcompose(ScaffoldSlot.BottomBar, bottomBar!!).first().measure(looseConstraints)
    val isBottomBarEmpty = bottomBarPlaceable.width == 0 && bottomBarPlaceable.height == 0
    val fabOffsetFromBottom: Int? = if (fabPlacement != null) {
      val fabHeight = fabPlacement.height
      // The button sits above a non-empty bottom bar unless the position is 3, e.g. spacing 42 +
      // (bar 210 + button 147) = 399 px.
      if (!isBottomBarEmpty && fabPosition != 3) {
        FabSpacing.roundToPx() + (bottomBarPlaceable.height + fabHeight)
      } else {
        // With no bottom bar, or at position 3, the offset counts from the bottom inset instead.
        insets.getBottom(this) + (FabSpacing.roundToPx() + fabHeight)
      }
    } else {
      null
    }
    val snackbarHeight = snackbarPlaceable.height
    // The snackbar stacks above the button if there is one, else above a non-empty bottom bar,
    // else above the bottom inset. A snackbar with zero height gets offset 0.
    val snackbarOffsetFromBottom = if (snackbarHeight != 0) {
      snackbarHeight + (fabOffsetFromBottom
          ?: (if (isBottomBarEmpty) null else bottomBarPlaceable.height)
          ?: insets.getBottom(this))
    } else {
      0
    }
    val insetsPadding = insets.asPaddingValues(this)
    // An empty top bar falls back to the top inset, and an empty bottom bar falls back to the
    // bottom inset below.
    val topPadding = if (topBarPlaceable.width == 0 && topBarPlaceable.height == 0) {
      insetsPadding.calculateTopPadding()
    } else {
      topBarPlaceable.height.toDp()
    }
    val bottomPadding = if (isBottomBarEmpty) {
      insetsPadding.calculateBottomPadding()
    } else {
      bottomBarPlaceable.height.toDp()
    }
    val startPadding = insetsPadding.calculateStartPadding(layoutDirection)
    val endPadding = insetsPadding.calculateEndPadding(layoutDirection)
    // Written before the content is subcomposed, so content that reads this state during the same
    // pass sees this pass's padding.
    paddingHolder!!.contentPadding.value =
        PaddingValues(start = startPadding, top = topPadding, end = endPadding, bottom = bottomPadding)
    val contentPlaceable =
        subcompose(ScaffoldSlot.MainContent, content!!).first().measure(looseConstraints)
    // The layout always takes the full maximum size, and ScaffoldPlacer does all the placing with
    // the placeables and offsets computed above.
    layout(layoutWidth, layoutHeight, emptyMap(),
        ScaffoldPlacer(contentPlaceable, topBarPlaceable, snackbarPlaceable, layoutWidth, insets,
            this, layoutHeight, snackbarOffsetFromBottom, bottomBarPlaceable, fabPlacement,
            fabPlaceable, fabOffsetFromBottom))
  }

  /**
   * Kind 0 casts its arguments to a measure scope and constraints and throws a cast error on
   * anything else. Any other kind goes to the passport card.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
    0 -> measureScaffold(p1 as SubcomposeMeasureScope, p2 as Constraints)
    else -> {
      // Called with the composer and change flags that a composable lambda receives.
      passportContent(p1, p2)
    }
  }
}
