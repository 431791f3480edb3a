package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import app.api.Action
import app.api.ApiService
import app.api.Translations2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The assistant's starters as the server last gave them (Status2.starters). */
@JvmField
val starterPrompts: SnapshotStateList<String> = mutableStateListOf()

/** A screen the reply's topic leads to (Reply.route), offered under the answer. */
typealias AssistantAction = String

/** The reply's own screen, when it names one; the care team has the hand-off's own button. */
val AiMessage.serviceActions: List<AssistantAction>
    get() = listOfNotNull(reply?.route?.takeIf { it.isNotBlank() && it != "care_team" })

/**
 * Sends [text] to the assistant (SubmitTextAction and AiPaneSendAction): the question joins [messages]
 * at once, the chat is made on the first question, and the reply follows. [chatId] holds the saved
 * chat's id, [input] the text being typed (emptied), [waiting] is true while the reply is on its way;
 * nothing is sent while [busy] or for an empty text. [onHandoff], [topic] and [question] are the
 * hand-off that the reply's own button starts (CareTeamRouter), so sending does not use them.
 */
@Suppress("UNUSED_PARAMETER")
fun sendUserMessage(
    onHandoff: Function2<*, *, *>,
    topic: String,
    question: String,
    messages: SnapshotStateList<AiMessage>,
    onSent: () -> Unit,
    scope: CoroutineScope,
    chatId: MutableState<Any?>,
    input: MutableState<String>,
    waiting: MutableState<Boolean>,
    busy: Boolean,
    text: String,
) {
    val question = text.trim()
    if (busy || question.isEmpty()) return
    input.value = ""
    messages.add(AiMessage(mine = true, text = question))
    waiting.value = true
    onSent()
    scope.launch {
        try {
            val id = chatId.value as String? ?: ApiService.instance.createConversation().id.also { chatId.value = it }
            val reply = ApiService.instance.sendChatMessage(id, question).reply
            if (reply != null) messages.add(AiMessage(false, reply.text, reply.suggestions, reply.actions, reply.handoff, reply))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The question stays in the chat with the reason under it, and can be sent again.
            messages.add(AiMessage(false, e.message ?: Translations2.translate("No connection. Your message was not sent.")))
        } finally {
            waiting.value = false
            onSent()
        }
    }
}

/** The patient's own message, on the right. */
@Composable
fun titledBlock(text: String, modifier: Modifier = Modifier) {
    Box(modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
        Surface(shape = RoundedCornerShape(18.dp, 18.dp, 4.dp, 18.dp), color = MaterialTheme.colorScheme.primaryContainer) {
            Text(text, Modifier.padding(12.dp))
        }
    }
}

/**
 * One answer of the assistant (ItemListContent): the reply with its actions and, on the latest
 * answer, its suggestions; then the vote. [onSuggestion] sends a suggestion, [onTarget] opens an
 * action's target, [onVote] records a vote; reading aloud is offered once the speech engine is ready.
 */
@Composable
fun chatPane(
    message: AiMessage,
    latest: Boolean,
    onSuggestion: (String) -> Unit,
    onTarget: (String) -> Unit,
    onVote: (Boolean) -> Unit,
    speaking: Boolean,
    toggleSpeech: (() -> Unit)?,
    onShare: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        AssistantScreen(message, latest, onTarget, onTarget, onSuggestion, speaking, toggleSpeech, onShare)
        if (message.reply?.learnedId != null) {
            Row(Modifier.padding(start = 38.dp), verticalAlignment = Alignment.CenterVertically) {
                val vote = message.vote
                when (vote) {
                    null -> {
                        IconButton(onClick = { onVote(true) }) { chatContent(9)() }
                        IconButton(onClick = { onVote(false) }) { chatContent(11)() }
                    }
                    else -> infoMessage(Translations2.translate("Thank you for your feedback."))
                }
            }
        }
    }
}

/** The assistant's answer, as MainScreenContent draws it. */
@Composable
fun AssistantScreen(
    state: AiMessage,
    showExtras: Boolean,
    onPersonSelected: (String) -> Unit,
    onAction: (AssistantAction) -> Unit,
    onNavigate: (String) -> Unit,
    isUrgent: Boolean,
    onPrimary: (() -> Unit)?,
    onSecondary: (() -> Unit)?,
) {
    MainScreenContent(state, onPersonSelected, onAction, showExtras, onPrimary, onSecondary, isUrgent, onNavigate)(currentComposer, 0)
}

/** The assistant's round mark. */
@Composable
fun AssistantAvatar(size: Int) {
    Box(
        Modifier.size(size.dp).clip(CircleShape).background(MaterialTheme.colorScheme.primaryContainer),
        contentAlignment = Alignment.Center,
    ) {
        Icon(Icons.Filled.AutoAwesome, null, Modifier.size((size * 0.6f).dp))
    }
}

/** The answer's text in its bubble. */
@Composable
fun AssistantMessage(message: AiMessage) {
    Text(message.text, Modifier.padding(12.dp))
}

/**
 * Read aloud, or stop reading while the text is being read: the first commit's IconLambda kind 0
 * (`ComposeHelpers.readAloud`), shared by the assistant's answers and the Learn articles.
 */
@Composable
fun StopAudioIcon(isPrimary: Boolean) = Icon(
    if (isPrimary) Icons.Filled.Stop else Icons.AutoMirrored.Filled.VolumeUp,
    if (isPrimary) "Stop reading" else "Read aloud",
    Modifier.size(18.dp),
    tint = MaterialTheme.colorScheme.primary,
)

/** Share the answer. */
@Composable
fun MicAudioIcon() {
    chatContent(8)()
}

/** One of the chat's labels and icons (AssistantChatContent) as composable content. */
@Suppress("UNCHECKED_CAST")
@Composable
fun chatContent(kind: Int): @Composable () -> Unit =
    rememberComposableLambda(kind, true, AssistantChatContent(kind)) as @Composable () -> Unit

/** The reply's actions: each opens its target. */
@Composable
fun FlowRowScope.CareCircleActions(actions: List<Action>, onPersonSelected: (String) -> Unit) {
    for (action in actions) {
        AssistChip(onClick = { onPersonSelected(action.target) }, label = { Text(action.label) })
    }
}

/** The hand-off: the reply says a person should answer. */
@Composable
fun AssistantInputSheet(onClick: () -> Unit) {
    Column(Modifier.padding(start = 38.dp)) {
        Button(onClick = onClick) { Text(Translations2.translate("Message my care team")) }
    }
}

/** The screens the reply leads to. */
@Composable
fun AssistantServiceActions(actions: List<AssistantAction>, onAction: (AssistantAction) -> Unit) {
    for (route in actions) {
        OutlinedButton(onClick = { onAction(route) }, modifier = Modifier.padding(start = 38.dp)) { Text(Translations2.translate("Open")) }
    }
}

/** The reply's suggested next questions; one tapped is sent. */
@Composable
fun FlowRowScope.SuggestionChips(message: AiMessage, onNavigate: (String) -> Unit) {
    for (suggestion in message.suggestions) {
        SuggestionChip(onClick = { onNavigate(suggestion) }, label = { Text(suggestion) })
    }
}

/** Before the first question: what the assistant is, its disclaimer and its starters. */
@Composable
fun AssistantWelcome(highlights: List<String>, disclaimer: String, onStarter: (String) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            AssistantAvatar(30)
            Text(Translations2.translate("MED21 AI"), style = MaterialTheme.typography.titleMedium)
        }
        highlights.forEach { infoMessage(it) }
        for (starter in starterPrompts) {
            Surface(
                Modifier.fillMaxWidth().clickable { onStarter(starter) },
                shape = MaterialTheme.shapes.medium,
                color = MaterialTheme.colorScheme.surfaceVariant,
            ) { Text(starter, Modifier.padding(12.dp)) }
        }
        if (disclaimer.isNotBlank()) Text(disclaimer, style = MaterialTheme.typography.bodySmall)
    }
}

/** The chat header's colours. */
object ChatStyles {
    /** The header bar: the scheme's primary fading into its tertiary colour. */
    @Composable
    fun gradientBrush(): Brush = Brush.horizontalGradient(listOf(MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.tertiary))
}
