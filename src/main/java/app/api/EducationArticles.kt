/*
 * Holds a fixed, in-memory list of health-education tips, each tagged with a programme key, and
 * orders that list for a set of topics. forTopics makes three filtering passes over the same list
 * and joins them: tips whose programme is in the topics, then tips tagged "general", then every
 * tip that fits neither. The first and third passes exclude each other, so a tip appears at most
 * once unless "general" is itself among the topics. In that case general tips show up in both of
 * the first two groups. An empty topics list yields the general tips followed by all the others.
 */
package app.api

/** The health-education articles, bundled with the app. */
object EducationArticles {

    /**
     * Declaration order matters, because each pass in forTopics keeps it. With topics
     * ["hypertension"], the result opens with bp-how, bp-when, bp-silent and bp-salt. The three
     * general tips follow: why-prevention, health-record and visit-questions. The remaining twenty
     * tips come last, still in the order they are declared. The programme strings here must match
     * the keys callers pass to forTopics exactly. A tip whose key matches none of them can only
     * land in the last group.
     */
    val articles: List<Tip> = listOf(
        Tip(
            id = "why-prevention", programme = "general",
            title = "Why prevention matters",
            body = "Many health problems develop quietly for years before they cause symptoms. Regular check-ups and simple habits help you and your health worker notice changes early, while they are easier to manage.",
            minutes = 1,
        ),
        Tip(
            id = "health-record", programme = "general", title = "Your record, over time",
            body = "One reading or one visit only shows a moment. Wellnote keeps your readings, visits and follow-ups together, so you and your health worker can see the pattern over weeks and months.",
            minutes = 1,
        ),
        Tip(
            id = "visit-questions", programme = "general", title = "Getting the most from a visit",
            body = "Write down questions before you go, bring your medicines or their names, and ask what the next step is. You can keep your questions in the Wellnote app.",
            minutes = 1,
        ),
        Tip(
            id = "bp-how", programme = "hypertension", title = "Taking a home blood pressure reading",
            body = "Sit quietly for a few minutes first, with your back supported and feet flat on the floor. Rest your arm at heart level and do not talk during the reading. Use the same arm each time, the way your health worker showed you.",
            minutes = 2,
        ),
        Tip(
            id = "bp-when", programme = "hypertension", title = "When to measure",
            body = "Measuring at about the same times each day, for example morning and evening, makes your readings easier to compare. Avoid measuring straight after exercise, a heavy meal, coffee or smoking.",
            minutes = 1,
        ),
        Tip(
            id = "bp-silent", programme = "hypertension", title = "Why keep measuring when you feel fine?",
            body = "High blood pressure often has no symptoms. Readings over time, reviewed by a health professional, are the way to know how you are doing.",
            minutes = 1,
        ),
        Tip(
            id = "bp-salt", programme = "hypertension", title = "Salt and everyday food",
            body = "Much of the salt we eat is already in bread, processed and fast foods. Cooking at home and tasting before adding salt are easy places to start. Ask your health worker what is right for you.",
            minutes = 1,
        ),
        Tip(
            id = "diabetes-risk", programme = "diabetes_prevention", title = "Understanding metabolic risk",
            body = "Family history, weight, activity and diet all affect the risk of diabetes. A health worker can help you understand your own risk and what could lower it.",
            minutes = 1,
        ),
        Tip(
            id = "maternal-visits", programme = "maternal_health", title = "Care during pregnancy",
            body = "Regular check-ups during pregnancy and after birth help keep mother and baby well. Keep your clinic card and follow-up dates together, and ask about anything that worries you.",
            minutes = 1,
        ),
        Tip(
            id = "child-growth", programme = "child_health", title = "Following a child's health",
            body = "Growth checks, vaccinations and regular visits help catch problems early. Keep the child's health card safe and bring it to every visit.",
            minutes = 1,
        ),
        Tip(
            id = "move-more", programme = "nutrition_lifestyle", title = "Moving more, every day",
            body = "Walking, carrying, climbing stairs and household work all count. Small amounts of activity spread through the day add up. Start where you are and build slowly.",
            minutes = 1,
        ),
        Tip(
            id = "plate", programme = "nutrition_lifestyle", title = "A balanced plate",
            body = "Fill much of your plate with vegetables and fruit, add whole grains and beans, and keep sugary drinks and fried foods for now and then.",
            minutes = 1,
        ),
        Tip(
            id = "sleep", programme = "healthy_ageing", title = "Rest and sleep",
            body = "Regular sleep and time to relax support your heart, mood and memory. Tell your health worker if you often sleep badly or feel very tired.",
            minutes = 1,
        ),
        Tip(
            id = "mens-checkups", programme = "mens_health", title = "Check-ups are for everyone",
            body = "Many men only see a health worker when something is wrong. A routine check is a quick way to find risks early, even when you feel well.",
            minutes = 1,
        ),
        Tip(
            id = "womens-screening", programme = "womens_health", title = "Screening for women",
            body = "Some screening tests are offered to women at certain ages. Ask your health worker which checks are recommended for you and how often.",
            minutes = 1,
        ),
        Tip(
            id = "early-detection", programme = "early_detection", title = "Finding risk early",
            body = "Screening looks for signs of illness before symptoms appear. If a screening shows something, it usually means a closer look, not a diagnosis.",
            minutes = 1,
        ),
        Tip(
            id = "diabetes-steps", programme = "diabetes_prevention", title = "Small changes that add up",
            body = "Swapping sugary drinks for water, adding vegetables to meals and moving a little more each day are steps many people can start with. Your health worker can help you choose what suits you.",
            minutes = 1,
        ),
        Tip(
            id = "diabetes-test", programme = "diabetes_prevention", title = "Why a blood sugar test helps",
            body = "Raised blood sugar often has no symptoms at first. A simple test at a clinic or screening centre shows where you are. Ask your health worker when you should be tested.",
            minutes = 1,
        ),
        Tip(
            id = "drinks", programme = "nutrition_lifestyle", title = "What you drink matters",
            body = "Sodas, sweetened juices and sweet tea can add a lot of sugar without you noticing. Water is always a good choice.",
            minutes = 1,
        ),
        Tip(
            id = "tobacco", programme = "nutrition_lifestyle", title = "Stopping tobacco",
            body = "Stopping tobacco helps your heart and lungs at any age. Many people need a few tries. Your health worker can tell you what support is available near you.",
            minutes = 1,
        ),
        Tip(
            id = "period-calendar", programme = "womens_health",
            title = "Knowing your own pattern",
            body = "Noting when your periods start helps you notice changes and makes it easier to answer questions at a visit. The Wellnote calendar stays on your phone and is not a method of contraception.",
            minutes = 1,
        ),
        Tip(
            id = "breast-aware", programme = "womens_health",
            title = "Knowing what is normal for you",
            body = "Get to know how your breasts usually look and feel. If you notice a change, such as a lump, a change in shape, or discharge, see a health worker. Most changes are not cancer, but they should be checked.",
            minutes = 1,
        ),
        Tip(
            id = "checkup-list", programme = "early_detection",
            title = "Keeping your own check-ups list",
            body = "Writing down when you last had each check, and where, makes it easier to plan the next one with your health worker. Wellnote reminds you on the date you choose.",
            minutes = 1,
        ),
        Tip(
            id = "feelings", programme = "mental_health", title = "Your feelings are worth noticing",
            body = "Everyone has hard days. If low mood, worry or poor sleep go on for weeks, or affect daily life, talking to someone helps. You can ask your care team to contact you from the mood check-in.",
            minutes = 1,
        ),
        Tip(
            id = "breathing", programme = "mental_health", title = "A minute to breathe",
            body = "Slow breathing can help you feel calmer when you are stressed. Breathe in gently through your nose, then breathe out slowly. The Wellnote breathing exercise guides you for one minute.",
            minutes = 1,
        ),
        Tip(
            id = "connect", programme = "mental_health", title = "Staying connected",
            body = "Talking with people you trust, even briefly, supports wellbeing. If you feel alone, tell someone: a friend, family member, faith leader or your care team.",
            minutes = 1,
        ),
        Tip(
            id = "community", programme = "workplace_community", title = "Health where you live and work",
            body = "Community screening days and workplace health checks bring care closer. Look out for Wellnote events near you.",
            minutes = 1,
        ),
    )

    /** Articles for the given [topics] first, then general ones, then the rest. */
    fun forTopics(topics: List<String>): List<Tip> =
        articles.filter { it.programme in topics } +
            articles.filter { it.programme == "general" } +
            articles.filter { it.programme != "general" && it.programme !in topics }
}
