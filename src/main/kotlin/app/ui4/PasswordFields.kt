package app.ui4

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation

/** Shortest new password accepted; the server checks the same. */
const val MIN_PASSWORD_LENGTH = 8

/**
 * The rules a new password must meet, each with whether [password] meets it. The username rule
 * is left out when no username is known (activation).
 */
fun passwordRules(password: String, repeat: String, username: String): List<Pair<String, Boolean>> {
    val rules = mutableListOf("At least $MIN_PASSWORD_LENGTH characters" to (password.length >= MIN_PASSWORD_LENGTH))
    if (username.isNotBlank()) {
        rules += "Not your username" to !password.equals(username, ignoreCase = true)
    }
    rules += "Both passwords match" to (password.isNotEmpty() && password == repeat)
    return rules
}

/** Whether the new password and its repeat meet every rule of [passwordRules]. */
fun isPasswordValid(password: String, repeat: String, username: String): Boolean =
    passwordRules(password, repeat, username).all { it.second }

/** The current password (labelled [currentLabel]), the new one and its repeat, all hidden. */
@Composable
fun PasswordFields(
    current: String, onCurrentChange: (String) -> Unit,
    password: String, onPasswordChange: (String) -> Unit,
    repeat: String, onRepeatChange: (String) -> Unit,
    currentLabel: String,
) {
    for ((label, value, onValueChange) in listOf(
        Triple(currentLabel, current, onCurrentChange),
        Triple("New password", password, onPasswordChange),
        Triple("Repeat new password", repeat, onRepeatChange),
    )) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(label) },
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true,
        )
    }
}

/** One line per rule: met rules in the primary colour with a tick, the others muted. */
@Composable
fun PasswordRules(password: String, repeat: String, username: String) {
    Column {
        for ((rule, met) in passwordRules(password, repeat, username)) {
            Text(
                (if (met) "✓ " else "• ") + rule,
                style = MaterialTheme.typography.bodySmall,
                color = if (met) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
