@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DatePicker
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

class DatePickerContent(
  private val pickerState: DatePickerState,
  private val variant: Int,
) : (ColumnScope, Composer, Int) -> Unit {
  override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
    composed(composer, changed) {
    when (variant) {
      0, 1, 2 -> {
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          DatePicker(state = pickerState)
        } else {
          composer.skipToGroupEnd()
        }
      }
      else -> {
        // Variants 0 to 2 share one call. Any other variant also passes AppRoutes.datePickerHeader
        // as the title (the fifth argument, flags 24576 and 238 in place of 0 and 254).
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          val header = AppRoutes.datePickerHeader
          DatePicker(state = pickerState, title = header)
        } else {
          composer.skipToGroupEnd()
        }
      }
    }
    }
  }
}
