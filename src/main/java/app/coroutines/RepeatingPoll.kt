package app.coroutines

import kotlinx.coroutines.delay

/**
 * Polls until cancelled: capture is the poll ([app.ui.BadgePollTask] for the badge counts), whose
 * result is how many seconds to wait before the next poll. It was kind 20 of the R8-merged
 * SuspendTask; it stands apart so that it builds without that class's other kinds (README).
 */
@Suppress("UNCHECKED_CAST")
class RepeatingPoll(private val capture: Any?) : suspend () -> Unit {

    override suspend fun invoke() {
                val poll = capture as suspend () -> Any?
                // The task returns the pause in seconds before the next run, 120 if it fails
                while (true) {
                    // The poll result is the pause in seconds, so 30 gives delay(30000). A thrown
                    // error or a non-number result falls back to 120 seconds. Zero or negative
                    // values start the next poll at once. The loop ends only by cancellation.
                    val seconds = runCatching { (poll() as Number).toInt() }.getOrDefault(120)
                    delay(seconds * 1000L)
                }
    }
}
