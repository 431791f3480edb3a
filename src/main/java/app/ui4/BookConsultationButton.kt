package app.ui4

import androidx.compose.runtime.Composable

/**
 * The consultations' "Book a consultation" button (BookingListScreen); [onOpenThread] opens the
 * booking. It was mode 11 of the R8-merged CareScreenContent2, which hands on to this class; it
 * stands apart so that it builds without that class's labels and icons, which are missing (README).
 */
internal class BookConsultationButton(
    private val onOpenThread: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ActionButton("Book a consultation", onOpenThread)
    }
}
