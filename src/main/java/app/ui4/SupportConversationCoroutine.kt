/*
 * Runs three suspend actions for one support conversation, each writing its outcome into the
 * shared resultState. Closing posts to a close endpoint and then calls loadConversation with the
 * same states. Checking responses stores null for a missing id or a failed lookup, otherwise the
 * repository's answer. Loading topics stores an empty list when the request fails.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.api.ApiService
import app.api.DocumentRepository
import app.api.SupportRepository

internal class SupportConversationCoroutine(
    private val conversationId: String?,
    private val pendingState: MutableState<Boolean>?,
    private val resultState: MutableState<Any?>,
) {

    suspend fun closeConversation() {
        // A failed close request is ignored; the conversation is reloaded either way.
        try {
            SupportRepository
            val instance = ApiClient
            val path = "/api/v1/support/conversations/$conversationId/close/"
            instance.post(path, null)
        } catch (unused: Throwable) {
        }
        loadConversation(conversationId, pendingState, resultState)
    }

    suspend fun checkResponses() {
        val id = conversationId
        var hasResponses: Boolean? = null
        if (id == null) {
            resultState.value = hasResponses
            return
        }
        hasResponses = try {
            DocumentRepository.hasQuestionnaireResponses(id)
        } catch (unused: Throwable) {
            null
        }
        resultState.value = hasResponses
    }

    suspend fun loadTopics() {
        val topics = try {
            // A null conversationId makes the !! throw, and the catch below turns that into an
            // empty list.
            ApiService.instance.listCheckins(conversationId!!)
        } catch (unused: Throwable) {
            emptyList()
        }
        resultState.value = topics
    }
}
