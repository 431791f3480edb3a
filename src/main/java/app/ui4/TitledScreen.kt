@file:JvmName("CareScreens")
@file:JvmMultifileClass

package app.ui4

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// A titled screen with a way back (the reminders route's), the first commit's
// CareScreens.TitledScreenWithBack, one part of the CareScreens file facade as Home's part is.

@Composable
fun TitledScreenWithBack(title: String, onBack: () -> Unit, actions: (@Composable () -> Unit)? = null, key: @Composable ColumnScope.() -> Unit) = Scaffold(
    topBar = { TitleContent(title, onBack) },
    bottomBar = { actions?.invoke() },
    containerColor = MaterialTheme.colorScheme.background,
    content = { padding -> Column(modifier = Modifier.padding(padding)) { key() } },
)
