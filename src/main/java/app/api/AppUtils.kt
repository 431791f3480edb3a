package app.api

import android.Manifest
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import org.json.JSONArray
import org.json.JSONObject

/**
 * Both coarse and fine are requested together, so the user can grant either precision level.
 */
val LOCATION_PERMISSIONS = arrayOf(
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION,
)

/** Turns a snake_case code into a display label; an em dash for null or blank input. */
fun humanize(raw: String?): String = when {
    // Blank strings such as "  " also map to the dash, not only null.
    raw.isNullOrBlank() -> "—"
    else -> raw.replace('_', ' ').replaceFirstChar { it.uppercase() }
}

/** Average gap in whole days between consecutive start dates, over the most recent six gaps; null with fewer than two dates. */
fun averageGapDays(starts: List<LocalDate>): Long? =
    starts.sorted().zipWithNext { a, b -> ChronoUnit.DAYS.between(a, b) }
        .takeLast(6).takeIf { it.isNotEmpty() }?.average()?.let { Math.round(it) }

/** Consecutive days with at least one entry, counting back from [today] (tolerates no entry yet today). */
fun streakLength(days: Map<LocalDate, Set<String>>, today: LocalDate): Int {
    var day = today
    // Starting from yesterday when today has no entry keeps an ongoing streak from reading as zero
    // before today's first entry. Example: entries on the three days before today and none today
    // gives 3.
    if (days[day].isNullOrEmpty()) day = day.minusDays(1)
    var n = 0
    // A day counts only when its set is non-empty, so an empty set ends the streak just as a
    // missing key does.
    while (days[day]?.isNotEmpty() == true) { n++; day = day.minusDays(1) }
    return n
}

/** Runs [block] while the lifecycle is resumed, restarting when [key] or the lifecycle changes. */
@Composable
fun LifecycleEffect(key: Any?, block: suspend () -> Unit) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keying on the lifecycle too means a new lifecycle owner cancels the old collection and
    // starts a fresh one.
    LaunchedEffect(key, lifecycle) {
        // The block is cancelled whenever the lifecycle drops below RESUMED and started again on
        // each resume, so it may run many times.
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) { block() }
    }
}

// ── JSON helpers ───────────────────────────────────────────────────────────────

fun JSONArray?.toStringList(): List<String> =
    this?.let { a -> (0 until a.length()).map { a.getString(it) } } ?: emptyList()

/** Accepts a paginated {"results": [...]} object or a bare array; anything else is empty. */
fun Any?.extractResults(): List<JSONObject> = when (this) {
    is JSONObject -> optJSONArray("results")?.toJsonObjectList().orEmpty()
    is JSONArray  -> toJsonObjectList()
    else          -> emptyList()
}

/**
 * A non-object element makes getJSONObject throw, so one bad row fails the whole list.
 */
fun JSONArray.toJsonObjectList(): List<JSONObject> =
    (0 until length()).map { getJSONObject(it) }

/** `optXxx` that treats an explicit JSON null as absent, which `has()` alone doesn't. */
fun JSONObject.optNonBlankString(key: String): String? =
    if (isNull(key)) null else optString(key).takeIf { it.isNotBlank() }

/** Reads an optional int; null when the key is missing or JSON null. */
fun JSONObject.optIntOrNull(key: String): Int? =
    if (has(key) && !isNull(key)) optInt(key) else null

/** Price label: KES with thousands separators, or "Free" when not positive. */
fun formatPrice(priceCents: Int): String =
    if (priceCents > 0) String.format("KES %,.2f", priceCents / 100.0) else "Free"

/** Parses an ISO offset date-time and converts it to the device's time zone. */
fun parseToLocalZone(text: String): ZonedDateTime =
    OffsetDateTime.parse(text).atZoneSameInstant(ZoneId.systemDefault())

// ── parsers ────────────────────────────────────────────────────────────────────

fun parseBloodPressureReading(j: org.json.JSONObject): PendingReading =
    PendingReading(
        id = j.getString("id"),
        patientId = j.getString("patient"),
        systolic = j.getInt("systolic_mmhg"),
        diastolic = j.getInt("diastolic_mmhg"),
        pulse = j.optIntOrNull("pulse_bpm"),
        position = j.optString("body_position", "sitting"),
        arm = j.optString("arm", "unknown"),
        measuredAt = j.getString("measured_at"),
        notes = j.optString("notes"),
        error = j.optNonBlankString("error"),
    )

/**
 * The "includes" array fills requirements. A missing "code" at any nesting level throws instead of
 * being skipped.
 */
fun parseProgram(j: org.json.JSONObject): ProgrammeInfo =
    ProgrammeInfo(
        code = j.getString("code"),
        name = j.optString("name"),
        status = j.optString("status", "coming_soon"),
        summary = j.optString("summary"),
        includes = j.optJSONArray("includes")?.let { a -> (0 until a.length()).map { a.getString(it) } } ?: emptyList(),
        group = j.optString("group", "prevention"),
        engine = j.optJSONObject("engine")?.let { e ->
            Engine(
                e.optJSONArray("tools")?.let { a -> (0 until a.length()).map { a.getString(it) } } ?: emptyList<String>(),
                e.optJSONArray("habits")?.let { a ->
                    List(a.length()) { a.getJSONObject(it) }.map { h -> Habit(h.getString("code"), h.optString("label"), h.optString("label")) }
                }.let { ArrayList(it ?: emptyList()) },
                e.optJSONArray("checkins")?.let { a ->
                    List(a.length()) { a.getJSONObject(it) }.map { c ->
                        CheckInForm(
                            c.getString("code"),
                            c.optString("title"),
                            c.optString("intro"),
                            c.optJSONArray("questions")?.let { qa ->
                                List(qa.length()) { qa.getJSONObject(it) }.map { q ->
                                    CheckInQuestion(
                                        q.getString("key"),
                                        q.optString("text"),
                                        q.optString("type", "choice"),
                                        q.optBoolean("required"),
                                        q.optJSONArray("options")?.let { oa ->
                                            List(oa.length()) { oa.getJSONObject(it) }.map { o ->
                                                CheckInOption(o.getString("value"), o.optString("label"))
                                            }
                                        }.let { ArrayList(it ?: emptyList()) },
                                    )
                                }
                            }.let { ArrayList(it ?: emptyList()) },
                        )
                    }
                }.let { ArrayList(it ?: emptyList()) },
                e.optJSONArray("checklist")?.let { a ->
                    List(a.length()) { a.getJSONObject(it) }.map { ChecklistDef(it.getString("item"), it.optString("label")) }
                }.let { ArrayList(it ?: emptyList()) },
                e.optString("checklist_note"),
            )
        },
    )

/** Maps one health-document JSON object to a [HealthDoc]; a missing id throws. */
fun HealthDoc.Companion.parseDocument(j: JSONObject): HealthDoc =
    HealthDoc(
        id = j.getString("id"),
        category = j.optString("category", "other"),
        title = j.optString("title"),
        documentDate = j.optString("document_date"),
        issuedBy = j.optNonBlankString("issued_by"),
        fileName = j.optString("file_name"),
        contentType = j.optString("content_type"),
        sizeBytes = j.optLong("size_bytes"),
        status = j.optString("status"),
        reviewedBy = j.optNonBlankString("reviewed_by"),
        reviewedAt = j.optNonBlankString("reviewed_at"),
        reviewNote = j.optNonBlankString("review_note"),
        byMember = j.optBoolean("by_member"),
        aiSummary = j.optNonBlankString("ai_summary"),
        createdAt = j.optString("created_at"),
    )

/** Maps the questionnaire JSON object to a [QuestionnaireInfo]; each question's options are (value, label) pairs. */
fun parseQuestionnaire(j: JSONObject): QuestionnaireInfo =
    QuestionnaireInfo(
        j.getString("id"),
        j.optString("title"),
        j.optString("intro"),
        j.optBoolean("approved"),
        ArrayList(j.optJSONArray("questions")?.toJsonObjectList().orEmpty().map { q ->
            Question(
                q.getString("code"),
                q.optString("text"),
                q.optString("help"),
                q.optString("kind", "single"),
                ArrayList(q.optJSONArray("options")?.toJsonObjectList().orEmpty().map { o ->
                    o.getString("value") to o.optString("label")
                }),
            )
        }),
    )

/** Maps one medication JSON object to a [Medicine]. Throws on a missing required field. */
fun parseMedication(j: org.json.JSONObject): Medicine {
    // "times" is optional; when it is absent, the medicine gets an empty schedule.
    val timesArr = j.optJSONArray("times")
    // A non-integer element throws here. parseMedications catches that and discards the whole
    // list.
    val times = timesArr?.let { a -> (0 until a.length()).map { a.getInt(it) } } ?: emptyList()
    // When "enabled" is absent, the medicine counts as enabled.
    return Medicine(
        id = j.getString("id"),
        name = j.optString("name"),
        dose = j.optString("dose"),
        times = times,
        enabled = j.optBoolean("enabled", true),
    )
}

/** Lenient: a malformed body or any malformed row yields an empty list. */
fun String.parseMedications(): List<Medicine> =
    runCatching { JSONArray(this).toJsonObjectList().map { parseMedication(it) } }.getOrDefault(emptyList())

/** Parses an app version JSON body; null when it is malformed or a required field is missing. */
fun String.parseVersionInfo(): AppUpdateInfo? = runCatching {
    // Malformed text throws here, and runCatching turns that into null.
    val j = JSONObject(this)
    AppUpdateInfo(
        versionCode = j.getInt("version_code"),
        versionName = j.getString("version_name"),
        url = j.getString("url"),
        notes = j.optString("notes"),
    )
}.getOrNull()

/**
 * Renders a Throwable chain + short stack trace as plain text, bounded to four levels of
 * causes and twelve frames per level.
 */
fun Throwable.buildCrashReport(): String {
    val sb = StringBuilder()
    sb.append("MED21 1.2.0 (120)\n")
    sb.append("Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT}), ${Build.MANUFACTURER} ${Build.MODEL}\n")
    // Zeroing the nanoseconds keeps the timestamp to whole seconds. It is local time with no zone.
    sb.append("Time: ").append(LocalDateTime.now().withNano(0)).append('\n')
    var cur: Throwable? = this
    var depth = 0
    // The depth cap bounds the output even if a cause chain is very long or loops back on itself.
    while (cur != null && depth < 4) {
        val prefix = if (depth == 0) "" else "Caused by: "
        // Only the class name is written per level, not the exception message.
        sb.append(prefix).append(cur::class.java.name).append('\n')
        // Cap frames per level.
        cur.stackTrace.take(12).forEach { sb.append("  at ").append(it).append('\n') }
        cur = cur.cause; depth++
    }
    return sb.toString()
}
