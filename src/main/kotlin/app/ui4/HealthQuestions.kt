/*
 * Loads the current questionnaire from DocumentRepository and gathers the answers into one map
 * keyed by question code, then sends them. While loading, `loaded` is null. Once it is loaded, a
 * failed or empty result shows the no-questions notice. Every input writes through one shared
 * setter that drops empty answers, so the map holds only answered codes; the save button's enabled
 * check relies on that. Saving runs in the composition's coroutine scope behind a saving flag, and
 * goNext runs only after submitQuestionnaireAnswers returns.
 */
package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.api.DocumentRepository
import app.api.Question
import app.api.Translations2.translate
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch

/**
 * The health questionnaire (AppScreens.HealthQuestionsScreen, which the code calls and does
 * not hold): the current questions with their help, answered by choice or in words; "Save my
 * answers" needs at least one answer (as the code's save button, BookingFormSections, has it),
 * sends them and then [goNext] runs.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun HealthQuestionsScreen(patientId: String, goBack: () -> Unit, goNext: () -> Unit) {
    val loaded by rememberLoad(Unit) { DocumentRepository.fetchCurrentQuestionnaire() }
    val questionnaire = loaded?.getOrNull()
    val answers = remember { mutableStateOf<Map<String, Any?>>(emptyMap()) }
    var saving by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    DetailScreen(questionnaire?.title ?: translate("Health questions"), goBack, bottomBar = {
        Button(
            onClick = {
                val shown = questionnaire ?: return@Button
                scope.launch {
                    saving = true
                    // Clearing the error here means only the latest attempt's message is kept.
                    error = null
                    try {
                        submitQuestionnaireAnswers(patientId, shown, answers)
                        goNext()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // goNext is skipped on failure, so the answers stay in place for another
                        // try.
                        error = e.message
                    } finally {
                        // Runs on success and failure alike, so the button comes back either way.
                        saving = false
                    }
                }
            },
            enabled = questionnaire != null && answers.value.isNotEmpty() && !saving,
            modifier = Modifier.fillMaxWidth(),
        ) { Text(translate("Save my answers")) }
    }) {
        if (loaded == null) loadingIndicator()
        // The server has no questionnaire, or it could not be loaded.
        if (loaded != null && questionnaire == null) infoMessage(translate("There are no health questions for you right now."))
        questionnaire?.let { infoMessage(it.intro) }
        for (question in questionnaire?.questions.orEmpty().filterIsInstance<Question>()) {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(question.text, style = MaterialTheme.typography.titleSmall)
                if (question.help.isNotBlank()) infoMessage(question.help)
                val answer = answers.value[question.code]
                // An empty value removes the code instead of storing it. For example, typing "x"
                // gives {code: "x"}, and clearing the field takes the map back to {}, which
                // disables saving again.
                val set = { value: Any? -> answers.value = if (value == null || value == "" || value == emptyList<String>()) answers.value - question.code else answers.value + (question.code to value) }
                when (question.kind) {
                    "text" -> OutlinedTextField(answer as? String ?: "", { set(it) }, Modifier.fillMaxWidth(), minLines = 2)
                    // Several may be chosen; they go to the server as a list.
                    "multi" -> FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // A multi answer is kept as a list that each tap toggles. For example,
                        // tapping x in [x, y] leaves [y]; tapping y then leaves [], which the
                        // setter drops.
                        val chosen = (answer as? List<*>).orEmpty()
                        for ((value, label) in question.resolvedOptions().filterIsInstance<Pair<*, *>>()) {
                            SelectionChip(label.toString(), value in chosen) { set(if (value in chosen) chosen - value else chosen + value) }
                        }
                    }
                    else -> FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // A tap stores that option's value in place of any earlier one. Tapping
                        // the chosen chip again stores the same value, so a single choice cannot
                        // be cleared here.
                        for ((value, label) in question.resolvedOptions().filterIsInstance<Pair<*, *>>()) {
                            SelectionChip(label.toString(), answer == value) { set(value) }
                        }
                    }
                }
            }
        }
        ErrorText(error)
    }
}
