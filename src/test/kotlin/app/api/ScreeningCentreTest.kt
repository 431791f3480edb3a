/*
 * Checks ScreeningCentreApi.fetchCentres, which takes an optional latitude and longitude, a
 * free-text query and an optional service code, and returns centres from a running server. With a
 * position, results are expected in ascending distance with distanceKm set; without one,
 * distanceKm is null. A service filter narrows the list without changing its order, and an unknown
 * service code is refused with 400.
 */
package app.api

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Finding a screening centre through ScreeningCentreApi against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ScreeningCentreTest : SignedInHarness() {

    @Test
    fun centresNearAPlaceComeNearestFirstWithTheirDistance() = runBlocking {
        // Near Githunguri.
        val near = ScreeningCentreApi.fetchCentres(-1.06, 36.78, "", null)
        // All five centres come back when no query or service is given, ordered by distance from
        // the point.
        assertEquals(listOf("sc-101", "sc-102", "sc-104", "sc-103", "sc-105"), near.map { it.id })
        val first = near.first()
        assertEquals(0.3, first.distanceKm!!, 0.05)
        assertEquals(-1.0586, first.latitude, 1e-9)
        assertEquals(listOf("Blood pressure check", "Blood sugar check", "Cervical cancer screening"), first.services)
        // zipWithNext pairs each centre with the next one, so this checks that the whole list is
        // sorted by distance, not just the ids above.
        assertTrue(near.zipWithNext().all { (a, b) -> a.distanceKm!! <= b.distanceKm!! })
        // Only the centres offering the service, still nearest first (here from central Nairobi).
        val cervical = ScreeningCentreApi.fetchCentres(-1.2864, 36.8172, "", "cervical_screening")
        // From a different point the order changes, so the filtered ids follow distance from
        // central Nairobi rather than the order above.
        assertEquals(listOf("sc-101", "sc-103", "sc-105"), cervical.map { it.id })
    }

    @Test
    fun textSearchMatchesTownCountyOrNameAndGivesNoDistanceWithoutAPlace() = runBlocking {
        // The surrounding spaces and lower case in the query are expected to be ignored when
        // matching.
        val kiambu = ScreeningCentreApi.fetchCentres(null, null, " kiambu ", null)
        assertEquals(listOf("sc-101", "sc-102", "sc-103"), kiambu.map { it.id })
        assertTrue(kiambu.all { it.distanceKm == null })
        // Text and service filters combine; a centre must satisfy both.
        assertEquals(listOf("sc-104"), ScreeningCentreApi.fetchCentres(null, null, "CBD", "lab_tests").map { it.id })
        // A search that matches nothing returns an empty list rather than an error.
        assertEquals(emptyList<Centre>(), ScreeningCentreApi.fetchCentres(null, null, "Thika", "blood_sugar"))
        try {
            ScreeningCentreApi.fetchCentres(null, null, "", "dentist")
            fail("an unknown service was accepted")
        } catch (e: ApiException) {
            assertEquals(400, e.statusCode)
        }
    }
}
