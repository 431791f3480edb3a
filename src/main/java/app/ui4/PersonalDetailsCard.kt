/*
 * Renders a patient's personal details inside a column, in one of two layouts chosen by caseIndex.
 * Case 0 lists read-only fields and adds a note on how to request corrections. Any other case
 * shows detail rows that fall back to a dash or another value when data is missing. Both layouts
 * read only the profile passed in and skip their content when the composer reports no change.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import app.api.Patient
import app.api.humanize

class PersonalDetailsCard(val profile: Patient, val caseIndex: Int) : (ColumnScope, Composer, Int) -> kotlin.Unit {
  override operator fun invoke(`$this$SectionCard`: ColumnScope, it: Composer, `$changed`: Int) {
    when (caseIndex) {
      0 -> composed(it, `$changed`) {
        // The fields are redrawn unless the masked $changed bits equal 16 and skipping is allowed;
        // otherwise the group is skipped.
        if (it.shouldExecute((`$changed` and 0x11) != 16, `$changed` and 1)) {
          labeledField(label = "Name", value = profile.fullName, composer = it, changed = 6)
          val dob = profile.dateOfBirth
          // A missing date of birth shows a dash here, with no fallback to age, unlike the other
          // layout.
          val dobText = if (dob != null) DisplayFormats.formatDate(dob) else "—"
          labeledField(label = "Date of birth", value = dobText, composer = it, changed = 6)
          labeledField(label = "Sex", value = humanize(profile.sex), composer = it, changed = 6)
          labeledField(label = "ACME ID", value = profile.med21Id, composer = it, changed = 6)
          val style = MaterialTheme.typography.bodySmall
          Text("To change these, use \"Something wrong?\" on My details. Your clinic checks it first.", color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = style)
        } else {
          it.skipToGroupEnd()
        }
      }
      else -> composed(it, `$changed`) {
        if (it.shouldExecute((`$changed` and 0x11) != 16, `$changed` and 1)) {
          val nameText = profile.fullName
          val age = profile.ageYears
          val sex = profile.sex
          val lang = profile.language
          showDetailRow("Name", nameText)
          val dob = profile.dateOfBirth
          // The fallback order is a known date, with " (estimated)" appended when dobEstimated is
          // set, then the age, so 34 becomes "34 years", and otherwise a dash.
          val dobText = if (dob != null) DisplayFormats.formatDate(dob) + (if (profile.dobEstimated) " (estimated)" else "") else if (age != null) "$age years" else "—"
          showDetailRow("Date of birth", dobText)
          showDetailRow("Sex", humanize(sex))
          val region = profile.county
          // County and phone are optional, and each shows a dash when null.
          showDetailRow("County", region ?: "—")
          val contact = profile.phone
          showDetailRow("Phone", contact ?: "—")
          // Only "en" and "sw" get fixed names; any other code goes through humanize.
          showDetailRow("Language", when (lang) {
            "en" -> "English"
            "sw" -> "Kiswahili"
            else -> humanize(lang)
          })
        } else {
          it.skipToGroupEnd()
        }
      }
    }
  }
}
