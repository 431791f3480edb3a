/*
 * Builds the bodies of the settings screens (signed-in intro, sign-out, reminder page, About,
 * Display and Language). Each function takes the AuthViewModel and returns a ColumnScope
 * composable lambda, so the caller can place it inside its own column layout. Selected values are
 * read from view-model state or from currentLanguage on each recomposition, not stored here. Both
 * sign-out bodies run AuthApiClient.logout() and then viewModel.logout() in order, inside runTask.
 */
package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.api.AuthApiClient
import app.api.ApiClient
import app.api.Translations.englishTranslations as currentLanguage
import app.api.Translations2.translate as tr

/** Signed-in AuthLayout body: a short intro and the sign-out button. */
internal fun signedInIntroContent(viewModel: AuthViewModel): @Composable ColumnScope.() -> Unit = {
    Text(
        "MED21 lets patients see their readings, care plan and consent choices.",
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.bodyMedium,
    )
    ActionButton("Sign out", onClick = { viewModel.runTask { AuthApiClient.logout(); viewModel.logout() } }, loading = viewModel.isLoading)
}

/** AuthLayout body with only a translated sign-out button. */
internal fun signOutContent(viewModel: AuthViewModel): @Composable ColumnScope.() -> Unit = {
    ActionButton(tr("Sign out"), onClick = { viewModel.runTask { AuthApiClient.logout(); viewModel.logout() } })
}

/** Reminder SubPage body. */
internal fun reminderSubPageContent(viewModel: AuthViewModel): @Composable ColumnScope.() -> Unit = {
    Text(
        tr("A daily reminder to open MED21. The notification never shows health details."),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
    showReminderScreen(viewModel.appPrefs, false)
}

/** "About" SectionCard body: app version and server. */
internal fun aboutSectionContent(viewModel: AuthViewModel): @Composable ColumnScope.() -> Unit = {
    InfoRow(tr("App version"), "1.2.0")
    // The server is shown without its scheme.
    InfoRow(tr("Server"), ApiClient.baseUrl.removePrefix("http://").removePrefix("https://"))
}

/** Display SectionCard body: theme, text size and a sample line. */
internal fun displaySectionContent(viewModel: AuthViewModel): @Composable ColumnScope.() -> Unit = {
    OptionPicker(
        tr("Theme"),
        listOf("system" to tr("Same as phone"), "light" to tr("Light"), "dark" to tr("Dark")),
        viewModel.themeState.value,
        viewModel::changeTheme,
    )
    HorizontalDivider()
    OptionPicker(
        tr("Text size"),
        listOf(1.0f to tr("Normal"), 1.15f to tr("Large"), 1.3f to tr("Extra large")),
        viewModel.textScaleState.value,
        viewModel::changeTextScale,
    )
    Text(tr("Sample: Your latest reading was taken today."), style = MaterialTheme.typography.bodyLarge)
}

/** Language SectionCard body: English / Kiswahili chips, with a note while Kiswahili is selected. */
internal fun languageSectionContent(viewModel: AuthViewModel): @Composable ColumnScope.() -> Unit = {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // This chip is selected only when currentLanguage.value equals "en". Any other code leaves
        // both chips unselected.
        LanguageChip(
            label = "English",
            selected = currentLanguage.value == "en",
            onClick = { viewModel.changeLanguage("en") },
        )
        // The codes "en" and "sw" passed to changeLanguage must match the strings compared in the
        // selected checks and in the note condition below. Otherwise the chips and the note would
        // not track the choice.
        LanguageChip(
            label = "Kiswahili",
            selected = currentLanguage.value == "sw",
            onClick = { viewModel.changeLanguage("sw") },
        )
    }
    if (currentLanguage.value == "sw") {
        // The note appears only while the value is exactly "sw". Like the other labels in this
        // file, its text still passes through tr.
        Text(
            tr("The Kiswahili translation is new and still being checked. Some screens are still in English."),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
