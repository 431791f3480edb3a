package app.modifier

import androidx.compose.ui.Alignment

/** Where the assistant's header places its mark and the mark's badge. */
object Alignments {
    val boxContent = Alignment.Center
    val badgeCorner = Alignment.TopEnd
}
