/*
 * Renders one of two column sections, picked by which constructor built the object: today's
 * pending actions with an optional add-reading prompt, or a thank-you page after a check-in with
 * an optional crisis block. Both constructors fill the same untyped fields and set variant, and
 * invoke casts those fields back to the types that variant stored.
 */
package app.ui4

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.api.Action
import app.api.Translations2
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Add

// Content for two screens: 0 is the "today" section card, 1 is the page shown after a check-in.
class CheckInSectionsContent {
    /**
     * These fields are shared slots whose meaning depends on variant; source, for example, holds
     * the answers map in variant 1 but the add-reading callback in variant 0, so each constructor
     * must stay in step with invoke's casts.
     */
    val variant: Int
    val source: Any
    val stateValue: Function1<*, Unit>
    val showHint: Boolean
    val onAction: Any
    val items: Any

    /**
     * Builds variant 1: the crisis name and number travel in onAction and items, and stateValue is
     * the callback that the back button calls with null.
     */
    constructor(answers: Map<String, String>, stateValue: Function1<*, Unit>, showHint: Boolean, crisisName: String, crisisNumber: String) {
        variant = 1
        this.source = answers
        this.stateValue = stateValue
        this.showHint = showHint
        this.onAction = crisisName
        this.items = crisisNumber
    }

    /**
     * Builds variant 0; invoke only checks whether justSaved's value is null, never its contents.
     */
    constructor(showHint: Boolean, onAddReading: () -> Unit, pending: List<Action>, onOpen: (Action) -> Unit, justSaved: MutableState<out List<*>?>) {
        variant = 0
        this.showHint = showHint
        this.source = onAddReading
        this.onAction = pending
        this.stateValue = onOpen
        this.items = justSaved
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (this.variant) {
            0 -> {
                val onAddReading = this.source as () -> Unit
                val pending = this.onAction as List<Action>
                val justSaved = this.items as State<List<*>?>
                val onOpen = this.stateValue as (Action) -> Unit
                if (this.showHint) {
                    ListItemRow(Icons.Filled.Add, Translations2.translate("You haven't added a reading today."), Translations2.translate("Add reading"), onAddReading)
                }
                for (item in pending) {
                    // Keying remember on onOpen and item keeps each row's click lambda stable
                    // across recompositions and rebuilds it when either changes.
                    ListItemRow(Icons.AutoMirrored.Filled.List, item.label, Translations2.translate("Open"), remember(onOpen, item) { { onOpen(item) } })
                }
                // The all-done message needs all three conditions; with showHint false, justSaved
                // holding an empty list and no actions it shows, while a null justSaved shows
                // nothing.
                if (!this.showHint && justSaved.value != null && pending.isEmpty()) {
                    Text(
                        Translations2.translate("Nothing due today. Well done for keeping up."),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            else -> {
                val answers = this.source as Map<String, String>
                val crisisName = this.onAction as String
                val crisisNumber = this.items as String
                val onReturnToToday = this.stateValue as (Any?) -> Unit
                SuccessMessage("Thank you. Your care team can see your check-in.")
                // Only the exact value yes under contact_me shows the note; a missing key gives
                // null and is skipped.
                if (answers["contact_me"] == "yes") {
                    Text("You asked to be contacted: someone from your care team will get in touch. You can also message them now.")
                }
                Button(
                    onClick = remember(onReturnToToday) { { onReturnToToday(null) } },
                    modifier = Modifier.fillMaxWidth(),
                    shape = MaterialTheme.shapes.small
                ) {
                    Text("Back to today")
                }
                if (this.showHint) {
                    Text("If you feel unsafe or might harm yourself, don't wait: call for help now.", style = MaterialTheme.typography.bodyMedium)
                    CrisisContacts(crisisName, crisisNumber)
                }
            }
        }
    }

}
