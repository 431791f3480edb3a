package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** The composable blocks of the first commit's SectionContent that other blocks show (so far one). */
object SectionLambdas {
    /** The "Talk to a doctor" card's "Book" label (SectionContent index 14), shown in the card's pill (index 15). */
    @JvmField
    val StringsBlockTwo: @Composable () -> Unit = { ConsultationContent(14)(currentComposer, 0) }
}
