package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import screens.NoteItem
import screens.VisitNotes
import securestore.SecureStorage

/**
 * The questions for the next visit: adds the typed question (trimmed), empties the field, then
 * keeps the list on this phone. It was case 19 of the R8-merged MultiCaseLambda (`b1.o9` in NotesCard),
 * which hands on to it; the fields keep that class's layout: the notes, the draft, the store.
 */
@Suppress("UNCHECKED_CAST")
class AddNoteAction(
    @JvmField val capturedA: Any?,
    @JvmField val capturedB: Any?,
    @JvmField val capturedC: Any?,
) : Function0<Any?> {

    override fun invoke(): Any? {
				val notes = capturedA as SnapshotStateList<NoteItem>
				val draft = capturedB as MutableState<String>
				val store = capturedC as SecureStorage
				notes.add(NoteItem(draft.value.trim(), false))
				draft.value = ""
				VisitNotes.save(store, notes)
				return Unit
    }
}
