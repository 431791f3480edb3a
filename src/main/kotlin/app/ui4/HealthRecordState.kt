package app.ui4

import app.api.FollowUp
import app.api.HealthDoc
import app.api.Reading
import app.api.Referral
import app.ui.ActionState

/** What the health timeline (TimelineScreen) is built from: the record's readings, visits, referrals and documents. */
class HealthRecordState(
    val readings: ActionState<List<Reading>>,
    val followUps: ActionState<List<FollowUp>>,
    val referrals: ActionState<List<Referral>>,
    val documents: ActionState<List<HealthDoc>>,
)

/** The kinds of entry on the health timeline, in the order of its filter chips. */
enum class TimelineKind { Reading, Visit, Referral, Document }
