package app.ui4

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachFile
import app.api.Translations2.translate

// Shared content lambda for several buttons; index selects which label or icon is drawn. The code's
// icon holder `IconSource.file` is material icons' attach-file (as in DocumentButtonContent).
class ButtonContentLambda(private val index: Int) : @Composable (Any?) -> Unit {
    /**
     * The scope argument is never read; what gets drawn depends only on the index fixed at
     * construction.
     */
    @Composable
    override fun invoke(scope: Any?) {
        // Any index outside 0..28, including negative ones, falls through to the else branch, so
        // unknown values still draw a label rather than failing.
        when (index) {
            0, 1 -> UpdateButtonContent(index).invoke(scope)
            // The data-protection request's three buttons stand apart as DataRequestButtonContent.
            2, 3, 4 -> DataRequestButtonContent(index).invoke(scope)
            5 -> Text(text = "Share")
            6 -> Text(text = "Cancel")
            7 -> Text(text = "Change time")
            8 -> Text(text = "Cancel")
            9 -> Text(text = "Request a correction")
            10 -> Text(text = "Close")
            11 -> Text(text = "Read full text")
            12 -> Text(text = "Withdraw")
            13 -> Text(text = "I agree now")
            14 -> Text(text = "No")
            15 -> Text(text = "Save")
            16 -> Text(text = "Answer")
            17 -> Text(text = "Add")
            18 -> {
                // Icon, Spacer and Text are emitted in this order, so the 8dp gap always sits
                // between the icon and its label.
                Icon(imageVector = Icons.Filled.AttachFile, contentDescription = null)
                Spacer(modifier = Modifier.width(8.dp))
                Text(text = "Add my first document")
            }
            19 -> Text(text = "OK")
            // The document form's two source buttons stand apart as DocumentButtonContent.
            20, 21 -> DocumentButtonContent(index).invoke(scope)
            // Only indices 22 and above pass their labels through translate; entries 0 to 21 are
            // shown exactly as written.
            22 -> Text(translate("Edit my contact details"))
            // This entry draws a 96dp icon alone, with no text label. Its icon getter
            // (`AppIcons.progress()`) is not identified: PlaceholderIcon stands for it.
            23 -> Icon(
                imageVector = PlaceholderIcon,
                contentDescription = null,
                modifier = Modifier.size(96.dp),
                tint = AppTheme.alertColor
            )
            24 -> Text(translate("Review consent"))
            25 -> Text(text = translate("Change"))
            26 -> Text(translate("Add to calendar"))
            27 -> Text(translate("Call"))
            28 -> Text(translate("Directions"))
            else -> Text(translate("Can't make it?"))
        }
    }
}
