package app.coroutines

import kotlinx.coroutines.CoroutineScope

/**
 * What the consultation screens run their work in: the screen's coroutine scope, so the work ends
 * when the screen leaves.
 */
class BookingViewModel(scope: CoroutineScope) : CoroutineScope by scope
