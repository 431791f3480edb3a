package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.api.ApiService
import app.api.Translations2.translate

// The pieces the programme screens (WellnessScreens.kt) and the check-in questions call.

/** A card with an optional title, and [trailing] at the end of the title's row. */
@Composable
fun Section(
    title: String? = null,
    trailing: (@Composable () -> Unit)? = null,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) = Card(modifier.fillMaxWidth()) {
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        if (title != null) Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            trailing?.invoke()
        }
        content()
    }
}

/** A screen of its own: its title with Back above scrolling content, and [bottomBar] below. */
@Composable
fun DetailScreen(title: String, onBack: () -> Unit, bottomBar: (@Composable () -> Unit)? = null, content: @Composable () -> Unit) =
    Scaffold(
        topBar = { TitleContent(title, onBack) },
        bottomBar = { bottomBar?.let { Column(Modifier.padding(16.dp)) { it() } } },
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) { content() }
    }

/** Who looks after the patient in this programme, when the app knows. */
@Composable
fun CareTeamContact(name: String, contact: String) {
    if (name.isNotBlank() || contact.isNotBlank()) infoMessage(listOf(name, contact).filter { it.isNotBlank() }.joinToString(": "))
}

/** One answer to choose among others. */
@Composable
fun SelectionChip(text: String, selected: Boolean, onClick: () -> Unit) =
    FilterChip(selected = selected, onClick = onClick, label = { Text(text) })

/** A line on how a form stands; nothing while it is empty. */
@Composable
fun StatusText(text: String) {
    if (text.isNotBlank()) infoMessage(text)
}

/** The check-ins sent for a programme, newest first, as the list "Sent to your care team" shows them. */
suspend fun loadSentMessages(topic: String): List<String> =
    ApiService.instance.listCheckins(topic).map { sent ->
        listOfNotNull(
            "${sent.title} · ${formatDate(sent.at)}",
            translate("you asked to be contacted").takeIf { sent.wantsContact },
            translate("your care team followed up").takeIf { sent.followedUp },
        ).joinToString(" · ")
    }
