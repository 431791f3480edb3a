// The phone's text-to-speech engine, for the phone stand-in and the tests (a Robolectric shadow of
// android.speech.tts.TextToSpeech). It starts when the app asks for it, with an English (Kenya) voice,
// prints what the app has it say aloud and keeps reading until the app stops it or the script says
// the reading has come to its end (`spoken`). Robolectric's own shadow never starts the engine and
// ends each reading at once.
package device

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import java.util.Locale
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowTextToSpeech

@Implements(TextToSpeech::class)
class Speech : ShadowTextToSpeech() {

    /** The utterance being read, null when the engine is silent. */
    private var reading: String? = null

    @Implementation
    override fun initTts(): Int {
        addLanguageAvailability(Locale.forLanguageTag("en-KE"))
        last = this
        // As a real engine, it answers once it is bound, on the main thread.
        Handler(Looper.getMainLooper()).post { onInitListener.onInit(TextToSpeech.SUCCESS) }
        return TextToSpeech.SUCCESS
    }

    @Implementation
    override fun speak(text: CharSequence, queueMode: Int, params: Bundle?, utteranceId: String?): Int {
        println("  [phone speaks, ${currentLanguage?.toLanguageTag() ?: "default voice"}] $text")
        spoken.add(text.toString())
        reading = utteranceId
        utteranceProgressListener?.onStart(utteranceId)
        return TextToSpeech.SUCCESS
    }

    @Implementation
    override fun stop(): Int {
        if (reading != null) println("  [phone stops speaking]")
        reading = null
        return super.stop()
    }

    @Implementation
    override fun shutdown() {
        stop()
        super.shutdown()
    }

    companion object {
        /** Everything the phone was given to say, in order. */
        val spoken = mutableListOf<String>()
        private var last: Speech? = null

        /** The reading under way comes to its end: the app hears that it is done. */
        fun finish() {
            val engine = last ?: error("The app has no speech engine")
            val id = engine.reading ?: error("The phone is not reading anything")
            engine.reading = null
            println("  [phone finished speaking]")
            engine.utteranceProgressListener?.onDone(id)
        }
    }
}
