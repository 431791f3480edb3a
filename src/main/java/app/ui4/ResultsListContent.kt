/*
 * Builds the lazy-list body of a specialist search screen from observed state. A header and the
 * list controls are always added first, then a prompt, an empty-results message or the result
 * rows, chosen from the results and the hospital. The class is a function object, so it can be
 * passed wherever a LazyListScope builder lambda is expected, and each call reads the State values
 * afresh.
 */
package app.ui4

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.BookingViewModel
import app.ui.ThemeHolder

internal class ServiceBookContent(
    private val screen: MutableState<String>,
    private val ctx: Context,
    private val viewModel: BookingViewModel,
    private val nav: Any?,
    private val loading: State<Boolean>,
    private val error: State<String>,
    private val category: State<String>,
    private val doctor: State<String>,
    private val hospital: State<String?>,
    private val results: State<List<Specialist>?>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope): Unit = with(scope) {
        item {
            HealthRecordHeader(screen, ctx, viewModel, nav, loading, error, category, doctor)
        }
        item {
            ListControls(hospital)
        }
        val list = results.value
        // Nothing is added when there are no results yet but a hospital is set.
        when {
            list == null && hospital.value == null -> {
                item {
                    Text("Choose a specialty", color = ThemeHolder.current.muted, fontSize = 13.sp)
                }
            }

            // Checked before the general non-null branch, so an empty list shows this message
            // instead of a lone "Nearby" heading followed by a spacer.
            list != null && list.isEmpty() -> {
                item { Text("No specialists nearby", color = ThemeHolder.current.muted, fontSize = 13.sp) }
            }

            list != null -> {
                item { Text("Nearby", color = ThemeHolder.current.text, fontWeight = FontWeight.SemiBold, fontSize = 14.sp) }
                // Rows are keyed by name, so names must be unique within one result list, since
                // the lazy list rejects duplicate keys.
                items(list, key = { it.name }) { SpecialistRow(it) }
                item { Spacer(Modifier.height(40.dp)) }
            }
        }
    }
}
