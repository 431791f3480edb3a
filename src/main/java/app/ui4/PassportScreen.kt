/*
 * Draws one header row for a patient and photo that may be null: an avatar with a small badge on
 * it, a text column with fixed English copy, and a white icon at the end. All of it sits on a
 * diagonal dark-grey gradient with 16 dp padding, and the composable keeps no state of its own.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.api.Patient
import app.ui.common.PatientAvatar

/**
 * Passport header: avatar with a small badge, title, subtitle and a trailing icon on a dark gradient.
 * Its two icon getters (`z0.c_2.c()`, `r0.p_2.n()`) are not identified: PlaceholderIcon stands for them.
 */
@Composable
fun PassportScreen(patient: Patient?, photo: ImageBitmap?) {
  Row(
    Modifier
      .background(Brush.linearGradient(listOf(Color(0xFF2B2D31), Color(0xFF45494F))))
      .padding(16.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Box {
      // A null patient passes "?" as the name to PatientAvatar.
      PatientAvatar(patient?.fullName ?: "?", photo, 48)
      // Declared after the avatar so it draws on top, in the bottom-end corner; a 12 dp icon
      // centred in an 18 dp circle leaves a 3 dp ring of AccentColor.
      Box(
        Modifier.align(Alignment.BottomEnd)
          .size(18.dp)
          .clip(CircleShape)
          .background(AccentColor),
        contentAlignment = Alignment.Center,
      ) {
        Icon(PlaceholderIcon, null, Modifier.size(12.dp), tint = Color.White)
      }
    }
    Spacer(Modifier.width(14.dp))
    // Weight 1f gives this column all the width left after the avatar, spacer and last icon, which
    // pushes that icon to the row's end.
    Column(Modifier.weight(1f)) {
      Text(
        "Medical passport",
        color = Color.White,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.titleSmall,
      )
      Text(
        "Health summary, lab reports and documents. Download as a PDF.",
        color = Color.White.copy(alpha = 0.8f),
        style = MaterialTheme.typography.bodySmall,
      )
    }
    Icon(PlaceholderIcon, null, tint = Color.White)
  }
}
