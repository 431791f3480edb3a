package app.ui4

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.api.ApiException
import app.api.ApiService
import app.api.AuthApiClient
import app.api.Facility
import app.api.ProgrammeInfo
import app.api.SignUpOptions
import kotlinx.coroutines.launch

/*
 * The screens the sign-in form leads to: the forgotten password, the sign-up form (with its e-mail
 * code), activation with the code of a clinic's slip and a sign-up under review.
 * The first commit holds their parts (ForgotPasswordContent, SignUpChoicesContent, SignUpLoad,
 * RegistrationSubmitAction, SignUpButtonContent, ActivationContent; the field labels are SignUpFieldLabel,
 * which stands apart from FormFieldContent, Java in compiled form that cannot build) but not the
 * screens that lay out the sign-up form and the reset code; these are written from those parts.
 */

/** The forgot-password step: the e-mail the code goes to, then the code and a new password. */
@Composable
fun ForgotPasswordScreen(viewModel: AuthViewModel) {
    val scope = rememberCoroutineScope()
    val sentTo = remember { mutableStateOf<String?>(null) }
    val email = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val content = remember { ForgotPasswordContent(scope, viewModel, sentTo, email, error, busy) }
    AuthLayout {
        Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            sentTo.value?.let { address -> ResetCodeStep(viewModel, address) }
            content(this, currentComposer, 0)
        }
    }
}

/** The code the reset mail carried and the new password; saved, the sign-in form asks for it. */
@Composable
private fun ResetCodeStep(viewModel: AuthViewModel, address: String) {
    val scope = rememberCoroutineScope()
    val code = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val repeat = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val (errors, otherError) = fieldErrors(error.value, listOf("code", "new_password"))
    infoMessage("We sent a code to $address.")
    TextField(textLabel("6-digit code from your email"), code, errors["code"], keyboard = KeyboardType.Number)
    TextField(textLabel("New password"), password, errors["new_password"], secret = true)
    TextField(textLabel("Repeat new password"), repeat, error = null, secret = true)
    PasswordRules(password.value, repeat.value, "")
    ErrorText(otherError)
    ActionButton("Save password", {
        busy.value = true
        error.value = null
        scope.launch {
            try {
                ApiService.instance.confirmPasswordReset(address, code.value, password.value)
                viewModel.notice.value = "Your new password is saved. Sign in with it."
                viewModel.showSignIn()
            } catch (e: ApiException) {
                // A wrong or expired code, or a password the server refuses: its message, and the
                // code can be typed again.
                error.value = e.message
            } finally {
                busy.value = false
            }
        }
    }, enabled = code.value.isNotBlank() && isPasswordValid(password.value, repeat.value, ""), loading = busy.value)
}

/** The fields whose server messages show under them; the keys are the server's field names. */
private val signUpFields = listOf(
    "given_name", "family_name", "date_of_birth", "sex", "phone_number", "county", "facility", "password",
    "email", "email_token", "programmes", "middle_name", "ward", "village", "preferred_language", "id_type",
    "id_number", "emergency_contact_name", "emergency_contact_phone", "emergency_contact_relationship",
)

/**
 * Splits a refused sign-up's message (ApiClient joins the server's field messages as
 * "given name: This field is required. · …") into the message of each field and the rest.
 */
internal fun fieldErrors(message: String?, fields: List<String> = signUpFields): Pair<Map<String, String>, String?> {
    if (message == null) return emptyMap<String, String>() to null
    val byField = mutableMapOf<String, String>()
    val rest = mutableListOf<String>()
    for (part in message.split(" · ")) {
        val field = fields.firstOrNull { part.startsWith(it.replace('_', ' ') + ": ") }
        if (field == null) rest += part else byField[field] = part.substringAfter(": ")
    }
    return byField to rest.joinToString(" · ").ifBlank { null }
}

/** The sign-up form; a Google account the server did not know ([AuthViewModel.pendingPair]) needs no password. */
@Composable
@Suppress("UNCHECKED_CAST")
fun SignUpScreen(viewModel: AuthViewModel) {
    val details = viewModel.pendingPair.value?.second
    val options = remember { mutableStateOf<SignUpOptions?>(null) }
    val notOffered = remember { mutableStateOf<Any?>(null) }
    val programmeList = remember { mutableStateOf<Any?>(null) }
    LaunchedEffect(Unit) {
        SignUpLoad(null, programmeList, 2).invoke(this)
        SignUpLoad(options, notOffered, 3).invoke(this)
    }
    val givenName = remember { mutableStateOf(details?.givenName.orEmpty()) }
    val familyName = remember { mutableStateOf(details?.familyName.orEmpty()) }
    val birthDate = remember { mutableStateOf<String?>(null) }
    val sex = remember { mutableStateOf<Any?>("") }
    val phone = remember { mutableStateOf("") }
    val county = remember { mutableStateOf("") }
    val facility = remember { mutableStateOf<String?>(null) }
    val password = remember { mutableStateOf("") }
    val repeat = remember { mutableStateOf("") }
    val programmes = remember { mutableStateOf<Any?>(emptyList<String>()) }
    val answers = remember { mutableStateOf(emptyMap<String, String>()) }
    val email = remember { mutableStateOf(details?.email.orEmpty()) }
    val emailToken = remember { mutableStateOf<String?>(null) }
    val more = remember { mutableStateOf<Any?>(false) }
    val middleName = remember { mutableStateOf("") }
    val ward = remember { mutableStateOf("") }
    val village = remember { mutableStateOf("") }
    val language = remember { mutableStateOf<Any?>("") }
    val idNumber = remember { mutableStateOf("") }
    val idType = remember { mutableStateOf<Any?>("national_id") }
    val contactName = remember { mutableStateOf("") }
    val contactPhone = remember { mutableStateOf("") }
    val contactRelationship = remember { mutableStateOf("") }
    val (errors, otherError) = fieldErrors(viewModel.error)

    AuthLayout {
        Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("Create your MED21 account")
            val reason = notOffered.value as String?
            if (reason != null) {
                // Sign-up is not offered here (or the options could not load): only the way back.
                infoMessage(reason)
                TextButton(onClick = viewModel::showSignIn) { SignUpButtonContent(26)(this, currentComposer, 0) }
            } else {
            TextField(fieldLabel(13), givenName, errors["given_name"])
            TextField(fieldLabel(15), familyName, errors["family_name"])
            val birthText = remember { mutableStateOf("") }
            OutlinedTextField(
                birthText.value,
                { birthText.value = it; birthDate.value = it.trim().ifEmpty { null } },
                modifier = Modifier.fillMaxWidth(),
                label = fieldLabel(17),
                placeholder = { Text("YYYY-MM-DD") },
                isError = errors["date_of_birth"] != null,
                supportingText = errors["date_of_birth"]?.let { { Text(it) } },
                singleLine = true,
            )
            Choices(sex, 19, errors["sex"])
            TextField(fieldLabel(7), phone, errors["phone_number"], keyboard = KeyboardType.Phone, placeholder = fieldLabel(12))
            TextField(fieldLabel(20), county, errors["county"])
            val facilities = (options.value?.facilities as List<Facility>?).orEmpty()
            if (facilities.isNotEmpty()) {
                OptionPicker("Health facility (optional)", facilities.map { it.id to it.displayLabel() }, facility.value) {
                    facility.value = if (facility.value == it) null else it
                }
                SignUpFieldLabel(22).invoke(currentComposer, 0)
                errors["facility"]?.let { ErrorText(it) }
            }
            ProgrammeChoices(programmeList.value as List<ProgrammeInfo>?, programmes, errors["programmes"])
            EmailConfirmation(email, emailToken, errors["email"] ?: errors["email_token"])
            if (details == null) {
                TextField(textLabel("Password"), password, errors["password"], secret = true)
                TextField(textLabel("Repeat password"), repeat, null, secret = true)
                PasswordRules(password.value, repeat.value, "")
            }
            TextButton(onClick = { more.value = !(more.value as Boolean) }) {
                SignUpChoicesContent(more, 16)(this, currentComposer, 0)
            }
            if (more.value as Boolean) {
                TextField(fieldLabel(23), middleName, errors["middle_name"])
                TextField(fieldLabel(24), ward, errors["ward"])
                TextField(fieldLabel(25), village, errors["village"])
                Choices(idType, 18, errors["id_type"])
                TextField(textLabel("ID number"), idNumber, errors["id_number"])
                Choices(language, 17, errors["preferred_language"])
                Text("Someone we can call")
                TextField(fieldLabel(1), contactName, errors["emergency_contact_name"])
                TextField(fieldLabel(2), contactPhone, errors["emergency_contact_phone"], keyboard = KeyboardType.Phone)
                TextField(fieldLabel(3), contactRelationship, errors["emergency_contact_relationship"])
            }
            ErrorText(otherError)
            val submit = RegistrationSubmitAction(
                viewModel, details, givenName, familyName, birthDate, sex as MutableState<String>, phone, county,
                facility, password, programmes as MutableState<List<String>>, answers, email, middleName, ward,
                village, language as MutableState<String>, idNumber, idType as MutableState<String>, contactName,
                contactPhone, contactRelationship, emailToken,
            )
            // The date of birth is needed before sending (RegistrationSubmitAction reads it as set);
            // other empty fields are the server's to point out.
            ActionButton(
                "Register",
                submit,
                enabled = birthDate.value != null && (details != null || isPasswordValid(password.value, repeat.value, "")),
                loading = viewModel.isLoading,
            )
            TextButton(onClick = viewModel::showActivation) { Text("Activation code") }
            TextButton(onClick = { viewModel.pendingPair.value = null; viewModel.showSignIn() }) { SignUpButtonContent(25)(this, currentComposer, 0) }
            }
        }
    }
}

/** One of the form's rows of choices (SignUpChoicesContent [index]) with the server's message under it. */
@Composable
private fun Choices(state: MutableState<Any?>, index: Int, error: String?) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        SignUpChoicesContent(state, index)(this, currentComposer, 0)
    }
    ErrorText(error)
}

/** The programmes open to join, any number of them (SetStateAction mode 13 toggles one in the list). */
@Composable
private fun ProgrammeChoices(catalogue: List<ProgrammeInfo>?, chosen: MutableState<Any?>, error: String?) {
    val open = catalogue.orEmpty().filter { it.isAvailable }
    if (open.isEmpty()) return
    Text("Programmes you want to join")
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (programme in open) {
            FilterChip(
                selected = programme.code in (chosen.value as List<*>),
                onClick = SetStateAction(programme.code, chosen, 13),
                label = { Text(programme.name) },
            )
        }
    }
    ErrorText(error)
}

/**
 * The e-mail: an address typed is confirmed with the code the server mails to it, and the
 * sign-up carries the token that proves it. Changing the address asks for a new confirmation.
 */
@Composable
private fun EmailConfirmation(email: MutableState<String>, emailToken: MutableState<String?>, error: String?) {
    val scope = rememberCoroutineScope()
    val codeSent = remember { mutableStateOf(false) }
    val code = remember { mutableStateOf("") }
    val message = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    fun run(block: suspend () -> Unit) {
        busy.value = true
        message.value = null
        scope.launch {
            try {
                block()
            } catch (e: ApiException) {
                message.value = e.message
            } finally {
                busy.value = false
            }
        }
    }
    val sendCode = {
        val address = email.value
        run { AuthApiClient.requestEmailCode(address); if (email.value == address) { codeSent.value = true; code.value = "" } }
    }
    OutlinedTextField(
        email.value,
        { email.value = it; emailToken.value = null; codeSent.value = false },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Email") },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        isError = error != null,
        supportingText = error?.let { { Text(it) } },
        singleLine = true,
    )
    when {
        email.value.isBlank() -> Unit
        emailToken.value != null -> SuccessMessage("Email confirmed.")
        !codeSent.value -> TextButton(onClick = sendCode, enabled = !busy.value) { SignUpButtonContent(21)(this, currentComposer, 0) }
        else -> {
            TextField(fieldLabel(8), code, fieldErrors(message.value, listOf("code")).first["code"], keyboard = KeyboardType.Number)
            TextButton(
                onClick = {
                    val address = email.value
                    run {
                        val token = AuthApiClient.verifyEmailCode(address, code.value)
                        if (email.value == address) emailToken.value = token
                    }
                },
                enabled = code.value.isNotBlank() && !busy.value,
            ) { SignUpButtonContent(22)(this, currentComposer, 0) }
            TextButton(onClick = sendCode, enabled = !busy.value) { SignUpButtonContent(23)(this, currentComposer, 0) }
        }
    }
    ErrorText(fieldErrors(message.value, listOf("code")).second)
}

/** The first commit's sign-up label [mode] (SignUpFieldLabel: the form's field labels, placeholder and hint). */
private fun fieldLabel(mode: Int): @Composable () -> Unit = { SignUpFieldLabel(mode).invoke(currentComposer, 0) }

/** A label the first commit's sign-up labels do not hold (the passwords, the ID number). */
private fun textLabel(text: String): @Composable () -> Unit = { Text(text) }

/** A one-line field labelled [label], with the server's message for it underneath. */
@Composable
private fun TextField(
    label: @Composable () -> Unit,
    state: MutableState<String>,
    error: String?,
    keyboard: KeyboardType = KeyboardType.Text,
    secret: Boolean = false,
    placeholder: (@Composable () -> Unit)? = null,
) {
    OutlinedTextField(
        state.value,
        { state.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = label,
        placeholder = placeholder,
        keyboardOptions = KeyboardOptions(keyboardType = if (secret) KeyboardType.Password else keyboard),
        visualTransformation = if (secret) PasswordVisualTransformation() else androidx.compose.ui.text.input.VisualTransformation.None,
        isError = error != null,
        supportingText = error?.let { { Text(it) } },
        singleLine = true,
    )
}

/** Activation with the code of a clinic's slip: the account signs in with the new password. */
@Composable
fun ActivationScreen(viewModel: AuthViewModel) {
    val code = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    val repeatPassword = remember { mutableStateOf("") }
    ActivationContent(code.value, code, viewModel, newPassword, repeatPassword)
}

/** A sign-up the clinic reviews first: nothing to sign in with yet. */
@Composable
fun SignUpPendingScreen(viewModel: AuthViewModel, pending: SignUpPending) {
    AuthLayout {
        Text("Thank you, ${pending.fullName}.")
        infoMessage(
            "Your clinic checks new accounts before they can be used. Your username is ${pending.username}; " +
                "sign in with it and your password once the account is approved.",
        )
        TextButton(onClick = viewModel::showSignIn) { Text("Back to sign in") }
    }
}
