package app.vectoricons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share

/** The share icon under an answer. */
object IconSource {
    fun share() = Icons.Filled.Share
}
