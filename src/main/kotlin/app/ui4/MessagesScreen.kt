/*
 * Builds the messages screen: a tab row switching between the assistant chat and the care team
 * pane, the assistant's saved chats and delete dialog, and a speech player tied to the screen's
 * lifetime. MessagesScreen owns the shown tab and a hand-off pair; the assistant's hand-off fills
 * the pair and switches to tab 1, where CareTeamPane gets it. AssistantPane keeps the messages,
 * the chat id, the typed input and a waiting flag, and passes them to sendUserMessage,
 * ItemListContent and SubmitTextAction, which work on that shared state. conversationList starts
 * ChatListLoad once and fetches a chat's messages when it is tapped.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.api.ApiService
import app.api.Conversation
import app.api.Translations2
import app.graphics.ColorValues
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Messages (route `chat?tab={tab}`): the assistant on tab 0, the care team on tab 1. The assistant's
 * hand-off opens the care team's new message with the question in it.
 */
@Composable
fun MessagesScreen(tab: Int, onBack: () -> Unit, onNavigate: (String) -> Unit) {
    // Starts at the route's tab; remembered with no key, so a later change of the tab argument
    // does not move it.
    val shown = remember { mutableIntStateOf(tab) }
    // The topic and question handed from the assistant to the care team; null until a hand-off
    // happens.
    val handoff = remember { mutableStateOf<Pair<String, String>?>(null) }
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, Translations2.translate("Back")) }
            Text(Translations2.translate("Messages"), style = MaterialTheme.typography.titleLarge)
        }
        TabRow(selectedTabIndex = shown.intValue) {
            Tab(shown.intValue == 0, onClick = { shown.intValue = 0 }, text = { Text(Translations2.translate("MED21 AI")) })
            Tab(shown.intValue == 1, onClick = { shown.intValue = 1 }, text = { Text(Translations2.translate("Care team")) })
        }
        // Any value other than 0 shows the care team.
        when (shown.intValue) {
            // The pair is set before the switch, so the care team pane sees it from its first
            // composition.
            0 -> AssistantPane(onNavigate) { topic, question ->
                handoff.value = topic to question
                shown.intValue = 1
            }
            else -> CareTeamPane(handoff)
        }
    }
}

/**
 * The assistant: its welcome and starters before the first question, then the chat (ItemListContent
 * per message) and the field to ask in; the saved chats behind "Recent chats".
 */
@Composable
fun AssistantPane(onNavigate: (String) -> Unit, onHandoff: (String, String) -> Unit) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Loaded once (the key is Unit); on success it also empties starterPrompts and refills it with
    // the assistant's starters.
    val info = rememberLoad(Unit) { ApiService.instance.getAssistantInfo().also { starterPrompts.clear(); @Suppress("UNCHECKED_CAST") starterPrompts.addAll(it.starters as List<String>) } }
    val messages = remember { mutableStateListOf<AiMessage>() }
    // Null for a chat with no id yet; the delete button appears only once it holds one.
    val chatId = remember { mutableStateOf<Any?>(null) }
    val input = remember { mutableStateOf("") }
    val waiting = remember { mutableStateOf(false) }
    val showChats = remember { mutableStateOf(false) }
    val deleting = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val speech = rememberSpeechPlayer()
    val list = rememberLazyListState()
    // The list has a header item before the messages, so message i sits at index i + 1 and the
    // last one at messages.size: with 3 messages, item 3.
    val scrollToEnd: () -> Unit = { scope.launch { if (messages.isNotEmpty()) list.animateScrollToItem(messages.size) } }
    // A tapped target: the care team is the hand-off of the last question asked; any other is a route.
    val lastQuestion = messages.lastOrNull { it.mine }?.text.orEmpty()

    Column(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        // The bar: the assistant's mark, then its buttons, on the same gradient in the bar's tint.
        chatContent(15)()
        // Takes the gradient brush from ChatStyles; both buttons in it use the bar's tint as their
        // colour.
        Row(Modifier.fillMaxWidth().background(ChatStyles.gradientBrush()), verticalAlignment = Alignment.CenterVertically) {
            TextButton(
                onClick = { showChats.value = !showChats.value },
                Modifier.weight(1f),
                colors = ButtonDefaults.textButtonColors(contentColor = ColorValues.barTint),
            ) { chatContent(3)() }
            // Starts a new chat here only: messages and id are cleared and the saved chats closed;
            // nothing is sent to the server.
            IconButton(onClick = {
                messages.clear()
                chatId.value = null
                showChats.value = false
            }) { chatContent(4)() }
            // Delete is offered only for a chat that has an id, and not while the saved chats
            // cover the chat.
            if (chatId.value != null && !showChats.value) {
                IconButton(onClick = { deleting.value = true }, colors = IconButtonDefaults.iconButtonColors(contentColor = ColorValues.barTint)) { chatContent(5)() }
            }
        }
        ErrorText(error.value)
        // While the saved chats show, return@Column leaves out the chat and the input row; the
        // delete dialog below is still composed.
        if (showChats.value) {
            conversationList(onClose = { showChats.value = false }) { chat, loaded ->
                messages.clear()
                messages.addAll(loaded)
                chatId.value = chat.id
                showChats.value = false
            }
            return@Column
        }
        // weight(1f) gives the chat all the height the bar and the input row leave.
        LazyColumn(Modifier.weight(1f).fillMaxWidth(), state = list, verticalArrangement = Arrangement.spacedBy(12.dp)) {
            item {
                val status = info.value?.getOrNull()
                if (info.value?.isFailure == true) ErrorText(info.value?.exceptionOrNull()?.message)
                // The welcome shows only before the first message and once the assistant's info
                // has loaded; a failed load shows just its error.
                if (messages.isEmpty() && status != null) {
                    @Suppress("UNCHECKED_CAST")
                    AssistantWelcome(status.highlights as List<String>, status.disclaimer) { starter ->
                        sendUserMessage(onHandoff, "my_care", lastQuestion, messages, scrollToEnd, scope, chatId, input, waiting, waiting.value, starter)
                    }
                }
            }
            // One item per message; the cast gives ItemListContent's result the item-content type
            // that items expects.
            @Suppress("UNCHECKED_CAST")
            items(
                messages.size,
                itemContent = ItemListContent(
                    messages, messages, speech, onHandoff, "my_care", lastQuestion, input, scrollToEnd, scope,
                    waiting.value, onNavigate, context, chatId, waiting,
                ) as @Composable LazyItemScope.(Int) -> Unit,
            )
            // Shown after the messages while waiting is set, so it sits at the end of the list.
            if (waiting.value) item { infoMessage(Translations2.translate("MED21 AI is typing…")) }
        }
        Row(Modifier.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                input.value, { input.value = it }, Modifier.weight(1f),
                label = chatContent(10),
            )
            // The send button hands the same state to SubmitTextAction that the starters give to
            // sendUserMessage.
            @Suppress("UNCHECKED_CAST")
            IconButton(onClick = SubmitTextAction(input, onHandoff, "my_care", lastQuestion, messages, scrollToEnd, scope, chatId, waiting, waiting.value) as () -> Unit) {
                chatContent(12)()
            }
        }
    }
    if (deleting.value) {
        AlertDialog(
            title = chatContent(6),
            text = chatContent(7),
            dismissButton = { TextButton(onClick = { deleting.value = false }) { Text(Translations2.translate("Cancel")) } },
            onDismissRequest = { deleting.value = false },
            confirmButton = { TextButton(onClick = {
                deleting.value = false
                scope.launch {
                    // The messages and id are cleared only after the server call returns, so a
                    // failure leaves the chat on screen.
                    try {
                        ApiService.instance.chat(chatId.value as String)
                        messages.clear()
                        chatId.value = null
                    } catch (e: CancellationException) {
                        // Rethrown so that cancelling the scope ends the coroutine instead of
                        // being shown as an error.
                        throw e
                    } catch (e: Exception) {
                        error.value = e.message
                    }
                }
            }) { Text(Translations2.translate("Delete")) } },
        )
    }
}

/** The saved chats (ButtonActionInvoker mode 0): each opens with its messages. */
@Composable
fun conversationList(onClose: () -> Unit, onOpen: (Conversation, List<AiMessage>) -> Unit) {
    val scope = rememberCoroutineScope()
    val chats = remember { mutableStateOf<List<Conversation>?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(Unit) { ChatListLoad(chats as MutableState<Any?>, error as MutableState<Any?>).invoke(this) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(Translations2.translate("Recent chats"), Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
            TextButton(onClick = onClose) { Text(Translations2.translate("Close")) }
        }
        ErrorText(error.value)
        // null means not loaded yet and shows nothing; only an empty loaded list gets this line.
        if (chats.value?.isEmpty() == true) Text(Translations2.translate("No saved chats yet."))
        for (chat in chats.value.orEmpty()) {
            // One turn reads "1 question", any other count uses the plural.
            val questions = if (chat.turns == 1) "question" else "questions"
            Surface(
                Modifier.fillMaxWidth().clickable {
                    // The messages are fetched before onOpen runs, so a failed fetch leaves the
                    // list open with its error; with no message, the error is the fixed translated
                    // text.
                    scope.launch {
                        try {
                            onOpen(chat, ApiService.instance.listMessages(chat.id))
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            error.value = e.message ?: Translations2.translate("Could not load your chats.")
                        }
                    }
                },
                shape = MaterialTheme.shapes.medium,
                color = MaterialTheme.colorScheme.surfaceVariant,
            ) {
                // Shows the first ten characters of the last-message time, or of the creation time
                // when there is none, then the question count.
                Text("${(chat.lastMessageAt ?: chat.createdAt).take(10)} · ${chat.turns} ${Translations2.translate(questions)}", Modifier.padding(12.dp))
            }
        }
    }
}

/** The phone's speech engine for a screen that reads aloud, let go when the screen leaves. */
@Composable
fun rememberSpeechPlayer(): SpeechPlayer {
    val context = LocalContext.current
    // Made once per entry into composition and shut down when it leaves, so each screen visit gets
    // its own speech engine.
    val speech = remember { SpeechPlayer(context) }
    DisposableEffect(speech) { onDispose { speech.textToSpeech.shutdown() } }
    return speech
}
