package app.ui4

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import app.api.Patient
import app.api.TextFormats

/**
 * caseIndex 0 draws the read-only fields with a note on how to ask for changes. Any other value
 * draws the fuller detail rows.
 */
class PersonalDetailsCard(val profile: Patient, val caseIndex: Int) : (ColumnScope, Composer, Int) -> kotlin.Unit {
  override operator fun invoke(`$this$SectionCard`: ColumnScope, it: Composer, `$changed`: Int) {
    when (caseIndex) {
      0 -> {
        if (it.shouldExecute((`$changed` and 0x11) != 16, `$changed` and 1)) {
          PatientEditForm.labeledField(label = "Name", value = profile.fullName, composer = it, `$changed` = 6)
          val dob = profile.dateOfBirth
          // A missing date of birth shows a dash.
          val dobText = if (dob != null) DisplayFormats.formatDate(dob) else "—"
          PatientEditForm.labeledField(label = "Date of birth", value = dobText, composer = it, `$changed` = 6)
          PatientEditForm.labeledField(label = "Sex", value = TextFormats.humanize(profile.sex), composer = it, `$changed` = 6)
          PatientEditForm.labeledField(label = "ACME ID", value = profile.memberId, composer = it, `$changed` = 6)
          val style = MaterialTheme.typography.bodySmall
          Text("To change these, use \"Something wrong?\" on My details. Your clinic checks it first.", color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = style)
        } else {
          it.skipToGroupEnd()
        }
      }
      else -> {
        if (it.shouldExecute((`$changed` and 0x11) != 16, `$changed` and 1)) {
          val nameText = profile.fullName
          val age = profile.ageYears
          val sex = profile.sex
          val lang = profile.language
          OnboardingScreens.showDetailRow("Name", nameText, it, 6)
          val dob2 = profile.dateOfBirth
          // The date of birth wins and is marked when estimated. With no date the age in years is
          // shown, and with neither a dash.
          val dobText2 = if (dob2 != null) DisplayFormats.formatDate(dob2) + (if (profile.isDobEstimated) " (estimated)" else "") else if (age != null) "$age years" else "—"
          OnboardingScreens.showDetailRow("Date of birth", dobText2, it, 6)
          OnboardingScreens.showDetailRow("Sex", TextFormats.humanize(sex), it, 6)
          val region = profile.county
          // A missing county or phone shows a dash rather than an empty row.
          OnboardingScreens.showDetailRow("County", region ?: "—", it, 6)
          val contact = profile.phone
          OnboardingScreens.showDetailRow("Phone", contact ?: "—", it, 6)
          // Only "en" and "sw" get a fixed name. Any other code goes through humanize.
          OnboardingScreens.showDetailRow("Language", when (lang) {
            "en" -> "English"
            "sw" -> "Kiswahili"
            else -> TextFormats.humanize(lang)
          }, it, 6)
        } else {
          it.skipToGroupEnd()
        }
      }
    }
  }
}
