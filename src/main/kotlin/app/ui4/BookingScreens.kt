package app.ui4

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.api.ApiService
import app.api.Clinician
import app.api.ConsultKind
import app.api.ConsultMessage
import app.api.ConsultOptions
import app.api.Consultation
import app.api.Translations2
import app.coroutines.BookingViewModel
import app.ui.ConsultMessageTask
import java.time.LocalDate
import java.time.ZonedDateTime
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import screens.ConsultationDetailContent
import screens.ConsultationListContent
import screens.ConsultationUi

/** The consultation screens' labels and the card that leads to them. */
object BookingScreens {
    // SectionContent index 17 and 18, a consultation's message field and its send button: they
    // stand apart from that class as ConsultationContent.
    val noteFieldLabel: @Composable () -> Unit = { ConsultationContent(17)(currentComposer, 0) }
    val sendButtonLabel: @Composable () -> Unit = { ConsultationContent(18)(currentComposer, 0) }

    /**
     * The "Talk to a doctor" card: its content is ConsultationContent index 15 (with index 14 as
     * its button), which stands apart from SectionContent; [onClick] opens the consultations.
     */
    @Composable
    @JvmStatic
    fun showIconButton(onClick: () -> Unit) {
        Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
            ConsultationContent(15)(currentComposer, 0)
        }
    }
}

/**
 * The route `doctor`: the patient's consultations, booking another, and what to do in an
 * emergency.
 */
@Composable
fun BookingListScreen(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    val message = remember { mutableStateOf<Any?>(null) }
    val consultations = remember { mutableStateOf<Any?>(null) }
    LaunchedEffect(Unit) {
        try {
            consultations.value = ApiService.instance.listAppointments()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            message.value = e.message ?: "Couldn't load your consultations."
        }
    }
    val onOpen = remember(onNavigate) { { id: String -> onNavigate("doctor/view/$id") } }
    RouteColumn(Translations2.translate("Talk to a doctor"), onBack) {
        BookConsultationButton { onNavigate("doctor/book") }()
        ConsultationListContent(message, consultations, onOpen)(this, currentComposer, 0)
        EmergencyCard()
    }
}

/**
 * The route `doctor/book`: one step after another, the kind of consultation, the clinician, a
 * free time, then the summary with its notes; each choice leads on to the next step and Back
 * takes the last one back. Once booked, the consultation opens in place of this screen.
 */
@Composable
fun BookingScreen(onBack: () -> Unit, onDone: () -> Unit, onNavigate: (String) -> Unit) {
    val scope = rememberCoroutineScope()
    val headerText = remember { mutableStateOf<String?>(null) }
    val availability = remember { mutableStateOf<ConsultOptions?>(null) }
    val contactMethod = remember { mutableStateOf<String?>(null) }
    // "" is any available clinician; null, none chosen yet.
    val clinicianId = remember { mutableStateOf<String?>(null) }
    val freeTimes = remember { mutableStateOf<List<ZonedDateTime>?>(null) }
    val selectedDate = remember { mutableStateOf<LocalDate?>(null) }
    val selectedSlot = remember { mutableStateOf<ZonedDateTime?>(null) }
    val notes = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        try {
            availability.value = ApiService.instance.getConsultationOptions()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            headerText.value = e.message ?: "Couldn't load the booking options."
        }
    }
    // The chosen clinician's free times, read again whenever the time is to be chosen, so a time
    // that was taken meanwhile is gone.
    val choosingTime = selectedSlot.value == null
    LaunchedEffect(clinicianId.value, choosingTime) {
        val id = clinicianId.value
        if (id == null || !choosingTime) return@LaunchedEffect
        freeTimes.value = null
        freeTimes.value = try {
            ApiService.instance.listSlots(id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            headerText.value = e.message ?: "Couldn't load the free times."
            emptyList()
        }
    }
    val step = when {
        contactMethod.value == null -> 1
        clinicianId.value == null -> 2
        selectedSlot.value == null -> 3
        else -> 4
    }
    val title = when (step) {
        1 -> "How would you like to talk?"
        2 -> "Who would you like to talk to?"
        3 -> "Choose a time"
        else -> "Check and book"
    }
    val onBooked = remember(onDone, onNavigate) {
        { id: String ->
            onDone()
            onNavigate("doctor/view/$id?booked=true")
        }
    }
    // Back takes the last choice back; from the first step it leaves.
    val stepBack = {
        headerText.value = null
        when (step) {
            1 -> onBack()
            2 -> contactMethod.value = null
            3 -> {
                clinicianId.value = null
                selectedDate.value = null
            }
            else -> selectedSlot.value = null
        }
    }
    RouteColumn(null, stepBack) {
        ConsultationBookingSection(
            title, step, scope, onBooked, headerText, availability, contactMethod, clinicianId,
            freeTimes, selectedDate, selectedSlot, notes, busy,
        )
    }
}

/**
 * The route `doctor/view/{id}?booked={booked}`: one consultation, its messages and the way to write
 * one, and cancelling it; [booked] says it was booked just now.
 */
@Composable
fun BookingDetailScreen(id: String, booked: Boolean, onBack: () -> Unit, onDone: () -> Unit) {
    val scope = rememberCoroutineScope()
    val vm = remember(scope) { BookingViewModel(scope) }
    val consultation = remember { mutableStateOf<Any?>(null) }
    val messages = remember { mutableStateOf<Any?>(null) }
    val error = remember { mutableStateOf<Any?>(null) }
    val draft = remember { mutableStateOf<Any?>("") }
    val sending = remember { mutableStateOf(false) }
    val dialogShown = remember { mutableStateOf<Any?>(false) }
    val reload = remember { mutableIntStateOf(0) }
    LaunchedEffect(id, reload.intValue) {
        try {
            consultation.value = ApiService.instance.getAppointment(id)
            messages.value = ConsultationRequest(id, 1)()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error.value = e.message ?: "Couldn't load this consultation."
        }
    }
    RouteColumn(null, onBack) {
        if (booked) SuccessMessage("Your consultation is booked.")
        ErrorText(error.value as String?)
        val shown = consultation.value as Consultation?
        if (shown == null) {
            loadingIndicator()
            return@RouteColumn
        }
        ConsultationDetailContent(shown, onDone, dialogShown)(this, currentComposer, 0)
        Text("Messages", style = MaterialTheme.typography.titleMedium)
        @Suppress("UNCHECKED_CAST")
        val thread = messages.value as List<ConsultMessage>?
        if (thread.isNullOrEmpty()) infoMessage("No messages yet.")
        thread?.forEach { MessageBubble(it) }
        if (shown.canChat) ConsultMessageInput(vm, id, draft, sending, messages, error, consultation)(currentComposer, 0)
    }
    if (dialogShown.value == true) {
        AlertDialog(
            onDismissRequest = { dialogShown.value = false },
            confirmButton = {
                TextButton(onClick = {
                    dialogShown.value = false
                    vm.launch {
                        try {
                            ConsultationRequest(id, 0)()
                            reload.intValue++
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            error.value = e.message ?: "Couldn't cancel. Please try again."
                        }
                    }
                }, content = CancelButtonLabel() as @Composable RowScope.() -> Unit)
            },
            dismissButton = { TextButton(onClick = { dialogShown.value = false }, content = ConsultationUi.consultationActionLabel) },
            title = { Text(Translations2.translate("Can't make it?")) },
            text = { Text("Cancel this consultation? The time is then free for someone else.") },
        )
    }
}

/** One message of a consultation: the patient's own on the right, in the primary colour. */
@Composable
private fun MessageBubble(message: ConsultMessage) {
    Box(Modifier.fillMaxWidth(), contentAlignment = if (message.mine) Alignment.CenterEnd else Alignment.CenterStart) {
        Surface(
            shape = RoundedCornerShape(14.dp),
            color = if (message.mine) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
        ) { ConsultMessageContent(message)() }
    }
}

/** What to do in an emergency, with a button that dials each number. */
@Composable
private fun EmergencyCard() {
    val context = LocalContext.current
    Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)) {
        EmergencyHelpContent(null, null, context)(currentComposer, 0)
    }
}

/** A route's screen: Back, an optional title, then its content, scrolling. */
@Composable
private fun RouteColumn(title: String?, onBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        TextButton(onClick = onBack) { Text(Translations2.translate("Back")) }
        if (title != null) Text(title, style = MaterialTheme.typography.headlineSmall)
        content()
    }
}

/** One choice of a booking step; [emphasized] sets it apart from the others. */
@Composable
fun OptionCard(onClick: () -> Unit, emphasized: Boolean = false, content: @Composable ColumnScope.() -> Unit) {
    val colors = if (emphasized) {
        CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
    } else {
        CardDefaults.cardColors()
    }
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth(), colors = colors) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp), content = content)
    }
}

/** A clinician to choose: name, role and facility, and their next free time. */
@Composable
fun ClinicianOption(clinician: Clinician, onClick: () -> Unit) = OptionCard(onClick) {
    Text(clinician.name, style = MaterialTheme.typography.titleMedium)
    Text("${clinician.roleLabel} · ${clinician.facility}", color = MaterialTheme.colorScheme.onSurfaceVariant)
    val next = clinician.nextSlot
    Text(if (next == null) "No free times in the next two weeks" else "Next free: ${ConsultationUi.formatWhen(next)}", style = MaterialTheme.typography.bodySmall)
}

/** The booking's summary card. */
@Composable
fun SummaryCard(content: @Composable ColumnScope.() -> Unit) = selectableCard(content = content)

/** What is about to be booked: the kind, with whom, when and for how long, and the fee. */
@Composable
fun ConsultationKindHeader(kind: ConsultKind?, clinician: Clinician?, options: ConsultOptions, selectedSlot: MutableState<ZonedDateTime?>) {
    Text(kind?.label.orEmpty(), style = MaterialTheme.typography.titleMedium)
    Text("With ${clinician?.name ?: "any available clinician"}")
    selectedSlot.value?.let { Text("${ConsultationUi.formatWhen(it)} · ${options.slotMinutes} minutes") }
    if (kind != null && kind.feeKes > 0) Text("Fee: KES ${kind.feeKes}", color = MaterialTheme.colorScheme.onSurfaceVariant)
}

/** Books the chosen slot, from the summary's button; [busy] holds while it runs. */
internal fun bookConsultation(
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    headerText: MutableState<String?>,
    onBooked: (String) -> Unit,
    contactMethod: MutableState<String?>,
    selectedSlot: MutableState<ZonedDateTime?>,
    clinicianId: MutableState<String?>,
    notes: MutableState<String>,
) {
    busy.value = true
    headerText.value = null
    scope.launch { bookAndReport(selectedSlot, contactMethod, notes, clinicianId, onBooked, headerText, busy) }
}

/**
 * Sends the message written in a consultation (ConsultMessageInput's send): [vm] runs it, [note] is
 * the draft, [sending] holds while it runs; then the thread and the consultation are read again
 * into [messages] and [consultation], and a failure goes to [error].
 */
class ConsultMessageSend(
    private val vm: Any?,
    private val note: MutableState<Any?>,
    private val sending: MutableState<Boolean>,
    private val appointmentId: String,
    private val messages: MutableState<Any?>,
    private val error: MutableState<Any?>,
    private val consultation: MutableState<*>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val text = (note.value as String).trim()
        sending.value = true
        error.value = null
        (vm as BookingViewModel).launch {
            try {
                ConsultMessageTask(appointmentId, text, note).invoke()
                messages.value = ConsultationRequest(appointmentId, 1)()
                (consultation as MutableState<Any?>).value = ApiService.instance.getAppointment(appointmentId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error.value = e.message ?: "Couldn't send. Please try again."
            } finally {
                sending.value = false
            }
        }
    }
}

/** Hands a number to the phone: kinds 4 and 5 put it in the dialler (no call permission needed). */
class ContextAction(private val kind: Int, private val context: Context, private val value: String) : () -> Unit {
    override fun invoke() {
        when (kind) {
            4, 5 -> context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$value")))
        }
    }
}

/** A choice picked in a form, as TextInputCallback kind 13 stores it. */
class ChoiceOption
