/*
 * Compose building blocks for the care area: collapsible sections, headers, cards, progress bars
 * and task rows, plus a CareScreens object with the medical-passport and patient-record screens.
 * CareScreens also gathers view-model, preference and local-store data into a CoachInput. The
 * plain composables read only their parameters and the theme. The Composer-driven functions in
 * CareScreens open a restart group, use composer.changed to decide whether to run or skip, keep
 * values in remembered slots, and register a restart lambda when the group ends. The patient
 * record loads each part of the record through Common.loadState keyed on the patient id and
 * bundles the results into a ReferralState. It then hands a saveable NavHostController, four
 * transitions and a graph builder to the navigation host.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.api.Reading
import app.api.humanize
import app.api.translate
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.text.style.TextAlign
import java.time.LocalDate
import app.api.ProgrammeCatalogue
import app.api.WellnessStore
import app.api.parseMedicines
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import app.api.Referral
import app.core.localized
import app.core.statusLabel
import java.time.OffsetDateTime
import java.time.ZoneId
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.FragmentActivity
import app.api.AppUtils
import app.api.AuthApiClient
import app.api.DurationFormat
import app.api.Translations2
import app.icons.checkIcon
import app.ui.TrailingContent
import java.time.Instant
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.vector.ImageVector
import app.api.CoachInput
import app.api.DisplayFormats
import app.api.Queued
import app.api.ReadingResult
import app.api.SavedReading
import java.time.LocalTime
import java.time.temporal.ChronoUnit
import android.provider.CalendarContract
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material.icons.outlined.LocalHospital
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.NotificationsNone
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.sp
import app.api.FollowUp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.graphics.Color
import app.ui.ActionButton
import app.ui.AppColors
import app.ui.AppIcon
import app.ui.AppText
import app.ui.CardSurface
import app.ui.LocalAppShapes
import app.ui.TextComponent
import app.ui.ThemeKey
import app.api.Patient
import app.api.NudgeBuilder
import app.api.ProgrammeCatalog
import app.api.ProgrammeInfo
import app.api.ScoreCalculator
import app.api.Translations
import app.code.SectionCardContent
import app.code.ChatIcons
import app.icons.TaskIcons
import app.ui.IconComponents
import org.json.JSONObject
import java.util.Arrays
import model.DueItem
import model.Localization
import model.NavEvents
import model.NavTransition
import model.PatientDetail
import model.RecordEntry
import model.Session
import model.UserProfile
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Shows [content] when expanded; when collapsed shows a tappable placeholder that expands it.
 * Only a section that starts collapsed can be collapsed again by tapping its content.
 */
@Composable
fun CollapsibleSection(startCollapsed: Boolean, content: @Composable () -> Unit) {
    // The flag uses remember, not rememberSaveable, so it returns to its starting value when the
    // section leaves composition or the activity is recreated.
    var expanded by remember { mutableStateOf(!startCollapsed) }
    if (expanded) {
        Box(modifier = Modifier.clickable(enabled = startCollapsed) { expanded = false }) {
            content()
        }
    } else {
        // The clip comes before clickable, so the tap ripple stays inside the medium rounded
        // shape.
        Surface(
            modifier = Modifier.fillMaxWidth().clip(MaterialTheme.shapes.medium).clickable { expanded = true },
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colorScheme.primaryContainer,
        ) {
            Box(modifier = Modifier.padding(12.dp), contentAlignment = Alignment.Center) {
                Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null)
            }
        }
    }
}


/**
 * Offline cached data banner: tells the user when the readings shown here were
 * saved on this phone. Shows nothing when there is no cached copy.
 */
@Composable
fun SavedDataNotice(state: ReadingsUiState) {
    // Each check returns early and shows nothing: when there is no offline cache, when the state
    // has no readings, when the cache has no readings key, and when no saved entry exists for that
    // key.
    val cache = AuthApiClient.offlineCache ?: return
    if (state.data.readings == null || "readings" !in cache.savedKeys) return
    val savedAt = cache.entry("readings")?.second ?: return
    // The second value of the cached readings entry is read as epoch milliseconds in the device's
    // default zone, then formatted with "d MMM, HH:mm", for example "3 Mar, 14:05".
    val savedLabel = Instant.ofEpochMilli(savedAt).atZone(ZoneId.systemDefault()).s()
        .format(DateTimeFormatter.ofPattern("d MMM, HH:mm"))
    Text(
        "Showing what was saved on this phone on $savedLabel.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}

/**
 * Header row for the blood-pressure section: the hypertension condition icon, a title, then the
 * caller's actions at the trailing end.
 */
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
 * Puts SectionCardContent inside a SectionCard and passes onClick straight through to it.
 */
@Composable
fun ActionCard(onClick: () -> Unit) {
    SectionCard {
        SectionCardContent(onClick)
    }
}

/**
 * Card headed with the translated "You're on the list" and a "See all" action that calls
 * onViewAll. Each entry adds one caption line with its title, so an empty list gives a card with a
 * header only.
 */
@Composable
fun OnTheListSection(entries: ArrayList<ProgrammeInfo>, onViewAll: () -> Unit) {
    SectionCard(
        title = Translations.translate("You're on the list"),
        action = {
            ActionButton(onClick = onViewAll) {
                TextComponent.text(Translations.translate("See all"))
            }
        }
    ) {
        Column {
            entries.forEach { entry ->
                TextComponent.text(entry.title, style = AppText.caption)
            }
        }
    }
}

@Composable
internal fun ProgrammeList(
    joined: List<String>,
    onOpen: () -> Unit
) {
    // Catalogue programmes the user has not joined yet
    val available = ProgrammeCatalog.all
        .filter { !joined.contains(it.code) }
        .sortedWith(compareBy { it.title })
    LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Items have no key, so rows are tracked by position, and every row calls the same onOpen
        // without saying which programme was tapped.
        items(available) { programme ->
            TextComponent.text(programme.title,
                modifier = Modifier.fillMaxWidth().clickable(onClick = onOpen))
        }
    }
}

/**
 * Card with a title, a progress bar and one caption per item, and the whole column opens onOpen
 * when tapped.
 */
@Composable
fun ProgressBar(
    title: String,
    subtitle: String,
    done: Int,
    total: Int,
    items: List<String>,
    onOpen: () -> Unit
) {
    // A zero total gives 0 rather than dividing by zero. For example, done 3 and total 4 give
    // 0.75.
    val p = if (total == 0) 0f else done.toFloat() / total
    // The bar animates over 900 ms from its previous fraction to the new one, instead of jumping.
    val animated by animateFloatAsState(targetValue = p,
        animationSpec = tween(900), label = "progress")
    CardSurface(modifier = Modifier.fillMaxWidth(), shape = LocalAppShapes.current.large,
        color = Color.White) {
        Column(modifier = Modifier.clickable(onClick = onOpen)) {
            TextComponent.text(title, style = AppText.title)
            // The clamp keeps the width fraction between 0 and 1, so done greater than total draws
            // a full bar and a negative value draws none.
            Box(modifier = Modifier.fillMaxWidth(animated.coerceIn(0f, 1f))
                .height(6.dp).background(AppColors.brand))
            items.forEach { item ->
                TextComponent.text(item, style = AppText.caption)
            }
        }
    }
}

/**
 * Header row: the title takes the spare width, and an action button appears only when actionLabel
 * is not null. onAction defaults to a no-op.
 */
@Composable
fun SectionHeader(
    title: String,
    actionLabel: String? = null,
    onAction: () -> Unit = {}
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        TextComponent.text(text = title,
            style = AppText.title,
            modifier = Modifier.weight(1f))
        if (actionLabel != null) {
            ActionButton(onClick = onAction) {
                TextComponent.text(actionLabel, color = ThemeKey.brand)
            }
        }
    }
}

/**
 * One follow-up task: a round icon, the humanized type and formatted due date, a status label, and
 * the place name unless hidePlace is true.
 */
@Composable
fun TaskRow(
    task: FollowUp,
    hidePlace: Boolean = false
) {
    val status = task.status
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier.size(40.dp).clip(CircleShape).background(AppColors.brandSoft),
                contentAlignment = Alignment.Center) {
                AppIcon(TaskIcons.task(), null, Modifier.size(20.dp), AppColors.brand)
            }
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                TextComponent.text(AppUtils.humanize(task.type),
                    style = AppText.bodyBold)
                TextComponent.text(formatDate(task.dueDate),
                    style = AppText.caption, color = AppColors.muted)
            }
            when {
                // Branches are checked top to bottom, so an overdue task shows "Overdue" even when
                // its status is "completed".
                task.overdue -> LabelledText(
                    Translations.translate("Overdue"),
                    color = AppColors.danger,
                    imageVector = ChatIcons.warning())
                status == "completed" -> LabelledText(
                    Translations.translate("Done"),
                    color = AppSurface.success,
                    imageVector = IconComponents.check())
                status == "scheduled" -> LabelledText(
                    Translations.translate("Scheduled"),
                    color = AppColors.info)
                else -> LabelledText(
                    AppUtils.humanize(status),
                    color = AppColors.neutral)
            }
        }
        if (!hidePlace) TextComponent.text(task.placeName, style = AppText.caption)
    }
}

/**
 * Help and privacy screen with a back action and one ConsentRow for each consent action the
 * patient offers with this view model. No actions leaves just the titled screen.
 */
@Composable
fun HelpSection(vm: AuthViewModel, patient: Patient, onBack: () -> Unit) {
    TitledScreenWithBack(Translations.translate("Help and privacy"), onBack = onBack) {
        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            patient.availableConsentActions(vm).forEach { action ->
                ConsentRow(action = action, patient = patient)
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
object CareScreens {
    /**
     * Wraps ListRows of the given list in selectableCard.
     */
    @Composable
    fun ListContent(list: List<*>) =
        selectableCard(content = { ListRows(list) })

    /**
     * Three stacked texts (title, value, detail) on the small shape, over the surface-variant
     * colour at half opacity.
     */
    @Composable
    fun SurfaceCard(title: String, value: String, detail: String, modifier: Modifier) = Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.small,
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
        content = {
            Column {
                Text(title)
                Text(value)
                Text(detail)
            }
        },
    )

    /**
     * Builds the coach's input from loaded readings, the profile, the queued readings, today's
     * local-store entries and preferences, without any network call.
     */
    fun CoachInputFor(state: CareUiState, vm: AuthViewModel): CoachInput {
        val localStore = vm.localStore
        val appPrefs = vm.appPrefs
        // Only active, non-simulated readings with a systolic value count. Readings that are not
        // loaded yet are treated as an empty list.
        val active = (state.readings.data ?: emptyList()).filter { it.status == "active" && it.source != "simulated" && it.systolic != null }

        val programmes = state.profile.data?.conditions ?: emptyList()
        // The date comes from the system clock in the default zone.
        val today = LocalDate.now()
        // Habits and meds are both read for the store's current day key, so they cover the same
        // day.
        val habits = localStore.entriesFor(localStore.currentDayKey(), "habits")
        val meds = localStore.entriesFor(localStore.currentDayKey(), "meds")

        // When no medicines preference is stored, the text "[]" is parsed instead.
        val medications = DisplayFormats.parseMedications(appPrefs.getString("medicines") ?: "[]")

        // Only elevated readings go in here, as full parsed date-times. Readings whose measuredAt
        // does not parse are dropped.
        val windowDays = active.filter { it.isElevated() }.mapNotNull { x509CodecConfig.parseDateTime(it.measuredAt) }
        val readingDays = active.mapNotNull { x509CodecConfig.parseDateTime(it.measuredAt)?.toLocalDate() }
        val queuedDays = state.queuedReadings.mapNotNull { x509CodecConfig.parseDateTime(it.capturedAt)?.toLocalDate() }
        // Saved and queued readings are joined without removing duplicates, so a day with two
        // readings appears twice.
        val daysWithReadings = readingDays + queuedDays

        // Hypertension counts as present either when it is listed in the profile's conditions or
        // when any qualifying reading exists.
        val hypertension = programmes.contains("hypertension") || active.isNotEmpty()
        val remindersOn = appPrefs.remindersEnabled()
        // Falls back to 480 when no reminder time has been stored.
        val reminderTimeMinutes = appPrefs.prefs.getInt("reminder_time", 480)
        // Stays null, not zero, while the pending list has not loaded.
        val pendingCount = state.pending.data?.size

        return CoachInput(today, habits, meds, medications, windowDays, daysWithReadings, hypertension, remindersOn, reminderTimeMinutes, pendingCount)
    }

    /**
     * Outlined number field: large semibold text, an edit icon as suffix, and the Next action on
     * the keyboard.
     */
    @Composable
    fun renderNumberField(label: String, value: String, onValueChange: (String) -> Unit, modifier: Modifier) {
        OutlinedTextField(
            value = value,
            onValueChange = { onValueChange(it.filter(Char::isDigit)) },
            modifier = modifier,
            textStyle = MaterialTheme.typography.headlineSmall.copy(fontSize = 26.sp, fontWeight = FontWeight.SemiBold),
            label = { Text(label) },
            suffix = { Icon(Icons.Outlined.Edit, contentDescription = null) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
            singleLine = true,
            shape = MaterialTheme.shapes.small
        )
    }

    /**
     * Places content on the surface colour with an 8 dp shadow.
     */
    @Composable
    fun renderElevatedBar(content: @Composable () -> Unit) {
        Surface(color = MaterialTheme.colorScheme.surface, shadowElevation = 8.dp) {
            content()
        }
    }

    /**
     * Top bar with the localized "Care" title and an alerts button that calls onAlerts.
     */
    @Composable
    fun renderTopBar(unreadCount: Int, onAlerts: () -> Unit) {
        TopAppBar(
            title = { Text(Translations2.localize("Care")) },
            actions = {
                IconButton(onClick = onAlerts) {
                    // The badge appears only for a positive count, and shows the full number
                    // uncapped (for example "120").
                    BadgedBox(badge = { if (unreadCount > 0) Badge { Text(unreadCount.toString()) } }) {
                        Icon(Icons.Outlined.Notifications, contentDescription = null)
                    }
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface)
        )
    }


    /**
     * Info row built directly on the Composer: a headline, supporting text, a leading icon and a
     * shared trailing icon, clickable as a whole. Each argument sets one of two bit values in
     * dirty depending on whether it changed since the last composition. If the runtime reports
     * nothing to do, the body is skipped. The restart lambda re-invokes the row with the same
     * arguments.
     */
    @JvmStatic
    fun showInfoCard(
        changed: Int,
        icon: ImageVector,
        composer: Composer,
        title: String,
        subtitle: String,
        onClick: Function0<Unit>
    ) {
        composer.startRestartGroup(-816331354)
        val dirty = changed or (if (composer.changed(icon)) 4 else 2) or (if (composer.changed(title)) 32 else 16) or
            (if (composer.changed(subtitle)) 256 else 128) or (if (composer.changedInstance(onClick)) 2048 else 1024)
        if (composer.shouldExecute((dirty and 0x493) != 1170, dirty and 1)) {
            val colorSchemeLocal = MaterialTheme.colorScheme
            val containerColor = colorSchemeLocal.surface
            val unspecified = Color.Unspecified
            val scheme = colorSchemeLocal
            // The scheme's default list item colours are built once and cached on it.
            var defaults = scheme.defaultListItemColorsCached
            // Built only once per colour scheme. Later calls reuse the list item colours stored on
            // the scheme.
            if (defaults == null) {
                defaults = b1.v7_2(
                    scheme.fromToken(e1.d0_2.a),
                    scheme.fromToken(e1.d0_2.j),
                    scheme.fromToken(e1.d0_2.l),
                    scheme.fromToken(e1.d0_2.n),
                    scheme.fromToken(e1.d0_2.o),
                    scheme.fromToken(e1.d0_2.r),
                    scheme.fromToken(e1.d0_2.d).copy(alpha = e1.d0_2.e),
                    scheme.fromToken(e1.d0_2.f).copy(alpha = e1.d0_2.g),
                    scheme.fromToken(e1.d0_2.h).copy(alpha = e1.d0_2.i)
                )
                scheme.defaultListItemColorsCached = defaults
            }
            // 16L is the packed value of an unspecified colour: fall back to the defaults then.
            val colors = b1.v7_2(
                if (containerColor == 16L) defaults.a else containerColor,
                if (unspecified != 16L) unspecified else defaults.b,
                if (unspecified != 16L) unspecified else defaults.c,
                if (unspecified != 16L) unspecified else defaults.d,
                if (unspecified != 16L) unspecified else defaults.e,
                if (unspecified != 16L) unspecified else defaults.f,
                if (unspecified != 16L) unspecified else defaults.g,
                if (unspecified != 16L) unspecified else defaults.h,
                if (unspecified == 16L) defaults.i else unspecified
            )
            // Clipping before clickable keeps the press ripple inside the small rounded shape.
            val shape: CornerBasedShape = MaterialTheme.shapes.small
            val modifier = Modifier.clip(shape).clickable(onClick = onClick)
            // Both elevations are zero, so only the colours built above set the row's look.
            ListItem(
                headlineContent = rememberComposableLambda(-138192252, true, TextSlot(title, 15)),
                modifier = modifier,
                supportingContent = rememberComposableLambda(305041543, true, TextSlot(subtitle, 17)),
                leadingContent = rememberComposableLambda(-978869624, true, b1.d2_2(25, icon)),
                trailingContent = Common.listItemIcon,
                colors = colors,
                tonalElevation = 0.0f.dp,
                shadowElevation = 0.0f.dp
            )
        } else {
            // Nothing changed and recomposition may be skipped, so the group's previous output is
            // kept as it is.
            composer.skipToGroupEnd()
        }
        // The restart scope is null when nothing read inside the group can trigger recomposition.
        // In that case no restart lambda is registered.
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope(ListItemRestart(icon, title, subtitle, onClick, changed, 1))
        }
    }

    /**
     * Medical passport screen. It reads the blood group from the detail in y7_ and keeps a
     * remembered draft state that starts as null. It runs ResetEffect whenever the blood group
     * changes, then shows a scaffold titled "Medical passport" whose body is SectionContent.
     */
    @JvmStatic
    fun showMedicalPassport(
        y7_: ReferralState,
        onBack: Function0<Unit>,
        onNavigate: Function1<Any?, Unit>,
        composer: Composer,
        changed: Int
    ) {
        composer.startRestartGroup(-156101341)
        val dirty = (if (composer.changedInstance(y7_)) 4 else 2) or changed or (if (composer.changedInstance(onBack)) 32 else 16) or
            (if (composer.changedInstance(onNavigate)) 256 else 128)
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            // The detail may be absent. Then me and the blood group are null, and the effect below
            // is keyed on null.
            val me = y7_.detail.b as PatientDetail?
            val bloodGroup = me?.bloodGroup
            val empty = Composer.Empty
            var draftHolder = composer.rememberedValue()
            // Composer.Empty marks a slot with nothing remembered yet, so the draft state is
            // created only on first composition and then reused.
            if (draftHolder === empty) {
                draftHolder = mutableStateOf(null)
                composer.updateRememberedValue(draftHolder)
            }
            val bloodGroupDraft = draftHolder as MutableState<Any?>
            val bloodGroupChanged = composer.changed(bloodGroup)
            var resetDraft = composer.rememberedValue()
            // ResetEffect is rebuilt when the blood group changes, so the effect launched below
            // captures the current value and draft.
            if (bloodGroupChanged || resetDraft === empty) {
                resetDraft = ResetEffect(bloodGroup, bloodGroupDraft, null, 1)
                composer.updateRememberedValue(resetDraft)
            }
            // Keying on the blood group cancels the running effect and starts ResetEffect again
            // each time that value changes.
            LaunchedEffect(bloodGroup, resetDraft as suspend CoroutineScope.() -> Unit)
            screenScaffold(
                Localization.translate("Medical passport"),
                onBack,
                null,
                rememberComposableLambda(814582450, true, SectionContent(y7_, onNavigate, bloodGroupDraft, 9)),
                composer,
                (dirty and 0x70) or 0xc00,
                4
            )
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope(PassportRestart(y7_, onBack, onNavigate, changed, 0))
        }
    }

    /**
     * Patient record screen. An unlinked account gets an empty state, and a linked one loads eight
     * record parts, seeds share targets from the session cache, and hosts navigation over them.
     */
    @JvmStatic
    fun showPatientRecord(changed: Int, composer: Composer, me: UserProfile, vm: HealthViewModel) {
        composer.startRestartGroup(-1733887685)
        val dirty = (if (composer.changed(me)) 4 else 2) or changed or (if (composer.changedInstance(vm)) 32 else 16)
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            val myPatientId = me.patientId
            // Without a patient id there is nothing to load, so the empty state with its
            // EmptyStateAction is shown instead.
            if (myPatientId == null) {
                composer.startReplaceGroup(1323746064)
                Common.emptyState(
                    Localization.translate("Not linked yet"),
                    Localization.translate("Your account is not linked to a patient record yet. Ask your clinic."),
                    null,
                    rememberComposableLambda(-1114874322, true, EmptyStateAction(vm, 1)),
                    composer,
                    3072,
                    4
                )
                // The replace and restart groups must be closed and the restart registered before
                // the early return, or the composer's groups would be left unbalanced.
                composer.endReplaceGroup()
                val restartScope = composer.endRestartGroup()
                if (restartScope != null) {
                    restartScope.updateScope(PatientRecordRestart(me, vm, changed, 1))
                }
                return
            }
            // The linked path opens and closes its own replace group under a different key from
            // the unlinked path.
            composer.startReplaceGroup(1314028711)
            composer.endReplaceGroup()
            val empty = Composer.Empty

            // Each loader is remembered and rebuilt only when the patient id changes, so a new id
            // gets new loaders and the load state restarts with the id among its keys.
            val detailChanged = composer.changed(myPatientId)
            var loadDetail = composer.rememberedValue()
            if (detailChanged || loadDetail === empty) {
                loadDetail = PatientLoader(myPatientId, null, 5)
                composer.updateRememberedValue(loadDetail)
            }
            val detailPending = Common.loadState(arrayOf<Any?>(myPatientId), loadDetail as Function1<Any?, Unit>, composer)

            val problemsChanged = composer.changed(myPatientId)
            var loadProblems = composer.rememberedValue()
            if (problemsChanged || loadProblems === empty) {
                loadProblems = PatientLoader(myPatientId, null, 6)
                composer.updateRememberedValue(loadProblems)
            }
            val problemsPending = Common.loadState(arrayOf<Any?>(myPatientId), loadProblems as Function1<Any?, Unit>, composer)

            val prescriptionsChanged = composer.changed(myPatientId)
            var loadPrescriptions = composer.rememberedValue()
            if (prescriptionsChanged || loadPrescriptions === empty) {
                loadPrescriptions = PatientLoader(myPatientId, null, 7)
                composer.updateRememberedValue(loadPrescriptions)
            }
            val prescriptionsPending =
                Common.loadState(arrayOf<Any?>(myPatientId), loadPrescriptions as Function1<Any?, Unit>, composer)

            val appointmentsChanged = composer.changed(myPatientId)
            var loadAppointments = composer.rememberedValue()
            if (appointmentsChanged || loadAppointments === empty) {
                loadAppointments = PatientLoader(myPatientId, null, 8)
                composer.updateRememberedValue(loadAppointments)
            }
            val appointmentsPending =
                Common.loadState(arrayOf<Any?>(myPatientId), loadAppointments as Function1<Any?, Unit>, composer)

            // The lab-results loader is remembered once and never rebuilt, even though loadState
            // still receives the patient id as a key.
            var loadLabResults = composer.rememberedValue()
            if (loadLabResults === empty) {
                loadLabResults = SuspendLoader(1, null, 1)
                composer.updateRememberedValue(loadLabResults)
            }
            val labResultsPending = Common.loadState(arrayOf<Any?>(myPatientId), loadLabResults as Function1<Any?, Unit>, composer)

            val allergiesChanged = composer.changed(myPatientId)
            var loadAllergies = composer.rememberedValue()
            if (allergiesChanged || loadAllergies === empty) {
                loadAllergies = PatientLoader(myPatientId, null, 9)
                composer.updateRememberedValue(loadAllergies)
            }
            val allergiesPending = Common.loadState(arrayOf<Any?>(myPatientId), loadAllergies as Function1<Any?, Unit>, composer)

            // Share targets start from the session cache entries, or empty when there is no cache.
            // They are seeded only once, so later cache changes are not copied in.
            var targetsHolder = composer.rememberedValue()
            if (targetsHolder === empty) {
                val targets = SnapshotStateList<Any?>()
                targetsHolder = targets
                val cached = Session.cache?.entries()
                targets.addAll(cached ?: emptyList())
                composer.updateRememberedValue(targetsHolder)
            }
            @Suppress("UNCHECKED_CAST")
            val shareTargets = targetsHolder as SnapshotStateList<Any?>

            val emergencyContactChanged = composer.changed(myPatientId)
            var loadEmergencyContact = composer.rememberedValue()
            if (emergencyContactChanged || loadEmergencyContact === empty) {
                loadEmergencyContact = PatientLoader(myPatientId, null, 10)
                composer.updateRememberedValue(loadEmergencyContact)
            }
            val emergencyContactPending =
                Common.loadState(arrayOf<Any?>(myPatientId), loadEmergencyContact as Function1<Any?, Unit>, composer)

            val caregiverChanged = composer.changed(myPatientId)
            var loadCaregiver = composer.rememberedValue()
            if (caregiverChanged || loadCaregiver === empty) {
                loadCaregiver = PatientLoader(myPatientId, null, 11)
                composer.updateRememberedValue(loadCaregiver)
            }
            val caregiverPending = Common.loadState(arrayOf<Any?>(myPatientId), loadCaregiver as Function1<Any?, Unit>, composer)

            // A new ReferralState is built on every composition from the current load states and
            // the shared target list.
            val state = ReferralState(
                detail = detailPending,
                problems = problemsPending,
                prescriptions = prescriptionsPending,
                appointments = appointmentsPending,
                labResults = labResultsPending,
                allergies = allergiesPending,
                shareTargets = shareTargets,
                emergencyContact = emergencyContactPending,
                caregiver = caregiverPending)

            // The coroutine scope is created once and reused across recompositions, so work
            // launched from the graph keeps the same scope.
            var rememberedScope = composer.rememberedValue()
            if (rememberedScope === empty) {
                rememberedScope = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                composer.updateRememberedValue(rememberedScope)
            }
            val scope = rememberedScope as CoroutineScope

            // No navigators are passed, so the saveable controller's inputs are an empty array.
            val navigators = arrayOf<Navigator<*>>()
            val contextLocal = LocalContext
            val context = contextLocal.current as Context
            val navigatorInputs = Arrays.copyOf(navigators, 0)
            val saver = v0.j_2(23, b3.d0_2(11), b1.h2_2(21, context))
            val contextChanged = composer.changedInstance(context)
            var createController = composer.rememberedValue()
            // The controller factory is rebuilt when the Context instance changes.
            if (contextChanged || createController === empty) {
                createController = h5.n_2(context, 0)
                composer.updateRememberedValue(createController)
            }
            val navController =
                rememberSaveable(*navigatorInputs, saver = saver, init = createController as Function0<Unit>) as NavHostController

            var initSavedState = composer.rememberedValue()
            if (initSavedState === empty) {
                initSavedState = j5.b_2(26)
                composer.updateRememberedValue(initSavedState)
            }
            // Saved state kept with rememberSaveable and no inputs, so it lasts across recreation
            // of the activity.
            val savedState = rememberSaveable(*arrayOf<Any?>(), init = initSavedState as Function0<Unit>) as MutableState<Any?>

            val effectContext = contextLocal.current as Context
            val detail = detailPending.b as PatientDetail?
            val recordKey = detail?.recordKey
            // The detail effect is rebuilt when the state or the context changes, and it is keyed
            // on the record key. It restarts when the record key changes, and runs with a null key
            // while the detail is absent.
            val detailEffectChanged = composer.changedInstance(state) or composer.changedInstance(effectContext)
            var onDetail = composer.rememberedValue()
            if (detailEffectChanged || onDetail === empty) {
                onDetail = a1.j_2(state, effectContext, null, 24)
                composer.updateRememberedValue(onDetail)
            }
            LaunchedEffect(recordKey, onDetail as suspend CoroutineScope.() -> Unit)

            // The prescriptions effect restarts whenever the loaded prescriptions value changes,
            // and its body is rebuilt when the state, the context or the view model changes.
            val prescriptions = prescriptionsPending.b
            val prescriptionsEffectChanged = composer.changedInstance(state) or composer.changedInstance(effectContext) or composer.changedInstance(vm)
            var onPrescriptions = composer.rememberedValue()
            if (prescriptionsEffectChanged || onPrescriptions === empty) {
                onPrescriptions = m0.z_2(state, effectContext, vm, null, 1)
                composer.updateRememberedValue(onPrescriptions)
            }
            LaunchedEffect(prescriptions, onPrescriptions as suspend CoroutineScope.() -> Unit)

            // The current route is read during composition. The effect below runs followRoute on
            // the nav controller again each time the route changes.
            val route = NavEvents.route.value as String
            val navChanged = composer.changedInstance(navController)
            var followRoute = composer.rememberedValue()
            if (navChanged || followRoute === empty) {
                followRoute = v0.g_2(navController, null, 2)
                composer.updateRememberedValue(followRoute)
            }
            LaunchedEffect(route, followRoute as suspend CoroutineScope.() -> Unit)

            // The four transition lambdas are remembered once and passed unchanged to the
            // navigation host.
            var enterTransition = composer.rememberedValue()
            if (enterTransition === empty) {
                enterTransition = NavTransition(16)
                composer.updateRememberedValue(enterTransition)
            }
            var exitTransition = composer.rememberedValue()
            if (exitTransition === empty) {
                exitTransition = NavTransition(17)
                composer.updateRememberedValue(exitTransition)
            }
            var popEnterTransition = composer.rememberedValue()
            if (popEnterTransition === empty) {
                popEnterTransition = NavTransition(18)
                composer.updateRememberedValue(popEnterTransition)
            }
            var popExitTransition = composer.rememberedValue()
            if (popExitTransition === empty) {
                popExitTransition = NavTransition(19)
                composer.updateRememberedValue(popExitTransition)
            }

            // The graph builder is rebuilt when any of its six inputs changes: the state,
            // controller, saved state, scope, view model or patient id.
            val graphChanged = composer.changedInstance(state) or composer.changedInstance(navController) or composer.changed(savedState) or
                composer.changedInstance(scope) or composer.changedInstance(vm) or composer.changed(myPatientId)
            var buildGraph = composer.rememberedValue()
            if (graphChanged || buildGraph === empty) {
                buildGraph = d0.m_2(state, navController, savedState, scope, vm, myPatientId, 4)
                composer.updateRememberedValue(buildGraph)
            }
            // The controller, the four transitions and the graph builder all go to i2.c_2.e.
            i2.c_2.e(
                navController,
                null,
                null,
                enterTransition as Function1<Any?, Unit>,
                exitTransition as Function1<Any?, Unit>,
                popEnterTransition as Function1<Any?, Unit>,
                popExitTransition as Function1<Any?, Unit>,
                buildGraph as Function1<Any?, Unit>,
                composer,
                115015728
            )
        } else {
            composer.skipToGroupEnd()
        }
        // Unlike the other functions, this one returns directly when there is no restart scope.
        val restartScope = composer.endRestartGroup() ?: return
        restartScope.updateScope(PatientRecordRestart(me, vm, changed, 2))
    }

    /**
     * Surface listing record entries, tinted by whether any entry carries an alert.
     */
    @JvmStatic
    fun showSectionDivider(list: List<RecordEntry>, composer: Composer, changed: Int) {
        composer.startRestartGroup(992715592)
        val dirty = (if (composer.changedInstance(list)) 4 else 2) or changed
        if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
            // For example, three entries of which one has a non-null alert give 1, which picks the
            // error container colour below.
            val unread = list.count { a -> a.alert != null }
            val shape: CornerBasedShape = MaterialTheme.shapes.medium
            val accent: Color
            if (unread > 0) {
                // Each colour branch opens a replace group with its own key, and both are closed
                // once the branch has run.
                composer.startReplaceGroup(516950710)
                accent = MaterialTheme.colorScheme.errorContainer
            } else {
                composer.startReplaceGroup(516952186)
                accent = MaterialTheme.colorScheme.secondaryContainer
            }
            composer.endReplaceGroup()

            // Full-width surface whose body is EntryListContent, given the alert count and the
            // entries.
            Surface(
                Modifier.fillMaxWidth(1.0f),
                shape = shape,
                color = accent,
                content = rememberComposableLambda(-1757776691, true, EntryListContent(unread, 0, list))
            )
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope(s7.q_2(list, changed, 1))
        }
    }
}
