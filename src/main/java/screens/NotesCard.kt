@file:OptIn(InternalComposeApi::class)

package screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.api.Translations2
import app.ui.AddNoteAction
import app.ui4.RemoveItemAction
import app.ui4.composed
import securestore.SecureStorage

/**
 * The questions for the next visit, private notes kept on the phone ([store] is the
 * storage they are saved in). It was kind 18 (notesCard) of the R8-merged ScreenContent, which hands
 * on to it; it stands apart so that it builds without that class's other kinds (README).
 */
@Suppress("UNCHECKED_CAST")
class NotesCard(val first: Any?, val second: Any?, val third: Any?) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
      composed(composerObject, changedObject) {
        // notes, store and draft must all be supplied as first, second and third. None of
        // them may be null.
        val notes = first as SnapshotStateList<Any?>
        val store = second as SecureStorage
        val draft = third as MutableState<Any?>
        val composer = composerObject as Composer
        val changed = changedObject as Int
        val centerVertically = Alignment.CenterVertically
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val intro = Translations2.translate("Write down what you want to ask or tell your health worker, so you don't forget. Only you can see this.")
            val introStyle = MaterialTheme.typography.bodySmall
            Text(intro, color = MaterialTheme.colorScheme.onSurfaceVariant, style = introStyle)
            composer.startReplaceGroup(-1805523799)
            val modifierRoot = Modifier
            val empty = Composer.Empty
            // notes is walked with its indices. The toggle for a row depends on index, note and
            // store.
            notes.forEachIndexed { index, entry ->
                val note = entry as NoteItem
                val fullWidth = modifierRoot.fillMaxWidth(1.0f)
                val inputsChanged = composer.changed(index) or composer.changed(note) or composer.changedInstance(store)
                var toggle = composer.rememberedValue()
                if (inputsChanged || toggle === empty) {
                    toggle = ToggleNoteAction(index, notes, note, store)
                    composer.updateRememberedValue(toggle)
                }
                val rowModifier = fullWidth.clickable(onClick = toggle as Function0<Unit>)
                Row(rowModifier, Arrangement.Start, centerVertically) {
                val done = note.done
                // Done notes get a different icon, the Tints.done colour, the LineThrough decoration
                // and colour onSurfaceVariant. Open notes use colours outline and onSurface.
                val icon = if (done) Icons.Filled.CheckCircle else Icons.Outlined.Circle
                val iconTint: Color
                if (done) {
                    composer.startReplaceGroup(-458079392)
                    composer.endReplaceGroup()
                    iconTint = Tints.done
                } else {
                    composer.startReplaceGroup(-458077989)
                    iconTint = MaterialTheme.colorScheme.outline
                    composer.endReplaceGroup()
                }
                Icon(icon, null, tint = iconTint)
                Spacer(modifierRoot.width(10f.dp))
                val text = note.text
                val textStyle = MaterialTheme.typography.bodyLarge
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight; must be greater than zero")
                }
                val weight = Modifier.weight(1.0f, true)
                val decoration = if (done) TextDecoration.LineThrough else null
                val textColor: Color
                if (done) {
                    composer.startReplaceGroup(-458067964)
                    textColor = MaterialTheme.colorScheme.onSurfaceVariant
                } else {
                    composer.startReplaceGroup(-458066435)
                    textColor = MaterialTheme.colorScheme.onSurface
                }
                composer.endReplaceGroup()
                Text(text, modifier = weight, color = textColor, textDecoration = decoration, style = textStyle)
                // The remove action depends only on index and store, not on the note,
                // because RemoveItemAction works by position. After a removal, the row now at that
                // index reuses the stored action.
                val removeChanged = composer.changed(index) or composer.changedInstance(store)
                var removeAction = composer.rememberedValue()
                if (removeChanged || removeAction === empty) {
                    removeAction = RemoveItemAction(notes, index, store)
                    composer.updateRememberedValue(removeAction)
                }
                IconButton(removeAction as Function0<Unit>, content = ScreenParts.removeNoteIcon)
                }
            }
            composer.endReplaceGroup()
            Row(modifierRoot, Arrangement.Start, centerVertically) {
            val draftText = draft.value as String?
            val shape = MaterialTheme.shapes.small
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight; must be greater than zero")
            }
            val weight = Modifier.weight(1.0f, true)
            var onDraftChange = composer.rememberedValue()
            // onDraftChange is created once; draft is the same holder on every pass, so it is not
            // treated as an input.
            if (onDraftChange === empty) {
                onDraftChange = StateSetter(draft, 23)
                composer.updateRememberedValue(onDraftChange)
            }
            // draft.value is passed as String?, but canAdd below casts it to a non-null String, so
            // a null draft throws there.
            OutlinedTextField(draftText!!, onDraftChange as Function1<String, Unit>, modifier = weight, placeholder = ScreenParts.notePlaceholder,
                singleLine = true, shape = shape)
            // The add button is disabled for blank input. For example, "" and "   " both disable
            // it, while " a " enables it.
            val canAdd = !(draft.value as String).isBlank()
            val storeChanged = composer.changedInstance(store)
            var addAction = composer.rememberedValue()
            // The add action depends only on store. notes and draft are captured once and
            // are not rechecked.
            if (storeChanged || addAction === empty) {
                addAction = AddNoteAction(notes, draft, store)
                composer.updateRememberedValue(addAction)
            }
            IconButton(addAction as Function0<Unit>, enabled = canAdd, content = ScreenParts.addNoteIcon)
            }
        } else {
            composer.skipToGroupEnd()
        }
      }
      return Unit
    }
}
