package app.ui4

import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.fragment.app.FragmentActivity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.api.ApiException
import app.api.ApiService
import app.api.AuthApiClient
import app.api.DeviceReading
import app.api.Medicine
import app.api.MemberDevice
import app.api.ReminderScheduler
import app.api.Translations2
import app.api.parseMedications
import java.time.Instant
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import securestore.SecureStorage

/** Actions the screens share (the members their callers use so far). */
object AppScreens {

    /**
     * The sign-in form's submit ([LoginSubmitRef]): signs in with the typed username (trimmed) and
     * password. A two-step account goes to the code step; otherwise the account's screen follows.
     * A refused sign-in shows the server's message (AuthViewModel.runTask).
     */
    fun submit(
        viewModel: AuthViewModel,
        focusManager: FocusManager,
        emailState: MutableState<String>,
        passwordState: MutableState<String>,
    ) {
        focusManager.clearFocus()
        viewModel.runTask {
            when (val step = AuthApiClient.login(emailState.value.trim(), passwordState.value)) {
                is app.api.NeedsCode -> viewModel.screenState.value = NeedsCode(step.mfaToken)
                else -> viewModel.onUserLoaded(AuthApiClient.fetchCurrentUser())
            }
        }
    }

    /** Opens [url] in the phone's app for it (ClockState's link kinds). */
    fun openLink(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * The fingerprint prompt over [host]: [onSucceeded] runs on a match, [onOther] when the person
     * chooses the password instead or is locked out ([BiometricCallback]).
     */
    @JvmStatic
    fun showBiometricPrompt(host: FragmentActivity, title: String, onOther: Function0<*>, onSucceeded: Function0<*>) {
        val callback = BiometricCallback({ onSucceeded.invoke() }, { onOther.invoke() })
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setNegativeButtonText(Translations2.translate("Use password"))
            .build()
        BiometricPrompt(host, host.mainExecutor, callback).authenticate(info)
    }

    /**
     * The medicine list from [stored], the text kept under "medicines" on this phone ("[]" when
     * there is none), parsed off the main thread; [loading] is on meanwhile.
     */
    @JvmStatic
    suspend fun loadMedicines(stored: String, medicines: MutableState<List<Medicine>>, loading: MutableState<Boolean>) {
        loading.value = true
        medicines.value = withContext(Dispatchers.Default) { stored.parseMedications() }
        loading.value = false
    }

    /**
     * Keeps the medicine list on this phone, encrypted, in the shape parseMedications reads, then
     * sets the reminders again from it (ReminderScheduler.scheduleMedicines).
     */
    @JvmStatic
    fun saveMedicines(store: SecureStorage, medicines: List<Medicine>, context: Context) {
        val list = JSONArray()
        for (m in medicines) {
            list.put(JSONObject().put("id", m.id).put("name", m.name).put("dose", m.dose)
                .put("times", JSONArray(m.times)).put("enabled", m.enabled))
        }
        store.putSecureString("medicines", list.toString())
        ReminderScheduler.scheduleMedicines(context, store)
    }

    /**
     * Runs [block]; null when it worked, else what went wrong as the screen shows it: a check that
     * failed or the server's message. Static for Java, whose ResumeSuspendImpl re-enters it.
     */
    @JvmStatic suspend fun runForErrorMessage(block: suspend () -> Unit): String? = try {
        block()
        null
    } catch (e: ApiException) {
        e.message
    } catch (e: IllegalArgumentException) {
        e.message
    }

    /** When [device]'s readings last reached the server: the background sync makes those after it. */
    @JvmStatic
    fun lastSyncInstant(device: MemberDevice): Instant? = device.lastReadingAt?.let { OffsetDateTime.parse(it).toInstant() }

    /**
     * The background sync of a connected simulated wearable ([WearableSyncTask]): sends [readings] made
     * on the phone, then shows [message] with the number the server took and lets [onDone] reload.
     * [pending] counts the readings on their way; [lastSync] is when the last sync ended.
     */
    @JvmStatic
    fun startSync(
        scope: CoroutineScope,
        status: MutableState<Any?>,
        onDone: () -> Unit,
        lastSync: MutableState<Any?>,
        devices: MutableState<Any?>,
        pending: MutableState<Any?>,
        device: MemberDevice,
        readings: List<DeviceReading>,
        message: String,
    ) {
        pending.value = readings.size
        scope.launch {
            try {
                val result = ApiService.instance.uploadReadings(device.id, readings)
                status.value = message.replace("{n}", result.created.toString())
                lastSync.value = Instant.now()
                onDone()
            } catch (e: ApiException) {
                status.value = e.message
            } finally {
                pending.value = 0
            }
        }
    }

    /** The label of the medicine editor's Save (MedicineSaveButton). */
    val saveButtonContent: @Composable RowScope.() -> Unit = { Text(Translations2.translate("Save")) }
}
