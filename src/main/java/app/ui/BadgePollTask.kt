package app.ui

import androidx.compose.runtime.MutableIntState
import app.api.ApiService
import app.screens.BadgePoller

/**
 * One poll of the badge counts: first is the [BadgePoller], second the unread alerts
 * count, third the last known messages count (negative before the first poll). Its result is how
 * many seconds to wait before the next poll. It was variant 5 of the R8-merged SuspendTask; it
 * stands apart so that it builds without that class's other variants (README).
 */
class BadgePollTask(val first: Any?, val second: Any?, val third: Any?) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val config = ApiService.instance.getUpdates()
        val notificationCount = second as MutableIntState
        val counts = third as MutableIntState
        notificationCount.intValue = config.notifications
        // Only a change from an already known message count is reported
        if (counts.intValue >= 0 && config.messages != counts.intValue) {
            (first as BadgePoller).callbacks.onNewMessage()
        }
        // Stored after every poll, so the first poll only records the baseline count.
        counts.intValue = config.messages
        // The poll interval from the server is this task's result.
        return config.pollSeconds
    }
}
