package screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import app.api.Translations2
import org.json.JSONArray
import org.json.JSONObject
import securestore.SecureStorage

// What NotesCard (the questions for the next visit) needs: its notes, kept on this phone
// only (encrypted with the app's other private data), and the actions on them.

/** One question or thing to tell the health worker; [done] once it was asked. */
data class NoteItem(val text: String, val done: Boolean)

object VisitNotes {
    private const val KEY = "visit_notes"

    fun load(store: SecureStorage): List<NoteItem> = runCatching {
        val array = JSONArray(store.getSecureString(KEY) ?: "[]")
        List(array.length()) { i -> array.getJSONObject(i).let { NoteItem(it.getString("text"), it.optBoolean("done")) } }
    }.getOrDefault(emptyList())

    @JvmStatic
    fun save(store: SecureStorage, notes: List<Any?>) {
        val array = JSONArray()
        notes.filterIsInstance<NoteItem>().forEach { array.put(JSONObject().put("text", it.text).put("done", it.done)) }
        store.putSecureString(KEY, array.toString())
    }
}

/** Ticks a note as asked, or back; then saves the list. */
class ToggleNoteAction(val index: Int, val notes: SnapshotStateList<Any?>, val note: NoteItem, val store: SecureStorage) : () -> Unit {
    override fun invoke() {
        notes[index] = note.copy(done = !note.done)
        VisitNotes.save(store, notes)
    }
}

/** Puts what was typed in [state]. */
class StateSetter(val state: MutableState<Any?>, val kind: Int) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}

/** The notes card's field hint and its buttons' icons. */
object ScreenParts {
    val notePlaceholder: @Composable () -> Unit = { Text(Translations2.translate("Add a question")) }
    val removeNoteIcon: @Composable () -> Unit = { Icon(Icons.Filled.Close, Translations2.translate("Remove")) }
    val addNoteIcon: @Composable () -> Unit = { Icon(Icons.Filled.Add, Translations2.translate("Add question")) }
}

/** The colour of a note already asked. */
object Tints {
    val done = Color(0xFF2E7D32)
}
