/*
 * Turns a navigation target name into a route path, mostly the same text, with two renamed:
 * "add_reading" becomes "add" and "health_profile" becomes "healthprofile".
 */
package app.ui4

/**
 * The "programme_" prefix is checked first, so "programme_abc" becomes "programme/abc".
 * Unknown targets give null.
 */
fun toRoutePath(target: String): String? = when {
    // A bare "programme_" leaves an empty remainder and gives "programme/".
    target.startsWith("programme_") -> "programme/${target.removePrefix("programme_")}"
    target == "add_reading" -> "add"
    target == "medicines" -> "medicines"
    target == "centres" -> "centres"
    target == "passport" -> "passport"
    target == "upload" -> "upload"
    target == "consent" -> "consent"
    target == "health_profile" -> "healthprofile"
    target == "programmes" -> "programmes"
    target == "devices" -> "devices"
    target == "insurance" -> "insurance"
    target == "learn" -> "learn"
    target == "questions" -> "questions"
    target == "security" -> "security"
    target == "twofactor" -> "twofactor"
    else -> null
}
