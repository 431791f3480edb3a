package app.ui4

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The update check's buttons: [index] 0 "Get it" (the newer build), 1 "Check for updates". They were
 * indexes 0 and 1 of the R8-merged ButtonContentLambda, which hands on to this class; they stand
 * apart so that they build without that class's other labels and icons (README).
 */
class UpdateButtonContent(private val index: Int) : @Composable (Any?) -> Unit {
    @Composable
    override fun invoke(scope: Any?) {
        when (index) {
            0 -> Text("Get it")
            else -> Text(text = "Check for updates")
        }
    }
}
