/*
 * Runs one suspending load chosen by caseIndex and stores the result in target. Cases 0, 2, 3 and
 * 5 fetch text through ComposeSingletons.fetch, each with a differently numbered
 * StateTextCoroutine reading source. Case 3 repeats its fetch without end, and cases 1 and 4
 * delegate to their own loaders. Any other index fills both states itself.
 */
package app.ui4

import kotlinx.coroutines.Dispatchers
import androidx.compose.runtime.MutableState
import app.api.ApiService
import app.api.AppUpdateInfo
import app.api.DocumentRepository
import app.api.ProgrammeCatalogue
import app.api.QuestionnaireInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

internal class LoadScreenCoroutine(
    private val source: MutableState<Any?>,
    private val target: MutableState<Any?>,
    continuation: Continuation<*>?,
    private val caseIndex: Int
) {
    public suspend operator fun invoke(scope: CoroutineScope): Unit {
        when (caseIndex) {
            0 -> {
                // The String cast throws if fetch yields null or another type, and target then
                // keeps its old value.
                val text = ComposeSingletons.fetch(StateTextCoroutine(2, null, source))
                target.value = text as String
            }
            // Loading the saved chats stands apart as ChatListLoad.
            1 -> ChatListLoad(source, target).invoke(scope)
            2 -> {
                val s1 = ComposeSingletons.fetch(StateTextCoroutine(3, null, source)) as String
                ClinicianSection.dateFormatter as Any
                target.value = s1
            }
            3 -> {
                // Reloads the text every 20 seconds until cancelled
                while (true) {
                    val s1 = ComposeSingletons.fetch(StateTextCoroutine(4, null, source)) as String
                    ClinicianSection.dateFormatter as Any
                    target.value = s1
                    // The first fetch runs immediately, so each later refresh follows the previous
                    // one by 20000 ms plus the fetch time.
                    delay(20000L)
                }
            }
            4 -> UpdateCheckCoroutine(source, target).invoke(scope)
            5 -> {
                val s1 = ComposeSingletons.fetch(StateTextCoroutine(5, null, source)) as String
                WellnessScreens.dateFormatter as Any
                target.value = s1
            }
            else -> {
                // Unlike the other cases, source is written here rather than read. Programmes are
                // stored before the questionnaire is fetched, so if that second call fails, source
                // is already updated while target is not.
                val list = ProgrammeCatalogue.programmes()
                source.value = list as List<Any>?
                val info = DocumentRepository.fetchCurrentQuestionnaire() as QuestionnaireInfo?
                target.value = info
            }
        }
    }
}
