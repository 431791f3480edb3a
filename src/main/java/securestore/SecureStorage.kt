package securestore

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Region
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import app.api.DurationFormat
import app.api.ReminderScheduler
import androidx.compose.runtime.MutableState
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * The type decides what source holds: 1 an array of ItemPlacementLambda, 5 SharedPreferences, 9 a
 * Region. Each method casts source to its own kind, so calling one on the wrong type throws
 * ClassCastException.
 */
class SecureStorage(@JvmField val type: Int, @JvmField var source: Any?) {

    constructor(i: Int) : this(
        i, if (i == 9) Region() else null
    )

    constructor(context: Context) : this(
        5, context.getSharedPreferences("med21_secure", Context.MODE_PRIVATE)
    )

    /** The SharedPreferences that a type 5 store keeps in [source]. */
    val prefs: SharedPreferences get() = source as SharedPreferences

    fun getRefreshToken(): String? {
        val raw = (source as SharedPreferences).getString("refresh", null) ?: return null
        // A value that fails to decrypt, through a bad format or a failed tag check, reads as null
        // instead of throwing.
        return runCatching { decrypt(raw) }.getOrNull()
    }

    /** A guest uses the app without an account session on this phone. */
    fun isGuest(): Boolean = getRefreshToken() == null

    fun getSecureString(key: String): String? {
        val raw = (source as SharedPreferences).getString(key, null) ?: return null
        return runCatching { decrypt(raw) }.getOrNull()
    }

    fun putSecureString(key: String, value: String) {
        // When encryption fails nothing is written, and any earlier value stays in place.
        val encrypted = runCatching { encrypt(value) }.getOrNull() ?: return
        (source as SharedPreferences).edit().putString(key, encrypted).apply()
    }

    fun isUnlockSetUp(): Boolean =
        (source as SharedPreferences).getBoolean("unlock_set_up", false)

    fun setBiometricEnabled(enabled: Boolean) {
        (source as SharedPreferences).edit().putBoolean("biometric", enabled).apply()
    }

    /**
     * The default of 1440 minutes is 24 hours.
     */
    fun getPasswordCheckMinutes(): Int =
        (source as SharedPreferences).getInt("password_check_minutes", 1440)

    /**
     * The auto-lock minutes from the security settings (SuspendLambdaDispatcher kind 24 hands on
     * here). The check interval must exceed the autolock minutes. When it does not, it moves to the
     * first entry of DurationFormat.minuteChoices, in list order, that is larger. Example: autolock
     * 10 with check 5 gives the first choice above 10. first throws if no choice exceeds minutes.
     */
    fun setLockDelay(minutes: Int, autolockState: MutableState<Int>, passwordCheckState: MutableState<Int>) {
        autolockState.value = minutes
        (source as SharedPreferences).edit().putInt("autolock_minutes", minutes).apply()
        // The password check interval must stay longer than the autolock delay.
        if ((passwordCheckState.value as Number).toInt() <= minutes) {
            val next = DurationFormat.minuteChoices.first { (it as Number).toInt() > minutes } as Number
            passwordCheckState.value = next.toInt()
            // The value written to storage is read back from the state after the update.
            val checkMinutes = (passwordCheckState.value as Number).toInt()
            (source as SharedPreferences).edit().putInt("password_check_minutes", checkMinutes).apply()
        }
    }

    /** The minutes away after which the account password is asked for. */
    fun setPasswordDelay(minutes: Int) {
        (source as SharedPreferences).edit().putInt("password_check_minutes", minutes).apply()
    }

    /** Privacy mode: Home hides reading values until they are tapped. */
    fun setPrivacyMode(on: Boolean) {
        (source as SharedPreferences).edit().putBoolean("privacy_mode", on).apply()
    }

    fun isReminderOn(): Boolean =
        (source as SharedPreferences).getBoolean("reminder_on", false)

    /**
     * Saves the daily check-in reminder (on or off, and its time in minutes after midnight) and
     * schedules or cancels its alarm to match.
     */
    fun setReminder(context: Context, on: Boolean, minuteOfDay: Int) {
        (source as SharedPreferences).edit().putBoolean("reminder_on", on).putInt("reminder_time", minuteOfDay).apply()
        if (on) ReminderScheduler.scheduleCheckIn(context, this, minuteOfDay)
        else ReminderScheduler.cancelCheckIn(context, this, 2101)
    }

    /** Whether the user skipped the consent for [purpose] during onboarding. */
    fun consentSkipped(purpose: String): Boolean =
        (source as SharedPreferences).getBoolean("consent_skipped:" + purpose, false)

    fun getAlarms(): Set<String> =
        (source as SharedPreferences).getStringSet("alarms", emptySet()) ?: emptySet()

    fun setAlarms(alarms: Set<String>) {
        (source as SharedPreferences).edit().putStringSet("alarms", alarms).apply()
    }

    fun setUser(userId: String) {
        (source as SharedPreferences).edit().putString("user", userId).apply()
    }

    // Clears everything except the welcome flag, the server address and the display settings
    fun resetPreferences() {
        val prefs = source as SharedPreferences
        // Values are read before the clear, which would discard them. A key that was never set is
        // written back with its default.
        val welcomeSeen = prefs.getBoolean("welcome_seen", false)
        val serverUrl = prefs.getString("server_url", null)
        val theme = prefs.getString("theme", "system") ?: "system"
        val textScale = prefs.getFloat("text_scale", 1f)
        val language = prefs.getString("language", "en") ?: "en"
        prefs.edit().clear().apply()
        prefs.edit().putBoolean("welcome_seen", welcomeSeen).apply()
        if (serverUrl != null) prefs.edit().putString("server_url", serverUrl).apply()
        prefs.edit().putString("theme", theme).apply()
        prefs.edit().putFloat("text_scale", textScale).apply()
        prefs.edit().putString("language", language).apply()
    }


    companion object {
        private const val KEY_ALIAS = "med21_session_key"

        @JvmStatic
        fun loadOrCreateKey(): SecretKey {
            // The Android keystore must be loaded before its entries can be read.
            val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            (ks.getEntry(KEY_ALIAS, null) as? KeyStore.SecretKeyEntry)?.let { return it.secretKey }

            // Only reached when no key exists. Replacing an existing key would leave earlier
            // ciphertext undecryptable.
            val keyGen = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore"
            )
            keyGen.init(
                KeyGenParameterSpec.Builder(
                    KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .build()
            )
            return keyGen.generateKey()
        }

        // Stored form is "<base64 iv>:<base64 ciphertext>"
        @JvmStatic
        fun encrypt(plain: String): String {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // No IV is passed, so the cipher supplies a fresh one, which has to be stored with the
            // ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, loadOrCreateKey())
            // NO_WRAP keeps line breaks out, and ':' is not in the Base64 alphabet, so the
            // separator splits cleanly.
            val iv = Base64.encodeToString(cipher.iv, Base64.NO_WRAP)
            val ct = Base64.encodeToString(
                cipher.doFinal(plain.toByteArray(Charsets.UTF_8)),
                Base64.NO_WRAP
            )
            return "$iv:$ct"
        }

        @JvmStatic
        fun decrypt(stored: String): String {
            // A value without the separator throws IllegalArgumentException, which the callers
            // turn into null.
            require(':' in stored)
            val idx = stored.split(":")
            val iv = Base64.decode(idx[0], Base64.NO_WRAP)
            val ct = Base64.decode(idx[1], Base64.NO_WRAP)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // The 128-bit tag length must match the one used when encrypting.
            cipher.init(
                Cipher.DECRYPT_MODE, loadOrCreateKey(),
                GCMParameterSpec(128, iv)
            )
            // doFinal throws if the ciphertext or IV was altered, because the GCM tag then fails
            // to verify.
            return String(cipher.doFinal(ct), Charsets.UTF_8)
        }
    }
}
