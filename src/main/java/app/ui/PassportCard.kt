/*
 * Draws the medical passport card from the patient, documents, reading count and photo it is
 * given, as a composable kept in a field. invoke runs that composable with the caller's composer
 * and change flags. Both download buttons build a PassportDownloadAction from the same patient,
 * view model, loading and error state, and differ only in the last argument (1 or 0). While
 * loading is true both buttons are disabled, and any error text set in the shared error state
 * shows at the bottom of the card.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.api.HealthDoc
import app.api.Patient
import app.ui.common.PassportDownloadAction
import app.ui.common.PatientAvatar
import app.ui.common.PrimaryActionLabel
import app.ui.common.SecondaryActionLabel
import app.ui2.BookingViewModel
import app.ui4.AccentColor

/**
 * The medical passport card: the patient, what the passport holds, and its two downloads,
 * opened or shared as a PDF. It was kind 1 of the R8-merged PassportScreenLambda; it stands apart so
 * that it builds without that class's scaffold measuring (README).
 */
class PassportCard(
    private val patient: Patient?,
    private val docs: List<HealthDoc>?,
    private val readingCount: Int,
    private val photo: ImageBitmap?,
    private val vm: BookingViewModel,
    private val context: Context,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<String?>
) : (Any?, Any?) -> Any? {

  /**
   * Wraps PassportContent so that invoke has one lambda to cast and call with an explicit composer
   * and flags.
   */
  private val passportContent: @Composable () -> Unit = { PassportContent() }

  @Composable
  private fun PassportContent() {
    // The avatar, the texts and both remembered actions all read this one local copy of the
    // patient.
    val patient = patient
    Column(
        modifier = Modifier
            .background(Brush.linearGradient(listOf(Color(0xFF2B2D31), Color(0xFF4A4E55))))
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
      Row(verticalAlignment = Alignment.CenterVertically) {
        // With no patient the avatar falls back to "?" for its name.
        PatientAvatar(patient?.fullName ?: "?", photo, 52)
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the title column the row's width left over after the avatar and spacer.
        Column(modifier = Modifier.weight(1f)) {
          Text("Carevia Medical Passport", color = Color.White, fontWeight = FontWeight.SemiBold,
              style = MaterialTheme.typography.titleMedium)
          Text(patient?.fullName ?: "\u2026", color = Color.White.copy(alpha = 0.85f),
              style = MaterialTheme.typography.bodyMedium)
        }
      }
      // Shows an empty line when there is no patient.
      Text(patient?.med21Id ?: "", color = AccentColor, fontWeight = FontWeight.Bold,
          style = MaterialTheme.typography.headlineSmall)
      // Counts only documents whose status is exactly "verified"; null docs give 0. For example, 5
      // documents with 3 verified and readingCount 12 show "12 readings · 5 documents (3 verified)
      // · …".
      val verifiedCount = docs?.count { it.status == "verified" } ?: 0
      Text("$readingCount readings \u00b7 ${docs?.size ?: 0} documents ($verifiedCount verified) \u00b7 reviews, referrals and follow-ups",
          color = Color.White.copy(alpha = 0.8f), style = MaterialTheme.typography.bodySmall)
      Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // This button takes the remaining width; the second one is only as wide as its label.
        Surface(
            modifier = Modifier
                .weight(1f)
                .clip(MaterialTheme.shapes.small)
                .clickable(
                    enabled = !loading.value,
                    onClick = remember(patient, vm, context) {
                      // remember is keyed on patient, vm and context, so the action is built again
                      // only when one of them changes. loading and error pass as state objects and
                      // need no keys.
                      PassportDownloadAction(patient, vm, loading, error, context, 1)
                    }
                ),
            shape = MaterialTheme.shapes.small,
            color = AccentColor
        ) {
          PrimaryActionLabel(loading)
        }
        Surface(
            modifier = Modifier
                .clip(MaterialTheme.shapes.small)
                .clickable(
                    enabled = !loading.value,
                    onClick = remember(patient, vm, context) {
                      // A separate remember call, so this action is kept apart from the first
                      // button's.
                      PassportDownloadAction(patient, vm, loading, error, context, 0)
                    }
                ),
            shape = MaterialTheme.shapes.small,
            color = Color.White.copy(alpha = 0.15f)
        ) {
          SecondaryActionLabel()
        }
      }
      Text("Every download has its own verification code, so a clinic can check it is genuine.",
          color = Color.White.copy(alpha = 0.7f), style = MaterialTheme.typography.labelSmall)
      // The error line appears only while the error state holds a non-null message.
      error.value?.let {
        Text(it, color = Color(0xFFFFB4AB), style = MaterialTheme.typography.bodySmall)
      }
    }
  }

  /** Called with the composer and change flags that a composable lambda receives. */
  override fun invoke(p1: Any?, p2: Any?): Any? {
    // The Compose compiler turns a @Composable () -> Unit into a function that takes a Composer
    // and an Int. p1 and p2 must be of those types, or the casts throw.
    @Suppress("UNCHECKED_CAST")
    (passportContent as (Composer, Int) -> Unit)(p1 as Composer, p2 as Int)
    return Unit
  }
}
