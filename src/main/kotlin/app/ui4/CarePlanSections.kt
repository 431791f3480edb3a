package app.ui4

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.api.FollowUp
import app.api.Referral
import app.api.SupportRepository
import app.api.Translations2.translate
import app.api.humanize
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The Care tab's pieces that renderCareScreen, showDueDateCard and ReferralDetails call.

private val DAY_MONTH_YEAR: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMM yyyy")

/** A date or date-time from the server as "16 Dec 2026" (in this phone's zone); other text as it is. */
fun formatDate(iso: String): String =
    (runCatching { OffsetDateTime.parse(iso).atZoneSameInstant(ZoneId.systemDefault()).toLocalDate() }.getOrNull()
        ?: runCatching { LocalDate.parse(iso) }.getOrNull())?.format(DAY_MONTH_YEAR) ?: iso

/** A short label in [color], such as a referral's urgency. */
@Composable
fun labelWithIcon(text: String, color: Color) =
    Text(text, color = color, style = MaterialTheme.typography.labelMedium)

/**
 * Sends a message to the care team from a card: [invoke] takes the subject and the text,
 * which go out as a new care-team conversation about the patient's care, and [outcome] says how
 * that went.
 */
class CareTeamWriter(private val scope: CoroutineScope) : (String, String) -> Unit {
    var outcome by mutableStateOf<Result<String>?>(null)
        private set

    override fun invoke(subject: String, text: String) {
        scope.launch {
            outcome = try {
                SupportRepository.createConversation("my_care", "$subject\n\n$text")
                Result.success(translate("Sent to your care team. They will reply in your messages."))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(Exception(e.message ?: translate("Couldn't reach your care team. Try again.")))
            }
        }
    }
}

@Composable
fun rememberCareTeamWriter(): CareTeamWriter {
    val scope = rememberCoroutineScope()
    return remember(scope) { CareTeamWriter(scope) }
}

/** What came of the last message a [CareTeamWriter] sent. */
@Composable
fun CareTeamOutcome(writer: CareTeamWriter) {
    writer.outcome?.onSuccess { SuccessMessage(it) }?.onFailure { ErrorText(it.message) }
}

/**
 * The Follow-ups tab's actions: asking the care team for a call back. The card's action has
 * the target "care_team", which its CareTeamRouter sends as a care-team message with the card's
 * subject and text.
 */
@Composable
fun ActionsPanel(vm: AuthViewModel) {
    val careTeam = rememberCareTeamWriter()
    val router = remember(careTeam) {
        CareTeamRouter(careTeam, translate("Please call me back"), translate("Please call me back about my care plan."), onOtherTarget = {})
    }
    selectableCard(translate("Talk to your care team")) {
        infoMessage(translate("Questions about your visits? Your care team can call you back."))
        OutlinedButton(onClick = { router("care_team") }) { Text(translate("Ask for a call back")) }
        CareTeamOutcome(careTeam)
    }
}

/**
 * The next follow-up's card content: what and where, when in words ([primary]), and "Can't make
 * it?", which asks the care team for another date (CareTeamMessage kind 3).
 */
@Composable
fun DueDateContent(item: FollowUp, primary: String, onOpen: (String, String) -> Unit) {
    val careTeam = rememberCareTeamWriter()
    Text(humanize(item.type), style = MaterialTheme.typography.titleSmall)
    Text(primary, color = if (item.overdue) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary)
    item.placeName?.let { Text(listOfNotNull(it, item.placeAddress).joinToString(" \u00b7 "), style = MaterialTheme.typography.bodyMedium) }
    item.withName?.let { name ->
        Text("With $name" + (item.withRole?.let { ", $it" } ?: ""), style = MaterialTheme.typography.bodySmall)
    }
    TextButton(onClick = { CareTeamMessage(3, careTeam, item).invoke() }) { ButtonContentLambda(29)(this) }
    CareTeamOutcome(careTeam)
}

/**
 * An open referral's actions: directions to the place (a map link), a call to it, and telling the
 * care team "I went" through [onAction] (CareTeamMessage kind 2).
 */
@Composable
fun ReferralActions(referral: Referral, onAction: (String, String) -> Unit, context: Context) {
    val place = referral.address ?: referral.destination
    if (place != null) {
        OutlinedButton(onClick = { openMapQuery(context, listOfNotNull(referral.destination, referral.address).joinToString(", ")) }) {
            CareActionsContent(0)(this, currentComposer, 0)
        }
    }
    referral.phone?.let { phone ->
        OutlinedButton(onClick = { context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))) }) {
            CareActionsContent(1)(this, currentComposer, 0)
        }
    }
    OutlinedButton(onClick = { CareTeamMessage(2, onAction, referral).invoke() }) { CareActionsContent(2)(this, currentComposer, 0) }
}
