package app.ui4

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.api.OutboxSync
import app.api.CoachInput
import app.api.CurrentUser
import app.api.ConsentState
import app.api.FollowUp
import app.api.Patient
import app.api.PendingReading
import app.api.Reading
import app.api.Referral
import app.api.parseMedications
import app.api.AuthApiClient
import app.api.Alert
import app.api.ApiService
import app.ui.ActionState
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId

class ReferralState(
    patientState: ActionState<Patient>,
    readingsState: ActionState<List<Reading>>,
    followUpsState: ActionState<List<FollowUp>>,
    referralsState: ActionState<List<Referral>>,
    consents: ActionState<Map<String, ConsentState>>,
    currentUserState: ActionState<CurrentUser>,
    pending: SnapshotStateList<PendingReading>,
    healthProfileState: ActionState<*>,
    alertState: ActionState<List<Alert>>
) {
    val patientState: ActionState<Patient>
    val readingsState: ActionState<List<Reading>>
    val followUpsState: ActionState<List<FollowUp>>
    val referralsState: ActionState<List<Referral>>
    val consents: ActionState<Map<String, ConsentState>>
    val currentUserState: ActionState<CurrentUser>
    val pendingItems: SnapshotStateList<PendingReading>
    val healthProfileState: ActionState<*>
    val alertState: ActionState<List<Alert>>

    init {
        this.patientState = patientState
        this.readingsState = readingsState
        this.followUpsState = followUpsState
        this.referralsState = referralsState
        this.consents = consents
        this.currentUserState = currentUserState
        this.pendingItems = pending
        this.healthProfileState = healthProfileState
        this.alertState = alertState
    }

    /**
     * Only the readings and patient actions count as busy; the other states are ignored.
     */
    fun isBusy(): Boolean {
        return readingsState.isRunning || patientState.isRunning
    }

    /**
     * Clears first. A null notifier or a null outbox leaves the list empty instead of stale.
     */
    fun reloadPending() {
        pendingItems.clear()
        val outbox: OutboxSync? = AuthApiClient.notifier
        val loaded: List<PendingReading>? = outbox?.loadOutbox()
        pendingItems.addAll(loaded ?: emptyList())
    }

    /**
     * What the coach works from: the loaded record (readings not simulated, the waiting ones
     * included, their dates oldest first as the coach takes the last as the latest) and what this phone keeps (habits, doses, medicines, the daily reminder). The
     * documents count is not loaded here, so it is null.
     */
    fun coachInput(vm: AuthViewModel): CoachInput {
        val wellness = vm.wellness
        val stored = wellness.loadData()
        val zone = ZoneId.systemDefault()
        val active = readingsState.data.orEmpty().filter { it.status == "active" && it.source != "simulated" }
        val localTime = { iso: String -> runCatching { OffsetDateTime.parse(iso).atZoneSameInstant(zone).toLocalDateTime() }.getOrNull() }
        return CoachInput(
            today = LocalDate.now(),
            // The coach knows habits by their wellness keys; the store keeps their codes.
            habits = wellness.readDateMap(stored, "habits").mapValues { (_, codes) -> codes.map { "wellness_$it" }.toSet() },
            taken = wellness.readDateMap(stored, "meds"),
            medicines = (vm.appPrefs.getSecureString("medicines") ?: "[]").parseMedications(),
            ownReadingTimes = active.filter { it.isPatientSourced }.mapNotNull { localTime(it.measuredAt) },
            readingDates = (active.map { it.measuredAt } + pendingItems.map { it.measuredAt }).mapNotNull { localTime(it)?.toLocalDate() }.sorted(),
            tracksBloodPressure = "hypertension" in patientState.data?.programmes.orEmpty() || active.isNotEmpty(),
            reminderOn = vm.appPrefs.isReminderOn(),
            reminderMinute = vm.appPrefs.prefs.getInt("reminder_time", 480),
            documents = null,
        )
    }

    /**
     * Runs seven actions in this fixed order; alertState is not among them.
     */
    fun invokeCallbacks() {
        (patientState.action as () -> Unit).invoke()
        (readingsState.action as () -> Unit).invoke()
        (followUpsState.action as () -> Unit).invoke()
        (referralsState.action as () -> Unit).invoke()
        (consents.action as () -> Unit).invoke()
        (currentUserState.action as () -> Unit).invoke()
        (healthProfileState.action as () -> Unit).invoke()
    }

    /**
     * Any Throwable from flush, cancellation included, counts as zero flushed.
     */
    suspend fun refreshAndNotify() {
        val flushed: Int
        var count: Int
        try {
            val outbox: OutboxSync? = AuthApiClient.notifier
            count = if (outbox == null) {
                0
            } else {
                outbox.flush()
            }
        } catch (error: Throwable) {
            count = 0
        }
        flushed = count
        // Reloads even after a failed flush so the list matches what the outbox still holds.
        reloadPending()
        // Data is refreshed only when at least one reading was flushed.
        if (flushed > 0) {
            (readingsState.action as () -> Unit).invoke()
        }
    }

    /**
     * Marks one alert read on the server, then reloads the alerts. A failed call leaves the alert
     * unread; the reload shows why, as the list's error.
     */
    suspend fun markAlertRead(alert: Alert) {
        if (!alert.read) runCatching { ApiService.instance.markNotificationRead(alert.id) }
        alertState.action()
    }

    /** Marks every alert read on the server, then reloads the alerts. */
    suspend fun markAllAlertsRead() {
        runCatching { markAllNotificationsRead() }
        alertState.action()
    }
}
