/*
 * Shows the "Questions for my next visit" route, with notes stored in the view model's app
 * preferences and handed, with a draft text, to NotesCard inside a DetailScreen.
 */
package app.ui4

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.api.Translations2.translate
import screens.NotesCard
import screens.VisitNotes

/** Route `questions`: the questions for the next visit, kept on this phone only. */
@Composable
fun QuestionsScreen(vm: AuthViewModel, onBack: () -> Unit) {
    val store = vm.appPrefs
    // The remember has no key, so VisitNotes.load runs only when the screen enters composition,
    // not on each recomposition.
    val notes = remember { mutableStateListOf<Any?>().apply { addAll(VisitNotes.load(store)) } }
    // The draft starts empty whenever the screen is opened.
    val draft = remember { mutableStateOf<Any?>("") }
    DetailScreen(translate("Questions for my next visit"), onBack) {
        Column { NotesCard(notes, store, draft).invoke(this, currentComposer, 0) }
    }
}
