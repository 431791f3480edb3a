package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The frame of the sign-in screens: the app's name over a padded column. */
@Composable
fun AuthLayout(content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("MED21", style = MaterialTheme.typography.headlineMedium)
        content()
    }
}

/** A line in the error colour; nothing when there is no message. */
@Composable
fun ErrorText(message: String?) {
    if (!message.isNullOrBlank()) Text(message, color = MaterialTheme.colorScheme.error)
}

/** The screen's main button; it does nothing while [loading]. */
@Composable
fun ActionButton(text: String, onClick: () -> Unit, enabled: Boolean = true, loading: Boolean = false, modifier: Modifier = Modifier.fillMaxWidth()) {
    Button(onClick = onClick, enabled = enabled && !loading, modifier = modifier) {
        ButtonLabelContent(1, text, loading)(this, currentComposer, 0)
    }
}
