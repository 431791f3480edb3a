package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.ui.graphics.vector.ImageVector

/** The mark of a correction request the clinic made. */
fun correctedIcon(): ImageVector = Icons.Filled.CheckCircle
