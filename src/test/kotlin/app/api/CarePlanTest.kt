/*
 * Exercises the care-plan reads (alerts, follow-ups, referrals and prescriptions) through the
 * app's clients. The session's harness is fixed to one instant, so overdue flags and days left
 * come out the same on every run. Besides the fields each list parses, the tests pin each list's
 * order, which patient's data an account may read, and how a cache attached to AuthApiClient
 * answers once the server is gone.
 */
package app.api

import app.storage.OfflineCache
import app.ui4.markAllNotificationsRead
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Alerts, follow-ups, referrals and prescriptions through the app's client against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CarePlanTest : SignedInHarness("2026-12-16T09:00:00Z") {

    @Test
    fun alertsComeNewestFirstAndMarkAllReadReadsThemAll() = runBlocking {
        val alerts = AuthApiClient.fetchNotifications()
        assertEquals(listOf("n-9001", "n-9002", "n-9003", "n-9004"), alerts.map { it.id })
        val first = alerts.first()
        assertEquals("measurement_alert", first.category)
        assertEquals("Your last blood pressure reading was high", first.title)
        assertEquals("measurement", first.resourceType)
        assertEquals("2026-12-15T07:30:00Z", first.createdAt)
        // A notification with no body text reads as null, not "null".
        assertNull(alerts[1].body)
        // n-9003 is the only alert already read, so three remain unread before
        // markAllNotificationsRead.
        assertEquals(listOf("n-9001", "n-9002", "n-9004"), alerts.filterNot { it.read }.map { it.id })

        markAllNotificationsRead()

        // A fresh fetch shows that the change reached the server, not only the local list.
        assertTrue(AuthApiClient.fetchNotifications().all { it.read })
    }

    @Test
    fun followUpsComeByDueDateAndOnlyAMissedScheduledOneIsOverdue() = runBlocking {
        val followUps = AuthApiClient.fetchFollowUps("p-5001")
        // Ordered by due date, not by id: f-8003 comes before f-8001.
        assertEquals(listOf("f-8003", "f-8001", "f-8004", "f-8002"), followUps.map { it.id })
        // Past its date and still scheduled: overdue. Done, due today, or due later: not.
        assertEquals(listOf("f-8001"), followUps.filter { it.overdue }.map { it.id })
        // Index 1 is f-8001, the overdue review, and all its person and place fields are filled.
        val review = followUps[1]
        assertEquals("bp_review", review.type)
        assertEquals("2026-12-01", review.dueDate)
        assertEquals("scheduled", review.status)
        assertEquals("Grace Kamau", review.withName)
        assertEquals("Nurse", review.withRole)
        assertEquals("Githunguri Health Centre", review.placeName)
        assertEquals("Githunguri Town, next to the market", review.placeAddress)
        assertEquals("+254709000100", review.placePhone)
        // The first follow-up carries outcome notes.
        assertEquals("Kidney function normal.", followUps[0].outcomeNotes)
        // A phone call has no place.
        assertNull(followUps[2].placeName)
    }

    @Test
    fun referralsComeNewestFirstWithTheirHistoryAndWhereToGo() = runBlocking {
        val referrals = AuthApiClient.fetchReferrals("p-5001")
        assertEquals(listOf("r-7001", "r-7002"), referrals.map { it.id })
        val hospital = referrals[0]
        assertEquals("received", hospital.status)
        // The history runs from oldest to newest and ends with the referral's current status.
        assertEquals(
            listOf(
                StatusStep("pending", "2026-12-08T09:15:00Z"),
                StatusStep("sent", "2026-12-08T09:20:00Z"),
                StatusStep("received", "2026-12-10T09:58:00Z"),
            ),
            hospital.history,
        )
        assertEquals("Kiambu Level 5 Hospital", hospital.destination)
        assertEquals("Medical outpatient clinic", hospital.department)
        assertEquals("Hospital Road, Kiambu Town, Kiambu", hospital.address)
        assertEquals("+254709000300", hospital.phone)
        assertEquals("Githunguri Health Centre", hospital.fromName)
        assertEquals("Grace Kamau", hospital.clinician)
        // A destination written as free text, known only by its county.
        val eyes = referrals[1]
        assertEquals("attended", eyes.status)
        assertEquals("Kikuyu Eye Unit", eyes.destination)
        // Fields that the free-text destination lacks read as null, not as empty strings.
        assertNull(eyes.department)
        assertEquals("Kiambu", eyes.address)
        assertNull(eyes.phone)
        assertNull(eyes.clinician)
    }

    @Test
    fun onlyActivePrescriptionsComeWithTheDaysLeftToTheirRefill() = runBlocking {
        val prescriptions = PrescriptionRepository.fetchPrescriptions("p-5001")
        // Only two ids come back, so any prescription that is not active is left out.
        assertEquals(listOf("rx-6001", "rx-6002"), prescriptions.map { it.id })
        val amlodipine = prescriptions[0]
        assertEquals("Amlodipine", amlodipine.name)
        assertEquals("5 mg", amlodipine.strength)
        assertEquals("One tablet every morning", amlodipine.instructions)
        assertEquals("Dr. Peter Mwangi", amlodipine.prescribedBy)
        assertEquals("2026-12-28", amlodipine.nextRefillDue)
        // daysLeft counts from the harness's clock to nextRefillDue: the refill falls twelve days
        // after that day.
        assertEquals(12, amlodipine.daysLeft)
        assertEquals(30, amlodipine.supplyDays)
        // No supply recorded reads as 30 days; no refill due leaves the days left unknown.
        assertEquals(30, prescriptions[1].supplyDays)
        assertNull(prescriptions[1].nextRefillDue)
        assertNull(prescriptions[1].daysLeft)
    }

    @Test
    fun anotherPatientsCarePlanIsRefused() = runBlocking {
        val calls = listOf<suspend () -> Any>(
            { AuthApiClient.fetchReferrals("p-5002") },
            { AuthApiClient.fetchFollowUps("p-5002") },
            { PrescriptionRepository.fetchPrescriptions("p-5002") },
        )
        for (call in calls) {
            try {
                call()
                // fail throws AssertionError, not ApiException, so an accepted call escapes the
                // catch and fails the test.
                fail("another patient's list was read")
            } catch (e: ApiException) {
                // Each of the three calls must be refused with 403, not answered with an empty
                // list.
                assertEquals(403, e.statusCode)
            }
        }
        // Alerts have no patient filter: each account sees only its own.
        assertFalse(AuthApiClient.fetchNotifications().any { it.id == "n-9101" })
    }

    @Test
    fun offlineTheLastFollowUpsFetchedAreShownButRefusalsAreNot() = runBlocking {
        // The keystore is installed before OfflineCache is built. The cache is attached before the
        // live fetch so that this answer can be kept.
        AndroidKeyStoreStandIn.install()
        val cache = OfflineCache(RuntimeEnvironment.getApplication(), null)
        AuthApiClient.cache = cache
        val live = AuthApiClient.fetchFollowUps("p-5001")
        // A refusal is an answer from the server, so the cached list is not shown in its place.
        try {
            AuthApiClient.fetchFollowUps("p-5002")
            fail("another patient's follow-ups were read")
        } catch (e: ApiException) {
            assertEquals(403, e.statusCode)
        }

        // With the server stopped, every later request fails at the network.
        server.stop()

        // The cached list equals the live one field for field.
        assertEquals(live, AuthApiClient.fetchFollowUps("p-5001"))
        // second, cast to a set of strings, must contain follow_ups.
        @Suppress("UNCHECKED_CAST")
        assertTrue("follow_ups" in (cache.second as Set<String>))
        // Nothing was cached for referrals, so the network failure comes through.
        try {
            AuthApiClient.fetchReferrals("p-5001")
            fail("referrals were shown with no server and no cache")
        } catch (e: ApiException) {
            // Status code 0 marks a failure with no server response at all.
            assertEquals(0, e.statusCode)
        }
    }
}
