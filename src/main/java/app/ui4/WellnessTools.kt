/*
 * Draws four wellness cards, each inside a Section: a timed breathing exercise, a period calendar,
 * a list of articles for a topic and a daily habits checklist. Each card keeps its own UI state in
 * remember. The calendar and habits cards read their starting data from the WellnessStore once, on
 * first composition, and after that every change updates the local set and the store together. The
 * breathing card drives its circle animation from a LaunchedEffect keyed on whether it is running,
 * and dates are shown with the shared dateFormatter.
 */
@file:JvmName("WellnessScreens")
@file:JvmMultifileClass

package app.ui4

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.api.EducationArticles
import app.api.WellnessStore
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.delay

// The wellness tools a programme's page shows, moved out of WellnessScreens.kt so that
// they build without its check-in and check-up screens (README).

val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMM yyyy")

/** 1-minute breathing exercise card. */
@Composable
fun breathingExercise() {
    // Keys the LaunchedEffect below, so flipping it cancels the running loop and starts a new
    // effect.
    var running by remember { mutableStateOf(false) }
    var breathingIn by remember { mutableStateOf(false) }
    // Counts finished 10-second breaths, so six passes of the loop reach 60 and end it.
    var secondsDone by remember { mutableIntStateOf(0) }

    // A full run is six passes of 4 s in and 6 s out, with secondsDone going 10, 20 … 60. Pressing
    // Stop sets running to false, which cancels this coroutine during its delay. The new effect
    // then finds running false, skips the loop and leaves it false.
    LaunchedEffect(running) {
        // Alternates 4 s in and 6 s out until a minute has passed
        while (running && secondsDone < 60) {
            breathingIn = true
            delay(4000L)
            breathingIn = false
            delay(6000L)
            secondsDone += 10
        }
        // Reached after the sixth pass, so the button reads Start again without a press.
        running = false
    }

    // The circle grows while breathing in and shrinks while breathing out
    val breath = animateFloatAsState(
        targetValue = if (running && breathingIn) 1.0f else 0.55f,
        animationSpec = tween(if (breathingIn) 4000 else 6000, easing = FastOutSlowInEasing),
        label = "breath"
    )

    Section("One minute to breathe") {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // A 120 dp circle, scaled by the animated value to between 0.55 and 1.0 of that size.
            Box(
                Modifier
                    .size(120.dp)
                    .scale(breath.value)
                    .clip(CircleShape)
                    .background(AppColors.primary.copy(alpha = 0.20f))
            )
            Spacer(Modifier.height(8.dp))
            Text(
                if (running)
                    (if (breathingIn) "Breathe in slowly…" else "Breathe out…")
                else "Slowly breathe in for 4 counts, out for 6"
            )
            Spacer(Modifier.height(6.dp))
            // Starting resets the count so each run lasts a full minute. Stopping leaves
            // secondsDone as it is, and the next start clears it.
            Button(onClick = {
                if (!running) secondsDone = 0
                running = !running
            }) {
                Text(if (running) "Stop" else "Start 1 min")
            }
        }
    }
}


/** Period calendar with a date picker to log a day. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun periodCalendar(store: WellnessStore) {
    // Logged days are read from the store's "cycle" map only on first composition. Each later save
    // updates both this set and the store.
    var periodDays by remember { mutableStateOf(store.readDateMap(store.loadData(), "cycle").keys.toSet()) }
    var showPicker by remember { mutableStateOf(false) }

    if (showPicker) {
        // The picker opens on today at UTC midnight, and the chosen millis are turned back into a
        // day in UTC as well. Using the same zone both ways keeps the device's offset from
        // shifting the day.
        val pickerState = rememberDatePickerState(
            initialSelectedDateMillis = LocalDate.now().atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
        )
        DatePickerDialog(
            onDismissRequest = { showPicker = false },
            confirmButton = {
                TextButton(onClick = {
                    pickerState.selectedDateMillis?.let { millis ->
                        val day = Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()
                        // The store is only called for a day that is not logged yet. Saving a day
                        // already in the set leaves both the set and the store unchanged.
                        val isNew = day !in periodDays
                        periodDays = periodDays + day
                        if (isNew) store.toggleCycleDay(day)
                    }
                    showPicker = false
                }) { Text("Save") }
            }
        ) {
            DatePicker(pickerState)
        }
    }

    Section("My period calendar", trailing = {
        TextButton(onClick = { showPicker = true }) { Text("Log day") }
    }) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // Before anything is logged, a placeholder line takes the place of the list.
            if (periodDays.isEmpty()) {
                Text("No days logged yet", color = AppColors.secondaryText)
            } else {
                // Lists the newest day first.
                periodDays.sortedDescending().forEach { day ->
                    Text(day.format(dateFormatter), style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    }
}

/** Articles for the topic; nothing is shown when there are none. */
@Composable
fun learnSection(topic: String, onOpen: (String) -> Unit) {
    // The filter runs again only when topic changes.
    val articles = remember(topic) { EducationArticles.articles.filter { it.programme == topic } }
    // Returning before Section means a topic with no articles draws no card at all.
    if (articles.isEmpty()) return
    Section("Learn") {
        Column {
            articles.forEach { article ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable { onOpen(article.id) }
                        .padding(horizontal = 12.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1 gives the title all spare width in the row, which keeps the chevron
                    // at the right edge.
                    Text(
                        article.title,
                        style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold),
                        modifier = Modifier.weight(1f)
                    )
                    Icon(Icons.Default.ChevronRight, null, tint = AppColors.secondaryText)
                }
            }
        }
    }
}


/** Daily habits tracker. */
@Composable
fun todaysHabits(habits: ArrayList<String>, store: WellnessStore) {
    // Today's done habits come from the store's "habits" map under today's date, or an empty set
    // when that day has no entry. They are read only on first composition.
    var done by remember {
        mutableStateOf(store.readDateMap(store.loadData(), "habits")[LocalDate.now()] ?: emptySet())
    }
    // For example, three habits with one done reads "1 of 3".
    Section("Today's habits", trailing = {
        Text("${done.size} of ${habits.size}", style = MaterialTheme.typography.labelMedium)
    }) {
        Column {
            habits.forEach { habit ->
                val isDone = habit in done
                // mergeDescendants makes the icon and the text one accessibility node that carries
                // the row's click.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .semantics(mergeDescendants = true) {}
                        .clickable {
                            // isDone was fixed when this row was composed. A tap flips the habit
                            // in the local set and asks the store to toggle it, so the two stay in
                            // step.
                            val newDone = if (isDone) done - habit else done + habit
                            done = newDone
                            WellnessStore.toggleHabit(store, habit)
                        }
                        .padding(horizontal = 12.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon has no content description, because the merged text already names
                    // the habit.
                    Icon(
                        if (isDone) Icons.Default.CheckCircle else Icons.Default.RadioButtonUnchecked,
                        null,
                        tint = if (isDone) AppColors.success else AppColors.secondaryText,
                        modifier = Modifier.size(24.dp)
                    )
                    Spacer(Modifier.width(10.dp))
                    Text(
                        habit,
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold)
                    )
                }
            }
        }
    }
}

