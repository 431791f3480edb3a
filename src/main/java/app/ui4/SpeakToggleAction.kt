package app.ui4

// Reads the item's text aloud, or stops speaking when this item is already being read.
class SpeakToggleAction(private val speech: SpeechPlayer, private val value: Int, private val textSource: AiMessage) : Function0<Unit> {
    override fun invoke() {
        val text = textSource.text
        val tts = speech.textToSpeech
        val speakingIndex = speech.utteranceId
        val current = speakingIndex.value
        // Any other index, or none, switches reading to this item; the utterance id
        // "med21-<value>" ties it to value.
        if (current == null || current != value) {
            speakingIndex.value = value
            tts.speak(text, 0, null, "med21-$value")
        } else {
            tts.stop()
            speakingIndex.value = null
        }
    }
}
