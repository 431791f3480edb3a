/*
 * Shows the patient's programmes, an optional health-questions card, and a checklist of the
 * available catalogue programmes. The checked codes are held in chosen. Save sends them with
 * updateProgrammes and then reloads the record's patient state, which resets chosen through its
 * remember key. Setting answering replaces the whole screen with HealthQuestionsScreen until one
 * of its callbacks clears it.
 */
package app.ui4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.api.DocumentRepository
import app.api.ProgrammeCatalogue
import androidx.compose.runtime.LaunchedEffect
import app.api.Translations2.translate
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch

/**
 * Route `programmes`: the patient's programmes, each opening its own screen, and the
 * catalogue's available programmes to choose from; saving sends the chosen codes and reloads the
 * record. The first commit holds this screen only in compiled form (screens/ScreenContent.kt), so
 * it is written here over the code's ProgrammeCatalogue and myProgrammesList.
 */
@Composable
fun ProgrammesScreen(record: ReferralState, onOpen: (String) -> Unit, onBack: () -> Unit) {
    val patient = record.patientState.data
    // The health questions open over this screen; once answered the card says so.
    var answering by remember { mutableStateOf(false) }
    var answered by remember { mutableStateOf<Boolean?>(null) }
    // answered stays null when there is no patient or the lookup throws, because runCatching gives
    // null. A null value hides the Health questions section.
    LaunchedEffect(patient?.id) { answered = patient?.id?.let { runCatching { DocumentRepository.hasQuestionnaireResponses(it) }.getOrNull() } }
    // Either callback returns to this screen, but only the trailing one sets answered to true. The
    // card then thanks the patient without asking the server again.
    if (answering && patient != null) return HealthQuestionsScreen(patient.id, { answering = false }) {
        answering = false
        answered = true
    }
    val mine = patient?.programmes.orEmpty()
    val catalogue by rememberLoad(Unit) { ProgrammeCatalogue.fetchCatalogue() }
    // Keyed on mine, so a reloaded patient resets the choice to what was saved. Save is enabled
    // only when the choice differs: with mine {A, B} and chosen {A}, it is enabled.
    var chosen by remember(mine) { mutableStateOf(mine.toSet()) }
    var saving by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    DetailScreen(translate("My programmes"), onBack, bottomBar = {
        Button(
            onClick = {
                val patientId = patient?.id ?: return@Button
                scope.launch {
                    saving = true
                    error = null
                    try {
                        ProgrammeCatalogue.updateProgrammes(patientId, chosen.toList())
                        // The reload runs only after the update succeeds. A CancellationException
                        // is rethrown so it is not shown as an error, and saving is cleared in
                        // every case.
                        record.patientState.action()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        error = e.message
                    } finally {
                        saving = false
                    }
                }
            },
            enabled = patient != null && chosen != mine.toSet() && !saving,
            modifier = Modifier.fillMaxWidth(),
        ) { Text(translate("Save my programmes")) }
    }) {
        // While the catalogue is still loading or has failed, the built-in programme list is used
        // instead.
        val all = catalogue?.getOrNull() ?: ProgrammeCatalogue.programmes
        // Each saved code is looked up first in the loaded list and then in the built-in one.
        myProgrammesList(ArrayList(mine.map { code -> all.firstOrNull { it.code == code } ?: ProgrammeCatalogue.programmes.first { it.code == code } }), onOpen)
        ErrorText(error)
        // The programmes screen loads the current questionnaire with the programmes (LoadScreenCoroutine).
        if (answered != null) Section(translate("Health questions")) {
            if (answered == true) infoMessage(translate("Thank you. Your care team has your answers."))
            else Button(onClick = { answering = true }) { Text(translate("Answer")) }
        }
        Section(translate("Choose my programmes")) {
            for (programme in all.filter { it.isAvailable }) {
                // Captured for each row, so a tap removes the code if it is checked and adds it if
                // not.
                val on = programme.code in chosen
                Row(
                    Modifier.fillMaxWidth().clickable { chosen = if (on) chosen - programme.code else chosen + programme.code },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null handler leaves all taps to the Row's clickable, so the box and the
                    // name toggle alike.
                    Checkbox(checked = on, onCheckedChange = null)
                    Text(programme.name)
                }
            }
        }
    }
}
