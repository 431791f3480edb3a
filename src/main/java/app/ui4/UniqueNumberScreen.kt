/*
 * Draws a gradient card with the user's ID, an optional second line, a fixed explanation and a row
 * of copy and share buttons. The same selectedState goes both to the copy action and to the copy
 * button's content. Clipboard and context come from the caller, and each action is remembered so
 * recomposition does not rebuild it.
 */
package app.ui4

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.CopyTextAction

internal class UniqueNumberScreen(val contentColor: Color, val medId: String, val secondaryText: String?, val referralRecord: ClipboardManager, val context: Context, val selectedState: MutableState<Boolean>) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val gradientColors = listOf(
            GradientStart,
            GradientEnd
        )
        val gradient = Brush.linearGradient(gradientColors)
        Column(
            modifier = Modifier.background(gradient).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text("HealthPass ID", color = contentColor.copy(alpha = 0.85f), style = MaterialTheme.typography.labelLarge)
            Text(medId, color = contentColor, fontSize = 28.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.5.sp)
            // A null, empty or whitespace-only secondary text adds no line at all.
            if (secondaryText != null && secondaryText.isNotBlank()) {
                Text(secondaryText, color = contentColor, style = MaterialTheme.typography.titleSmall)
            }
            Text("Your unique number in HealthPass. Use it at health facilities, partner centres and organisations.", color = contentColor.copy(alpha = 0.9f), style = MaterialTheme.typography.bodySmall)
            val rowModifier = Modifier.padding(top = 6.dp)
            val rowArrangement = Arrangement.spacedBy(8.dp)
            Row(modifier = rowModifier, horizontalArrangement = rowArrangement, verticalAlignment = Alignment.CenterVertically) {
                // Keyed on clipboard and ID; selectedState is not a key, so a new state object
                // alone does not rebuild the action.
                val copyAction = remember(referralRecord, medId) { CopyTextAction(referralRecord, medId, selectedState) }
                // The button content receives the same selectedState the copy action holds, cast
                // to MutableState<Any?>, with kind 6.
                Button(onClick = copyAction, content = { StateContent(selectedState as MutableState<Any?>, 6)(this, currentComposer, 0) })
                // Rebuilt when the ID or context changes.
                val shareAction = remember(medId, context) { ClockState(context, medId) }
                // The content is a shared singleton slot, not built per call.
                Button(onClick = shareAction, content = ComposeSingletons.slot2)
            }
        }
    }
}
