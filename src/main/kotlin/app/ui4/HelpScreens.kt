package app.ui4

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.api.DataRequest
import app.api.DataRequestRepository
import app.api.Translations2.translate
import app.api.humanize
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

// The help and privacy routes. The first commit shows the help texts as sections
// of a settings page (ScreenContentLambda kind 10: "Taking a reading", "How your information is
// protected", "Need help?", "About"); each route here puts them under a title with a way back.

/** Help (route "help"): taking a reading, how the information is protected, where to ask, the app. */
@Composable
fun HelpScreen(viewModel: AuthViewModel, onBack: () -> Unit) = RouteFrame("Help and privacy", onBack) {
    HelpCard("Taking a reading", 8)
    HelpCard("How your information is protected", 9)
    HelpCard("Need help?", 10)
    selectableCard(translate("About"), aboutSectionContent(viewModel))
}

/** Privacy (route "privacy"): how the information is protected, and the member's data requests. */
@Composable
fun PrivacyScreen(onBack: () -> Unit) = RouteFrame("Privacy", onBack) {
    HelpCard("How your information is protected", 9)
    DataRequests()
}

/** One section of the help texts (HelpContent's variant) under its title. */
@Composable
private fun HelpCard(title: String, variant: Int) = selectableCard(translate(title)) {
    HelpContent(variant)(this, currentComposer, 0)
}

/**
 * The member's data-protection requests, each with its reference, status and due date, and a new
 * one: "Make a request" opens the form, whose "Send request" is the code's sendReport
 * (CentreRequestCoroutine), which closes the form and reloads the list once the server has it.
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun DataRequests() = selectableCard(translate("Data-protection requests")) {
    val type = remember { mutableStateOf(DataRequestRepository.REQUEST_TYPES.first().first) }
    val details = remember { mutableStateOf("") }
    val composing = remember { mutableStateOf(false) }
    val status = remember { mutableStateOf("") }
    val requests = remember { mutableStateOf<List<Any>?>(null) }
    val sending = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(Unit) {
        try {
            requests.value = DataRequestRepository.fetchRequests()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            status.value = e.message ?: translate("Could not load right now.")
        }
    }
    (requests.value as List<DataRequest>?)?.forEach { request -> DataRequestRow(request) }
    if (status.value.isNotEmpty()) infoMessage(status.value)
    if (!composing.value) {
        OutlinedButton(onClick = { composing.value = true; status.value = "" }) { DataRequestButtonContent(2)(this) }
        return@selectableCard
    }
    OptionPicker(translate("What would you like?"), DataRequestRepository.REQUEST_TYPES.map { (code, label) -> code to translate(label) }, type.value) {
        type.value = it
    }
    // The server keeps at most 1000 characters.
    OutlinedTextField(
        details.value,
        { details.value = it.take(1000) },
        Modifier.fillMaxWidth(),
        label = { Text(translate("Details (optional)")) },
        minLines = 3,
    )
    Button(onClick = {
        sending.value = true
        scope.launch {
            CentreRequestCoroutine(type, details, composing, status, requests as MutableState<List<Any>?>, sending)(this)
        }
    }, enabled = !sending.value) { DataRequestButtonContent(3)(this) }
    OutlinedButton(onClick = { composing.value = false }) { DataRequestButtonContent(4)(this) }
}

@Composable
private fun DataRequestRow(request: DataRequest) {
    Text(request.typeLabel, style = MaterialTheme.typography.titleSmall)
    infoMessage(
        request.reference + " \u00b7 " + translate(humanize(request.status)) +
            (request.dueAt?.let { " \u00b7 " + translate("Reply due") + " " + formatDate(it) } ?: ""),
    )
    request.reply?.let { Text(it) }
}
