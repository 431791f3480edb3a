/*
 * Builds the patient list lazily: one header item, then one row per entry of patients, then a
 * single filter-chips item at the end. The header and the rows receive the same query, sort,
 * filter, loading and selection state, so both work on one shared view of the list. The selection
 * and error states also go to the filter chips.
 */
package app.ui4

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.Patient
import kotlinx.coroutines.CoroutineScope

// Patient list content: header item, one row per patient and the filter chips at the end.
class LazyColumnContent(
    private val patients: SnapshotStateList<Patient>,
    private val query: String,
    private val onItemSelected: Function2<Int, Patient, Unit>,
    private val sortKey: String,
    private val searchText: String,
    private val selection: MutableState<ReminderFilter>,
    private val onRefresh: () -> Unit,
    private val scope: CoroutineScope,
    private val isLoading: Boolean,
    private val onFilter: (ReminderFilter) -> Unit,
    private val showDialog: MutableState<HashSet<Int>>,
    private val selectedIds: MutableState<Set<Int>>,
    private val errorState: MutableState<Boolean>,
    private val speech: SpeechPlayer,
    private val context: Context,
) : Function1<LazyListScope, Unit> {
    override fun invoke(LazyColumn: LazyListScope) {
        val header = PatientsHeader(
            query, patients, onItemSelected, sortKey, searchText, selection, onRefresh, scope, isLoading, onFilter,
            showDialog, selectedIds, errorState
        )
        // Each composableLambdaInstance key must stay distinct, so the three lambdas keep separate
        // composition identities.
        LazyColumn.item(content = composableLambdaInstance(1823712575, true, header))
        val size = patients.size
        val itemKey = BpReading(0, patients)
        val rows = PatientRows(
            patients, patients, speech, onItemSelected, sortKey, searchText, selection, onRefresh, scope, isLoading,
            onFilter, context, selectedIds, errorState
        )
        // The arguments are positional: null fills the key slot, so rows are identified by index,
        // and itemKey fills the contentType slot.
        LazyColumn.items(size, null, itemKey, composableLambdaInstance(2039820996, true, rows))
        val filterChips = FilterChipsContent(selectedIds, errorState, 0)
        // Added after the rows, so it always sits at the end of the list.
        LazyColumn.item(content = composableLambdaInstance(1964262710, true, filterChips))
    }
}
