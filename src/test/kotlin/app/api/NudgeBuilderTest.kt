package app.api

import java.time.LocalDate
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The coach's rules: which suggestions show, in what order, and which are resting. */
@RunWith(RobolectricTestRunner::class)
class NudgeBuilderTest {

    private val today = LocalDate.of(2026, 3, 10)

    private fun input(readings: List<LocalDate>, medicines: List<Medicine> = emptyList()) = CoachInput(
        today, emptyMap(), emptyMap(), medicines, emptyList(), readings,
        tracksBloodPressure = true, reminderOn = false, reminderMinute = 480, documents = 0,
    )

    private fun ids(input: CoachInput, stats: JSONObject = JSONObject(), max: Int = 10) =
        NudgeBuilder.buildNudges(input, ScoreCalculator(stats), max).map { it.id }

    @Test
    fun suggestionsAreRankedCappedAndRested() {
        // No reading yet: the first-reading nudge leads; habits and the passport follow by priority.
        assertEquals(listOf("reading_first", "habits_start", "first_document"), ids(input(emptyList())))
        assertEquals(listOf("reading_first"), ids(input(emptyList()), max = 1))
        // A week without a reading asks for one; a reading dated in the future does not count.
        assertEquals("reading_gap", ids(input(listOf(today.minusDays(8), today.plusDays(1))))[0])
        assertEquals(false, "reading_gap" in ids(input(listOf(today.minusDays(6)))))
        // A medicine without times asks for them.
        assertEquals(true, "medicine_times" in ids(input(emptyList(), listOf(Medicine("m1", "A", "1", emptyList(), true)))))
        // Resting until today hides a suggestion; it shows again the day after.
        val resting = JSONObject().put("reading_first", JSONObject().put("rest_until", today.toString()))
        assertEquals(false, "reading_first" in ids(input(emptyList()), resting))
        val rested = JSONObject().put("reading_first", JSONObject().put("rest_until", today.minusDays(1).toString()))
        assertEquals(true, "reading_first" in ids(input(emptyList()), rested))
    }
}
