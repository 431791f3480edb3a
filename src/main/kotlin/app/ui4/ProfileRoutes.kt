package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import app.api.ApiService
import app.api.Correction
import app.ui.PhotoUploadTask
import app.ui.ProfilePhotoHeader
import org.jetbrains.skia.Image
import app.api.HealthProfile
import app.records.RecordRepository
import app.api.Translations2.translate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

// The screens the Me tab's routes open (SignedInApp.RouteScreen): each puts the code's own parts
// under a title with a way back.

/** A route's frame: back, the title, and the content scrolling under it. */
@Composable
fun RouteFrame(title: String, onBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        TextButton(onClick = onBack) { Text(translate("Back")) }
        Text(translate(title), style = MaterialTheme.typography.headlineSmall)
        content()
    }
}

/** Settings: security, theme and text size, language, and about the app. */
@Composable
fun SettingsScreen(viewModel: AuthViewModel, onBack: () -> Unit, onNavigate: (String) -> Unit) = RouteFrame("Settings", onBack) {
    SecuritySettingsCard(viewModel, onNavigate)
    selectableCard(translate("Appearance"), displaySectionContent(viewModel))
    selectableCard(translate("Language"), languageSectionContent(viewModel))
    // About: the version and server, and the update check.
    selectableCard(translate("About")) { AboutSettings(viewModel, onNavigate) }
}

/** Consent choices: each purpose's text, and giving or withdrawing it; the record reloads after a change. */
@Composable
fun ConsentScreen(state: ReferralState, patientId: String, onBack: () -> Unit) = RouteFrame("Consent choices", onBack) {
    showConsentScreen(patientId, state.consents.data, state.consents.error, state.consents.action)
}

/**
 * My details: the member ID card with copy and share, the record's details, "Something wrong?"
 * and the way to edit the contact details.
 */
@Composable
fun DetailsScreen(state: ReferralState, onNavigate: (String) -> Unit, onBack: () -> Unit) = RouteFrame("My details", onBack) {
    val patient = state.patientState.data
    ErrorText(state.patientState.error)
    if (patient == null) return@RouteFrame loadingIndicator()
    val context = LocalContext.current
    val copied = remember { mutableStateOf(false) }
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    Card(Modifier.fillMaxWidth()) {
        UniqueNumberScreen(Color.White, patient.med21Id, patient.fullName, clipboard, context, copied).invoke()
    }
    selectableCard(translate("My details")) { PersonalDetailsCard(patient, 1)(this, currentComposer, 0) }
    TextButton(onClick = { onNavigate("editdetails") }) { ButtonContentLambda(22)(this) }
    showProblemReport(patient.id)
    CorrectionRequests(patient.id)
}

/** The requests to correct the record, with the clinic's outcome, and a new one. */
@Suppress("UNCHECKED_CAST")
@Composable
private fun CorrectionRequests(patientId: String) {
    val corrections = remember { mutableStateOf<List<Correction>?>(null) }
    val loaded = remember { mutableStateOf(false) }
    LaunchedEffect(patientId) {
        runCatching { CorrectionRequestSubmitter(patientId, corrections as MutableState<Any?>).invoke() }
        loaded.value = true
    }
    val scope = rememberCoroutineScope()
    val repository = remember(scope) { RecordRepository(scope) }
    val requestSent = remember { mutableStateOf(false) }
    val showForm = remember { mutableStateOf(false) }
    val category = remember { mutableStateOf(detailCategories.first().first) }
    val noteText = remember { mutableStateOf("") }
    val statusText = remember { mutableStateOf("") }
    val sending = remember { mutableStateOf(false) }
    selectableCard(translate("Request a correction")) {
        SettingsContent2(!loaded.value, corrections, requestSent, showForm, category, noteText, statusText, repository, patientId, sending).invoke(this)
    }
}

/**
 * My health profile: blood group, allergies, conditions, medicines and an emergency contact,
 * which the code sends in the profile's "other" slot; saved by saveProfile (NoteSaveAction's button), then the
 * record reloads it.
 */
@Composable
fun HealthProfileScreen(state: ReferralState, patientId: String, onBack: () -> Unit) = RouteFrame("Health profile", onBack) {
    val loaded = state.healthProfileState.data as HealthProfile?
    ErrorText(state.healthProfileState.error)
    if (loaded == null) return@RouteFrame loadingIndicator()
    val bloodType = remember(loaded) { mutableStateOf(loaded.bloodGroup) }
    val allergies = remember(loaded) { mutableStateOf(loaded.allergies) }
    val conditions = remember(loaded) { mutableStateOf(loaded.conditions) }
    val medications = remember(loaded) { mutableStateOf(loaded.medications) }
    val emergencyContact = remember(loaded) { mutableStateOf(loaded.other) }
    // The profile as the server last gave it; Save is offered while there is one, and a save puts
    // the server's answer here.
    val savedProfile = remember(loaded) { mutableStateOf<HealthProfile?>(loaded) }
    val saved = remember { mutableStateOf(false) }
    val saving = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    // Once saved, the record loads the profile again.
    LaunchedEffect(saved.value) { if (saved.value) state.healthProfileState.action() }
    // Who wrote it last: the patient's own entries wait for a health worker to confirm them.
    val confirmedBy = loaded.confirmedBy
    infoMessage(if (confirmedBy != null) translate("Confirmed by") + " " + confirmedBy else translate("Your health worker checks what you enter here."))
    OptionPicker(translate("Blood group"), HealthProfile.BLOOD_GROUPS.map { it to (if (it == "unknown") translate("I don't know") else it) }, bloodType.value) {
        bloodType.value = it
        saved.value = false
    }
    ProfileField("Allergies", allergies, saved)
    ProfileField("Conditions", conditions, saved)
    ProfileField("Medicines I take", medications, saved)
    ProfileField("Emergency contact", emergencyContact, saved)
    ErrorText(error.value)
    if (saved.value) SuccessMessage(translate("Saved. Your health worker will check it."))
    // The first commit's Save button: its ResetStateAction runs saveProfile and leaves what went wrong in error.
    NoteSaveAction(saving, savedProfile, saved, bloodType, allergies, conditions, medications, emergencyContact, error, patientId, scope)
        .invoke(currentComposer, 0)
}

@Composable
private fun ProfileField(label: String, value: MutableState<String>, saved: MutableState<Boolean>) = OutlinedTextField(
    value.value,
    { value.value = it; saved.value = false },
    Modifier.fillMaxWidth(),
    label = { Text(translate(label)) },
)

/**
 * My profile and photo: the photo header, where a tap picks a picture (the phone's gallery or
 * camera) that is sent as the profile photo, and the account signed in.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ProfileScreen(state: ReferralState, onBack: () -> Unit) = RouteFrame("My profile", onBack) {
    val patient = state.patientState.data
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val photo = remember { mutableStateOf<ImageBitmap?>(null) }
    val loading = remember { mutableStateOf<Any?>(false) }
    val error = remember { mutableStateOf<Any?>(null) }
    LaunchedEffect(patient?.id) { patient?.let { photo.value = loadPhoto(it.id) } }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null && patient != null) scope.launch {
            loading.value = true
            error.value = null
            try {
                PhotoUploadTask(context, patient, uri).invoke()
                photo.value = loadPhoto(patient.id)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error.value = e.message
            } finally {
                loading.value = false
            }
        }
    }
    ProfilePhotoHeader(patient, picker as ManagedActivityResultLauncher<Any?, Any?>, photo.value, loading, error).invoke(currentComposer, 0)
    state.currentUserState.data?.let { account -> InfoRow(translate("Signed in as"), account.username) }
}

/** The photo the server keeps for the patient, as a picture to show; null while there is none. */
private suspend fun loadPhoto(patientId: String): ImageBitmap? =
    ApiService.instance.fetchPhoto(patientId)?.let { bytes -> runCatching { Image.makeFromEncoded(bytes).toComposeImageBitmap() }.getOrNull() }
