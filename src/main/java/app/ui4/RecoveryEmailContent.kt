/*
 * Draws a card body that explains the optional address, edits it in a single-line field, shows any
 * error, offers a save button and, once a non-blank address is saved, a row with a switch for
 * e-mailed notifications. It is invoked with a receiver, a Composer and a change mask, and the six
 * constructor states are kept as untyped fields and cast back inside invoke. Click handlers are
 * cached in the composer's remembered slots. The save and toggle handlers are rebuilt whenever the
 * coroutine scope instance changes, so they always hold the current scope.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DontMemoize
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import app.ui.AuthButtonLabel
import app.ui.EmailNotificationsToggle
import androidx.compose.runtime.currentComposer
import kotlinx.coroutines.CoroutineScope

/**
 * The recovery e-mail and e-mail copies of notifications, the content of their card:
 * the address, Save email, and once an address is saved the notifications switch. It was tag 1 of
 * the R8-merged ScreenContent2; it stands apart so that it builds without that class's other
 * screens (README).
 */
@Suppress("UNCHECKED_CAST")
class RecoveryEmailContent(
    scope: CoroutineScope,
    email: MutableState<*>,
    error: MutableState<*>,
    busy: MutableState<*>,
    savedEmail: MutableState<*>,
    emailNotifications: MutableState<*>,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The fields keep the constructor arguments typed as Any?, and invoke casts each one back, so
     * this order must match the casts below: email is stateA, error is stateB, busy is stateC,
     * savedEmail is stateD.
     */
    val input: Any? = scope
    val stateA: Any? = email
    val stateB: Any? = error
    val stateC: Any? = busy
    val stateD: Any? = savedEmail
    val extra: Any? = emailNotifications

    /**
     * arg1, the receiver, is never read. arg2 must be a Composer and arg3 an Int change mask, or
     * the casts inside throw ClassCastException.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val empty = Composer.Empty
        val modifier = Modifier
        composed(arg2, arg3) {
                    val scope = input as CoroutineScope
                    val email = stateA as MutableState<*>
                    val error = stateB as MutableState<*>
                    val busy = stateC as MutableState<*>
                    val savedEmail = stateD as MutableState<*>
                    val emailNotifications = extra as MutableState<*>
                    val composer = arg2 as Composer
                    val changed = arg3 as Int
                    // Masking with 0x11 keeps bits 0 and 4, and the composer may skip only when
                    // they read exactly 16. For example, arg3 = 16 can go to skipToGroupEnd, while
                    // 0 or 17 draws the content.
                    if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                        val typography = MaterialTheme.typography
                        val bodyStyle = typography.bodySmall
                        Text(
                            "We send password reset codes here, and copies of your notifications. Emails never contain health details. Optional.", color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = bodyStyle)
                        // The field's text is cast to a non-null String, so email must not hold
                        // null. error and savedEmail are read as nullable.
                        val emailValue = email.value as String
                        val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
                        val shapes = MaterialTheme.shapes
                        val shape = shapes.small
                        val fullWidth = modifier.fillMaxWidth()
                        // The change handler captures only email, so it is created once and then
                        // reused from the remembered slot on every recomposition.
                        var onEmailChange = composer.rememberedValue()
                        if (onEmailChange == empty) {
                            onEmailChange = @DontMemoize { text: String -> (email as MutableState<Any?>).value = text }
                            composer.updateRememberedValue(onEmailChange)
                        }
                        OutlinedTextField(
                            emailValue, onEmailChange as (String) -> Unit, modifier = fullWidth,
                            label = { Text("Email address") }, leadingIcon = { Icon(Icons.Filled.Email, null) },
                            keyboardOptions = keyboardOptions, singleLine = true, shape = shape)
                        ErrorText(error.value as String?)
                        // changedInstance compares the scope with the instance recorded last time,
                        // so a new scope rebuilds the save action. A change in the other states it
                        // captures does not rebuild it.
                        val scopeChanged = composer.changedInstance(scope)
                        var onSave = composer.rememberedValue()
                        if (scopeChanged || onSave == empty) {
                            onSave = AuthEmailAction(scope, busy, email, savedEmail, error, 0)
                            composer.updateRememberedValue(onSave)
                        }
                        // Save is enabled only while not busy and the typed address differs from
                        // the saved one. For example, email "a@b" with savedEmail "a@b" disables
                        // it, while email "" with savedEmail null still enables it.
                        Button(
                            onSave as () -> Unit,
                            enabled = !(busy.value as Boolean) && (email.value as String?) != (savedEmail.value as String?),
                            shape = shapes.small, content = { AuthButtonLabel(6)(this, currentComposer, 0) })
                        // A null saved value hides the switch row, and so does a blank one such as
                        // "  ".
                        val saved = savedEmail.value as String?
                        if (saved != null && !saved.isBlank()) {
                            composer.startReplaceGroup(406809910)
                            Row(modifier, verticalAlignment = Alignment.CenterVertically) {
                            val labelStyle = typography.bodyMedium
                            if (!(1.0f > 0.0)) {
                                throw IllegalArgumentException("invalid weight; must be greater than zero")
                            }
                            // Weight 1 gives the label all the width the switch leaves over, which
                            // pushes the switch to the row's end.
                            Text(
                                "Email me my notifications", modifier = Modifier.weight(1.0f), style = labelStyle)
                            val notificationsOn = emailNotifications.value as Boolean
                            val scopeChangedForToggle = composer.changedInstance(scope)
                            var onToggle = composer.rememberedValue()
                            if (scopeChangedForToggle || onToggle == empty) {
                                // The toggle handler captures the notifications and error states
                                // and is rebuilt only when the scope instance changes.
                                onToggle = EmailNotificationsToggle(scope, emailNotifications, error)
                                composer.updateRememberedValue(onToggle)
                            }
                            Switch(notificationsOn, onToggle as (Boolean) -> Unit)
                            }
                        } else {
                            composer.startReplaceGroup(393597121)
                        }
                        // This call closes whichever replace group either branch opened, with its
                        // own key, so the composer can tell the two layouts apart. Dropping this
                        // call or either start would unbalance the groups.
                        composer.endReplaceGroup()
                    } else {
                        composer.skipToGroupEnd()
                    }
        }
        // The Function3 contract returns Any?, so Unit is returned explicitly.
        return Unit
    }
}
