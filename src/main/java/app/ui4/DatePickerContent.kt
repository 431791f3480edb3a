package app.ui4

class DatePickerContent(
  private val pickerState: b1.l5_2,
  private val variant: Int,
) : (d0.r_2, f1.s_2, Int) -> Unit {
  override fun invoke(scope: d0.r_2, composer: f1.s_2, changed: Int) {
    when (variant) {
      0, 1, 2 -> {
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
          b1.j5_2.b(pickerState, null, null, null, null, null, false, null, composer, 0, 254)
        } else {
          composer.V()
        }
      }
      else -> {
        // Variants 0 to 2 share one call. Any other variant also passes AppRoutes.datePickerHeader
        // as the fifth argument, with flags 24576 and 238 in place of 0 and 254.
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
          val header = AppRoutes.datePickerHeader
          b1.j5_2.b(pickerState, null, null, null, header, null, false, null, composer, 24576, 238)
        } else {
          composer.V()
        }
      }
    }
  }
}
