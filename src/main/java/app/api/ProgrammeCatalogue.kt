/*
 * Answers programme lookups from either a built-in list or a catalogue loaded from the server.
 * fetchCatalogue stores a non-empty server result in a volatile cache and otherwise hands back the
 * cache or the built-in list. isProgrammeAvailable, isCareService and fetchProgramme read the
 * cache first once it is set, while programmeName reads only the built-in list. fetchProgramme
 * loads the catalogue again when the cached entry for a code is missing or has no engine.
 * updateProgrammes posts a patient's chosen codes and returns the codes in the server's reply.
 */
package app.api

import org.json.JSONArray
import org.json.JSONObject

/** The programme catalogue. The built-in list is used until the server catalogue has been loaded,
 *  and whenever loading it fails. */
object ProgrammeCatalogue {
    /**
     * Only the built-in list is searched, not the server cache, so a code the server knows but the
     * built-in list lacks comes back unchanged, e.g. "foo" gives "foo".
     */
    fun programmeName(code: String): String = programmes.firstOrNull { it.code == code }?.name ?: code

    /**
     * Returns false for a code in neither list.
     */
    fun isProgrammeAvailable(code: String): Boolean {
        // The server cache wins once loaded, so its status can override the built-in one.
        val entry = (cachedProgrammes ?: programmes).firstOrNull { it.code == code }
        return entry != null && entry.isAvailable
    }

    /**
     * The first value of each pair matches the group field of the programme entries, and the
     * second is its label.
     */
    val categories = listOf(
        Pair("chronic", "Chronic conditions"),
        Pair("life_stage", "Life stages"),
        Pair("prevention", "Prevention & lifestyle"),
    )

    /**
     * This fallback list is used before the first successful load and after any failed one.
     * Entries made by available carry an includes list, and entries made by comingSoon have an
     * empty one.
     */
    val programmes = listOf(
        ProgrammeInfo(
            code = "hypertension",
            name = "Hypertension & heart health",
            status = "available",
            summary = "Monitoring, education and follow-up. Running on the ground today.",
            includes = listOf(
                "Home and clinic blood pressure readings",
                "Your readings chart over time",
                "Review by a qualified health professional",
                "Planned follow-ups and reminders",
            ),
            group = "chronic",
        ),
        comingSoon(
            "cardio_kidney_metabolic", "Cardio-kidney-metabolic (CKM) health", "chronic",
            "Heart, kidneys, blood sugar and weight looked after together, because they affect each other.",
        ),
        comingSoon("diabetes_care", "Living with diabetes", "chronic",
            "Support for everyday life with diabetes, between clinic visits."),
        comingSoon("kidney_health", "Kidney health", "chronic",
            "Kidney disease is often silent. Regular checks find it early."),
        comingSoon("respiratory", "Asthma & lung health", "chronic",
            "Living well with asthma and long-term lung conditions."),
        comingSoon("cancer_screening", "Cancer awareness & screening", "chronic",
            "Know which screening is offered for you, and where to get it."),
        available(
            "mental_health", "Mental health & wellbeing",
            category = "chronic",
            summary = "Your mind matters as much as your body. Support without judgement.",
            include = listOf(
                "A daily mood check-in your care team can see",
                "A one-minute breathing exercise",
                "Habits for sleep, rest and connection",
                "Someone to talk to, and emergency numbers always to hand",
            ),
        ),
        comingSoon("sickle_cell", "Sickle cell disease", "chronic",
            "Continuity of care for people and families living with sickle cell."),
        available(
            "diabetes_prevention", "Diabetes prevention",
            category = "prevention",
            summary = "Understand metabolic risk earlier, with professional guidance.",
            include = listOf(
                "A risk-factor check-in reviewed by a health worker",
                "Daily habits and a weekly check-in",
                "Blood sugar, weight and blood pressure check-ups with reminders",
                "Places near you to get checked",
            ),
        ),
        comingSoon("maternal_health", "Maternal health", "life_stage",
            "Continuity through pregnancy and after it."),
        comingSoon("child_health", "Child & adolescent health", "life_stage",
            "Families and guardians at the centre, with the right safeguards."),
        available(
            "womens_health", "Women's health", category = "life_stage",
            summary = "Preventive care shaped around women's needs.",
            include = listOf(
                "A private period calendar that stays on your phone",
                "Cervical and breast screening reminders",
                "Tell your care team what you'd like to discuss",
                "Places near you for screening",
            ),
        ),
        comingSoon("mens_health", "Men's health", "life_stage",
            "Earlier conversations about risks men often skip."),
        comingSoon("healthy_ageing", "Healthy ageing", "life_stage",
            "Steady follow-up for healthy, independent later years."),
        available(
            "nutrition_lifestyle", "Nutrition & lifestyle", category = "prevention",
            summary = "Everyday habits that decide long-term health.",
            include = listOf(
                "Daily habits: water, fruit and vegetables, salt, sugar, moving, sleep",
                "A weekly check-in shared with your care team",
                "Short notes on eating and living well",
            ),
        ),
        available(
            "early_detection", "Early detection", category = "prevention",
            summary = "Finding risk early, before there are symptoms.",
            include = listOf(
                "Your check-ups list: when you last had each one",
                "Reminders on the dates you choose",
                "Places near you that offer each check",
            ),
        ),
        comingSoon("workplace_community", "Workplace & community health", "prevention",
            "Prevention that reaches people where they work and live."),
    )

    @Volatile private var cachedProgrammes: List<ProgrammeInfo>? = null

    /**
     * The category argument is stored as group, and status is always "available".
     */
    private fun available(code: String, name: String, category: String, summary: String, include: List<String>) =
        ProgrammeInfo(
            code = code,
            name = name,
            status = "available",
            summary = summary,
            includes = include,
            group = category,
        )

    /**
     * The status is always "coming_soon", with no includes.
     */
    private fun comingSoon(code: String, name: String, category: String, summary: String) = ProgrammeInfo(
        code = code,
        name = name,
        status = "coming_soon",
        summary = summary,
        includes = emptyList(),
        group = category,
    )

    // ---- server catalogue ----

    /** A care service is a programme the care team runs check-ins for: its catalogue entry has an engine. */
    fun isCareService(code: String): Boolean =
        (cachedProgrammes ?: programmes).firstOrNull { it.code == code }?.engine != null

    /**
     * Any error, from the network or from parsing, is swallowed here and the fallback is returned.
     * An empty server list counts as a failure, so it never replaces a cache that is already
     * loaded.
     */
    suspend fun fetchCatalogue(): List<ProgrammeInfo> = try {
        val data = ApiClient.getWithQuery("/api/v1/programme-catalogue/", emptyMap())
        val parsed = data.extractResults().map { p ->
            parseProgram(p)
        }
        if (parsed.isEmpty()) {
            cachedProgrammes ?: programmes
        } else {
            cachedProgrammes = parsed
            parsed
        }
    } catch (e: Throwable) {
        cachedProgrammes ?: programmes
    }

    suspend fun fetchProgramme(code: String): ProgrammeInfo? {
        // The cache is used only if it has this code with an engine. For example, a cached
        // "hypertension" entry with a null engine makes takeIf give null, so the catalogue is
        // fetched again. A null cache also leads to a new fetch.
        val all = cachedProgrammes.takeIf { list -> list?.any { p -> p.code == code && p.engine != null } == true }
            ?: fetchCatalogue()
        // Null when the code is not in whichever list came back.
        return all.firstOrNull { p -> p.code == code }
    }

    suspend fun updateProgrammes(patientId: String, codes: List<String>): List<String> {
        // The codes go as a JSON array under "programmes". Errors from the post are not caught
        // here and reach the caller.
        val data = ApiClient.post(
            "/api/v1/patients/$patientId/programmes/",
            JSONObject().put("programmes", JSONArray(codes)),
        )
        // The reply must be a JSON object with a "programmes" array; otherwise the cast or
        // getJSONArray throws to the caller.
        val arr = (data as JSONObject).getJSONArray("programmes")
        // Copies the array into a list, keeping the server's order.
        return (0 until arr.length()).map { i -> arr.getString(i) }
    }
}
