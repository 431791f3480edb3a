@file:Suppress("UNCHECKED_CAST")

package screens

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.LayoutWeightElement
import app.ui.fd
import app.ui.ic
import app.ui.jc
import app.ui.kb
import app.ui.te
import app.ui.ue
import app.ui.wa
import app.api.ApiService
import core.Consent
import core.ConsentCatalog
import app.api.Consultation
import core.ChoiceItem
import core.Durations
import app.api.FollowUp
import app.api.Habit
import core.LabelTransform
import core.Labels
import app.api.Patient
import app.api.Reading
import app.api.Referral
import app.api.Tip
import core.Translations
import app.api.WellnessStore
import java.time.LocalDate
import java.time.ZonedDateTime
import ordering.EntryComparator

/**
 * Composable content lambdas for several screens; [kind] selects which content is drawn
 * from the captured [first], [second] and [third] values.
 */
class ScreenContent : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The constructor used decides which of first, second and third holds what. The per-kind casts
     * only hold when the captured values match the kind. A value of the wrong type throws a cast
     * exception. A null captured where a non-null type is cast also throws.
     */
    @JvmField val kind: Int
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val first: Any?

    constructor(kind: Int, second: Any?, third: Any?, first: String?) {
        this.kind = kind
        this.second = second
        this.third = third
        this.first = first
    }

    /**
     * Fixes kind at 14 (linkCard). The icon goes into third, the title into first and the subtitle
     * into second.
     */
    constructor(icon: e2.f_2, title: String?, subtitle: String?) {
        kind = 14
        third = icon
        first = title
        second = subtitle
    }

    /**
     * Same three fields as the other kind-taking constructor, but with kind last and first not
     * limited to String. Which overload is picked depends on where the Int appears in the call.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Fixes kind at 1. The trailing slot is only drawn when title is non-null, because it sits
     * inside the title row.
     */
    constructor(title: String?, content: n1.d_2, trailing: Function2<Any?, Any?, Any?>?) {
        kind = 1
        first = title
        third = content
        second = trailing
    }

    /**
     * Fixes kind at 7 (followUpCard). statusText is stored in first and the action in second's
     * neighbour, third.
     */
    constructor(followUp: FollowUp, statusText: String?, onAction: Function2<Any?, Any?, Any?>) {
        kind = 7
        second = followUp
        first = statusText
        third = onAction
    }

    private fun followUpCard(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val followUp = second as FollowUp
        val statusText = first as String?
        val onAction = third as Function2<*, *, *>
        val composer = composerObject as f1.s_2
        val changed = changedObject as Int
        // (changed and 0x11) != 16 is false only when bit 4 is set and bit 0 is clear. For
        // example, 16 gives false while 0, 1 and 17 give true. Every body in this class is gated
        // the same way and falls back to composer.V() otherwise.
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            val title = Labels.humanize(followUp.kind)
            val typography = ue.a
            fd.b(title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.j(typography) as te).h, composer, 0, 0, 131070)
            val statusStyle = (composer.j(typography) as te).j
            val statusColor: Long
            // Overdue follow-ups use colour w and all others use colour a. The a0 keys differ per
            // branch.
            if (followUp.overdue) {
                composer.a0(-8060307)
                statusColor = (composer.j(b1.m2_2.a) as b1.l2_2).w
            } else {
                composer.a0(-8059121)
                statusColor = (composer.j(b1.m2_2.a) as b1.l2_2).a
            }
            composer.p(false)
            fd.b(statusText, null, statusColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, statusStyle, composer, 0, 0, 131066)
            val place = followUp.place
            if (place == null) {
                composer.a0(-249799735)
                composer.p(false)
            } else {
                composer.a0(-249799734)
                // listOfNotNull drops a null placeDetail. For example, place "Clinic" with detail
                // "Room 4" gives "Clinic · Room 4", and with a null detail just "Clinic".
                fd.b(listOfNotNull(place, followUp.placeDetail).joinToString(" \u00b7 "), null, 0L, 0L, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, (composer.j(typography) as te).k, composer, 0, 0, 131070)
                composer.p(false)
            }
            val withName = followUp.withName
            // Both branches call a0 and neither calls p. The single p(false) after the block pairs
            // with whichever a0 ran, so an early return inside a branch would leave it unpaired.
            if (withName == null) {
                composer.a0(-249665846)
            } else {
                composer.a0(-249665845)
                val withRole = followUp.withRole
                // The role is added in brackets only when present. For example, role "nurse" gives
                // " (nurse)" and a null role gives "".
                val roleSuffix = if (withRole == null) "" else " ($withRole)"
                val withText = "With $withName$roleSuffix"
                val withStyle = (composer.j(typography) as te).l
                fd.b(withText, null, (composer.j(b1.m2_2.a) as b1.l2_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, withStyle,
                    composer, 0, 0, 131066)
            }
            composer.p(false)
            // The action buttons are drawn for every follow-up, with or without place or person.
            HomeScreens.FollowUpButtons(followUp, onAction, composer, 0)
        } else {
            composer.V()
        }
        return Unit
    }

    private fun patientPage(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val state = second as HomeState
        val navController = third as g5.z_2
        val footnote = first as String?
        val composer = composerObject as f1.s_2
        val changed = changedObject as Int
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            // A null patient is the only case that leaves shown null, which leads to the loading
            // indicator below instead of the profile.
            val patient = state.patient.b as Patient?
            val shown: Unit?
            if (patient == null) {
                composer.a0(-439030327)
                composer.p(false)
                shown = null
            } else {
                composer.a0(-439030326)
                ProfileParts.Header(patient.name, patient.memberId, composer, 0, 0)
                ProfileParts.Divider(0, composer)
                ProfileParts.PatientCard(patient, composer, 0)
                val shape = (composer.j(jc.a) as ic).b
                val buttonModifier = androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.d_2.c(r1.o_2.a,
                    1.0f), 48f)
                // openAction is rebuilt only when navController reports a change or the stored
                // value is still the f1.n_2.a marker. Otherwise the stored instance is passed to
                // kb.l again.
                val navChanged = composer.h(navController)
                var openAction = composer.P()
                if (navChanged || openAction === f1.n_2.a) {
                    openAction = NavigateAction(navController, 8)
                    composer.k0(openAction)
                }
                kb.l(openAction as Function0<*>, buttonModifier, false, shape, null, null, null, ScreenParts.patientButtonLabel, composer, 805306416, 500)
                ProfileParts.Footnote(footnote, false, composer, 0, 2)
                composer.p(false)
                shown = Unit
            }
            // The loading indicator and the profile are mutually exclusive: exactly one of the two
            // branches above sets shown.
            if (shown == null) {
                composer.a0(678587735)
                CommonUi.Loading(0, 1, composer, null)
                composer.p(false)
                return Unit
            }
            composer.a0(678573816)
            composer.p(false)
            return Unit
        }
        composer.V()
        return Unit
    }

    private fun passportPage(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val state = first as HomeState
        val onNavigate = second as Function1<*, *>
        val bannerDismissed: f1.t2 = third as f1.b1_2
        val composer = composerObject as f1.s_2
        val changed = changedObject as Int
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            val patientState = state.patient
            val documentsState = state.documents
            val documents = documentsState.b
            val photoState = state.photo
            val photo = photoState.b
            val patient = patientState.b as Patient?
            val bitmap = photo as y1.g_2?
            val documentList = documents as List<*>?
            val readings = (state.readings.b as List<Reading>?) ?: emptyList()
            // A missing readings list counts as empty, so activeCount is 0 until readings load.
            // Only status "active" is counted; "waiting" or "not_sent" readings are not.
            val activeCount = readings.count { it.status == "active" }
            ScreenParts.PassportCard(patient, bitmap, documentList, activeCount, composer, 0)
            // The photo hint shows only while there is no photo and photoState.a is false. Both
            // must hold.
            if (photo == null && !photoState.a) {
                composer.a0(660750772)
                CommonUi.InfoNote(Translations.tr("Add your photo in Me so it appears on your passport."), composer, 0)
            } else {
                composer.a0(599409584)
            }
            composer.p(false)
            // The cast to Boolean? means a null value counts as not false. The banner shows only
            // for an explicit false, and a null or true value hides it.
            val showBanner = (bannerDismissed.value as Boolean?) == false
            val empty = f1.n_2.a
            if (showBanner) {
                composer.a0(1129697118)
                val callbackChanged = composer.f(onNavigate)
                var bannerAction = composer.P()
                // The banner and document actions differ only by the code passed to
                // CallbackAction: 13 for the banner, 14 for the documents. Both are rebuilt when
                // onNavigate reports a change.
                if (callbackChanged || bannerAction === empty) {
                    bannerAction = CallbackAction(onNavigate, 13)
                    composer.k0(bannerAction)
                }
                ScreenParts.ReminderBanner(bannerAction as Function0<*>, composer, 0)
            } else {
                composer.a0(599409584)
            }
            composer.p(false)
            val documentItems = documents as List<*>?
            val selectedDocument = documentsState.c as String?
            val callbackChanged = composer.f(onNavigate)
            var documentAction = composer.P()
            if (callbackChanged || documentAction === empty) {
                documentAction = CallbackAction(onNavigate, 14)
                composer.k0(documentAction)
            }
            ScreenParts.DocumentList(documentItems, selectedDocument, documentAction as Function0<*>, composer, 0)
        } else {
            composer.V()
        }
        return Unit
    }

    private fun innerBox(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val state = first as HomeState
        val onBack = second as Function0<*>
        val onNavigate = third as Function1<*, *>
        val padding = scope as d0.w0_2
        val composer = composerObject as f1.s_2
        var changed = changedObject as Int
        // The padding bits (mask 6) are filled in only when the caller left them zero: 4 if
        // composer.f(padding) is true, otherwise 2. For example, changed = 0 with a true check
        // becomes 4. The gate below then tests (4 and 0x13) != 18, which is true.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.f(padding)) 4 else 2)
        }
        // This gate uses mask 0x13 and 18 rather than 0x11 and 16 because bits 1 and 2 now carry
        // the padding result. For example, changed = 18 gives 18 and 0x13 = 18, which is false.
        if (composer.S(changed and 1, (changed and 0x13) != 18)) {
            val boxModifier = androidx.compose.foundation.layout.c_2.h(r1.o_2.a, padding)
            val boxPolicy = d0.l_2.d(r1.c_2.f, false)
            val hash = composer.T
            // The key combines the value of composer.T with that value shifted right by 32 bits
            // and keeps the low 32 bits. The same expression is used for every nested layout in
            // this class.
            val compositeKey = (hash xor (hash ushr 32)).toInt()
            val locals = composer.l()
            val materialized = r1.a_2.c(composer, boxModifier)
            val factory = q2.i_2.b
            composer.d0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.n0()
            }
            f1.b_2.x(composer, boxPolicy, q2.i_2.f)
            f1.b_2.x(composer, locals, q2.i_2.e)
            val setKey = q2.i_2.g
            // The key is written when composer.S is true or when the stored value differs from
            // compositeKey. An unchanged key is not written again.
            if (composer.S || composer.P() != compositeKey) {
                o2.z_2.D(compositeKey, composer, compositeKey, setKey)
            }
            f1.b_2.x(composer, materialized, q2.i_2.d)
            HomeScreens.Content(state, onBack, onNavigate, composer, 0)
            composer.p(true)
        } else {
            composer.V()
        }
        return Unit
    }

    private fun securityCard(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val activity = first as w4.p_2
        val security = second as SecurityState
        val unlockEnabled: f1.t2 = third as f1.b1_2
        val composer = composerObject as f1.s_2
        val changed = changedObject as Int
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            // The fingerprint row is drawn only when ScreenParts.canUseBiometrics(activity) is
            // true. The lock summary below is drawn either way.
            if (ScreenParts.canUseBiometrics(activity)) {
                composer.a0(-1689928631)
                val centerVertically = r1.c_2.p
                val rowPolicy = d0.b1_2.a(d0.h_2.a, centerVertically, composer, 48)
                val hash = composer.T
                val compositeKey = (hash xor (hash ushr 32)).toInt()
                val locals = composer.l()
                val materialized = r1.a_2.c(composer, r1.o_2.a)
                val factory = q2.i_2.b
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                val setPolicy = q2.i_2.f
                f1.b_2.x(composer, rowPolicy, setPolicy)
                val setLocals = q2.i_2.e
                f1.b_2.x(composer, locals, setLocals)
                val setKey = q2.i_2.g
                if (composer.S || composer.P() != compositeKey) {
                    o2.z_2.D(compositeKey, composer, compositeKey, setKey)
                }
                val setModifier = q2.i_2.d
                f1.b_2.x(composer, materialized, setModifier)
                // The weight given to LayoutWeightElement must be greater than zero; 1.0f always
                // passes this check.
                if (!(1.0f > 0.0)) {
                    e0.a_2.a("invalid weight; must be greater than zero")
                }
                // A weight of 1 with fill true makes the text column take the space left after the
                // switch.
                val weight = LayoutWeightElement(1.0f, true)
                val columnPolicy = d0.p_2.a(d0.h_2.c, r1.c_2.r, composer, 0)
                val columnHash = composer.T
                val columnKey = (columnHash xor (columnHash ushr 32)).toInt()
                val columnLocals = composer.l()
                val columnModifier = r1.a_2.c(composer, weight)
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                f1.b_2.x(composer, columnPolicy, setPolicy)
                f1.b_2.x(composer, columnLocals, setLocals)
                if (composer.S || composer.P() != columnKey) {
                    o2.z_2.D(columnKey, composer, columnKey, setKey)
                }
                f1.b_2.x(composer, columnModifier, setModifier)
                val title = Translations.tr("Fingerprint unlock")
                val typography = ue.a
                fd.b(title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.j(typography) as te).i, composer, 0, 0,
                    131070)
                val subtitle = Translations.tr("Unlock with your fingerprint or face")
                val subtitleStyle = (composer.j(typography) as te).l
                fd.b(subtitle, null, (composer.j(b1.m2_2.a) as b1.l2_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, subtitleStyle,
                    composer, 0, 0, 131066)
                composer.p(true)
                // unlockEnabled.value is cast to a non-null Boolean, so a null value here throws.
                val checked = unlockEnabled.value as Boolean
                // The toggle is rebuilt when either activity or security reports a change.
                // unlockEnabled is captured but not checked.
                val inputsChanged = composer.h(activity) or composer.h(security)
                var toggle = composer.P()
                if (inputsChanged || toggle === f1.n_2.a) {
                    toggle = b1.d0_2(activity, security, unlockEnabled, 21)
                    composer.k0(toggle)
                }
                androidx.compose.material3.b_2.a(checked, toggle as Function1<*, *>, null, false, null, composer, 0)
                composer.p(true)
            } else {
                composer.a0(-1775773955)
            }
            composer.p(false)
            val locksAfter = Translations.tr("Locks after")
            // The first duration is read from "autolock_minutes" and falls back to 30 when the key
            // is absent. The second comes from passwordMinutes(). Both go through
            // Durations.format.
            val summary = locksAfter + " " + Durations.format((security.settings.prefs as SharedPreferences).getInt("autolock_minutes", 30)) + " " +
                Translations.tr("away (fingerprint or password), and asks for your password after") + " " +
                Durations.format(security.settings.passwordMinutes()) + ". " + Translations.tr("Change this in Settings.")
            val summaryStyle = (composer.j(ue.a) as te).l
            fd.b(summary, null, (composer.j(b1.m2_2.a) as b1.l2_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, summaryStyle, composer, 0,
                0, 131066)
        } else {
            composer.V()
        }
        return Unit
    }

    private fun menuGroup(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val navigate = first as Function1<*, *>
        val patient = second as Patient?
        val state = third as HomeState
        val composer = composerObject as f1.s_2
        val changed = changedObject as Int
        val empty = f1.n_2.a
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            val detailsIcon = r0.p_2.l()
            val detailsTitle = Translations.tr("My details")
            val detailsText = Translations.tr("Your record and MED21 member ID")
            val detailsChanged = composer.f(navigate)
            var detailsAction = composer.P()
            // Each menu row's action differs only by the code given to b1.u4_2, 8 through 15 in
            // row order. Reordering rows without keeping their codes changes where each row leads.
            if (detailsChanged || detailsAction === empty) {
                detailsAction = b1.u4_2(navigate, 8)
                composer.k0(detailsAction)
            }
            HomeScreens.MenuRow(0, detailsIcon, composer, detailsTitle, detailsText, detailsAction as Function0<*>)
            kb.g(null, 0.0f, 0L, composer, 0, 7)
            val profileIcon = r0.i_2.C()
            val profileTitle = Translations.tr("Health profile")
            val profileText = Translations.tr("Blood group, allergies, conditions, medicines")
            val profileChanged = composer.f(navigate)
            var profileAction = composer.P()
            if (profileChanged || profileAction === empty) {
                profileAction = b1.u4_2(navigate, 9)
                composer.k0(profileAction)
            }
            HomeScreens.MenuRow(0, profileIcon, composer, profileTitle, profileText, profileAction as Function0<*>)
            kb.g(null, 0.0f, 0L, composer, 0, 7)
            val timelineIcon = z0.e_2.a()
            val timelineTitle = Translations.tr("My health timeline")
            val timelineText = Translations.tr("Readings, visits, referrals and documents in one list")
            val timelineChanged = composer.f(navigate)
            var timelineAction = composer.P()
            if (timelineChanged || timelineAction === empty) {
                timelineAction = b1.u4_2(navigate, 10)
                composer.k0(timelineAction)
            }
            HomeScreens.MenuRow(0, timelineIcon, composer, timelineTitle, timelineText, timelineAction as Function0<*>)
            kb.g(null, 0.0f, 0L, composer, 0, 7)
            val programmesIcon = z0.d_2.b()
            val programmesTitle = Translations.tr("My programmes")
            val programmes: Any?
            if (patient != null) {
                val patientProgrammes = patient.programmes
                // An empty programmes list is treated like a missing patient, so the row falls
                // back to "Choose what you want help with" rather than an empty summary.
                programmes = if ((patientProgrammes as Collection<*>).isEmpty()) null else patientProgrammes
            } else {
                programmes = null
            }
            val programmeSummary: String?
            if (programmes == null) {
                composer.a0(-371052529)
                composer.p(false)
                programmeSummary = null
            } else {
                composer.a0(-1674537422)
                var labelTransform = composer.P()
                // LabelTransform(15) is created once and has no inputs, so it is reused for every
                // patient and every programme list.
                if (labelTransform === empty) {
                    labelTransform = LabelTransform(15)
                    composer.k0(labelTransform)
                }
                programmeSummary = (programmes as Iterable<*>).joinToString(transform = labelTransform as (Any?) -> CharSequence)
                composer.p(false)
            }
            val programmesText = programmeSummary ?: Translations.tr("Choose what you want help with")
            val programmesChanged = composer.f(navigate)
            var programmesAction = composer.P()
            if (programmesChanged || programmesAction === empty) {
                programmesAction = b1.u4_2(navigate, 11)
                composer.k0(programmesAction)
            }
            HomeScreens.MenuRow(0, programmesIcon, composer, programmesTitle, programmesText, programmesAction as Function0<*>)
            kb.g(null, 0.0f, 0L, composer, 0, 7)
            val medicinesIcon = r3.a_2.C()
            val medicinesTitle = Translations.tr("My medicines")
            val medicinesText = Translations.tr("Reminders at the times you take them")
            val medicinesChanged = composer.f(navigate)
            var medicinesAction = composer.P()
            if (medicinesChanged || medicinesAction === empty) {
                medicinesAction = b1.u4_2(navigate, 12)
                composer.k0(medicinesAction)
            }
            HomeScreens.MenuRow(0, medicinesIcon, composer, medicinesTitle, medicinesText, medicinesAction as Function0<*>)
            kb.g(null, 0.0f, 0L, composer, 0, 7)
            val devicesIcon = z0.c_2.d()
            val devicesTitle = Translations.tr("My devices")
            val devicesText = Translations.tr("Connect your MED21 wearable")
            val devicesChanged = composer.f(navigate)
            var devicesAction = composer.P()
            if (devicesChanged || devicesAction === empty) {
                devicesAction = b1.u4_2(navigate, 13)
                composer.k0(devicesAction)
            }
            HomeScreens.MenuRow(0, devicesIcon, composer, devicesTitle, devicesText, devicesAction as Function0<*>)
            kb.g(null, 0.0f, 0L, composer, 0, 7)
            val consentIcon = z0.c_2.c()
            val consentTitle = Translations.tr("Consent choices")
            val consents = state.consents.b as Map<*, *>?
            val consentText: String
            // A null consents map means not loaded yet, shown as an ellipsis.
            if (consents == null) {
                consentText = "\u2026"
            } else {
                // The numerator counts given entries in the consents map and the denominator is
                // the catalog size. For example, 2 given with 5 catalog items reads "2 of 5
                // given". A map with entries outside the catalog can make the first number exceed
                // the second.
                val given = consents.values.count { (it as Consent).given }
                consentText = given.toString() + " of " + ConsentCatalog.items.size + " given"
            }
            val consentChanged = composer.f(navigate)
            var consentAction = composer.P()
            if (consentChanged || consentAction === empty) {
                consentAction = b1.u4_2(navigate, 14)
                composer.k0(consentAction)
            }
            HomeScreens.MenuRow(0, consentIcon, composer, consentTitle, consentText, consentAction as Function0<*>)
            kb.g(null, 0.0f, 0L, composer, 0, 7)
            val insuranceIcon = z0.b_2.c()
            val insuranceTitle = Translations.tr("Health insurance")
            // ApiService.insuranceEnabled is read on each pass of this body. The label only
            // changes when the body runs again.
            val insuranceText = Translations.tr(if (ApiService.insuranceEnabled) "Link your cover" else "Coming soon")
            val insuranceChanged = composer.f(navigate)
            var insuranceAction = composer.P()
            if (insuranceChanged || insuranceAction === empty) {
                insuranceAction = b1.u4_2(navigate, 15)
                composer.k0(insuranceAction)
            }
            HomeScreens.MenuRow(0, insuranceIcon, composer, insuranceTitle, insuranceText, insuranceAction as Function0<*>)
        } else {
            composer.V()
        }
        return Unit
    }

    private fun readingSheet(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val reading = first as Reading
        val source = reading.source
        val state = second as HomeState
        val sheetState = third as f1.b1_2
        val composer = composerObject as f1.s_2
        val changed = changedObject as Int
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            val modifierRoot = r1.o_2.a
            val sheetModifier = androidx.compose.foundation.layout.c_2.m(androidx.compose.foundation.layout.c_2.k(modifierRoot, 24f, 0.0f,
                2), 0.0f, 0.0f, 0.0f, 32f, 7)
            val gap = 6f
            val columnPolicy = d0.p_2.a(d0.h_2.g(gap), r1.c_2.r, composer, 6)
            val hash = composer.T
            val compositeKey = (hash xor (hash ushr 32)).toInt()
            val locals = composer.l()
            val materialized = r1.a_2.c(composer, sheetModifier)
            val factory = q2.i_2.b
            composer.d0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.n0()
            }
            val setPolicy = q2.i_2.f
            f1.b_2.x(composer, columnPolicy, setPolicy)
            val setLocals = q2.i_2.e
            f1.b_2.x(composer, locals, setLocals)
            val setKey = q2.i_2.g
            if (composer.S || composer.P() != compositeKey) {
                o2.z_2.D(compositeKey, composer, compositeKey, setKey)
            }
            val setModifier = q2.i_2.d
            f1.b_2.x(composer, materialized, setModifier)
            val bottomAlignment = r1.c_2.q
            val rowPolicy = d0.b1_2.a(d0.h_2.a, bottomAlignment, composer, 48)
            val rowHash = composer.T
            val rowKey = (rowHash xor (rowHash ushr 32)).toInt()
            val rowLocals = composer.l()
            val rowModifier = r1.a_2.c(composer, modifierRoot)
            composer.d0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.n0()
            }
            f1.b_2.x(composer, rowPolicy, setPolicy)
            f1.b_2.x(composer, rowLocals, setLocals)
            if (composer.S || composer.P() != rowKey) {
                o2.z_2.D(rowKey, composer, rowKey, setKey)
            }
            f1.b_2.x(composer, rowModifier, setModifier)
            val systolic = reading.systolic
            val error = reading.error
            // A missing value is shown as "?", so a reading with systolic 120 and no diastolic
            // reads "120/?".
            val systolicText: Any = systolic ?: "?"
            val diastolic = reading.diastolic
            val diastolicText: Any = diastolic ?: "?"
            fd.b("$systolicText/$diastolicText", null, 0L, a.a_2.B(36), f3.k_2.k, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                1597440, 0, 262062)
            val unitStyle = (composer.j(ue.a) as te).i
            fd.b(" mmHg", androidx.compose.foundation.layout.c_2.m(modifierRoot, 0.0f, 0.0f, 0.0f, gap, 7), 0L, 0L, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, unitStyle, composer, 54, 0, 131068)
            composer.p(true)
            fd.b(CommonUi.formatTime(reading.takenAt), null, (composer.j(b1.m2_2.a) as b1.l2_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, composer, 0, 0, 262138)
            kb.g(androidx.compose.foundation.layout.c_2.k(modifierRoot, 0.0f, 8f, 1), 0.0f, 0L, composer, 6, 6)
            val pulseLabel = Translations.tr("Pulse")
            val pulse = reading.pulse
            // A null pulse shows an em dash; otherwise toInt() drops any fraction, so 72.9 gives
            // "72 bpm".
            val pulseText = if (pulse == null) "\u2014" else pulse.toInt().toString() + " bpm"
            ProfileParts.DetailRow(pulseLabel, pulseText, composer, 0)
            ProfileParts.DetailRow(Translations.tr("Position"), Labels.humanize(reading.position), composer, 0)
            ProfileParts.DetailRow(Translations.tr("Arm"), Labels.humanize(reading.arm), composer, 0)
            // The source checks run in order and the first match wins. A self-reported reading
            // whose source is "simulated" is still labelled as simulated. Anything that matches no
            // check is attributed to the health worker.
            ProfileParts.DetailRow(Translations.tr("Recorded by"),
                if (source == "simulated") Translations.tr("Simulated device (demo, not used for your care)")
                else if (source == "med21_wearable") Translations.tr("Your MED21 wearable")
                else if (source == "connected_device") Translations.tr("Your blood pressure monitor")
                else if (reading.isSelfReported()) Translations.tr("You (home reading)") else Translations.tr("Your health worker"), composer, 0)
            ProfileParts.DetailRow(Translations.tr("Quality check"), Labels.humanize(reading.quality), composer, 0)
            val note = reading.note
            if (note == null) {
                composer.a0(-1186782873)
            } else {
                composer.a0(-1186782872)
                ProfileParts.DetailRow(Translations.tr("Note"), note, composer, 0)
            }
            composer.p(false)
            val status = reading.status
            val empty = f1.n_2.a
            // "active" draws nothing extra, "waiting" offers one action (ReadingAction code 0) and
            // "not_sent" offers two (codes 1 and 2). Every other status is treated as updated by
            // the health worker.
            when (status) {
                "not_sent" -> {
                    composer.a0(-1186241550)
                    // When error is null the warning falls back to "the server did not accept it".
                    CommonUi.WarningNote("Not sent: " + (error ?: "the server did not accept it"), composer, 0)
                    val buttonsPolicy = d0.b1_2.a(d0.h_2.g(10f), r1.c_2.o, composer, 6)
                    val buttonsHash = composer.T
                    val buttonsKey = (buttonsHash xor (buttonsHash ushr 32)).toInt()
                    val buttonsLocals = composer.l()
                    val buttonsModifier = r1.a_2.c(composer, modifierRoot)
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, buttonsPolicy, setPolicy)
                    f1.b_2.x(composer, buttonsLocals, setLocals)
                    if (composer.S || composer.P() != buttonsKey) {
                        o2.z_2.D(buttonsKey, composer, buttonsKey, setKey)
                    }
                    f1.b_2.x(composer, buttonsModifier, setModifier)
                    // The reading actions depend on reading and state; sheetState is captured once
                    // and is not rechecked.
                    val firstChanged = composer.f(reading) or composer.h(state)
                    var firstAction = composer.P()
                    if (firstChanged || firstAction === empty) {
                        firstAction = ReadingAction(reading, state, sheetState, 1)
                        composer.k0(firstAction)
                    }
                    val shapes = jc.a
                    kb.l(firstAction as Function0<*>, null, false, (composer.j(shapes) as ic).b, null, null, null, ScreenParts.notSentActionLabel, composer, 805306368, 502)
                    val secondChanged = composer.f(reading) or composer.h(state)
                    var secondAction = composer.P()
                    if (secondChanged || secondAction === empty) {
                        secondAction = ReadingAction(reading, state, sheetState, 2)
                        composer.k0(secondAction)
                    }
                    kb.l(secondAction as Function0<*>, null, false, (composer.j(shapes) as ic).b, null, null, null, ScreenParts.notSentOtherActionLabel, composer, 805306368,
                        502)
                    composer.p(true)
                    composer.p(false)
                }
                "waiting" -> {
                    composer.a0(-1186637978)
                    CommonUi.InfoNote(Translations.tr("Saved on this phone. It will be sent automatically when you are online."), composer,
                        0)
                    val waitingChanged = composer.f(reading) or composer.h(state)
                    var waitingAction = composer.P()
                    if (waitingChanged || waitingAction === empty) {
                        waitingAction = ReadingAction(reading, state, sheetState, 0)
                        composer.k0(waitingAction)
                    }
                    kb.l(waitingAction as Function0<*>, null, false, (composer.j(jc.a) as ic).b, null, null, null, ScreenParts.waitingActionLabel, composer, 805306368,
                        502)
                    composer.p(false)
                }
                "active" -> {
                    composer.a0(-1186684633)
                    composer.p(false)
                }
                else -> {
                    composer.a0(515945066)
                    val updatedText = Translations.tr("Updated by your health worker")
                    // reviewNote takes precedence over error. With both null the note is just
                    // "Updated by your health worker" with no colon.
                    var reviewText = reading.reviewNote
                    if (reviewText == null) {
                        reviewText = error
                    }
                    val reviewSuffix: String? = if (reviewText != null) {
                        ": $reviewText"
                    } else {
                        null
                    }
                    CommonUi.InfoNote(updatedText + (reviewSuffix ?: ""), composer, 0)
                    composer.p(false)
                }
            }
            composer.p(true)
        } else {
            composer.V()
        }
        return Unit
    }

    private fun habitChecklist(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val habits = first as ArrayList<*>
        val store = second as WellnessStore
        val doneIds: f1.t2 = third as f1.b1_2
        val composer = composerObject as f1.s_2
        val changed = changedObject as Int
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            composer.a0(-929733141)
            val size = habits.size
            var index = 0
            while (index < size) {
                val entry = habits[index]
                index++
                val habit = entry as Habit
                // doneIds.value must be a Set. A habit counts as done when its id is in it, which
                // switches both the circle colour and the icon.
                val done = (doneIds.value as Set<*>).contains(habit.id)
                val modifierRoot = r1.o_2.a
                val clipped = r0.p_2.j(androidx.compose.foundation.layout.d_2.c(modifierRoot, 1.0f), (composer.j(jc.a) as ic).b)
                // The toggle for each row depends on store and that habit. Each row keeps its own
                // stored toggle because each loop pass builds its own.
                val inputsChanged = composer.h(store) or composer.f(habit)
                var toggle = composer.P()
                if (inputsChanged || toggle === f1.n_2.a) {
                    toggle = b1.o9(store, habit, doneIds, 15)
                    composer.k0(toggle)
                }
                val rowModifier = androidx.compose.foundation.layout.c_2.k(androidx.compose.foundation.a_2.d(clipped, false,
                    null, toggle as Function0<*>, 15), 0.0f, 6f, 1)
                val centerVertically = r1.c_2.p
                val rowPolicy = d0.b1_2.a(d0.h_2.a, centerVertically, composer, 48)
                val hash = composer.T
                val compositeKey = (hash xor (hash ushr 32)).toInt()
                val locals = composer.l()
                val materialized = r1.a_2.c(composer, rowModifier)
                val factory = q2.i_2.b
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                val setPolicy = q2.i_2.f
                f1.b_2.x(composer, rowPolicy, setPolicy)
                val setLocals = q2.i_2.e
                f1.b_2.x(composer, locals, setLocals)
                val setKey = q2.i_2.g
                if (composer.S || composer.P() != compositeKey) {
                    o2.z_2.D(compositeKey, composer, compositeKey, setKey)
                }
                val setModifier = q2.i_2.d
                f1.b_2.x(composer, materialized, setModifier)
                val circle = r0.p_2.j(androidx.compose.foundation.layout.d_2.m(modifierRoot, 34f), l0.e_2.a)
                val circleColor: Long
                if (done) {
                    composer.a0(-125783665)
                    circleColor = (composer.j(b1.m2_2.a) as b1.l2_2).a
                } else {
                    composer.a0(-125782410)
                    circleColor = (composer.j(b1.m2_2.a) as b1.l2_2).r
                }
                composer.p(false)
                val circleModifier = androidx.compose.foundation.a_2.b(circle, circleColor, y1.i0_2.a)
                val boxPolicy = d0.l_2.d(r1.c_2.j, false)
                val boxHash = composer.T
                val boxKey = (boxHash xor (boxHash ushr 32)).toInt()
                val boxLocals = composer.l()
                val boxModifier = r1.a_2.c(composer, circleModifier)
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                f1.b_2.x(composer, boxPolicy, setPolicy)
                f1.b_2.x(composer, boxLocals, setLocals)
                if (composer.S || composer.P() != boxKey) {
                    o2.z_2.D(boxKey, composer, boxKey, setKey)
                }
                f1.b_2.x(composer, boxModifier, setModifier)
                val icon = if (done) r0.i_2.z() else TopicVisuals.habitIcon(habit.id)
                val iconModifier = androidx.compose.foundation.layout.d_2.m(modifierRoot, 18f)
                val iconTint: Long
                if (done) {
                    composer.a0(1787592779)
                    iconTint = (composer.j(b1.m2_2.a) as b1.l2_2).b
                } else {
                    composer.a0(1787594098)
                    iconTint = (composer.j(b1.m2_2.a) as b1.l2_2).s
                }
                composer.p(false)
                b1.q7_2.b(icon, null, iconModifier, iconTint, composer, 432, 0)
                composer.p(true)
                d0.c_2.d(composer, androidx.compose.foundation.layout.d_2.q(modifierRoot, 12f))
                fd.b(habit.label, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.j(ue.a) as te).k, composer, 0, 0,
                    131070)
                composer.p(true)
            }
            composer.p(false)
            val hintStyle = (composer.j(ue.a) as te).l
            // The hint is a fixed string and is drawn once after all habit rows, even when habits
            // is empty.
            fd.b("Tap when done. Only you can see this.", null, (composer.j(b1.m2_2.a) as b1.l2_2).s, 0L, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, hintStyle, composer, 6, 0, 131066)
        } else {
            composer.V()
        }
        return Unit
    }

    private fun linkCard(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        // icon, title and subtitle come from third, first and second respectively, matching the
        // kind-14 constructor.
        val icon = third as e2.f_2
        val title = first as String?
        val subtitle = second as String?
        val composer = composerObject as f1.s_2
        val changed = changedObject as Int
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            val centerVertically = r1.c_2.p
            val rowPolicy = d0.b1_2.a(d0.h_2.a, centerVertically, composer, 48)
            val hash = composer.T
            val compositeKey = (hash xor (hash ushr 32)).toInt()
            val locals = composer.l()
            val modifierRoot = r1.o_2.a
            val materialized = r1.a_2.c(composer, modifierRoot)
            val factory = q2.i_2.b
            composer.d0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.n0()
            }
            val setPolicy = q2.i_2.f
            f1.b_2.x(composer, rowPolicy, setPolicy)
            val setLocals = q2.i_2.e
            f1.b_2.x(composer, locals, setLocals)
            val setKey = q2.i_2.g
            if (composer.S || composer.P() != compositeKey) {
                o2.z_2.D(compositeKey, composer, compositeKey, setKey)
            }
            val setModifier = q2.i_2.d
            f1.b_2.x(composer, materialized, setModifier)
            val colors = b1.m2_2.a
            b1.q7_2.b(icon, null, null, (composer.j(colors) as b1.l2_2).a, composer, 48, 4)
            d0.c_2.d(composer, androidx.compose.foundation.layout.d_2.q(modifierRoot, 12f))
            if (!(1.0f > 0.0)) {
                e0.a_2.a("invalid weight; must be greater than zero")
            }
            // The column takes the width left between the leading icon and the trailing icon.
            val weight = LayoutWeightElement(1.0f, true)
            val columnPolicy = d0.p_2.a(d0.h_2.c, r1.c_2.r, composer, 0)
            val columnHash = composer.T
            val columnKey = (columnHash xor (columnHash ushr 32)).toInt()
            val columnLocals = composer.l()
            val columnModifier = r1.a_2.c(composer, weight)
            composer.d0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.n0()
            }
            f1.b_2.x(composer, columnPolicy, setPolicy)
            f1.b_2.x(composer, columnLocals, setLocals)
            if (composer.S || composer.P() != columnKey) {
                o2.z_2.D(columnKey, composer, columnKey, setKey)
            }
            f1.b_2.x(composer, columnModifier, setModifier)
            val typography = ue.a
            fd.b(title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.j(typography) as te).i, composer, 0, 0, 131070)
            val subtitleStyle = (composer.j(typography) as te).l
            fd.b(subtitle, null, (composer.j(colors) as b1.l2_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, subtitleStyle, composer, 0, 0,
                131066)
            composer.p(true)
            // The trailing icon uses colour A, the same as in tipLinks.
            b1.q7_2.b(r0.p_2.n(), null, null, (composer.j(colors) as b1.l2_2).A, composer, 48, 4)
            composer.p(true)
        } else {
            composer.V()
        }
        return Unit
    }

    private fun tipLinks(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        // kind 16 reads the tips from second, onOpen from third and the topic from first.
        val tips = second as List<*>
        val onOpen = third as Function1<*, *>
        val topic = first as String?
        val composer = composerObject as f1.s_2
        val changed = changedObject as Int
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            for (entry in tips) {
                // Every entry must be a Tip; any other element throws on the cast.
                val tip = entry as Tip
                val modifierRoot = r1.o_2.a
                val clipped = r0.p_2.j(androidx.compose.foundation.layout.d_2.c(modifierRoot, 1.0f), (composer.j(jc.a) as ic).b)
                // The open action depends on both onOpen and the tip, so each row's action is
                // rebuilt when either changes.
                val inputsChanged = composer.f(onOpen) or composer.f(tip)
                var openAction = composer.P()
                if (inputsChanged || openAction === f1.n_2.a) {
                    openAction = PairAction(11, onOpen, tip)
                    composer.k0(openAction)
                }
                val rowModifier = androidx.compose.foundation.layout.c_2.k(androidx.compose.foundation.a_2.d(clipped, false,
                    null, openAction as Function0<*>, 15), 0.0f, 6f, 1)
                val centerVertically = r1.c_2.p
                val rowPolicy = d0.b1_2.a(d0.h_2.a, centerVertically, composer, 48)
                val hash = composer.T
                val compositeKey = (hash xor (hash ushr 32)).toInt()
                val locals = composer.l()
                val materialized = r1.a_2.c(composer, rowModifier)
                val factory = q2.i_2.b
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                f1.b_2.x(composer, rowPolicy, q2.i_2.f)
                f1.b_2.x(composer, locals, q2.i_2.e)
                val setKey = q2.i_2.g
                if (composer.S || composer.P() != compositeKey) {
                    o2.z_2.D(compositeKey, composer, compositeKey, setKey)
                }
                f1.b_2.x(composer, materialized, q2.i_2.d)
                val icon = r4.a_2.w()
                // All rows in one list share the colour from topic, since topic is the same for
                // every tip.
                val topicColor = TopicVisuals.colorFor(topic)
                b1.q7_2.b(icon, null, androidx.compose.foundation.layout.d_2.m(modifierRoot, 20f), topicColor, composer, 432, 0)
                d0.c_2.d(composer, androidx.compose.foundation.layout.d_2.q(modifierRoot, 10f))
                val title = tip.title
                val titleStyle = (composer.j(ue.a) as te).k
                if (!(1.0f > 0.0)) {
                    e0.a_2.a("invalid weight; must be greater than zero")
                }
                fd.b(title, LayoutWeightElement(1.0f, true), 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    titleStyle, composer, 0, 0, 131068)
                b1.q7_2.b(r0.p_2.n(), null, null, (composer.j(b1.m2_2.a) as b1.l2_2).A, composer, 48, 4)
                composer.p(true)
            }
        } else {
            composer.V()
        }
        return Unit
    }

    private fun choiceChips(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val options = first as List<*>
        val onSelect = third as Function1<*, *>
        val composer = composerObject as f1.s_2
        val changed = changedObject as Int
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            for (entry in options) {
                // Each option is a Pair of key and label. A chip is selected when its key equals
                // second, so a null second selects a chip whose key is null.
                val option = entry as Pair<*, *>
                val key = option.first
                val label = option.second as String?
                val selected = second == key
                // The select action depends on onSelect and the key, not the label. Relabelling an
                // option alone reuses the stored action.
                val inputsChanged = composer.f(onSelect) or composer.h(key)
                var selectAction = composer.P()
                if (inputsChanged || selectAction === f1.n_2.a) {
                    selectAction = PairAction(15, onSelect, key)
                    composer.k0(selectAction)
                }
                CommonUi.Chip(0, composer, label, selectAction as Function0<*>, selected)
            }
        } else {
            composer.V()
        }
        return Unit
    }

    private fun notesCard(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        // notes, focusTarget and draft must all be supplied as first, second and third. None of
        // them may be null.
        val notes = first as p1.r_2
        val focusTarget = second as u2.b_2
        val draft = third as f1.b1_2
        val composer = composerObject as f1.s_2
        val changed = changedObject as Int
        val centerVertically = r1.c_2.p
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            val intro = Translations.tr("Write down what you want to ask or tell your health worker, so you don't forget. Only you can see this.")
            val introStyle = (composer.j(ue.a) as te).l
            fd.b(intro, null, (composer.j(b1.m2_2.a) as b1.l2_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, introStyle, composer, 0,
                0, 131066)
            composer.a0(-1805523799)
            val modifierRoot = r1.o_2.a
            val empty = f1.n_2.a
            // notes is walked with its indices. The toggle for a row depends on index, note and
            // focusTarget.
            notes.forEachIndexed { index, entry ->
                val note = entry as NoteItem
                val fullWidth = androidx.compose.foundation.layout.d_2.c(modifierRoot, 1.0f)
                val inputsChanged = composer.d(index) or composer.f(note) or composer.h(focusTarget)
                var toggle = composer.P()
                if (inputsChanged || toggle === empty) {
                    toggle = b1.k6_2(index, 1, notes, note, focusTarget)
                    composer.k0(toggle)
                }
                val rowModifier = androidx.compose.foundation.a_2.d(fullWidth, false, null, toggle as Function0<*>, 15)
                val rowPolicy = d0.b1_2.a(d0.h_2.a, centerVertically, composer, 48)
                val hash = composer.T
                val compositeKey = (hash xor (hash ushr 32)).toInt()
                val locals = composer.l()
                val materialized = r1.a_2.c(composer, rowModifier)
                val factory = q2.i_2.b
                composer.d0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.n0()
                }
                f1.b_2.x(composer, rowPolicy, q2.i_2.f)
                f1.b_2.x(composer, locals, q2.i_2.e)
                val setKey = q2.i_2.g
                if (composer.S || composer.P() != compositeKey) {
                    o2.z_2.D(compositeKey, composer, compositeKey, setKey)
                }
                f1.b_2.x(composer, materialized, q2.i_2.d)
                val done = note.done
                // Done notes get a different icon, the Tints.done colour, the m3.l_2.d decoration
                // and colour s. Open notes use colours A and q.
                val icon = if (done) r7.j_2.s() else z0.b_2.a()
                val iconTint: Long
                if (done) {
                    composer.a0(-458079392)
                    composer.p(false)
                    iconTint = Tints.done
                } else {
                    composer.a0(-458077989)
                    iconTint = (composer.j(b1.m2_2.a) as b1.l2_2).A
                    composer.p(false)
                }
                b1.q7_2.b(icon, null, null, iconTint, composer, 48, 4)
                d0.c_2.d(composer, androidx.compose.foundation.layout.d_2.q(modifierRoot, 10f))
                val text = note.text
                val textStyle = (composer.j(ue.a) as te).j
                if (!(1.0f > 0.0)) {
                    e0.a_2.a("invalid weight; must be greater than zero")
                }
                val weight = LayoutWeightElement(1.0f, true)
                val decoration = if (done) m3.l_2.d else null
                val textColor: Long
                if (done) {
                    composer.a0(-458067964)
                    textColor = (composer.j(b1.m2_2.a) as b1.l2_2).s
                } else {
                    composer.a0(-458066435)
                    textColor = (composer.j(b1.m2_2.a) as b1.l2_2).q
                }
                composer.p(false)
                fd.b(text, weight, textColor, 0L, null, null, 0L, decoration, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 130552)
                // The remove action depends only on index and focusTarget, not on the note,
                // because RemoveAtAction works by position. After a removal, the row now at that
                // index reuses the stored action.
                val removeChanged = composer.d(index) or composer.h(focusTarget)
                var removeAction = composer.P()
                if (removeChanged || removeAction === empty) {
                    removeAction = RemoveAtAction(notes, index, focusTarget)
                    composer.k0(removeAction)
                }
                kb.h(removeAction as Function0<*>, null, false, null, null, ScreenParts.removeNoteIcon, composer, 1572864, 62)
                composer.p(true)
            }
            composer.p(false)
            val rowPolicy = d0.b1_2.a(d0.h_2.a, centerVertically, composer, 48)
            val hash = composer.T
            val compositeKey = (hash xor (hash ushr 32)).toInt()
            val locals = composer.l()
            val materialized = r1.a_2.c(composer, modifierRoot)
            val factory = q2.i_2.b
            composer.d0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.n0()
            }
            f1.b_2.x(composer, rowPolicy, q2.i_2.f)
            f1.b_2.x(composer, locals, q2.i_2.e)
            val setKey = q2.i_2.g
            if (composer.S || composer.P() != compositeKey) {
                o2.z_2.D(compositeKey, composer, compositeKey, setKey)
            }
            f1.b_2.x(composer, materialized, q2.i_2.d)
            val draftText = draft.value as String?
            val shape = (composer.j(jc.a) as ic).b
            if (!(1.0f > 0.0)) {
                e0.a_2.a("invalid weight; must be greater than zero")
            }
            val weight = LayoutWeightElement(1.0f, true)
            var onDraftChange = composer.P()
            // onDraftChange is created once; draft is the same holder on every pass, so it is not
            // treated as an input.
            if (onDraftChange === empty) {
                onDraftChange = StateSetter(draft, 23)
                composer.k0(onDraftChange)
            }
            // draft.value is passed as String?, but canAdd below casts it to a non-null String, so
            // a null draft throws there.
            wa.b(draftText, onDraftChange as Function1<*, *>, weight, false, false, null, null, ScreenParts.notePlaceholder, null, null, null, null, null, null,
                null, true, 0, 0, shape, null, composer, 12582960, 12582912, 6160248)
            // The add button is disabled for blank input. For example, "" and "   " both disable
            // it, while " a " enables it.
            val canAdd = !(draft.value as String).isBlank()
            val focusChanged = composer.h(focusTarget)
            var addAction = composer.P()
            // The add action depends only on focusTarget. notes and draft are captured once and
            // are not rechecked.
            if (focusChanged || addAction === empty) {
                addAction = b1.o9(notes, draft, focusTarget, 19)
                composer.k0(addAction)
            }
            kb.h(addAction as Function0<*>, null, canAdd, null, null, ScreenParts.addNoteIcon, composer, 1572864, 58)
            composer.p(true)
        } else {
            composer.V()
        }
        return Unit
    }

    private fun dropdownItems(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val onSelect = first as Function1<*, *>
        val items = second as List<*>
        val expanded = third as f1.b1_2
        val composer = composerObject as f1.s_2
        val changed = changedObject as Int
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            val headerText = n1.i_2.d(-1063215732, StaticContent(8), composer)
            val callbackChanged = composer.f(onSelect)
            var headerAction = composer.P()
            val empty = f1.n_2.a
            if (callbackChanged || headerAction === empty) {
                // The header entry is SelectAction code 1. Each item below gets its own action
                // depending on onSelect and that item.
                headerAction = SelectAction(onSelect, expanded, 1)
                composer.k0(headerAction)
            }
            b1.r_2.a(headerText, headerAction as Function0<*>, null, false, null, null, composer, 6)
            for (entry in items) {
                // Every entry must be a ChoiceItem; any other element throws on the cast.
                val item = entry as ChoiceItem
                val itemText = n1.i_2.d(-1045130098, ChoiceLabel(0, item), composer)
                val inputsChanged = composer.f(onSelect) or composer.f(item)
                var itemAction = composer.P()
                if (inputsChanged || itemAction === empty) {
                    itemAction = b1.o9(onSelect, item, expanded, 20)
                    composer.k0(itemAction)
                }
                b1.r_2.a(itemText, itemAction as Function0<*>, null, false, null, null, composer, 6)
            }
        } else {
            composer.V()
        }
        return Unit
    }

    override fun invoke(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val empty = f1.n_2.a
        val modifierRoot = r1.o_2.a
        // Dispatch covers kinds 0 to 19 and the else branch catches every other value, negative or
        // above 19 included. An unknown kind therefore draws the tip list instead of failing. Any
        // new kind must be added above the else branch.
        when (kind) {
            0 -> {
                val title = first as String?
                val subtitle = second as String?
                val content = third as n1.d_2
                val composer = composerObject as f1.s_2
                val changed = changedObject as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Kind 0 is a padded column of title, grey subtitle and then the content slot.
                    // Both texts are always drawn even when null is passed.
                    val cardModifier = androidx.compose.foundation.layout.c_2.i(modifierRoot, 22f)
                    val columnPolicy = d0.p_2.a(d0.h_2.g(14f), r1.c_2.r, composer, 6)
                    val hash = composer.T
                    val compositeKey = (hash xor (hash ushr 32)).toInt()
                    val locals = composer.l()
                    val materialized = r1.a_2.c(composer, cardModifier)
                    val factory = q2.i_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, columnPolicy, q2.i_2.f)
                    f1.b_2.x(composer, locals, q2.i_2.e)
                    val setKey = q2.i_2.g
                    if (composer.S || composer.P() != compositeKey) {
                        o2.z_2.D(compositeKey, composer, compositeKey, setKey)
                    }
                    f1.b_2.x(composer, materialized, q2.i_2.d)
                    val typography = ue.a
                    fd.b(title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.j(typography) as te).f, composer, 0,
                        0, 131070)
                    val subtitleStyle = (composer.j(typography) as te).k
                    fd.b(subtitle, null, (composer.j(b1.m2_2.a) as b1.l2_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, subtitleStyle, composer, 0, 0, 131066)
                    // The content slot is called with d0.r_2.a as its receiver and 6 as the last
                    // argument. kind 1 does the same.
                    content.b(d0.r_2.a, composer, 6)
                    composer.p(true)
                } else {
                    composer.V()
                }
                return Unit
            }
            1 -> {
                val title = first as String?
                val content = third as n1.d_2
                // trailing may be null, in which case the header row holds only the title.
                val trailing = second as Function2<Any?, Any?, Any?>?
                val composer = composerObject as f1.s_2
                val changed = changedObject as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val cardModifier = androidx.compose.foundation.layout.c_2.i(modifierRoot, 16f)
                    val columnPolicy = d0.p_2.a(d0.h_2.g(10f), r1.c_2.r, composer, 6)
                    val hash = composer.T
                    val compositeKey = (hash xor (hash ushr 32)).toInt()
                    val locals = composer.l()
                    val materialized = r1.a_2.c(composer, cardModifier)
                    val factory = q2.i_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    val setPolicy = q2.i_2.f
                    f1.b_2.x(composer, columnPolicy, setPolicy)
                    val setLocals = q2.i_2.e
                    f1.b_2.x(composer, locals, setLocals)
                    val setKey = q2.i_2.g
                    if (composer.S || composer.P() != compositeKey) {
                        o2.z_2.D(compositeKey, composer, compositeKey, setKey)
                    }
                    val setModifier = q2.i_2.d
                    f1.b_2.x(composer, materialized, setModifier)
                    // With a null title the whole header row is skipped and only the content slot
                    // is drawn.
                    if (title != null) {
                        composer.a0(1488530771)
                        val centerVertically = r1.c_2.p
                        val rowPolicy = d0.b1_2.a(d0.h_2.a, centerVertically, composer, 48)
                        val rowHash = composer.T
                        val rowKey = (rowHash xor (rowHash ushr 32)).toInt()
                        val rowLocals = composer.l()
                        val rowModifier = r1.a_2.c(composer, modifierRoot)
                        composer.d0()
                        if (composer.S) {
                            composer.k(factory)
                        } else {
                            composer.n0()
                        }
                        f1.b_2.x(composer, rowPolicy, setPolicy)
                        f1.b_2.x(composer, rowLocals, setLocals)
                        if (composer.S || composer.P() != rowKey) {
                            o2.z_2.D(rowKey, composer, rowKey, setKey)
                        }
                        f1.b_2.x(composer, rowModifier, setModifier)
                        val titleStyle = (composer.j(ue.a) as te).h
                        if (!(1.0f > 0.0)) {
                            e0.a_2.a("invalid weight; must be greater than zero")
                        }
                        fd.b(title, LayoutWeightElement(1.0f, true), 0L, 0L, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, titleStyle, composer, 0, 0, 131068)
                        // trailing is only reached inside the title != null branch. A card built
                        // with a trailing slot but a null title never shows the trailing content.
                        if (trailing == null) {
                            composer.a0(291877701)
                        } else {
                            composer.a0(-1791699908)
                            trailing.invoke(composer, 0)
                        }
                        composer.p(false)
                        composer.p(true)
                    } else {
                        composer.a0(1483740589)
                    }
                    composer.p(false)
                    content.b(d0.r_2.a, composer, 6)
                    composer.p(true)
                } else {
                    composer.V()
                }
                return Unit
            }
            2 -> {
                // The message is passed through as String?, so a null value is handed to
                // WarningNote unchanged.
                val messageState: f1.t2 = first as f1.b1_2
                val consultationsState: f1.t2 = second as f1.b1_2
                val onOpen = third as Function1<*, *>
                val composer = composerObject as f1.s_2
                val changed = changedObject as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    fd.b("One-on-one with a VitaCare doctor or nurse, by chat, phone call or at their clinic. Free during the pilot.",
                        null, (composer.j(b1.m2_2.a) as b1.l2_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 6, 0, 262138)
                    CommonUi.WarningNote(messageState.value as String?, composer, 0)
                    // A null list means not loaded and shows the loading indicator. An empty list
                    // means loaded with nothing booked.
                    val consultations = consultationsState.value as List<Consultation>?
                    if (consultations == null) {
                        composer.a0(-949735547)
                        CommonUi.Loading(0, 1, composer, null)
                        composer.p(false)
                    } else {
                        composer.a0(-956322334)
                        composer.p(false)
                        // Each consultation lands in exactly one of upcoming or past, decided by
                        // isUpcoming().
                        val upcoming = consultations.filter { it.isUpcoming() }
                        val past = consultations.filter { !it.isUpcoming() }
                        // Past consultations are ordered with EntryComparator(2). Upcoming ones
                        // are not re-sorted, so their order is whatever consultations already had.
                        val earlier = past.sortedWith(EntryComparator(2))
                        // The empty state only shows for a list with no entries at all. Because
                        // upcoming and earlier are then both empty, neither heading is drawn
                        // either.
                        if (consultations.isEmpty()) {
                            composer.a0(-949532187)
                            // The icon is built at most once and stored in r3.a_2.m. Later calls
                            // find it non-null and skip the path building. Changing the path only
                            // takes effect if that field is still null.
                            var icon = r3.a_2.m
                            if (icon == null) {
                                val builder = e2.e_2("Filled.EventAvailable", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0,
                                    false, 96)
                                val fill = y1.o0_2(y1.s_2.b)
                                val path = e2.g_2()
                                path.i(16.53f, 11.06f)
                                path.g(15.47f, 10.0f)
                                path.h(-4.88f, 4.88f)
                                path.h(-2.12f, -2.12f)
                                path.h(-1.06f, 1.06f)
                                path.g(10.59f, 17.0f)
                                path.h(5.94f, -5.94f)
                                path.b()
                                path.i(19.0f, 3.0f)
                                path.f(-1.0f)
                                path.g(18.0f, 1.0f)
                                path.f(-2.0f)
                                path.m(2.0f)
                                path.g(8.0f, 3.0f)
                                path.g(8.0f, 1.0f)
                                path.g(6.0f, 1.0f)
                                path.m(2.0f)
                                path.g(5.0f, 3.0f)
                                path.d(-1.11f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                                path.g(3.0f, 19.0f)
                                path.d(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                                path.f(14.0f)
                                path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                                path.g(21.0f, 5.0f)
                                path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                                path.b()
                                path.i(19.0f, 19.0f)
                                path.g(5.0f, 19.0f)
                                path.g(5.0f, 8.0f)
                                path.f(14.0f)
                                path.m(11.0f)
                                path.b()
                                e2.e_2.a(builder, path.a, fill)
                                icon = builder.b()
                                r3.a_2.m = icon
                            }
                            CommonUi.EmptyState(icon, "No consultations yet",
                                "Pick a time that suits you; a doctor or nurse will chat with you or call you then.",
                                composer, 432)
                        } else {
                            composer.a0(-956322334)
                        }
                        composer.p(false)
                        if (!upcoming.isEmpty()) {
                            composer.a0(-446264994)
                            fd.b("Coming up", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                (composer.j(ue.a) as te).i, composer, 6, 0, 131070)
                        } else {
                            composer.a0(-956322334)
                        }
                        composer.p(false)
                        composer.a0(-446262447)
                        val size = upcoming.size
                        var index = 0
                        while (index < size) {
                            val consultation = upcoming[index]
                            index++
                            val inputsChanged = composer.f(onOpen) or composer.h(consultation)
                            var openAction = composer.P()
                            // Upcoming rows use ConsultationAction code 0 and earlier rows use
                            // code 1 for the same onOpen.
                            if (inputsChanged || openAction === empty) {
                                openAction = ConsultationAction(onOpen, consultation, 0)
                                composer.k0(openAction)
                            }
                            ConsultationUi.ConsultationRow(consultation, openAction as Function0<*>, composer, 0)
                        }
                        composer.p(false)
                        if (!earlier.isEmpty()) {
                            composer.a0(-446259748)
                            fd.b("Earlier", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                (composer.j(ue.a) as te).i, composer, 6, 0, 131070)
                        } else {
                            composer.a0(-956322334)
                        }
                        composer.p(false)
                        composer.a0(-446257007)
                        // Only the first 10 entries of the sorted past list are shown; older
                        // consultations are dropped from this view. The upcoming list has no limit
                        // and keeps the order it arrived in.
                        for (consultation in earlier.take(10)) {
                            val inputsChanged = composer.f(onOpen) or composer.h(consultation)
                            var openAction = composer.P()
                            if (inputsChanged || openAction === empty) {
                                openAction = ConsultationAction(onOpen, consultation, 1)
                                composer.k0(openAction)
                            }
                            ConsultationUi.ConsultationRow(consultation, openAction as Function0<*>, composer, 0)
                        }
                        composer.p(false)
                        val noticeStyle = (composer.j(ue.a) as te).l
                        val noticeColor = (composer.j(b1.m2_2.a) as b1.l2_2).s
                        fd.b("Not for emergencies. In an emergency call 999 or 112.",
                            androidx.compose.foundation.layout.d_2.c(modifierRoot, 1.0f), noticeColor, 0L, null, null, 0L, null,
                            m3.k_2(3), 0L, 0, false, 0, 0, noticeStyle, composer, 54, 0, 130040)
                    }
                } else {
                    composer.V()
                }
                return Unit
            }
            3 -> {
                // first must be a LinkedHashMap from day to a list of ZonedDateTime slots, and
                // second the day to show.
                val slotsByDay = first as LinkedHashMap<*, *>
                val day = second as LocalDate
                val selectedSlot = third as f1.b1_2
                val composer = composerObject as f1.s_2
                val changed = changedObject as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // A day with no entry in slotsByDay gives null, and the loop then runs over an
                    // empty list, so no buttons appear rather than an error.
                    val slots = slotsByDay[day] as List<ZonedDateTime>?
                    for (time in slots ?: emptyList()) {
                        val shape = l0.e_2.b(12f)
                        val buttonModifier = androidx.compose.foundation.layout.d_2.e(modifierRoot, 48f)
                        val timeChanged = composer.h(time)
                        var pickAction = composer.P()
                        // The pick action depends only on time. selectedSlot is captured once and
                        // is not rechecked, so the same holder must be passed on every pass.
                        if (timeChanged || pickAction === empty) {
                            pickAction = b1.p9(23, time, selectedSlot)
                            composer.k0(pickAction)
                        }
                        kb.l(pickAction as Function0<*>, buttonModifier, false, shape, null, null, null,
                            n1.i_2.d(-1853384186, m0.n1_2(8, time), composer), composer, 805306416, 500)
                    }
                } else {
                    composer.V()
                }
                return Unit
            }
            4 -> {
                // first is the consultation, second the action for non-booked states and third the
                // dialog state.
                val consultation = first as Consultation
                val onAction = second as Function0<*>
                val dialogShown = third as f1.b1_2
                val composer = composerObject as f1.s_2
                val changed = changedObject as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val fullWidth = androidx.compose.foundation.layout.d_2.c(modifierRoot, 1.0f)
                    val centerHorizontally = r1.c_2.s
                    val columnPolicy = d0.p_2.a(d0.h_2.g(6f), centerHorizontally, composer, 54)
                    val hash = composer.T
                    val compositeKey = (hash xor (hash ushr 32)).toInt()
                    val locals = composer.l()
                    val materialized = r1.a_2.c(composer, fullWidth)
                    val factory = q2.i_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, columnPolicy, q2.i_2.f)
                    f1.b_2.x(composer, locals, q2.i_2.e)
                    val setKey = q2.i_2.g
                    if (composer.S || composer.P() != compositeKey) {
                        o2.z_2.D(compositeKey, composer, compositeKey, setKey)
                    }
                    f1.b_2.x(composer, materialized, q2.i_2.d)
                    val mode = consultation.mode
                    val reason = consultation.reason
                    ConsultationUi.ModeBadge(mode, 60f, composer, 48, 0)
                    val whenText = ConsultationUi.formatWhen(consultation.startsAt)
                    val typography = ue.a
                    fd.b(whenText, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.j(typography) as te).g, composer, 0,
                        0, 131070)
                    fd.b("with " + consultation.clinicianName + " (" + consultation.clinicianRole + ")", null, 0L, 0L, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                    val detailText = consultation.summary + " \u00b7 " + Labels.statusLabel(consultation.kind)
                    val detailStyle = (composer.j(typography) as te).l
                    val colors = b1.m2_2.a
                    fd.b(detailText, null, (composer.j(colors) as b1.l2_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, detailStyle,
                        composer, 0, 0, 131066)
                    // The reason line is skipped for a blank reason. For example, "" or "   "
                    // shows nothing, while "headache" shows "Reason: headache".
                    if (!reason.isBlank()) {
                        composer.a0(-328803193)
                        fd.b("Reason: $reason", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            (composer.j(typography) as te).l, composer, 0, 0, 131070)
                    } else {
                        composer.a0(-1622002357)
                    }
                    composer.p(false)
                    // Only a booked consultation gets mode-specific instructions and the dialog
                    // button. Any other status falls through to the onAction button.
                    if (consultation.status == "booked") {
                        composer.a0(-1602821045)
                        val bookedMode = consultation.mode
                        // Any mode other than "phone" or "clinic", including an unexpected value,
                        // gets the chat instructions.
                        val instructions = if (bookedMode == "phone") "Keep your phone nearby at this time: they will call you."
                        else if (bookedMode == "clinic")
                            "Go to their clinic at this time. Bring your medicines and any recent results."
                        else "Write below at any time; they reply at the booked time or before."
                        val instructionsStyle = (composer.j(typography) as te).l
                        fd.b(instructions, null, (composer.j(colors) as b1.l2_2).s, 0L, null, null, 0L, null, m3.k_2(3), 0L, 0,
                            false, 0, 0, instructionsStyle, composer, 0, 0, 130042)
                        var showDialog = composer.P()
                        // The dialog action is rebuilt only when the slot still holds the empty
                        // marker. It has no other inputs, so a different dialogShown passed later
                        // is not picked up.
                        if (showDialog === empty) {
                            showDialog = b1.d4_2(dialogShown, 29)
                            composer.k0(showDialog)
                        }
                        // The booked action is drawn with kb.o while the other path uses kb.l with
                        // the shape from jc.a.
                        kb.o(showDialog as Function0<*>, null, false, null, null, null, ScreenParts.bookedActionLabel, composer, 805306374, 510)
                        composer.p(false)
                    } else {
                        composer.a0(-328777449)
                        kb.l(onAction, null, false, (composer.j(jc.a) as ic).b, null, null, null, ScreenParts.consultationActionLabel, composer, 805306368, 502)
                        composer.p(false)
                    }
                    composer.p(true)
                } else {
                    composer.V()
                }
                return Unit
            }
            5 -> {
                // first is the referral, second the options callback and third an Android Context
                // used by the contact actions.
                val referral = first as Referral
                val onDone = second as Function2<*, *, *>
                val context = third as Context
                val composer = composerObject as f1.s_2
                val changed = changedObject as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val primaryContact = referral.primaryContact
                    // The first contact button appears only when primaryContact is non-null, and
                    // the second only when secondaryContact is non-null. The options button below
                    // is always drawn.
                    if (primaryContact == null) {
                        composer.a0(-165229514)
                        composer.p(false)
                    } else {
                        composer.a0(-165229513)
                        // The primary action also depends on referral, while the secondary one
                        // depends only on context and the contact. Changing the referral alone
                        // rebuilds only the primary action.
                        val inputsChanged = composer.h(context) or composer.f(primaryContact) or composer.h(referral)
                        var primaryAction = composer.P()
                        if (inputsChanged || primaryAction === empty) {
                            primaryAction = b1.o9(context, primaryContact, referral, 12)
                            composer.k0(primaryAction)
                        }
                        kb.l(primaryAction as Function0<*>, null, false, null, null, null, null, ScreenParts.referralContactLabel, composer, 805306368, 510)
                        composer.p(false)
                    }
                    val secondaryContact = referral.secondaryContact
                    if (secondaryContact == null) {
                        composer.a0(-165069337)
                    } else {
                        composer.a0(-165069336)
                        val inputsChanged = composer.h(context) or composer.f(secondaryContact)
                        var secondaryAction = composer.P()
                        if (inputsChanged || secondaryAction === empty) {
                            secondaryAction = ContextAction(2, context, secondaryContact)
                            composer.k0(secondaryAction)
                        }
                        kb.l(secondaryAction as Function0<*>, null, false, null, null, null, null, ScreenParts.referralAddressLabel, composer, 805306368, 510)
                    }
                    composer.p(false)
                    val inputsChanged = composer.f(onDone) or composer.h(referral)
                    var optionsAction = composer.P()
                    if (inputsChanged || optionsAction === empty) {
                        optionsAction = PairAction(2, onDone, referral)
                        composer.k0(optionsAction)
                    }
                    kb.o(optionsAction as Function0<*>, null, false, null, null, null, ScreenParts.referralOptionsLabel, composer, 805306368, 510)
                } else {
                    composer.V()
                }
                return Unit
            }
            6 -> {
                // The order differs from kind 5: here first is the Context and third the callback.
                val context = first as Context
                val followUp = second as FollowUp
                val onDone = third as Function2<*, *, *>
                val composer = composerObject as f1.s_2
                val changed = changedObject as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val primaryChanged = composer.h(context) or composer.f(followUp)
                    var primaryAction = composer.P()
                    // FollowUpAction code 0 backs the always-shown primary button and code 1 the
                    // place button. Both depend on context and followUp.
                    if (primaryChanged || primaryAction === empty) {
                        primaryAction = FollowUpAction(context, followUp, 0)
                        composer.k0(primaryAction)
                    }
                    kb.l(primaryAction as Function0<*>, null, false, null, null, null, null, ScreenParts.followUpPrimaryLabel, composer, 805306368, 510)
                    val contact = followUp.contact
                    if (contact == null) {
                        composer.a0(-2110486861)
                    } else {
                        composer.a0(-2110486860)
                        val contactChanged = composer.h(context) or composer.f(contact)
                        var contactAction = composer.P()
                        if (contactChanged || contactAction === empty) {
                            contactAction = ContextAction(3, context, contact)
                            composer.k0(contactAction)
                        }
                        kb.l(contactAction as Function0<*>, null, false, null, null, null, null, ScreenParts.followUpContactLabel, composer, 805306368, 510)
                    }
                    composer.p(false)
                    // The place button needs both conditions: followUp.kind must be one of these
                    // three values and place must be non-null. For example, a "facility_visit"
                    // with a null place gets no place button.
                    if (setOf("facility_visit", "repeat_screening", "referral_check")
                            .contains(followUp.kind) && followUp.place != null) {
                        composer.a0(-2110289111)
                        val placeChanged = composer.h(context) or composer.f(followUp)
                        var placeAction = composer.P()
                        if (placeChanged || placeAction === empty) {
                            placeAction = FollowUpAction(context, followUp, 1)
                            composer.k0(placeAction)
                        }
                        kb.l(placeAction as Function0<*>, null, false, null, null, null, null, ScreenParts.followUpPlaceLabel, composer, 805306368, 510)
                    } else {
                        composer.a0(2116255884)
                    }
                    composer.p(false)
                    // The options action depends on onDone and followUp. context is not used by
                    // it.
                    val doneChanged = composer.f(onDone) or composer.f(followUp)
                    var optionsAction = composer.P()
                    if (doneChanged || optionsAction === empty) {
                        optionsAction = PairAction(3, onDone, followUp)
                        composer.k0(optionsAction)
                    }
                    kb.o(optionsAction as Function0<*>, null, false, null, null, null, ScreenParts.followUpOptionsLabel, composer, 805306368, 510)
                } else {
                    composer.V()
                }
                return Unit
            }
            7 -> return followUpCard(scope, composerObject, changedObject)
            8 -> return patientPage(scope, composerObject, changedObject)
            9 -> return passportPage(scope, composerObject, changedObject)
            // kind 10 reads its padding from scope, unlike the others, which ignore scope.
            10 -> return innerBox(scope, composerObject, changedObject)
            11 -> return securityCard(scope, composerObject, changedObject)
            12 -> return menuGroup(scope, composerObject, changedObject)
            // kind 13 needs a non-null Reading in first and HomeState in second.
            13 -> return readingSheet(scope, composerObject, changedObject)
            14 -> return linkCard(scope, composerObject, changedObject)
            15 -> return habitChecklist(scope, composerObject, changedObject)
            16 -> return tipLinks(scope, composerObject, changedObject)
            17 -> return choiceChips(scope, composerObject, changedObject)
            // kind 18 expects a notes holder in first, a focus target in second and the draft in
            // third.
            18 -> return notesCard(scope, composerObject, changedObject)
            19 -> return dropdownItems(scope, composerObject, changedObject)
            else -> {
                // Used for every kind not listed above. second holds the tips, third the
                // selected-tip holder and first the topic.
                val tips = second as List<*>
                val selectedTip = third as f1.b1_2
                val topic = first as String?
                val composer = composerObject as f1.s_2
                val changed = changedObject as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    tips.forEachIndexed { index, entry ->
                        val tip = entry as Tip
                        // A divider goes before every tip except the first, so n tips get n - 1
                        // dividers and a single tip gets none.
                        if (index > 0) {
                            composer.a0(-1019364447)
                            kb.g(null, 0.0f, (composer.j(b1.m2_2.a) as b1.l2_2).B, composer, 0, 3)
                        } else {
                            composer.a0(-1546226588)
                        }
                        composer.p(false)
                        val clipped = r0.p_2.j(androidx.compose.foundation.layout.d_2.c(modifierRoot, 1.0f),
                            (composer.j(jc.a) as ic).b)
                        // The open action depends only on the tip; selectedTip is captured once
                        // and is not rechecked.
                        val tipChanged = composer.f(tip)
                        var openAction = composer.P()
                        if (tipChanged || openAction === empty) {
                            openAction = PairAction(17, tip, selectedTip)
                            composer.k0(openAction)
                        }
                        val rowModifier = androidx.compose.foundation.layout.c_2.k(androidx.compose.foundation.a_2.d(clipped,
                            false, null, openAction as Function0<*>, 15), 0.0f, 8f, 1)
                        val centerVertically = r1.c_2.p
                        val rowPolicy = d0.b1_2.a(d0.h_2.a, centerVertically, composer, 48)
                        val hash = composer.T
                        val compositeKey = (hash xor (hash ushr 32)).toInt()
                        val locals = composer.l()
                        val materialized = r1.a_2.c(composer, rowModifier)
                        val factory = q2.i_2.b
                        composer.d0()
                        if (composer.S) {
                            composer.k(factory)
                        } else {
                            composer.n0()
                        }
                        f1.b_2.x(composer, rowPolicy, q2.i_2.f)
                        f1.b_2.x(composer, locals, q2.i_2.e)
                        val setKey = q2.i_2.g
                        if (composer.S || composer.P() != compositeKey) {
                            o2.z_2.D(compositeKey, composer, compositeKey, setKey)
                        }
                        f1.b_2.x(composer, materialized, q2.i_2.d)
                        // When topic is "general" the badge gets "general"; in every other case it
                        // gets topic as passed, null included.
                        var badgeTopic = "general"
                        if (topic != "general") {
                            badgeTopic = topic
                        }
                        TopicVisuals.TopicBadge(badgeTopic, 34f, composer, 48, 0)
                        d0.c_2.d(composer, androidx.compose.foundation.layout.d_2.q(modifierRoot, 12f))
                        val title = tip.title
                        val typography = ue.a
                        val titleStyle = (composer.j(typography) as te).j
                        if (!(1.0f > 0.0)) {
                            e0.a_2.a("invalid weight; must be greater than zero")
                        }
                        fd.b(title, LayoutWeightElement(1.0f, true), 0L, 0L, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, titleStyle, composer, 0, 0, 131068)
                        // tip.minutes is shown as a plain number with " min" appended, for example
                        // 5 gives "5 min".
                        val minutesText = tip.minutes.toString() + " min"
                        val minutesStyle = (composer.j(typography) as te).o
                        fd.b(minutesText, null, (composer.j(b1.m2_2.a) as b1.l2_2).s, 0L, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, minutesStyle, composer, 0, 0, 131066)
                        composer.p(true)
                    }
                } else {
                    composer.V()
                }
                return Unit
            }
        }
    }
}
