package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import app.api.AppUtils
import app.api.AuthApiClient
import app.api.DurationFormat
import app.api.Referral
import app.api.Translations2
import app.icons.checkIcon
import app.ui.TrailingContent
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@Composable
fun ReferralCard(referral: Referral, compact: Boolean = false) {
    val steps = listOf("sent", "received", "attended", "completed")
    // A step counts as reached if its status appears anywhere in the history or is the current
    // status, so steps can show done out of order; for example, a history with "attended" but no
    // "received" ticks attended and leaves received grey.
    val reached = (referral.history.map { it.status }.toSet() + referral.status)
    // These three statuses replace the whole stepper with one error-coloured label, even if
    // earlier steps were reached.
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
            labelWithIcon(AppUtils.humanize(referral.urgency), MaterialTheme.colorScheme.tertiary)
        }
        // Compact cards leave out the reason text.
        if (!compact) Text(referral.reason, style = MaterialTheme.typography.bodyMedium)
        if (cancelled) {
            labelWithIcon(AppUtils.humanize(referral.status), MaterialTheme.colorScheme.error)
        } else {
            // One circle per step, joined by a bar coloured by whether the next step was reached.
            Row(verticalAlignment = Alignment.CenterVertically) {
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
                                    checkIcon(),
                                    contentDescription = null,
                                    modifier = Modifier.size(16.dp),
                                    tint = MaterialTheme.colorScheme.surface,
                                )
                            }
                        }
                        Text(
                            AppUtils.humanize(s),
                            color = if (done) AppTheme.alertColor else MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    // Bars go only between circles, so four steps give three bars; with weights 1
                    // and 0.4 the row splits into 5.2 shares.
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
        referral.referredAt?.let {
            Text(
                "Referred " + formatDate(it),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * Offline cached data banner: tells the user when the readings shown here were
 * saved on this phone. Shows nothing when there is no cached copy.
 */
@Composable
fun SavedDataNotice(state: ReadingsUiState) {
    // No cache, no readings, or no saved "readings" entry each show nothing.
    val cache = AuthApiClient.offlineCache ?: return
    if (state.data.readings == null || "readings" !in cache.savedKeys) return
    // The entry's second value is read as epoch milliseconds and shown in the phone's own time
    // zone.
    val savedAt = cache.entry("readings")?.second ?: return
    val savedLabel = Instant.ofEpochMilli(savedAt).atZone(ZoneId.systemDefault()).s()
        .format(DateTimeFormatter.ofPattern("d MMM, HH:mm"))
    Text(
        "Showing what was saved on this phone on $savedLabel.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}

@Composable
fun BloodPressureSection(actions: @Composable () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        ConditionIcon("hypertension", 28)
        Spacer(Modifier.width(8.dp))
        Text(
            "Blood pressure",
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleMedium,
        )
        TrailingContent(actions, true)
    }
}

/**
 * Security check-up card: lists the security settings with whether each is on,
 * and counts how many are on.
 */
@Composable
fun SecuritySettingsList(
    model: AccountSettings,
    fingerprintOn: Boolean,
    fingerprintAvailable: Boolean,
    onTwoStep: () -> Unit,
) {
    // Null means the status has not loaded yet; its row is left out until then, so the list and
    // the count can grow after loading.
    val twoStepOn = remember { mutableStateOf<Boolean?>(null) }
    val emailOn = remember { mutableStateOf<Boolean?>(null) }
    // The Unit key runs the load once each time this card enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { loadSecurityStatus(twoStepOn, emailOn) }
    // Each entry is label, whether it is on, and an optional click action; only two-step sign-in
    // gets one.
    val items = buildList<Triple<String, Boolean, (() -> Unit)?>> {
        // App lock and the password prompt are always counted as on; the app lock time defaults to
        // 30 minutes when the preference is unset.
        add(
            Triple(
                "${Translations2.translate("App lock after")} " +
                    DurationFormat.label(model.store.prefs.getInt("autolock_minutes", 30)),
                true,
                null,
            )
        )
        if (fingerprintAvailable) add(Triple(Translations2.translate("Fingerprint unlock"), fingerprintOn, null))
        add(
            Triple(
                "${Translations2.translate("Password asked after")} " +
                    DurationFormat.label(model.store.passwordPromptMinutes()),
                true,
                null,
            )
        )
        twoStepOn.value?.let { add(Triple(Translations2.translate("Two-step sign-in"), it, onTwoStep)) }
        emailOn.value?.let { add(Triple(Translations2.translate("Recovery email"), it, null)) }
    }
    // For example, with fingerprint available and two-step off, four of five rows are on.
    val enabledCount = items.count { it.second }
    SectionCard(Translations2.translate("Security check-up")) {
        SecurityCheckupContent(enabledCount, items, emailOn)
    }
}

@Composable
fun SecurityScreen(model: AccountSettings, onBack: () -> Unit, onManage: () -> Unit) {
    // Throws if this screen is hosted outside a FragmentActivity.
    val activity = LocalContext.current as FragmentActivity
    val currentPassword = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    // Read once when first composed; later changes to the stored preference are not picked up
    // here.
    val biometricOn = remember { mutableStateOf(model.store.prefs.getBoolean("biometric", false)) }
    // A missing stored user becomes an empty string.
    val u = model.store.prefs.getString("user", null) ?: ""
    TitledScreen(Translations2.translate("Security"), onBack) {
        SecurityContent(
            model,
            activity,
            onManage,
            biometricOn,
            u,
            currentPassword,
            busy,
            newPassword,
            confirmPassword,
        )
    }
}
