package app.ui4

import app.api.FollowUp
import app.api.Referral
import app.api.Translations2
import app.api.humanize

/**
 * The messages to the care team that a referral's "I went" (kind 2) and a follow-up's "Can't make
 * it?" (kind 3) write: [target] gets the subject and the text. They were kinds 2 and 3 of the
 * R8-merged DeferredAction, which hands on to this class; they stand apart so that they build
 * without that class's other kinds (README).
 */
internal class CareTeamMessage(val kind: Int, val target: Any?, val argument: Any?) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (this.kind) {
            // A null destination reads as "the facility".
            2 -> {
                val referral = argument as Referral
                (target as (String, String) -> Any?).invoke(Translations2.translate("I went to my referral"), "I went to ${(referral.destination ?: "the facility")} for my referral.")
            }
            else -> {
                val followUp = argument as FollowUp
                (target as (String, String) -> Any?).invoke("Change my ${humanize(followUp.type).lowercase()}", "I can't make my ${humanize(followUp.type).lowercase()} on ${formatDate(followUp.dueDate)}. Can we find another date?")
            }
        }
        return Unit
    }
}
