package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.api.LOCATION_PERMISSIONS
import app.ui.LocationPermissionResult
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.api.Centre
import app.api.ScreeningCentreApi
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.api.ApiService
import app.api.EducationArticles
import app.api.ProgrammeCatalogue
import app.api.Translations2.translate

/**
 * Health insurance, the route `insurance`: the code's cover card, which says whether
 * partners are being connected; linking itself is not offered while `ApiService.insuranceEnabled`
 * is false, and the code has no call for it.
 */
@Composable
fun InsuranceScreen(onBack: () -> Unit) = RouteFrame("Health insurance", onBack) {
    InsuranceCoverHeader()(currentComposer, 0)
    if (!ApiService.insuranceEnabled) infoMessage(translate("Coming soon"))
}

/**
 * Learn, the route `learn?tip={tip}`: the bundled articles by programme, "Everyone" first,
 * each opening as `learn?tip=<id>`; with a tip, that article, which can be read aloud.
 */
@Composable
fun LearnScreen(tip: String?, onNavigate: (String) -> Unit, onBack: () -> Unit) = RouteFrame("Learn", onBack) {
    val article = EducationArticles.articles.firstOrNull { it.id == tip }
    if (article != null) {
        Text(article.title, style = MaterialTheme.typography.titleMedium)
        Text("${article.minutes} ${translate("min read")}", style = MaterialTheme.typography.labelMedium)
        ReadAloudButton("${article.title}. ${article.body}")
        Text(article.body)
        return@RouteFrame
    }
    infoMessage(translate("Short notes to help you look after your health."))
    for (programme in EducationArticles.articles.map { it.programme }.distinct()) {
        Text(
            if (programme == "general") translate("Everyone") else ProgrammeCatalogue.programmeName(programme),
            style = MaterialTheme.typography.titleSmall,
        )
        learnSection(programme) { id -> onNavigate("learn?tip=$id") }
    }
}

/**
 * Reads the article aloud with the phone's speech engine, or stops reading it: the assistant's
 * SpeakToggleAction, handed the article as the one message it reads. Offered once the engine is
 * ready, as the assistant offers it; the engine is let go when the article closes.
 */
@Composable
private fun ReadAloudButton(text: String) {
    val speech = rememberSpeechPlayer()
    if (!speech.isReady.value) return
    val toggle = remember(speech, text) { SpeakToggleAction(speech, 0, AiMessage(false, text)) }
    IconButton(onClick = toggle) { StopAudioIcon(speech.utteranceId.value == 0) }
}

/**
 * Find a screening centre, the routes `centres` and `centres?service={service}`: the
 * centres matching the text typed and the service chosen, loaded by CentreRequestCoroutine after
 * its pause; each with directions and a call (OpenLocationAction). "Find a place" asks for the
 * phone's location (the answer goes to LocationPermissionResult, then LocationLookup); once found,
 * the centres come nearest first with their distance.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CentresScreen(service: String?, onBack: () -> Unit) = RouteFrame("Find a screening centre", onBack) {
    val context = LocalContext.current
    val location = remember { mutableStateOf<Pair<Double, Double>?>(null) }
    val query = remember { mutableStateOf("") }
    val filter = remember { mutableStateOf(service.orEmpty()) }
    val centres = remember { mutableStateOf<List<Centre>?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val locating = remember { mutableStateOf(false) }
    val locationMessage = remember { mutableStateOf<String?>(null) }
    val askLocation = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        LocationPermissionResult(scope, locating, locationMessage, context, location).invoke(granted)
    }
    // A new search cancels the one still waiting out its pause.
    LaunchedEffect(location.value, query.value, filter.value) {
        CentreRequestCoroutine(location, query, filter, centres, error).invoke(this)
    }
    // The field's label and the "All services" chip's are the first commit's CentreSearchLabels.
    OutlinedTextField(query.value, { query.value = it }, label = { CentreSearchLabels(11)(currentComposer, 0) })
    // The label is ActionButtonContent index 0's (TextButtonContent's), the code's only button for a place.
    TextButton(
        onClick = { askLocation.launch(LOCATION_PERMISSIONS) },
        enabled = !locating.value,
    ) { ActionButtonContent(0)(this, currentComposer, 0) }
    locationMessage.value?.let { infoMessage(it) }
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        FilterChip(filter.value.isEmpty(), { filter.value = "" }, { CentreSearchLabels(6)(currentComposer, 0) })
        for ((code, label) in ScreeningCentreApi.serviceTypes) {
            FilterChip(filter.value == code, { filter.value = code }, { Text(translate(label)) })
        }
    }
    error.value?.let { ErrorText(it) }
    val shown = centres.value
    when {
        shown == null -> loadingIndicator()
        shown.isEmpty() -> infoMessage(translate("No centres match. Try another town or service."))
        else -> shown.forEach { centre ->
            selectableCard(centre.name) {
                centre.distanceKm?.let { Text("$it km") }
                Text(listOf(centre.town, centre.county).filter { it.isNotBlank() }.joinToString(", "))
                if (centre.address.isNotBlank()) Text(centre.address)
                if (centre.openingHours.isNotBlank()) Text(centre.openingHours)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton(onClick = { OpenLocationAction(centre, context).invoke() }) { Text(translate("Directions")) }
                    if (centre.phone.isNotBlank()) TextButton(onClick = { OpenLocationAction(context, centre).invoke() }) { Text(translate("Call")) }
                }
            }
        }
    }
}
