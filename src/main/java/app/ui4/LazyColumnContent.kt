package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.Patient
import kotlinx.coroutines.CoroutineScope

// Patient list content: header item, one row per patient and the filter chips at the end.
class LazyColumnContent(
    private val patients: p1.r_2,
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
) : Function1<f0.g_2, Unit> {
    override fun invoke(LazyColumn: f0.g_2) {
        val header = PatientsHeader(
            query, patients, onItemSelected, sortKey, searchText, selection, onRefresh, scope, isLoading, onFilter,
            showDialog, selectedIds, errorState
        )
        a2.e_2.v(LazyColumn, n1.d_2(header, true, 1823712575))
        val size = patients.size
        // BpReading builds the row keys from the same patients list that sets size, so keys and
        // rows come from one source.
        val itemKey = BpReading(0, patients)
        // patients is passed twice, filling two separate PatientRows parameters.
        val rows = PatientRows(
            patients, patients, speech, onItemSelected, sortKey, searchText, selection, onRefresh, scope, isLoading,
            onFilter, context, selectedIds, errorState
        )
        LazyColumn.n(size, null, itemKey, n1.d_2(rows, true, 2039820996))
        // Added after the rows, so the chips always follow the last patient.
        val filterChips = FilterChipsContent(selectedIds, errorState, 0)
        a2.e_2.v(LazyColumn, n1.d_2(filterChips, true, 1964262710))
    }
}
