/*
 * A suspend function object that runs one of two jobs, chosen by the constructor that built it.
 * One job loads screening centres into Compose state; the other submits a data request and then
 * reloads the request list. Only the chosen job's lateinit fields are set, and reading any of the
 * other job's fields would throw. Both jobs rethrow CancellationException and write any other
 * failure as a message into state.
 */
package app.ui4

import app.api.DataRequestRepository
import app.api.Centre
import app.api.ScreeningCentreApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

internal class CentreRequestCoroutine : suspend (CoroutineScope) -> Unit {

    // true: sends the request; false: loads the centres
    private val sendsRequest: Boolean

    private lateinit var location: MutableState<Pair<Double, Double>?>
    private lateinit var query: MutableState<String>
    private lateinit var filter: MutableState<String>
    private lateinit var centres: MutableState<List<Centre>?>
    private lateinit var error: MutableState<String?>

    private lateinit var subject: MutableState<String>
    private lateinit var message: MutableState<String>
    private lateinit var composing: MutableState<Boolean>
    private lateinit var status: MutableState<String>
    private lateinit var devices: MutableState<List<Any>?>
    private lateinit var sending: MutableState<Boolean>

    constructor(
        location: MutableState<Pair<Double, Double>?>,
        query: MutableState<String>,
        filter: MutableState<String>,
        centres: MutableState<List<Centre>?>,
        error: MutableState<String?>,
    ) {
        sendsRequest = false
        this.location = location
        this.query = query
        this.filter = filter
        this.centres = centres
        this.error = error
    }

    constructor(
        subject: MutableState<String>,
        message: MutableState<String>,
        composing: MutableState<Boolean>,
        status: MutableState<String>,
        devices: MutableState<List<Any>?>,
        sending: MutableState<Boolean>,
    ) {
        sendsRequest = true
        this.subject = subject
        this.message = message
        this.composing = composing
        this.status = status
        this.devices = devices
        this.sending = sending
    }

    /**
     * The scope argument is not used; sendsRequest picks the job.
     */
    override suspend operator fun invoke(scope: CoroutineScope) = if (sendsRequest) sendReport() else loadCentres()

    private suspend fun loadCentres() {
        // The delay is a suspension point, so cancelling the job within these 300 ms means the
        // fetch never runs.
        delay(300) // debounce
        try {
            // Location, query and filter are read only after the delay, so changes made during the
            // pause are used; with no location, both coordinates are passed as null.
            centres.value = ScreeningCentreApi.fetchCentres(location.value?.first, location.value?.second, query.value, filter.value)
            // Clears an earlier error only on success; on failure, centres keeps its last loaded
            // value.
            error.value = null
        } catch (e: CancellationException) {
            // Rethrown so cancellation reaches the coroutine machinery instead of being shown as
            // an error message.
            throw e
        } catch (e: Exception) {
            error.value = e.message ?: "Couldn't load centres. Check your connection."
        }
    }

    private suspend fun sendReport() {
        try {
            DataRequestRepository.submitRequest(subject.value, message.value)
            composing.value = false
            message.value = ""
            status.value = "Sent. Healix will reply here and tell you by notification."
            // Runs only after submitRequest succeeds; if this fetch throws, the catch below
            // replaces the "Sent" status with the error text even though the request was already
            // sent.
            devices.value = DataRequestRepository.fetchRequests()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            status.value = e.message ?: "Couldn't send. Check your internet and try again."
        } finally {
            // Clears the sending flag after success, failure or cancellation.
            sending.value = false
        }
    }}
