package app.ui4

import android.content.Context
import android.speech.tts.TextToSpeech
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.util.Locale

class SpeechPlayer(context: Context) : TextToSpeech.OnInitListener {
    /**
     * The engine is bound to the application context, and this object receives its onInit
     * callback.
     */
    val textToSpeech: TextToSpeech = TextToSpeech(context.applicationContext, this)
    val isReady: MutableState<Boolean> = mutableStateOf(false)
    val pendingText: MutableState<String?> = mutableStateOf(null)
    /** The index of the message being read aloud, null when none is. */
    val utteranceId: MutableState<Int?> = mutableStateOf(null)

    override fun onInit(status: Int) {
        if (status != TextToSpeech.SUCCESS) {
            return
        }
        val locale = Locale.forLanguageTag("en-KE")
        // Only switch language when the engine supports it; otherwise keep its default.
        if (textToSpeech.isLanguageAvailable(locale) >= TextToSpeech.LANG_AVAILABLE) {
            textToSpeech.setLanguage(locale)
        }
        textToSpeech.setOnUtteranceProgressListener(SpeechProgressListener(this))
        // isReady becomes true only after a successful init. On failure it stays false and no
        // progress listener is set.
        isReady.value = true
    }
}
