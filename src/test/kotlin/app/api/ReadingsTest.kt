package app.api

import android.app.Application
import app.storage.OfflineCache
import java.io.File
import keystore.AndroidKeyStoreStandIn
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import securestore.SecureStorage
import server.Med21Server

/** Blood-pressure readings through AuthApiClient and OutboxSync against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReadingsTest {

    private val server = Med21Server()
    private val app: Application = RuntimeEnvironment.getApplication()
    private val outbox = OutboxSync(SecureStorage(app))

    @Before
    fun start() {
        // The outbox and the offline cache are encrypted with a key from the phone's key store.
        AndroidKeyStoreStandIn.install()
        server.start()
        online()
        ApiClient.clearTokens()
        AuthApiClient.notifier = outbox
        runBlocking { AuthApiClient.login("amina.patient", "Amina-2024!") }
    }

    @After
    fun stop() {
        AuthApiClient.notifier = null
        AuthApiClient.cache = null
        ApiClient.clearTokens()
        server.stop()
    }

    private fun online() { ApiClient.baseUrl = server.baseUrl }

    // Nothing listens on port 1, so every request fails without an HTTP status, as with no network.
    private fun offline() { ApiClient.baseUrl = "http://127.0.0.1:1" }

    private fun minutesFromNow(minutes: Long): String =
        OffsetDateTime.now(ZoneOffset.ofHours(3)).plusMinutes(minutes).truncatedTo(ChronoUnit.SECONDS).toString()

    private suspend fun submit(systolic: Int, diastolic: Int, measuredAt: String = minutesFromNow(0)): SubmitResult =
        AuthApiClient.submitReading("p-5001", systolic, diastolic, 72, "sitting", "left", measuredAt, "After a walk")

    private suspend fun historyIds(): List<String> = AuthApiClient.fetchReadings("p-5001").map { it.id }

    @Test
    fun anAddedReadingIsNewestInTheHistory() = runBlocking {
        val before = AuthApiClient.fetchReadings("p-5001")
        // Only this patient's readings, newest first.
        assertEquals(listOf("2026-12-10T07:30:00+03:00", "2026-12-05T07:40:00+03:00", "2026-12-01T09:15:00+03:00"), before.map { it.measuredAt })
        val saved = (submit(135, 85) as Saved).reading
        assertEquals("active", saved.status)
        assertTrue(saved.isPatientSourced)
        assertEquals("After a walk", saved.notes)
        val after = AuthApiClient.fetchReadings("p-5001")
        assertEquals(saved, after.first())
        assertEquals(4, after.size)
    }

    @Test
    fun aRefusedReadingNamesItsFieldsAndIsNotQueued() = runBlocking {
        for ((systolic, diastolic, field) in listOf(Triple(85, 95, "systolic"), Triple(400, 90, "systolic mmhg"))) {
            try {
                submit(systolic, diastolic)
                fail("$systolic/$diastolic was accepted")
            } catch (e: ApiException) {
                assertEquals(400, e.statusCode)
                assertTrue(e.message, e.message!!.contains(field))
            }
        }
        try {
            AuthApiClient.submitReading("p-5002", 120, 80, null, "sitting", "left", minutesFromNow(0), "")
            fail("a reading was added for another patient")
        } catch (e: ApiException) {
            assertEquals(403, e.statusCode)
        }
        // Only a failure without an HTTP status goes to the outbox.
        assertEquals(emptyList<PendingReading>(), outbox.loadOutbox())
        assertEquals(3, historyIds().size)
    }

    @Test
    fun anOfflineReadingIsQueuedAndSentOnceWhenOnline() = runBlocking {
        offline()
        val pending = (submit(131, 84) as Queued).pending
        assertEquals(listOf(pending), outbox.loadOutbox())
        // Still offline: the flush stops and keeps the reading, unmarked.
        assertEquals(0, outbox.flush())
        assertEquals(listOf(pending), outbox.loadOutbox())

        online()
        assertEquals(1, outbox.flush())
        assertEquals(emptyList<PendingReading>(), outbox.loadOutbox())
        assertEquals(listOf(pending.id), historyIds().filter { it == pending.id })
        // Sent again with the same id (as when the answer was lost): the server keeps it once.
        outbox.saveOutbox(arrayListOf(pending))
        assertEquals(1, outbox.flush())
        assertEquals(4, historyIds().size)
    }

    @Test
    fun aRejectedQueuedReadingKeepsItsErrorAndWaitsForTryAgain() = runBlocking {
        offline()
        // An hour ahead of the server's clock, so the server refuses it for now.
        val early = (submit(140, 90, minutesFromNow(60)) as Queued).pending
        val good = (submit(128, 82) as Queued).pending

        online()
        assertEquals(1, outbox.flush())
        val kept = outbox.loadOutbox().single()
        assertEquals(early.id, kept.id)
        assertTrue(kept.error!!, kept.error!!.contains("future"))
        assertTrue(good.id in historyIds())

        // Once the time has passed the server would take it, but a marked reading is not resent.
        val now = server.clock()
        server.clock = { now + 2 * 3600 }
        assertEquals(0, outbox.flush())
        assertEquals(listOf(kept), outbox.loadOutbox())
        assertTrue(early.id !in historyIds())

        // "Try again" clears the error, and the next flush sends it.
        outbox.saveOutbox(arrayListOf(kept.withError(null)))
        assertEquals(1, outbox.flush())
        assertEquals(emptyList<PendingReading>(), outbox.loadOutbox())
        assertTrue(early.id in historyIds())
    }

    @Test
    fun aFlushWithAnEndedSessionStopsAndKeepsTheReading() = runBlocking {
        offline()
        val pending = (submit(126, 80) as Queued).pending
        online()
        ApiClient.clearTokens()
        assertEquals(0, outbox.flush())
        assertEquals(listOf(pending), outbox.loadOutbox())
        assertNull(outbox.loadOutbox().single().error)
    }

    @Test
    fun theHistoryIsServedFromTheCacheWhenOffline() = runBlocking {
        val cache = OfflineCache(app, SecureStorage(app))
        AuthApiClient.cache = cache
        (cache.first as File).listFiles()?.forEach { it.delete() }
        offline()
        // Nothing saved yet: the network failure reaches the caller.
        try {
            historyIds()
            fail("readings were served with no network and no saved copy")
        } catch (e: ApiException) {
            assertEquals(0, e.statusCode)
        }
        online()
        val live = AuthApiClient.fetchReadings("p-5001")
        @Suppress("UNCHECKED_CAST")
        val servedFromCache = cache.second as Set<String>
        assertTrue("readings" !in servedFromCache)
        offline()
        assertEquals(live, AuthApiClient.fetchReadings("p-5001"))
        assertTrue("readings" in servedFromCache)
    }
}
