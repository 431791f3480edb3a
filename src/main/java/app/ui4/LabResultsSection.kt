/*
 * Lays out the form for adding a health paper in a column: an explanation, two action buttons, a
 * bordered preview card, kind chips, detail fields, a tappable visit date and a status line. Every
 * value it shows or edits lives in MutableState holders passed to the constructor, so it keeps no
 * state itself and any write to a holder recomposes the parts that read it. The buttons hand
 * launchers and holders to launchCapture and launchPicker, and tapping the date only sets
 * onPrescriptionClick to true.
 */
package app.ui4

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp
import java.time.LocalDate

/**
 * Holds the screen's state holders and launchers and is itself the column content, so an instance
 * is called with the ColumnScope it draws in.
 */
class LabResultsSection(
    val context: Context,
    val addLabAction: ManagedActivityResultLauncher<*, *>,
    val whatIsAction: ManagedActivityResultLauncher<*, *>,
    val labResultsState: MutableState<Any?>,
    val labResultsTitleState: MutableState<String?>,
    val onLabClick: MutableState<Any?>,
    val labelState: MutableState<String>,
    val descriptionState: MutableState<Long>,
    val detailState: MutableState<ImageBitmap?>,
    val prescriptionsList: MutableState<String>,
    val prescriptionState: MutableState<String>,
    val otherPaperState: MutableState<String>,
    val visitDateState: MutableState<LocalDate>,
    val onPrescriptionClick: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {
    /**
     * FlowRow is experimental layout API, hence the opt-in.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun invoke(p1: ColumnScope) {
        // run makes p1 the receiver, so every child below is emitted into the caller's column.
        p1.run {
            Text(
                "Add a lab result, prescription or other health paper. A clinician checks it, then it shows as verified in your passport.",
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

            // Both buttons take weight(1f), so they split the row width equally after the 10 dp
            // gap.
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // launchCapture gets the context, the add-lab launcher and both lab-result
                // holders; the status line at the bottom shows whatever ends up in
                // labResultsTitleState.
                Button(
                    onClick = { launchCapture(context, labResultsState, addLabAction, labResultsTitleState) },
                    modifier = Modifier.weight(1f),
                    content = ComposableSingletons.addLabButtonContent
                )
                // Only the launcher is passed here; no state holder goes with it.
                Button(
                    onClick = { launchPicker(whatIsAction) },
                    modifier = Modifier.weight(1f),
                    content = ComposableSingletons.whatIsButtonContent
                )
            }


            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.medium,
                color = MaterialTheme.colorScheme.surface,
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant)
            ) {
                // PaperPreview receives the four preview holders, so their values decide what this
                // bordered card shows.
                PaperPreview(onLabClick, labelState, descriptionState, detailState)
            }

            Text(
                "What is it?",
                style = MaterialTheme.typography.labelLarge
            )
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // PaperKindChips gets the same prescriptionState as the text field below, so a
                // value written by either shows in both.
                PaperKindChips(prescriptionsList, prescriptionState)
            }


            // Two-way binding: each keystroke writes prescriptionState, which recomposes this
            // field and the chips with the new text.
            OutlinedTextField(
                value = prescriptionState.value,
                onValueChange = { prescriptionState.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = ComposableSingletons.prescriptionLabel,
                placeholder = ComposableSingletons.prescriptionPlaceholder,
                singleLine = true,
                shape = MaterialTheme.shapes.small
            )


            // Free-text field bound to otherPaperState the same way.
            OutlinedTextField(
                value = otherPaperState.value,
                onValueChange = { otherPaperState.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = ComposableSingletons.otherPaperLabel,
                singleLine = true,
                shape = MaterialTheme.shapes.small
            )

            Box {
                // LocalDate.toString gives the ISO-8601 yyyy-MM-dd form, and that string is what
                // formatDate receives.
                val visitDate = visitDateState.value.toString().formatDate()
                // readOnly together with the empty onValueChange means the shown text changes only
                // when visitDateState changes.
                OutlinedTextField(
                    value = visitDate,
                    onValueChange = { },
                    modifier = Modifier.fillMaxWidth(),
                    readOnly = true,
                    label = ComposableSingletons.visitDateLabel,
                    trailingIcon = ComposableSingletons.visitDateIcon,
                    shape = MaterialTheme.shapes.small
                )
                // Overlay that catches taps on the read-only date field
                Box(
                    Modifier
                        .matchParentSize()
                        .clickable { onPrescriptionClick.value = true }
                )
            }

            // Status line fed by labResultsTitleState, the holder launchCapture also receives; the
            // value may be null and is passed on as is.
            StatusText(labResultsTitleState.value)
        }
    }
}
