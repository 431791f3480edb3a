package app.ui4

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The data-protection request's buttons: [index] 2 "Make a request", 3 "Send request", 4 "Cancel".
 * They were indexes 2 to 4 of the R8-merged ButtonContentLambda, which hands on to this class; they
 * stand apart so that they build without that class's other labels and icons (README).
 */
class DataRequestButtonContent(private val index: Int) : @Composable (Any?) -> Unit {
    @Composable
    override fun invoke(scope: Any?) {
        when (index) {
            2 -> Text(text = "Make a request")
            3 -> Text(text = "Send request")
            else -> Text(text = "Cancel")
        }
    }
}
