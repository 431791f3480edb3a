/*
 * Clears the player's utterance id when the utterance reported as finished or failed matches it
 * under the "med21-" prefix. Any other utterance id leaves the value unchanged.
 */
package app.ui4

import android.speech.tts.UtteranceProgressListener

class SpeechProgressListener(
    private val model: SpeechPlayer
) : UtteranceProgressListener() {
    override fun onStart(utteranceId: String?) {}

    override fun onDone(utteranceId: String?) {
        if (utteranceId == "med21-${model.utteranceId.value}") model.utteranceId.value = null
    }

    override fun onError(utteranceId: String?) {
        if (utteranceId == "med21-${model.utteranceId.value}") model.utteranceId.value = null
    }
}
