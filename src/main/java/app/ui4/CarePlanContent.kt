/*
 * Renders the Care tab: a title, a message line, the outcome of a care-team message, a card for
 * the next scheduled follow-up, and a two-way segmented switch between follow-ups and referrals.
 * renderCareScreen reads the follow-up and referral states from ReferralState and builds one
 * callback, onFollowUpAction, which it passes to showDueDateCard, renderAppointment and each
 * referral's Details button. That callback ignores its id and action arguments: it only clears the
 * message and calls onNavigate. ReferralCard draws a referral's progress over four fixed steps,
 * and ReferralDetails adds the facility, the referrer, the dated history and, while the referral
 * is open, a hint and ReferralActions. The calendar chip and openMapQuery hand off to other apps
 * through intents and do nothing when no app can handle them.
 */
@file:JvmName("CareScreens")
@file:JvmMultifileClass

package app.ui4

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material.icons.outlined.LocalHospital
import androidx.compose.material3.AssistChip
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.api.FollowUp
import app.api.Referral
import app.api.Translations2
import app.api.humanize
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.launch

// The Care tab (follow-ups and referrals), moved out of CareScreens.kt as one part of the
// CareScreens file facade, as Java calls these CareScreens.X.

@Composable
fun renderCareScreen(
    state: ReferralState,
    vm: AuthViewModel,
    onNavigate: () -> Unit
) {
    // The selected tab survives configuration changes through rememberSaveable. 0 shows
    // follow-ups, and any other value shows referrals, because the branch below tests only for 0.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    // Coroutines launched from this scope belong to this composition and are cancelled when it
    // leaves.
    val scope = rememberCoroutineScope()
    // Plain remember, not rememberSaveable, so the message is lost when the activity is recreated.
    val message = remember { mutableStateOf<String?>(null) }
    // Keyed on onNavigate and scope, so children get the same lambda instance across
    // recompositions until one of the two changes.
    val onFollowUpAction: (String, String) -> Unit = remember(onNavigate, scope) {
        { _, _ ->
            scope.launch {
                // The message is cleared before navigation, and both happen inside the launched
                // coroutine rather than directly in the click.
                message.value = null
                onNavigate()
            }
        }
    }

    // The children below are stacked with a 12dp gap between each one.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(Translations2.translate("My care"), style = MaterialTheme.typography.headlineSmall)

        // Nothing is drawn while the message is null.
        message.value?.let { ErrorText(it) }
        // What came of a message to the care team from a referral.
        val careTeam = rememberCareTeamWriter()
        // Placed above the tab switch, so the outcome shows whichever tab is selected.
        CareTeamOutcome(careTeam)

        // A null data value in either state is treated as an empty list below.
        val followUps = state.followUpsState
        val referrals = state.referralsState

        // Earliest scheduled follow-up is shown at the top
        val nextScheduled = (followUps.data ?: emptyList())
            .filter { it.status == "scheduled" }
            .minByOrNull { it.dueDate }
        // The card appears only when at least one follow-up is "scheduled". dueDate is compared as
        // a string, and string order matches date order for ISO-8601 year-month-day text, the
        // format showDueDateCard parses.
        if (nextScheduled != null) {
            showDueDateCard(nextScheduled, onFollowUpAction)
        }

        // itemShape(index, 2) rounds only the outer corners of the two buttons, so they join into
        // one control.
        SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
            SegmentedButton(
                selected = tab == 0,
                onClick = { tab = 0 },
                shape = SegmentedButtonDefaults.itemShape(0, 2)
            ) { Text(Translations2.translate("Follow-ups")) }
            SegmentedButton(
                selected = tab == 1,
                onClick = { tab = 1 },
                shape = SegmentedButtonDefaults.itemShape(1, 2)
            ) { Text(Translations2.translate("Referrals")) }
        }

        if (tab == 0) {
            // The actions panel appears only on the follow-ups tab.
            ActionsPanel(vm)

            val items = followUps.data ?: emptyList()
            ErrorText(followUps.error)
            // The empty state waits until loading has finished. While a fetch runs with no data,
            // neither the empty state nor any cards are shown.
            if (!followUps.isRunning && items.isEmpty()) {
                EmptyState(
                    Icons.Outlined.Event,
                    Translations2.translate("No follow-ups"),
                    Translations2.translate("When your health worker schedules a visit or a call, it appears here.")
                )
            }

            // partition keeps the source order. Every status other than "scheduled", including
            // unknown ones, goes to the past list, and upcoming is not sorted by date.
            val (upcoming, past) = items.partition { it.status == "scheduled" }
            if (upcoming.isNotEmpty()) {
                selectableCard(title = Translations2.translate("Upcoming")) {
                    upcoming.forEach { item ->
                        Text(text = item.dueDate, style = MaterialTheme.typography.bodyMedium)
                        // Every item here is scheduled, so renderAppointment's early return never
                        // fires and the chips always appear.
                        renderAppointment(item, onFollowUpAction)
                    }
                }
            }
            if (past.isNotEmpty()) {
                selectableCard(title = Translations2.translate("Past")) {
                    past.forEach { item ->
                        Text(text = item.dueDate, style = MaterialTheme.typography.bodyMedium)
                        // Past items show the raw status string, not the humanized form.
                        Text(text = item.status, style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
        } else {
            val items = referrals.data ?: emptyList()
            ErrorText(referrals.error)
            // As on the follow-ups tab, the empty state shows only once loading has stopped.
            if (!referrals.isRunning && items.isEmpty()) {
                EmptyState(
                    Icons.Outlined.LocalHospital,
                    Translations2.translate("No referrals"),
                    Translations2.translate("If a clinician refers you to another facility, you can follow its progress here.")
                )
            }

            // One card per referral, in the order the state holds them.
            items.forEach { referral ->
                selectableCard {
                    Text(text = referral.destination ?: Translations2.translate("Referral"), style = MaterialTheme.typography.titleSmall)
                    Text(text = referral.status, style = MaterialTheme.typography.bodySmall)
                    // Its steps and history, with directions, a call and "I went" while it is open.
                    ReferralCard(referral, compact = false)
                    // careTeam acts as the (id, action) callback that ReferralDetails hands on to
                    // ReferralActions.
                    ReferralDetails(referral, careTeam)
                    // "view" reaches onFollowUpAction, which ignores it, so this clears the
                    // message and calls onNavigate.
                    TextButton(onClick = { onFollowUpAction(referral.id, "view") }) {
                        Text(Translations2.translate("Details"))
                    }
                }
            }
        }
    }
}

/**
 * Shows Confirm, Reschedule and Add to calendar chips for a scheduled follow-up. The first two
 * report the follow-up's id and an action name through onNavigate.
 */
@Composable
fun renderAppointment(followUp: FollowUp, onNavigate: (String, String) -> Unit) {
    // Only scheduled follow-ups offer actions
    if (followUp.status != "scheduled") return

    // Read during composition, because onClick is not composable and cannot read LocalContext
    // itself.
    val context = LocalContext.current
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        AssistChip(
            onClick = { onNavigate(followUp.id, "confirm") },
            label = { Text(Translations2.translate("Confirm")) }
        )
        AssistChip(
            onClick = { onNavigate(followUp.id, "reschedule") },
            label = { Text(Translations2.translate("Reschedule")) }
        )
        AssistChip(
            onClick = {
                val begin = runCatching {
                    // Parsed as an ISO local date and turned into epoch milliseconds at the start
                    // of that day in the device's zone. Unparseable text gives null, and the event
                    // is then inserted with a title only.
                    LocalDate.parse(followUp.dueDate).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                }.getOrNull()
                try {
                    // ACTION_INSERT on the events URI opens a calendar app's new-event editor
                    // prefilled with these extras. Nothing is saved until the user confirms there.
                    context.startActivity(
                        Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                            .putExtra(CalendarContract.Events.TITLE, Translations2.translate("Follow-up"))
                            .apply {
                                if (begin != null) {
                                    putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin)
                                    // The all-day flag is sent only together with a begin time.
                                    putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true)
                                }
                            }
                    )
                } catch (e: ActivityNotFoundException) {
                    // No calendar app is installed; nothing to do.
                }
            },
            label = { Text(Translations2.translate("Add to calendar")) }
        )
    }
}

/**
 * The next follow-up's date in words. The first commit holds this in its compiled form; its
 * restart group, change flags and skipping are what the Compose compiler writes for a composable
 * function, so here it is one again.
 */
@Composable
fun showDueDateCard(item: FollowUp, onOpen: (String, String) -> Unit) {
    val rdate = item.dueDate
    // Whole days from today to the due date, negative when it has passed. For example, a date two
    // days ahead gives 2, and text that does not parse gives null.
    val days = runCatching {
        ChronoUnit.DAYS.between(
            LocalDate.now(),
            LocalDate.parse(rdate)
        )
    }.getOrNull()
    // Order matters: null is checked first. With 2 the last branch gives "In 2 days · " plus the
    // formatted date, and with -3 it gives "Was due " plus the date.
    val primary = when {
        days == null -> formatDate(rdate)
        days < 0L -> "Was due ${formatDate(rdate)}"
        days == 0L -> "Today"
        days == 1L -> "Tomorrow"
        else -> "In $days days · ${formatDate(rdate)}"
    }
    // The card is titled "Next", and DueDateContent receives the chosen wording with the follow-up
    // and callback.
    selectableCard(Translations2.translate("Next")) {
        DueDateContent(item, primary, onOpen)
    }
}

/**
 * A geo URI at 0,0 with a q parameter asks a map app to search for the text. Encoding keeps spaces
 * and reserved characters in the query from breaking the URI.
 */
fun openMapQuery(context: Context, query: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=${Uri.encode(query)}"))
    try {
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the context is not an activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        // No app can show the location; nothing to do.
    }
}

@Composable
fun ReferralCard(referral: Referral, compact: Boolean = false) {
    // Fixed step order; the progress row draws them left to right.
    val steps = listOf("sent", "received", "attended", "completed")
    // A step counts as reached if any history entry or the current status names it. With status
    // "attended" and history holding only "sent", sent and attended are marked but received is
    // not.
    val reached = (referral.history.map { it.status }.toSet() + referral.status)
    // Any of these three statuses replaces the whole progress row with one error-coloured label.
    val cancelled = referral.status in setOf("declined", "missed", "cancelled")
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Destination and department on the left, urgency label on the right.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(
                    referral.destination ?: Translations2.translate("Referral"),
                    style = MaterialTheme.typography.titleSmall,
                )
                referral.department?.let {
                    Text(
                        it,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // The left column takes weight 1, which pushes the urgency label to the right edge.
            labelWithIcon(humanize(referral.urgency), MaterialTheme.colorScheme.tertiary)
        }
        // Compact cards leave out the reason.
        if (!compact) Text(referral.reason, style = MaterialTheme.typography.bodyMedium)
        if (cancelled) {
            labelWithIcon(humanize(referral.status), MaterialTheme.colorScheme.error)
        } else {
            // One circle per step, joined by a bar coloured by whether the next step was reached.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Four step columns of weight 1 and three bars of weight 0.4 share the row, so
                // each bar gets 0.4 of 5.2 parts of the width.
                steps.forEachIndexed { i, s ->
                    val done = s in reached
                    Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                        Box(
                            Modifier.size(22.dp)
                                .clip(CircleShape)
                                .background(if (done) AppTheme.alertColor else MaterialTheme.colorScheme.outlineVariant),
                            contentAlignment = Alignment.Center,
                        ) {
                            if (done) {
                                Icon(
                                    Icons.Filled.Check,
                                    contentDescription = null,
                                    modifier = Modifier.size(16.dp),
                                    tint = MaterialTheme.colorScheme.surface,
                                )
                            }
                        }
                        Text(
                            humanize(s),
                            color = if (done) AppTheme.alertColor else MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    // A bar follows every step except the last, and it is coloured by whether the
                    // next step was reached.
                    if (i < steps.lastIndex) {
                        Box(
                            Modifier.weight(0.4f)
                                .height(2.dp)
                                .background(
                                    if (steps[i + 1] in reached) AppTheme.alertColor
                                    else MaterialTheme.colorScheme.outlineVariant
                                )
                        )
                    }
                }
            }
        }
        // The referral date line appears only when referredAt is present.
        referral.referredAt?.let {
            Text(
                "Referred " + formatDate(it),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ReferralDetails(referral: Referral, onAction: (String, String) -> Unit) {
    // Referrals still open get the preparation hint and the action buttons.
    val isOpen = setOf("pending", "sent", "received").contains(referral.status)
    // Captured here so ReferralActions can start intents from its buttons.
    val context = LocalContext.current
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        referral.address?.let { facility ->
            Text(facility, style = MaterialTheme.typography.bodyMedium)
        }
        // The role is appended after a comma only when fromName is present. Otherwise the line
        // ends at the name.
        referral.clinician?.let { name ->
            val role = referral.fromName?.let { ", $it" } ?: ""
            Text(
                "Referred by $name$role",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // History entries without a time are skipped, and the rest are listed in ascending order
        // of at, so the !! below cannot meet a null.
        for (event in referral.history.filter { it.at != null }.sortedBy { it.at }) {
            Text(
                "${humanize(event.status)} \u00b7 ${formatDate(event.at!!)}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        if (isOpen) {
            // The passport and medicines hint shows only while the referral is pending, sent or
            // received.
            infoMessage(Translations2.translate("Take your MED21 passport (Care \u2192 Passport) and any medicines you use."))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // ReferralActions' buttons wrap onto further lines inside the FlowRow when the row
                // is too narrow.
                ReferralActions(referral, onAction, context)
            }
        }
    }
}
