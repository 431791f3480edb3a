package app.records

import kotlinx.coroutines.CoroutineScope

/** Where the correction card's requests run: the scope of the screen that shows the card. */
class RecordRepository(val scope: CoroutineScope)
