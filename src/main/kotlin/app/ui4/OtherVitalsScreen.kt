/*
 * Collects six text fields for one vitals reading. Save stamps the current time and passes the
 * field states to VitalsSaver through AppScreens.runForErrorMessage, and that call's result
 * becomes the shown error. While the save runs, busy disables the button and shows its loading
 * state; a non-null result shows "Saved."
 */
package app.ui4

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.api.Translations2.translate
import java.time.ZonedDateTime
import kotlinx.coroutines.launch

/**
 * Other vitals, route `vitals`: blood pressure with pulse, temperature and weight, taken
 * now and saved by the code's [VitalsSaver]; a refused value shows the server's message.
 */
@Composable
fun OtherVitalsScreen(patientId: String, onBack: () -> Unit) = RouteFrame("Other vitals", onBack) {
    val labels = listOf("Systolic", "Diastolic", "Pulse (optional)", "Temperature (°C)", "Weight (kg)", "Notes")
    val fields = remember { labels.map { mutableStateOf("") } }
    val result = remember { mutableStateOf<Any?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    labels.forEachIndexed { i, label ->
        OutlinedTextField(fields[i].value, { fields[i].value = it }, Modifier.fillMaxWidth(), label = { Text(translate(label)) })
    }
    ErrorText(error.value)
    if (result.value != null) infoMessage(translate("Saved."))
    ActionButton(translate("Save"), {
        busy.value = true
        // Cleared so a previous save's "Saved." message is hidden while this save runs.
        result.value = null
        scope.launch {
            // Nanoseconds are dropped, so the text has the form HH:mm:ss with an offset; at a
            // whole minute java.time prints only HH:mm.
            val takenAt = ZonedDateTime.now().withNano(0).toOffsetDateTime().toString()
            // The list's component1..component5 give fields[0] to fields[4] as MutableState
            // objects, not as their current strings.
            val (systolic, diastolic, pulse, temperature, weight) = fields
            error.value = AppScreens.runForErrorMessage(
                VitalsSaver(patientId, takenAt, systolic, diastolic, pulse, temperature, weight, fields[5], result)
            )
            busy.value = false
        }
    }, enabled = !busy.value, loading = busy.value)
}
