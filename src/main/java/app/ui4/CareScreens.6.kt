package app.ui4

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.ActionButton
import app.ui.AppColors
import app.ui.AppIcon
import app.ui.AppText
import app.ui.CardSurface
import app.ui.LocalAppShapes
import app.ui.TextComponent
import app.ui.ThemeKey
import app.api.Patient
import app.api.FollowUp
import app.api.NudgeBuilder
import app.api.ProgrammeCatalog
import app.api.ProgrammeInfo
import app.api.ScoreCalculator
import app.api.Translations
import app.api.AppUtils
import app.code.SectionCardContent
import app.code.ChatIcons
import app.icons.TaskIcons
import app.ui.IconComponents

import org.json.JSONObject

@Composable
fun CoachSection(state: ReferralState, vm: AuthViewModel, onBack: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        ReferralCoachBody(state, vm, onBack)
    }
}

@Composable
fun ActionCard(onClick: () -> Unit) {
    SectionCard {
        SectionCardContent(onClick)
    }
}

@Composable
fun SuggestedSection(
    state: ReferralState,
    vm: AuthViewModel,
    onBack: () -> Unit,
    onDone: (String) -> Unit
) {
    val refreshKey = remember { mutableIntStateOf(0) }
    // Rebuilt only when refreshKey changes. Bumping it after a save rereads the stored coach data,
    // which otherwise stays cached across recompositions.
    val scorer = remember(refreshKey.intValue) {
        // Stored coach data; falls back to an empty object when missing or malformed
        val raw = vm.store.getString("coach") ?: "{}"
        ScoreCalculator(runCatching { JSONObject(raw) }.getOrDefault(JSONObject()))
    }
    // Recomputed when the scorer is refreshed or when the data, reminders or consent in state
    // change. Other state changes reuse the previous list.
    val nudges = remember(refreshKey.intValue, state.data, state.reminders, state.consent) {
        NudgeBuilder.buildNudges(state.coachInput(vm), scorer, 2)
    }
    // Keyed on the list itself, so the shown nudges are recorded again whenever a rebuild yields a
    // different list. This runs before the empty check below, so an empty list is recorded too.
    LaunchedEffect(nudges) {
        vm.recordShownNudges(nudges, scorer)
    }
    // With no nudges, the whole card, title included, is left out.
    if (nudges.isEmpty()) return
    SectionCard(title = Translations.translate("Suggested for you")) {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // Every nudge's save callback increments refreshKey, which rebuilds both the scorer
            // and the nudge list above.
            nudges.forEach { nudge ->
                ProgrammeDetail(
                    programmeInfo = nudge.programmeInfo,
                    scorer = scorer,
                    onBack = onBack,
                    onJoined = onDone,
                    saved = { _, _ -> refreshKey.intValue = refreshKey.intValue + 1 },
                    vm = vm,
                    inline = true
                )
            }
        }
    }
}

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
        items(available) { programme ->
            TextComponent.text(programme.title,
                modifier = Modifier.fillMaxWidth().clickable(onClick = onOpen))
        }
    }
}

@Composable
fun ProgressBar(
    title: String,
    subtitle: String,
    done: Int,
    total: Int,
    items: List<String>,
    onOpen: () -> Unit
) {
    // A total of zero gives 0 instead of dividing by zero. For example, done 3 of total 4 gives
    // 0.75. The ratio is not clamped here, so done above total gives more than 1.
    val p = if (total == 0) 0f else done.toFloat() / total
    // Animates from the previous fraction to the new one over 900 ms rather than jumping.
    val animated by animateFloatAsState(targetValue = p,
        animationSpec = tween(900), label = "progress")
    CardSurface(modifier = Modifier.fillMaxWidth(), shape = LocalAppShapes.current.large,
        color = Color.White) {
        Column(modifier = Modifier.clickable(onClick = onOpen)) {
            TextComponent.text(title, style = AppText.title)
            // The fill fraction must stay within 0..1. This clamps overshoot from done > total or
            // from a negative done.
            Box(modifier = Modifier.fillMaxWidth(animated.coerceIn(0f, 1f))
                .height(6.dp).background(AppColors.brand))
            items.forEach { item ->
                TextComponent.text(item, style = AppText.caption)
            }
        }
    }
}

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
        // The title takes all spare width, pushing any action button to the end of the row.
        TextComponent.text(text = title,
            style = AppText.title,
            modifier = Modifier.weight(1f))
        // The button appears only when a label is given, so onAction has no effect without one.
        if (actionLabel != null) {
            ActionButton(onClick = onAction) {
                TextComponent.text(actionLabel, color = ThemeKey.brand)
            }
        }
    }
}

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
                // Overdue is checked first, so it wins over every status, even "completed".
                // Statuses other than completed and scheduled fall through to a humanized label in
                // a neutral colour.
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
        // Callers pass hidePlace when the place is already clear from context.
        if (!hidePlace) TextComponent.text(task.placeName, style = AppText.caption)
    }
}

@Composable
fun HelpSection(vm: AuthViewModel, patient: Patient, onBack: () -> Unit) {
    TitledScreenWithBack(Translations.translate("Help and privacy"), onBack = onBack) {
        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            // One row per consent action available to this patient. If there are none, the column
            // is empty.
            patient.availableConsentActions(vm).forEach { action ->
                ConsentRow(action = action, patient = patient)
            }
        }
    }
}
